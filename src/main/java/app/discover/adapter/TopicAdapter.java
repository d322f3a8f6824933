/*
 * Renders topic materials as cards with a cover, a name and a participant count, and opens the
 * tapped material through ContentNavigator. The participant count comes from the material's topic
 * data and is formatted by StringUtil.formatCountString with the "人参与" suffix. List handling comes
 * from MaterialAdapter.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.view.widget.RCImageView;
import com.torrono.mobile.health.R;

import image.ImageUtils2;

public class TopicAdapter extends MaterialAdapter {

    /**
     * Set in onCreateViewHolder and used by image loading and the click listener.
     */
    private Context context;

    @Override
    public TopicCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        this.context = context;
        return new TopicCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaterialBean material = materials.get(position);
        final TopicCardViewHolder viewHolder = (TopicCardViewHolder) holder;
        // The cover URL comes from ContentUtils.getImg0Url and is loaded center-cropped.
        ImageUtils2.loadCenterCropImage(context, ContentUtils.getImg0Url(material.getImageUrl()), viewHolder.cover);

        if (!TextUtils.isEmpty(material.getName())) {
            viewHolder.name.setText(material.getName());
        }

        // The count is read from the topic data, but shown only when the material also has
        // non-empty text; otherwise the view is cleared.
        if (!TextUtils.isEmpty(material.getText()) && material.getTopicDataBean() != null) {
            // The numeric object count is turned into a string with String.valueOf before
            // formatting. Example: a count of 350 is passed as "350", and the formatted result is
            // followed by "人参与".
            viewHolder.participantsText.setText(String.format("%s人参与", StringUtil.formatCountString(String.valueOf(material.getTopicDataBean().getObjectCount()))));
        } else {
            viewHolder.participantsText.setText("");
        }
        // The anonymous listener captures this bind's material, so a tap opens the item currently
        // shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentNavigator.jumpToMaterial(context, material);
            }
        });
    }

    /**
     * Uses the same view ids as TopicListAdapter's holder: image, txt_title_name and descText.
     */
    class TopicCardViewHolder extends RecyclerView.ViewHolder {

        RCImageView cover;
        TextView name;
        TextView participantsText;

        public TopicCardViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.txt_title_name);
            participantsText = itemView.findViewById(R.id.descText);
        }
    }
}
