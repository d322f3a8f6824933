/*
 * Shows a user's integral-mall gifts in a RecyclerView and handles their actions, with one shared
 * status string ("waiting", "used" or "expired") deciding how every row is drawn and what its
 * button does. setGifts replaces the list and redraws, while setStatus only changes the field, so
 * the status should be set before the gifts are. In the waiting state the button either starts
 * ordering a physical gift or confirms and uses a virtual one through HealthApi2. Successful calls
 * end in requestGiftTips, whose success posts RefreshIntegralGiftDataBean on EventBus so
 * subscribers can reload the list.
 */
package integral.adapter;

import com.torrono.mobile.health.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.event.RefreshIntegralGiftDataBean;
import com.torrono.mobile.health.bean.request.IntegralGiftTipsRequest;
import com.torrono.mobile.health.bean.request.UseGiftRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.IntegralGiftBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.dialog.MyAlertDialog;
import com.torrono.mobile.health.component.dialog.OnDialogButtonClickListener;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralConfirmOrderActivity;
import com.torrono.mobile.health.module.mine.integral_mall.activity.IntegralOrderDetailActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;

import image.ImageUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    private List<IntegralGiftBean> gifts;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder exists;
     * dialogs, toasts and activity starts all depend on it.
     */
    private Context context;
    /**
     * A value other than the three known statuses leaves the status-specific views of a row
     * untouched.
     */
    private String status = "waiting";

    private void showUseConfirm(String giftId, int price) {
        // both buttons refresh the gift tips; only the positive one actually uses the gift
        new MyAlertDialog.Builder(context).setCancelable(true).setMessage("您确定使用吗？")
                .setNegativeButton("取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // Cancelling still sends the tips request, so the refresh event can be
                        // posted even though the gift was not used.
                        requestGiftTips(giftId);
                    }
                }).setPositiveButton("确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // useGift sends the tips request itself after a successful use, so each
                        // button leads to one tips request at most.
                        useGift(giftId);
                    }
                }).build().show();
    }

    private void onGiftClick(IntegralGiftBean gift, View view) {
        // physical gifts need an order, virtual ones are used directly after confirmation
        if ("physical".equals(gift.getGiftType())) {
            // The order screen is started and the tips request is sent at the same moment; the
            // request does not wait for an order to be placed. Gift types other than physical and
            // virtual make the button do nothing.
            IntegralConfirmOrderActivity.start(context, gift, "list_item");
            requestGiftTips(gift.getId());
        } else if ("virtual".equals(gift.getGiftType())) {
            showUseConfirm(gift.getId(), gift.getPayGiftPrice());
        }
    }

    /**
     * Both known gift types open the same order-detail screen; any other type is ignored.
     */
    private void onDetailClick(IntegralGiftBean gift, View view) {
        if ("physical".equals(gift.getGiftType())) {
            IntegralOrderDetailActivity.start(context, gift);
        } else if ("virtual".equals(gift.getGiftType())) {
            IntegralOrderDetailActivity.start(context, gift);
        }
    }

    private void requestGiftTips(String id) {
        IntegralGiftTipsRequest request = new IntegralGiftTipsRequest();
        request.setAppCode(AppConfig.appCode);
        // Long.valueOf throws NumberFormatException for a null, empty or non-numeric id, so gift
        // ids must be decimal strings.
        request.setId(Long.valueOf(id));
        HealthApi2.getInstance().updateGiftStatus(request, new HealthApi2.ResultCallback<BaseResponseBean<Object>>() {
            @Override
            public void success(BaseResponseBean<Object> o) {
                // Only code 0 posts the refresh event; other codes and network failures are
                // dropped without any message to the user.
                if (o.getCode() == 0) {
                    EventBus.getDefault().post(new RefreshIntegralGiftDataBean());
                }
            }

            @Override
            public void failure(String failureMessage) {

            }
        });
    }

    private void useGift(String id) {
        // Unlike the tips request, the id is sent as a string, together with the app code, a fixed
        // mobile version and bossAuth set to true.
        UseGiftRequestBean useGiftRequestBean = new UseGiftRequestBean();
        useGiftRequestBean.setAppCode(AppConfig.appCode);
        useGiftRequestBean.setId(id);
        useGiftRequestBean.setMobileVersion("2.18.10");
        useGiftRequestBean.setBossAuth(true);
        HealthApi2.getInstance().useGift(useGiftRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> o) {
                // Code 0 shows a fixed success toast and then requests the tips update; any other
                // code shows the server's text instead.
                if (o.getCode() == 0) {
                    ToastHelper.makeToast(context,"礼券使用成功！",0).show();
                    requestGiftTips(id);
                } else {
                    ToastHelper.getInstance(context).showText(o.getText());
                }
            }

            @Override
            public void failure(String failureMessage) {
                ToastHelper.makeToast(context,"使用失败！",0).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder giftViewHolder, int position) {
        // Texts are written only when non-empty, so a recycled holder keeps its previous name or
        // time when the new gift lacks one.
        IntegralGiftBean gift = gifts.get(position);
        if (!TextUtils.isEmpty(gift.getGiftName())) {
            giftViewHolder.name.setText(gift.getGiftName());
        }
        // Any channel other than the three known ones, including null, shows the gift's integral
        // price through a format string.
        String giftObtainChannel = gift.getGiftObtainChannel();
        if ("draw".equals(giftObtainChannel)) {

            giftViewHolder.channel.setText("抽奖获取");
        } else if ("present".equals(giftObtainChannel)) {
            giftViewHolder.channel.setText("赠送获取");
        } else if ("reward".equals(giftObtainChannel)) {
            giftViewHolder.channel.setText("活动奖励");
        } else {
            giftViewHolder.channel.setText(context.getString(R.string.integral_mall_gift_expand_integral, gift.getPayGiftPrice()));
        }
        // The "img2" entry extracted from the image JSON is appended to the CDN base URL.
        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + StringUtil.extractJsonField(gift.getImageUrl(), "img2"), giftViewHolder.icon);
        if (status.equals("waiting")) {

            // getAddTime must be non-null here or equals throws; the divider shows only when the
            // add and update time strings are identical.
            if (gift.getAddTime().equals(gift.getUpdateTime())) {
                giftViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                giftViewHolder.divider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(gift.getExpireTime())) {
                giftViewHolder.expireText.setText(context.getString(R.string.integral_mall_gift_expire_time, gift.getExpireTime()));
            }
            giftViewHolder.actionButton.setOnClickListener(view -> onGiftClick(gift, view));
        } else if (status.equals("used")) {
            if (!TextUtils.isEmpty(gift.getAddTime())) {
                // A price of 0 shows the add time with the "get time" string, any other price with
                // the "exchange time" string.
                if (gift.getPayGiftPrice() == 0) {
                    giftViewHolder.expireText.setText(context.getString(R.string.integral_mall_gift_get_time, gift.getAddTime()));
                } else {
                    giftViewHolder.expireText.setText(context.getString(R.string.integral_mall_gift_exchange_time, gift.getAddTime()));
                }
            }
            giftViewHolder.actionButton.setText("查看详情");
            // Used rows restyle the button with fixed text, color and background and point it at
            // the detail screen.
            giftViewHolder.actionButton.setTextColor(Color.parseColor("#999999"));
            DrawableUtils.setViewBackground(giftViewHolder.actionButton, context, R.drawable.bg_common_dark_btn);
            giftViewHolder.actionButton.setOnClickListener(view -> onDetailClick(gift, view));
        } else if (status.equals("expired")) {
            if (!TextUtils.isEmpty(gift.getExpireTime())) {
                giftViewHolder.expireText.setText(context.getString(R.string.integral_mall_gift_expire_time, gift.getExpireTime()));
            }
            // Expired rows show the used mark and hide the button, so no click handler is
            // attached.
            giftViewHolder.usedMark.setVisibility(View.VISIBLE);
            giftViewHolder.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_gift, viewGroup, false);
        return new GiftViewHolder(view);
    }

    /**
     * Keeps the caller's list reference and redraws every row; null gives an empty list.
     */
    public void setGifts(List<IntegralGiftBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so rows already bound keep their old layout until they are bound
     * again.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView channel;
        TextView expireText;
        TextView actionButton;
        ImageView usedMark;
        View divider;

        public GiftViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            name = itemView.findViewById(R.id.txt_name);
            channel = itemView.findViewById(R.id.txt_info);
            expireText = itemView.findViewById(R.id.txtTime);
            actionButton = itemView.findViewById(R.id.btn_operate);
            usedMark = itemView.findViewById(R.id.img_used_mark);
            divider = itemView.findViewById(R.id.view_rope_divider);
        }
    }

}
