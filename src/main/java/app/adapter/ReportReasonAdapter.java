/*
 * Shows report reasons as a single-choice list of text rows whose selected state comes from each
 * bean. A tap notifies the optional listener with the row position, clears the previously chosen
 * bean, marks the tapped one and rebinds both rows. selectedPosition is then left pointing at the
 * chosen row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ReportReasonBean;

import java.util.List;

public class ReportReasonAdapter extends RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder> {
    private final List<ReportReasonBean> reasons;
    private final Context context;
    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ReportReasonAdapter(Context context, List<ReportReasonBean> data) {
        this.reasons = data;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // single selection: clear the previous choice before selecting the clicked one
    private void onReasonClick(@NonNull ReasonViewHolder holder, ReportReasonBean reason, View view) {
        // The listener is told before the selection state changes.
        if (listener != null) {
            listener.onItemClick(holder.getLayoutPosition());
        }
        if (selectedPosition != -1) {
            reasons.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
        }
        reason.setSelected(true);
        // The position is read at tap time. Tapping the row that is already chosen clears and then
        // re-marks the same bean, so it stays selected.
        int position = holder.getLayoutPosition();
        notifyItemChanged(position);
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
        final ReportReasonBean reason = reasons.get(position);
        // The item layout's root view is used directly as the TextView.
        TextView textView = ((TextView) holder.itemView);
        textView.setText(reason.getContent());
        textView.setSelected(reason.isSelected());
        textView.setOnClickListener(v -> onReasonClick(holder, reason, v));
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_popup_report_reason, parent, false);
        return new ReasonViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
