/*
 * Renders material items of several types as cards with a name, an avatar and two count lines, and
 * opens the tapped material through ContentNavigator. MaterialAdapter supplies the list, the item
 * count and setMaterials. Every holder is cast to CreatorViewHolder, the only holder this adapter
 * creates. The count lines depend on the material type: gift and product rows get blank lines,
 * while other types read follow and course numbers from ExtraBean and use wording chosen per type.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.health.R;

import image.ImageUtils2;

public class CreatorAdapter extends MaterialAdapter {

    /**
     * Set in onCreateViewHolder and used later for image loading and navigation.
     */
    private Context context;

    @Override
    public CreatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_creator, parent, false);
        this.context = context;
        return new CreatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CreatorViewHolder.
        final CreatorViewHolder viewHolder = (CreatorViewHolder) holder;
        final MaterialBean creator = materials.get(position);
        String type = creator.getType();

        viewHolder.name.setText(creator.getName());

        // Both lines are blanked explicitly so a recycled holder does not keep the counts of an
        // earlier row.
        if ("gift".equals(type) || "product".equals(type)) {
            viewHolder.followCountText.setText("");
            viewHolder.courseCountText.setText("");
        } else {
            // Extra data comes from StringUtil.getExtraBean2; when it is null, both count lines
            // are cleared.
            ExtraBean extraBean = StringUtil.getExtraBean2(creator);
            if (extraBean != null) {
                // Example: a creator with 8 mobile courses shows the formatted follow number
                // followed by "人关注", and "共8个训练" on the second line.
                if ("creator".equals(type)) {
                    viewHolder.followCountText.setText(StringUtil.formatCountString(extraBean.getFollow_num()) + "人关注");
                    viewHolder.courseCountText.setText("共" + extraBean.getMobile_course_num() + "个训练");
                } else if ("training".equals(type)) {
                    viewHolder.followCountText.setText(StringUtil.formatCountString(extraBean.getFollow_num()) + "人练过");
                    viewHolder.courseCountText.setText("共" + extraBean.getMobile_course_num() + "个动作");
                } else {
                    viewHolder.followCountText.setText(StringUtil.formatCountString(extraBean.getFollow_num()) + "人练过");
                    viewHolder.courseCountText.setText("共" + extraBean.getMobile_course_num() + "个练习");
                }
            } else {
                viewHolder.followCountText.setText("");
                viewHolder.courseCountText.setText("");
            }
        }

        // The image URL is resolved with ContentUtils.getImg0Url and loaded center-cropped into
        // the avatar view.
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(creator.getImageUrl()), viewHolder.avatar);
        viewHolder.root.setOnClickListener(v -> openCreator(creator, v));
    }

    private void openCreator(MaterialBean creator, View v) {
        // ContentNavigator decides the destination from the material itself; the view argument is
        // unused.
        ContentNavigator.jumpToMaterial(context, creator);
    }

    public class CreatorViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        TextView name;
        RCImageView avatar;
        TextView followCountText;
        TextView courseCountText;

        public CreatorViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_layout);
            name = itemView.findViewById(R.id.titleText);
            avatar = itemView.findViewById(R.id.photoImage);
            followCountText = itemView.findViewById(R.id.followCountText);
            courseCountText = itemView.findViewById(R.id.courseCountText);
        }
    }
}
