/*
 * Binds FreeTrainingActionBean rows that show a cover image, a name, a count and a rest label, and
 * reports taps to an ItemEventListener with the row's layout position. The context used for image
 * loading is taken in onCreateViewHolder, which RecyclerView calls before it binds any row.
 */
package app.training.adapter;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.FreeTrainingActionBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.StringUtil;

import image.ImageUtils2;

import java.util.List;

public class FreeTrainingAdapter extends RecyclerView.Adapter<FreeTrainingAdapter.FreeTrainingViewHolder> {
    private final List<FreeTrainingActionBean> actions;
    private ItemEventListener listener;
    private Context context;

    public FreeTrainingAdapter(List<FreeTrainingActionBean> actions) {
        this.actions = actions;
    }

    @Override
    public void onBindViewHolder(FreeTrainingViewHolder holder, int position) {
        // The cover uses the img0 entry taken from the image field, loaded from the CDN base URL.
        // If that entry is empty, a non-zero default drawable resource is used instead.
        String url = StringUtil.extractImg0(actions.get(position).getImage());
        if (!TextUtils.isEmpty(url)) {
            ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + url, holder.cover);
        } else if (actions.get(position).getDefaultsImage() != 0){
            holder.cover.setImageResource(actions.get(position).getDefaultsImage());
        }

        holder.name.setText(actions.get(position).getName());
        holder.count.setText(actions.get(position).getCount());

        // The label is the no-rest text when the row is last and of type DZXL, or last with
        // loopCount 1 and type ZYXL, or when its duration is exactly "00:00"; any other row gets
        // the rest prefix plus its duration. Rows built by ActionCourseAdapter are all DZXL, so
        // their final row always shows no-rest.
        if ((((actions.size() - 1) == position) && ("DZXL".equals(actions.get(position).getType()) || (actions.get(position).getLoopCount() == 1 && "ZYXL".equals(actions.get(position).getType())))) || ("00:00".equals(actions.get(position).getDuration()))){
            holder.duration.setText("不休息");
        }else {
            holder.duration.setText("休息" + actions.get(position).getDuration());
        }
    }

    @Override
    public FreeTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_free_training, parent, false);
        return new FreeTrainingViewHolder(view);
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    class FreeTrainingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView cover;
        TextView name;
        TextView count;
        TextView duration;

        public FreeTrainingViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_cover);
            name = itemView.findViewById(R.id.mTvName);
            count = itemView.findViewById(R.id.tv_material_count);
            duration = itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until setOnItemClickListener supplies a listener.
            if (listener != null) {
                listener.onItemClick2(v, getLayoutPosition());
            }
        }
    }
}
