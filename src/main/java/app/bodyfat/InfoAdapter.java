/*
 * Shows key/value rows in a RecyclerView, one item_body_info row per map, reading the map entries
 * "key" and "value". setRows replaces the whole list and redraws it. onCreateViewHolder captures
 * the parent's Context, which onBindViewHolder needs for colors and styling, so binding relies on
 * creation having run first.
 */
package app.bodyfat;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.ViewUtils;

import java.util.List;
import java.util.Map;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    private List<Map<String, String>> rows;
    private Context mContext;

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        Map<String, String> map = rows.get(position);

        holder.keyText.setText(map.get("key"));

        String value = map.get("value");

        // Only these three exact zero spellings count as empty: "0.00" shows a dash, while "0.000"
        // or "0.5" is shown as text. A null value fails all three checks and takes the else
        // branch.
        if ("0".equals(value) || "0.0".equals(value) || "0.00".equals(value)) {
            holder.valueText.setText("\u2014");
            holder.valueText.setTextColor(mContext.getResources().getColor(R.color.colorB7BBCD));
            holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Color, size and typeface are all set here because the holder may be recycled from a
            // row styled by the other branch.
            holder.valueText.setTypeface(null);
        } else {
            holder.valueText.setText(map.get("value"));
            ViewUtils.styleNumberText(mContext, holder.valueText);
        }
    }


    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_body_info, parent, false);
        return new InfoViewHolder(view);
    }

    public void setRows(List<Map<String, String>> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before setRows is first called, counts as zero rows.
        return rows == null ? 0 : rows.size();
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        TextView keyText;
        TextView valueText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            // 获取相关控件引用
            keyText = itemView.findViewById(R.id.contentKey);
            valueText = itemView.findViewById(R.id.contentValue);
        }

    }


}
