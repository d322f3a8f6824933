/*
 * Lists orders, each row showing the order time, a status text, the first order line's image,
 * name, unit price and quantity, and the order total. setOrders supplies the data and
 * setOrderListener the callback. The details button reports its row's layout position through
 * onItemClick2. The comment button opens OrderDiscussActivity directly with the order number and
 * is shown only for received orders that have no comment yet.
 */
package app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.OrderBean;
import com.torrono.mobile.health.discover.mall.activity.OrderDiscussActivity;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.PriceFormatUtils;
import com.torrono.mobile.health.R;

import java.util.List;

import image.ImageUtils2;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private Context context;
    private List<OrderBean> orders;
    private ItemEventListener listener;

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here and is later used for image loading and for
        // starting the comment screen, so binding depends on a holder having been created first.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_orders, parent, false);
        return new OrderViewHolder(itemView);
    }

    class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView orderTime;
        TextView status;
        ImageView image;
        TextView productName;
        TextView hint;
        TextView productPrice;
        TextView quantity;
        TextView itemCount;
        TextView totalPrice;
        TextView commentButton;
        TextView detailButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderTime = itemView.findViewById(R.id.order_time);
            status = itemView.findViewById(R.id.order_status_filed);
            image = itemView.findViewById(R.id.image);
            productName = itemView.findViewById(R.id.product_name);
            hint = itemView.findViewById(R.id.textView22);
            productPrice = itemView.findViewById(R.id.product_price);
            quantity = itemView.findViewById(R.id.product_quantity);
            itemCount = itemView.findViewById(R.id.order_item_count);
            totalPrice = itemView.findViewById(R.id.order_total_price);
            commentButton = itemView.findViewById(R.id.comment_button);
            detailButton = itemView.findViewById(R.id.order_details_button);

            // Only the details button uses this holder as its listener; the comment button gets
            // its own listener during binding.
            detailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The layout position is read at click time, so it reflects the row's current
                // place rather than the position it was bound at.
                listener.onItemClick2(view, getLayoutPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderBean orderBean = orders.get(position);
        holder.orderTime.setText(orderBean.getOrderTime());

        OrderBean.OrderLineListBean orderLine = null;
        // Only the first order line is shown, even when the order has more than one.
        if (orderBean.getOrderLineList() != null && orderBean.getOrderLineList().size() > 0) {
            orderLine = orderBean.getOrderLineList().get(0);
        }
        // The hint view is hidden on every bind regardless of the order's content.
        holder.hint.setVisibility(View.GONE);
        if (orderLine != null) {
            String imgUrl = ContentUtils.getFirstMobileImageUrl(orderLine.getSkuImage());
            ImageUtils2.loadCenterCropImage(context, imgUrl, holder.image);
            holder.productName.setText(orderLine.getSkuName());
            // The unit price is the line's total divided by its quantity, passed to divideStrings
            // with "100" as the divisor. For example, a total of 2500 for quantity 2 gives "1250"
            // before that division.
            String price = BigDecimalUtils.divideStrings(String.valueOf(orderLine.getTotalPrice() / orderLine.getSkuQuantity()), "100");
            holder.productPrice.setText("¥" + PriceFormatUtils.trimTrailingZeros(price));
            holder.quantity.setText("x" + orderLine.getSkuQuantity());
        }

        // The item count text is fixed and does not follow the number of order lines.
        holder.itemCount.setText("共1件商品");
        holder.totalPrice.setText("¥" + PriceFormatUtils.formatPrice(orderBean.getTotalPrice()));
        holder.detailButton.setText("查看详情");

        String statusStr = ContentUtils.getOrderStatusText(orderBean.getStatus());
        holder.status.setText(statusStr);

        // The check compares the display text returned by getOrderStatusText, so it matches only
        // when that text is exactly "已收货".
        if (!orderBean.isHasComment() && "已收货".equals(statusStr)) {
            //跳转到评论
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDiscussActivity.class);
                    intent.putExtra("orderNo",orderBean.getOrderNo());
                    context.startActivity(intent);
                }
            });
            holder.commentButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the row layout stays the same
            // whether or not the button shows.
            holder.commentButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void setOrderListener(ItemEventListener l) {
        this.listener = l;
    }
}
