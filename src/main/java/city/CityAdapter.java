/*
 * RecyclerView adapter that shows each city's name in an item view and reports taps on that name
 * to one listener together with the item position. setCities copies the given items into the
 * adapter's own list, so later changes to the caller's list do not show here; it calls no notify
 * method.
 */
package city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    private final Context context;
    private List<CityBean> cities;
    private OnItemClickListener listener;

    public CityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null past the end or before any setCities call; a negative position still reaches
     * get and throws.
     */
    public CityBean getCity(int position) {
        if (cities != null && cities.size() > position) {
            return cities.get(position);
        }
        return null;
    }

    @Override
    public CityAdapter.CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_view_tag, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityAdapter.CityViewHolder holder, int position) {
        // The click reports the position captured at bind time, not one looked up at click time.
        final int tmpPosition = position;
        CityBean cityBean = cities.get(position);
        holder.nameView.setText(cityBean.getName());
        holder.nameView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, tmpPosition);
            }
        });
    }

    public void setCities(List<CityBean> cities) {
        // A null argument is ignored and the current items are kept.
        if (cities == null) return;
        if (this.cities == null) {
            this.cities = new ArrayList<>();
        }
        this.cities.clear();
        this.cities.addAll(cities);
    }


    @Override
    public int getItemCount() {
        // Zero until setCities has been called with a list.
        return cities == null ? 0 : cities.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tag_name_tv);
        }
    }

    public interface OnItemClickListener{

        void onItemClick(View view, int position);
    }
}
