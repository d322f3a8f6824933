/*
 * Lists city names in a RecyclerView for the city popup and reports row taps by position to a
 * single listener. Data arrives only through setCities, which copies the given items into the
 * adapter's own list and refreshes every row.
 */
package app.gym.list;

import com.torrono.mobile.health.R;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class PopupCityAdapter extends RecyclerView.Adapter<PopupCityAdapter.CityViewHolder> {

    private final Context context;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Null until the first non-empty setCities call; getItemCount reports 0 until then.
     */
    private List<CityBean> cities;

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public PopupCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PopupCityAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_city, parent, false);
        return new PopupCityAdapter.CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopupCityAdapter.CityViewHolder holder, int position) {
        // Guards against a position past the end of the list.
        if (cities == null || cities.size() <= position) return;
        CityBean cityBean = cities.get(position);
        boolean selected = cityBean.isSelected();
        boolean aDefault = cityBean.isDefault();
        Log.d("PopupCityAdapter", "onBindViewHolder() called with: cityBean = [" + selected + "], position = [" + position + "]");
        holder.nameView.setText(cityBean.getName());
        holder.nameView.setSelected(selected);
        // The highlight color needs both flags; a selected row alone only changes the view's
        // selected state.
        holder.nameView.setTextColor(aDefault && selected ? context.getResources().getColor(R.color.main_color_selected) : context.getResources().getColor(R.color.gray_666));
        // position is captured at bind time and checked again against the list size when the row
        // is tapped.
        holder.itemView.setOnClickListener(view -> {
            if (itemSelectedListener != null && position < cities.size()) {
                itemSelectedListener.onItemSelected(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    public void setCities(List<CityBean> cities) {
        // Null or empty input is ignored, so the previous rows stay.
        if (cities == null || cities.size() == 0) return;
        if (this.cities == null) {
            this.cities = new ArrayList<>();
        }
        this.cities.clear();
        this.cities.addAll(cities);
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.mTvName);
        }
    }
}
