/*
 * Supplies a fixed settings list of two sections to GroupRecyclerViewAdapter, with every row using
 * one layout: section 0 has four rows and section 1 has five. onBindView picks each row's title
 * string by section and position. It hides the divider under the last row of each section and
 * shows a hint only under section 0's fourth row.
 */
package s7;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;

import com.torrono.mobile.health.component.recyclerview.GroupRecyclerViewAdapter;

public class StatusSectionAdapter extends GroupRecyclerViewAdapter<StatusSectionAdapter.StatusViewHolder> {
    private final Context context;

    public StatusSectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StatusViewHolder getViewHolder(View view) {
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindView(StatusViewHolder holder, int section, int position) {
        // Divider and hint are reset on every bind because holders are recycled between rows; the
        // cases below change them only for the rows that differ.
        holder.divider.setVisibility(View.VISIBLE);
        holder.hint.setVisibility(View.GONE);
        switch (section) {
            case 0:
                if(position == 0){
                    holder.title.setText(context.getResources().getString(R.string.watch_one_key_measure));
                }else if(position == 1){
                    holder.title.setText(context.getResources().getString(R.string.watch_find_band));
                }else if(position == 2){
                    holder.title.setText(context.getResources().getString(R.string.watch_dial_setting));
                }else if(position == 3){
                    holder.title.setText(context.getResources().getString(R.string.watch_background_setting));
                    holder.hint.setVisibility(View.VISIBLE);
                    holder.hint.setText("蓝牙连接异常或收不到提醒时，请检查设置");
                    holder.divider.setVisibility(View.GONE);
                }
                break;
            case 1:
                switch (position){
                    case 0:
                        holder.title.setText(context.getResources().getString(R.string.watch_auto_notice));
                        break;
                    case 1:
                        holder.title.setText(context.getResources().getString(R.string.watch_raise_screen_on));
                        break;
                    case 2:
                        holder.title.setText(context.getResources().getString(R.string.watch_auto_measure));
                        break;
                    case 3:
                        holder.title.setText(context.getResources().getString(R.string.watch_target_step));
                        break;
                    // Position 4 ends section 1, so its divider is hidden.
                    case 4:
                        holder.title.setText(context.getResources().getString(R.string.watch_reset));
                        holder.divider.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    @Override
    protected int getSectionCount() {
        return 2;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Every section except 0 has 5 rows, and section 0 has 4; these counts match the positions
        // handled in onBindView.
        int rowCount = 5;
        switch (section) {
            case 0:
                rowCount = 4;
                break;
            default:
                break;
        }
        return rowCount;
    }

    @Override
    public int getItemLayoutResId(int layoutType) {
        // layoutType is ignored; every row uses the same layout.
        return R.layout.item_watch_setting;
    }

    class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView hint;
        View divider;

        public StatusViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            hint = (TextView) view.findViewById(R.id.tv_dialog_hint);
            divider = view.findViewById(R.id.line);
        }
    }
}
