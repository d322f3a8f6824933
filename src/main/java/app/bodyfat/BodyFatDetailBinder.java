/*
 * Renders one detail section as a row with an icon, a title and a nested RecyclerView of items.
 * The nested list is driven by StandardIntervalAdapter, built from the bean's item list and its
 * standard flag. The flag decides the type-label colour of every item in that section.
 */
package app.bodyfat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.BodyFatDetailListBean;
import com.torrono.mobile.health.component.multitype.ItemViewBinder;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

public class BodyFatDetailBinder extends ItemViewBinder<BodyFatDetailListBean, BodyFatDetailBinder.DetailHolder> {

    private final String className = BodyFatDetailBinder.class.getName();

    private final Activity activity;

    public BodyFatDetailBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(DetailHolder holder, BodyFatDetailListBean detail) {
        holder.iconView.setBackgroundResource(detail.getIcon());
        holder.titleText.setText(detail.getTitle());
        // A fresh layout manager and adapter are set on every bind, so a recycled holder drops the
        // previous section's nested list and shows only this bean's items.
        holder.recyclerView.setLayoutManager(new NoBugLinearLayoutManager(activity));
        // The section's standard flag is passed down whole, so all of its items get the same label
        // colour: yellow when true, red when false.
        StandardIntervalAdapter adapter = new StandardIntervalAdapter(detail.getList(), detail.isStandard());
        holder.recyclerView.setAdapter(adapter);
    }


    @Override
    protected DetailHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.item_fat_detail, parent, false);
        DetailHolder holder = new DetailHolder(view);
        return holder;
    }

    class DetailHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        ImageView iconView;

        TextView titleText;

        public DetailHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            iconView = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(R.id.title);
        }
    }
}
