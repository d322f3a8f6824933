/*
 * Renders a list of maps as radio buttons, one per entry, labelling each with the map's "name" and
 * checking it from its "isCheck" value. Clicks are only reported to the listener with the row's
 * position. The adapter never writes a checked state back, so after a rebind each row shows what
 * its map holds.
 */
package app.training.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.tool.ItemEventListener;

import java.util.List;
import java.util.Map;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.RadioViewHolder> {
    private final List<Map<String, Object>> items;
    private ItemEventListener listener;

    public SingleChoiceAdapter(List<Map<String, Object>> items) {
        this.items = items;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
        return new RadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder viewHolder, int position) {
        // Every map needs a non-null "name" and a Boolean "isCheck"; a missing or null value
        // throws, on toString or on unboxing.
        viewHolder.radioButton.setText(items.get(position).get("name").toString());
        viewHolder.radioButton.setChecked((boolean) items.get(position).get("isCheck"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton radioButton;


        RadioViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.radio_mine_month_train);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional, and the position is read at tap time.
            if (listener != null)
                listener.onItemClick2(view, getLayoutPosition());
        }


    }

}
