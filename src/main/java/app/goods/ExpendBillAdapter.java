/*
 * Binds expense bill records to RecyclerView rows. Each row shows the bill name, a negative amount
 * and the creation time, and a refunded bill gets a colored refund suffix on its name. The backing
 * list is replaced as a whole through setData. The Context used for the color lookup is captured
 * in onCreateViewHolder, which RecyclerView always runs before it binds a row.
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

public class ExpendBillAdapter extends RecyclerView.Adapter<ExpendBillAdapter.ExpendBillViewHolder>
{

    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder is never
     * reached.
     */
    private List<RedPacketDetailResponseBean.DataBean.DataListBean> items;
    private Context context;


    public ExpendBillAdapter(List<RedPacketDetailResponseBean.DataBean.DataListBean> items)
    {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ExpendBillViewHolder expendBillViewHolder, int position)
    {
        RedPacketDetailResponseBean.DataBean.DataListBean bean = items.get(position);
        // TextUtils.equals accepts a null status, so a bill without a status takes the plain-name
        // branch.
        if (TextUtils.equals(bean.getBillStatus(), "refunded"))
        {
            String content = bean.getBillName() + "-已退款";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_money_color));
            // The span starts three characters before the end, so it colors only 已退款 and leaves
            // the dash in the normal color; for a name "Tea" the content "Tea-已退款" has length 7
            // and the span covers indexes 4 to 7. The last argument is the span flags value.
            spannableString.setSpan(span, content.length() - 3, content.length(), 33);
            expendBillViewHolder.nameView.setText(spannableString);
        }
        else
            expendBillViewHolder.nameView.setText(bean.getBillName());
        // The numeric amount is turned into a string, run through MoneyUtil.centsToYuan and then
        // padDecimals, and shown after a minus sign.
        expendBillViewHolder.amountView.setText("-" + MoneyUtil.padDecimals(MoneyUtil.centsToYuan(String.valueOf(bean.getBillAmount()))));
        expendBillViewHolder.timeView.setText(bean.getCreateTime());
    }

    @Override
    public ExpendBillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Kept for onBindViewHolder, which needs resources for the refund color.
        context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_expend_bill, viewGroup, false);

        return new ExpendBillViewHolder(view);
    }

    public void setData(List<RedPacketDetailResponseBean.DataBean.DataListBean> loadedData)
    {
    // The given list becomes the backing list as is, and notifyDataSetChanged redraws every row; a
    // null list shows no rows.
    this.items = loadedData;
    this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    class ExpendBillViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameView;
        TextView extraView;
        TextView amountView;
        TextView timeView;

        public ExpendBillViewHolder(View itemView)
        {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_order_name);
            extraView = itemView.findViewById(R.id.tv_extra);
            amountView = itemView.findViewById(R.id.tv_amount);
            timeView = itemView.findViewById(R.id.tv_time);

        }


    }
}
