/*
 * Binds bill records into RecyclerView rows that show a name, a signed amount, an optional status
 * label and a creation time. The list given to the constructor or to setData is used directly as
 * the row source, and getItemCount treats a null list as empty. onCreateViewHolder stores the
 * parent's Context, which onBindViewHolder then uses for text colors. Amounts arrive in cents and
 * go through MoneyUtil into yuan before display.
 */
package redpacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean.DataBean.DataListBean;
import com.torrono.mobile.health.tool.MoneyUtil;

import java.util.List;

public class RedPacketDetailAdapter extends RecyclerView.Adapter<RedPacketDetailAdapter.DetailViewHolder> {


    /**
     * Set in onCreateViewHolder; binding reads the amount colors from it.
     */
    private Context context;
    private List<DataListBean> dataList; // 数据源


    /**
     * Keeps the given list reference, which may be null.
     */
    public RedPacketDetailAdapter(List<DataListBean> data) {
        this.dataList = data;
    }

    /**
     * 创建ViewHolder，把layout加载进来，减少view的实例化
     */
    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.red_packet_detail_item, parent, false);
        return new DetailViewHolder(v);
    }

    /**
     * 绑定ViewHolder，把数据禁锢到item布局
     *
     * @param holder DetailViewHolder
     */
    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        if (dataList != null) {
            holder.titleView.setText(dataList.get(position).getBillName());
            // Only the type "expend" is shown as spending with a minus sign; every other type,
            // null included, is shown as income with a plus sign.
            if ("expend".equals(dataList.get(position).getBillType())) {
                //支出
                String amount = MoneyUtil.centsToYuan(String.valueOf(dataList.get(position).getBillAmount()));
                holder.amountView.setText("-" + MoneyUtil.padDecimals(amount));
                holder.amountView.setTextColor(context.getResources().getColor(R.color.starColor));
            } else {
                //收入
                String amount = MoneyUtil.centsToYuan(String.valueOf(dataList.get(position).getBillAmount()));
                holder.amountView.setText("+" + MoneyUtil.padDecimals(amount));
                holder.amountView.setTextColor(context.getResources().getColor(R.color.green));
            }
            // Rows are recycled, so the status view is hidden explicitly for other states;
            // otherwise a label from an earlier row could remain.
            if ("processing".equals(dataList.get(position).getBillStatus())) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("(处理中)");
            } else if ("processed".equals(dataList.get(position).getBillStatus())) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("(已提现)");
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
            holder.timeView.setText(dataList.get(position).getCreateTime());
        }
    }

    /**
     * 刷新数据源
     */
    public void setData(List<DataListBean> data) {
        // Swaps in the new list and redraws every row; passing null empties the list.
        this.dataList = data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        //如果传入数据为null，itemView数目为0
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding avoids repeated searches.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {


        TextView titleView;
        TextView timeView;
        TextView amountView;
        TextView statusView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            timeView =  itemView.findViewById(R.id.time);
            amountView = itemView.findViewById(R.id.amount);
            statusView = itemView.findViewById(R.id.status);
        }
    }

}
