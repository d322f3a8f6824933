/*
 * Adapter for a list of body-fat items. Each row shows an icon, a name, value plus unit and a type
 * label whose background colour comes from one flag shared by all rows. Each row also has an
 * expandable panel with a scale progress line and an HTML description, and tapping the row toggles
 * the panel.
 */
package app.bodyfat;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.BodyFatItemBean;
import com.torrono.mobile.health.component.ScaleBodyFatProgressLine;
import com.torrono.mobile.health.tool.BigDecimalUtils;

import java.util.List;

public class StandardIntervalAdapter extends RecyclerView.Adapter<StandardIntervalAdapter.ItemHolder> {

    /**
     * Kept as passed in; getItemCount reads its size, so a null list throws when the RecyclerView
     * first asks for the count.
     */
    private final List<BodyFatItemBean> items;

    /**
     * One flag for the whole list: true gives every row the yellow type background, false the red
     * one.
     */
    private final boolean standard;

    public StandardIntervalAdapter(List<BodyFatItemBean> list, boolean standard) {
        this.items = list;
        this.standard = standard;
    }

    /**
     * 切换展开/收缩
     */
    private static void toggleExpand(ItemHolder holder, View view) {
        // The current visibility decides the direction, and the arrow icon is swapped to match.
        // Bind never resets the panel, so a recycled holder keeps whatever state it was last left
        // in.
        if (holder.expandLayout.getVisibility() == View.VISIBLE) {
            holder.expandLayout.setVisibility(View.GONE);
            holder.expandIcon.setBackgroundResource(R.drawable.tz_xl_sh);
        } else {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setBackgroundResource(R.drawable.xq_sq_sh);
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.iconView.setImageResource(items.get(position).getIcon());
        holder.nameText.setText(items.get(position).getName());
        // Value and unit are joined with no space, e.g. "20.5" and "%" show as "20.5%".
        holder.valueText.setText(items.get(position).getValue() + items.get(position).getUnit());

        if (standard) {
            holder.typeText.setBackgroundResource(R.drawable.common_text_bg_yellow);
        } else {
            holder.typeText.setBackgroundResource(R.drawable.common_text_bg_red);
        }

        List standardInterval = (List) items.get(position).getStandardInterval();
        // A max of 100 lets the tick positions below be plain percentages of the line.
        holder.progressLine.setMax(100);
        // When the item has no interval list, the progress line is hidden and the description is
        // cleared.
        if (standardInterval != null) {
            holder.progressLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < standardInterval.size(); i++) {
                Log.d("lcm", "standard:" + standardInterval.get(i));
            }
            // The inclusive bound gives n+1 ticks for n entries at equal spacing from 0. For 3
            // entries the division is 25 and ticks fall at 0, 25, 50 and 75. For 2 entries the
            // division is about 33.33, and the int cast gives ticks at 0, 33 and 66.
            for (int i = 0; i <= standardInterval.size(); i++) {
                double division = BigDecimalUtils.divide2(100.0, standardInterval.size() + 1);
                int scale = (int) BigDecimalUtils.multiply2(division, i);
                holder.progressLine.addScale(scale);
            }
            holder.progressLine.addText(standardInterval);
            holder.progressLine.setType(items.get(position).getValue());
            holder.progressLine.setStandardType(items.get(position).getName());
            holder.progressLine.setUnit(items.get(position).getUnit());

            // The description is parsed as HTML, so tags in it are rendered rather than shown as
            // text.
            holder.descriptionText.setText(Html.fromHtml(items.get(position).getStandardDescription()));
        } else {
            holder.progressLine.setVisibility(View.GONE);
            holder.descriptionText.setText("");
        }

        holder.typeText.setText(items.get(position).getType());

        // The last row hides its divider line.
        if (items.size() - 1 == position) {
            holder.dividerView.setVisibility(View.GONE);
        }

        // The listener captures this holder, so a tap toggles the panel of the row it belongs to.
        holder.itemLayout.setOnClickListener(view -> toggleExpand(holder, view));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_bodyfatitem, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;

        ImageView iconView;

        TextView nameText;

        TextView valueText;

        TextView typeText;

        View dividerView;

        ScaleBodyFatProgressLine progressLine;

        TextView descriptionText;

        RelativeLayout expandLayout;

        ImageView expandIcon;

        ItemHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);
            iconView = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.name);
            valueText = itemView.findViewById(R.id.value);
            typeText = itemView.findViewById(R.id.type);
            dividerView = itemView.findViewById(R.id.line);
            progressLine = itemView.findViewById(R.id.progress_line);
            descriptionText = itemView.findViewById(R.id.description);
            expandLayout = itemView.findViewById(R.id.expand_layout);
            expandIcon = itemView.findViewById(R.id.expand_icon);
        }
    }
}
