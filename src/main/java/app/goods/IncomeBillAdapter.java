/*
 * Binds income bill records to RecyclerView rows. Each row shows the bill name, a positive amount
 * and the creation time, and a refunded bill gets a colored refund suffix. The binding matches
 * ExpendBillAdapter apart from the plus sign, the row layout and the view ids, and the backing
 * list is swapped through setData. The Context used for the color lookup is stored when rows are
 * created.
 */
package app.goods;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.RedPacketDetailResponseBean;
import com.torrono.mobile.health.tool.MoneyUtil;

import java.util.List;

public class IncomeBillAdapter extends RecyclerView.Adapter<IncomeBillAdapter.IncomeBillViewHolder>
{
    /**
     * May be null; getItemCount then reports no rows, so binding never reads it.
     */
    private List<RedPacketDetailResponseBean.DataBean.DataListBean> items;
    private Context context;

    public IncomeBillAdapter(List<RedPacketDetailResponseBean.DataBean.DataListBean> items)
    {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(IncomeBillViewHolder incomeBillViewHolder, int position)
    {
        RedPacketDetailResponseBean.DataBean.DataListBean bean = items.get(position);
        // A null status fails TextUtils.equals and shows the bare name.
        if (TextUtils.equals(bean.getBillStatus(), "refunded"))
        {
            String content = bean.getBillName() + "-已退款";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_money_color));
            // Coloring starts three characters from the end, which covers only 已退款; "Gift-已退款" is
            // 8 characters long, so the span runs from index 5 to 8. The last argument is the span
            // flags value.
            spannableString.setSpan(span, content.length() - 3, content.length(), 33);
            incomeBillViewHolder.nameView.setText(spannableString);
        }
        else
            incomeBillViewHolder.nameView.setText(bean.getBillName());
        // The amount is converted to a string, passed through MoneyUtil.centsToYuan and
        // padDecimals, and shown after a plus sign.
        incomeBillViewHolder.amountView.setText("+" + MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(bean.getBillAmount()))));
        incomeBillViewHolder.timeView.setText(bean.getCreateTime());
    }


    @Override
    public IncomeBillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Stored so that onBindViewHolder can resolve the refund color.
        context = viewGroup.getContext();
        // Passing false for attachToRoot leaves it to RecyclerView to add the row view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_income_bill, viewGroup, false);
        return new IncomeBillViewHolder(view);
    }

    public void setData(List<RedPacketDetailResponseBean.DataBean.DataListBean> loadedData)
    {
        // Adopts the given list as is and redraws all rows; a null list yields zero rows.
        this.items = loadedData;
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    class IncomeBillViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView;
        TextView extraView;
        TextView amountView;
        TextView timeView;
        TextView statusView;

        public IncomeBillViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_gift_name);
            extraView = itemView.findViewById(R.id.tv_extra);
            amountView = itemView.findViewById(R.id.tv_income_amount);
            timeView = itemView.findViewById(R.id.tv_gift_time);
            statusView = itemView.findViewById(R.id.tv_status);

        }

    }
}
