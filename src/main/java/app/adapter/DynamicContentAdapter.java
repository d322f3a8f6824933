/*
 * Shows a list of post cards, each with a cover image sized from its URL, a title, the author's
 * avatar and name, and a like button with a count. onBindViewHolder fills a card and sizes the
 * cover through bindCover. Tapping the card opens the detail screen. Tapping the like button
 * either goes to an external ItemCallback or, by default, sends a like or unlike request through
 * likeDynamic. On success likeDynamic flips the bean's flag, adjusts its count and asks for that
 * position to be rebound, so the bean stays the source of what the button shows. The context is
 * taken from the view holders as they are created.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.community.ApiErrorHandler;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.bean.request.AddCommunityOperRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic2.activity.DynamicDetailActivity2;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.ToastHelper;

import account.AccountHelper;

import callback.ItemCallback;

import image.ImageUtils2;

import java.util.List;

public class DynamicContentAdapter extends RecyclerView.Adapter<DynamicContentAdapter.DynamicViewHolder> {
    /**
     * Half of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(32.0F), fixed once when the adapter is created.
     */
    private final int imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0F)) / 2;
    private Context context;
    /**
     * Held by reference from setData, and likeDynamic changes its beans' liked flag and count in
     * place.
     */
    private List<DynamicContentBean> items;
    /**
     * When true and a listener is set, like-button taps go to clickListener instead of the
     * built-in like request.
     */
    private boolean customClickEnabled;
    private ItemCallback<DynamicContentBean> clickListener;

    // toggles the like state of the dynamic depending on its current state
    private void likeDynamic(TextView textView, DynamicContentBean item, int position) {
        AddCommunityOperRequestBean operRequest = new AddCommunityOperRequestBean();
        operRequest.setAppCode(AppConfig.appCode);
        operRequest.setUserId(AccountHelper.getInstance(context).getUUID());
        operRequest.setOperType("like");
        operRequest.setDynamicId(item.getDynamicId());
        // liked is read once before the request. The status asks for "online" to add a like and
        // "offline" to remove one, and the callback uses the same captured value to decide which
        // way to move the flag and count.
        boolean liked = item.getLiked() == 1;
        operRequest.setStatus(!liked ? "online" : "offline");
        HealthApi2.getInstance().addCommunityOper(operRequest, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {
                if (response.getCode() == 0) {
                    if (liked) {
                        item.setLiked(0);
                    } else {
                        item.setLiked(1);
                    }
                    // For example, a count of 7 becomes 8 after a like and 6 after an unlike.
                    // notifyItemChanged then rebinds the card so its text and selected state
                    // follow the bean.
                    item.setLikeCount(!liked ? item.getLikeCount() + 1 : item.getLikeCount() - 1);
                    notifyItemChanged(position);
                } else if (response.getCode() == 40005) {
                    ToastHelper.makeToast(context, !liked ? "你已点过赞了！" : "你已经取消过点赞了！", Toast.LENGTH_SHORT).show();
                } else if (response.getCode() == 20804) {
                    ToastHelper.makeToast(context, "该内容已经被用户删除了", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(response.getText())) {
                    ToastHelper.makeToast(context, response.getText(), Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.makeToast(context, !liked ? "点赞失败！" : "取消点赞失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(@Nullable String exception) {
                ToastHelper.makeToast(context, !liked ? "点赞失败！" : "取消点赞失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openDetail(DynamicContentBean item, View view) {
        DynamicDetailActivity2.launch(context, item.getDynamicId(), false);
    }

    /**
     * Either path receives the position captured at bind time, not the holder's current position.
     */
    private void onLikeClick(DynamicContentBean item, int position, DynamicViewHolder holder, View view) {
        if (customClickEnabled && clickListener != null) {
            clickListener.onItemClick(item, view, position);
        } else {
            likeDynamic(holder.likeButton, item, position);
        }
    }

    // the cover's aspect ratio is taken from the suffix of the first image URL
    @SuppressLint("CheckResult")
    private void bindCover(ImageView cover, DynamicContentBean item) {
        // The default is 4:3, with height three quarters of the width, e.g. 492px wide gives 369px
        // high. A "_1_1" marker in the first image URL gives a square, and "_3_4" gives 1.33 times
        // the width (492 gives 654). "_4_3" or any other URL keeps the default.
        int height = (int) (imageWidth * 0.75f);
        List<String> images = item.getImageList();
        String ratio = "h,4:3";
        if (images != null && !images.isEmpty()) {
            String url = images.get(0);
            if (url.contains("_4_3")) {
                height = (int) (imageWidth * 0.75f);
            } else if (url.contains("_1_1")) {
                height = imageWidth;
                ratio = "h,1:1";
            } else if (url.contains("_3_4")) {
                height = (int) (imageWidth * 1.33f);
                ratio = "h,3:4";
            }
        }
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cover.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = height;
        // Both the pixel size and the ConstraintLayout ratio string are set, and the params are
        // reassigned so the new size is laid out.
        layoutParams.dimensionRatio = ratio;
        cover.setLayoutParams(layoutParams);
        // Posts without images show the bundled 4:3 placeholder, which matches the default size
        // chosen above.
        if (images != null && !images.isEmpty()) {
            ImageUtils2.loadImageWithBorder(context, images.get(0), 4, imageWidth, height, cover);
        } else {
            cover.setImageResource(R.drawable.default_dynamic_4_3);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        final DynamicContentBean item = items.get(position);
        // A null entry is skipped, so the holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        bindCover(holder.cover, item);
        String title = item.getTitle();
        // Posts without a title show their body text instead, shortened by
        // ApiErrorHandler.trimText.
        if (TextUtils.isEmpty(title)) {
            title = item.getContent();
        }
        holder.title.setText(ApiErrorHandler.trimText(title));
        int likeCount = item.getLikeCount();
        // A zero count shows a fixed label instead of a number, and other counts go through
        // StringUtil.formatCountWan. The selected state gives the liked look and follows a liked
        // value of 1.
        holder.likeButton.setText(likeCount == 0 ? "点赞" : StringUtil.formatCountWan(likeCount));
        holder.likeButton.setSelected(item.getLiked() == 1);
        DynamicContentBean.ExtraBean extra = item.getExtraBean();
        // Without extra data the avatar and name are not touched, so they keep whatever the holder
        // showed last.
        if (extra != null) {
            ImageUtils2.loadCircleImage(context, extra.getAvatar(), holder.avatar);
            holder.userName.setText(extra.getRoleName());
        }
        holder.itemView.setOnClickListener(view -> openDetail(item, view));
        // The listener captures this bind's position, and the notifyItemChanged in likeDynamic
        // rebinds and replaces it.
        holder.likeButton.setOnClickListener(view -> onLikeClick(item, position, holder, view));
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic, parent, false);
        return new DynamicViewHolder(view);
    }

    public void setData(List<DynamicContentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only together with a non-null clickListener; see onLikeClick.
     */
    public void setCustomClickEnabled(boolean customClickEnabled) {
        this.customClickEnabled = customClickEnabled;
    }

    public void setClickListener(ItemCallback<DynamicContentBean> clickListener) {
        this.clickListener = clickListener;
    }

    static class DynamicViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        ImageView avatar;
        TextView userName;
        TextView likeButton;

        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            avatar = itemView.findViewById(R.id.iv_avatar);
            userName = itemView.findViewById(R.id.tv_user_name);
            likeButton = itemView.findViewById(R.id.tv_like_button);
        }
    }
}
