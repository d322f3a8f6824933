/*
 * Renders a list of comments in a RecyclerView, each row showing avatar, name, time, a like
 * counter, the comment text and an optional grey quote of the comment it replies to.
 * onBindViewHolder fills a row from its bean and hands the like counter to bindLikeButton. That
 * button's click listener flips the captured state and calls updateLike, and a successful server
 * reply rewires the button and edits both the bean and the visible count. Taps on the text or the
 * quote post a reply event on the default EventBus, and taps on the avatar open the author's
 * homepage. The context is captured in onCreateViewHolder, so binding and network callbacks rely
 * on a view holder having been created first.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.community.ApiErrorHandler;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DynamicDetailBean;
import com.torrono.mobile.health.bean.event.ReplyCommentEventBean;
import com.torrono.mobile.health.bean.request.CommentLikeRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.DrawableUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.tool.UserInfoHelper;

import account.AccountHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Set from the parent view in onCreateViewHolder and used for resources, toasts, image loading
     * and the account id, so it is null until the first view holder is created.
     */
    private Context context;
    /**
     * Held by reference from setData, and the like callbacks change its beans in place. A null
     * list makes the adapter report zero items.
     */
    private List<DynamicDetailBean.CommentListBean> comments;

    // true likes the comment, false removes the like; the count shown in the text view and the
    // comment's flag and count are adjusted locally
    private void updateLike(TextView textView, DynamicDetailBean.CommentListBean comment, boolean currentLiked) {
        // The request carries the app code, the signed-in user's UUID and the comment id, and the
        // same bean serves both likeComment and unlikeComment.
        CommentLikeRequestBean like = new CommentLikeRequestBean();
        like.setAppCode(AppConfig.appCode);
        like.setUserId(AccountHelper.getInstance(context).getUUID());
        like.setCommentId(comment.getCommentId());
        // The flag is the state to reach, not the current state; onLikeClick inverts it. The
        // displayed count is edited in place rather than reloaded; the comment keeps the new flag
        // and count, which the next bind shows.
        if (currentLiked) {
            HealthApi2.getInstance().likeComment(like, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> item) {
                    if (item.getCode() == 0) {
                        bindLikeButton(textView, comment, true);
                        comment.setLiked(true);
                        comment.setLikeCount(comment.getLikeCount() + 1);
                        // An empty count text means zero likes, since onBindViewHolder shows
                        // nothing for a zero count. So the first like writes "1" and adds the
                        // 2.5dp gap used beside a non-zero number.
                        if (TextUtils.isEmpty(textView.getText())) {
                            textView.setText("1");
                            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).rightMargin = SizeUtil.dp2px(context, 2.5F);
                        } else {
                            // Otherwise the shown number is parsed and incremented, e.g. "4"
                            // becomes "5". This reads the text rather than the bean, so it depends
                            // on the text being a plain integer.
                            textView.setText(Integer.valueOf(textView.getText().toString()) + 1 + "");
                        }
                    } else {
                        ToastHelper.makeToast(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(@Nullable String exception) {
                    ToastHelper.makeToast(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            HealthApi2.getInstance().unlikeComment(like, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
                @Override
                public void success(BaseResponseBean<String> item) {
                    if (item.getCode() == 0) {
                        bindLikeButton(textView, comment, false);
                        comment.setLiked(false);
                        comment.setLikeCount(comment.getLikeCount() - 1);
                        // Mirror of the like branch: dropping from "1" returns to the empty zero
                        // state and removes the gap, and any other value is parsed and
                        // decremented, e.g. "5" becomes "4".
                        if ("1".equals(textView.getText().toString())) {
                            textView.setText("");
                            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).rightMargin = 0;
                        } else {
                            textView.setText(Integer.valueOf(textView.getText().toString()) - 1 + "");
                        }
                    } else {
                        ToastHelper.makeToast(context, "取消点赞失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(@Nullable String exception) {
                    ToastHelper.makeToast(context, "取消点赞失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void openCommentUser(DynamicDetailBean.CommentListBean comment, View view) {
        // A comment without a user id opens nothing.
        if (!TextUtils.isEmpty(comment.getUserId())) {
            PersonalHomepageActivity.start(context, comment.getUserId());
        }
    }

    private static void replyComment(DynamicDetailBean.CommentListBean comment, View view) {
        // The event carries the tapped comment itself; replyParent posts the same event type with
        // the quoted parent instead.
        EventBus.getDefault().post(new ReplyCommentEventBean(comment));
    }

    private static void replyParent(DynamicDetailBean.CommentListBean parent, View view) {
        EventBus.getDefault().post(new ReplyCommentEventBean(parent));
    }

    private void onLikeClick(TextView textView, DynamicDetailBean.CommentListBean comment, boolean currentLiked, View view) {
        updateLike(textView, comment, !currentLiked);
    }

    /**
     * currentLiked is the state to display: the liked drawable and colour when true, otherwise the
     * other pair. The listener captures this value, so each rebind after a confirmed change is
     * what lets the next tap send the opposite request.
     */
    private void bindLikeButton(TextView textView, DynamicDetailBean.CommentListBean comment, boolean currentLiked) {
        Drawable bottomDrawable = DrawableUtils.getDrawable(context, currentLiked ? R.drawable.ic_detail_liked : R.drawable.f003);
        // Compound drawables are drawn within their bounds, so the bounds are set to the
        // drawable's minimum size before it is attached on the left side.
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        textView.setCompoundDrawables(bottomDrawable, null, null, null);
        textView.setTextColor(context.getResources().getColor(currentLiked ? R.color.color_ue67 : R.color.common_text_bf9b98));
        textView.setOnClickListener(view -> onLikeClick(textView, comment, currentLiked, view));
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        final DynamicDetailBean.CommentListBean comment = comments.get(position);
        // Only the last row gets a 20dp bottom margin, leaving space under the list.
        if (position == comments.size() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = SizeUtil.dp2px(context, 20F);
        }
        // With no avatar URL any pending Glide load is cleared and the click listener removed, so
        // a recycled row shows no old image and opens no old profile.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            UserInfoHelper.loadImageWithPlaceholder(context, holder.avatar, comment.getAvatar(), true);
            holder.avatar.setOnClickListener(view -> openCommentUser(comment, view));
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.avatar.setOnClickListener(null);
        }
        // The display name falls back to the user id when the role name is empty. If both are
        // empty, the name is blanked so a recycled row keeps no old text.
        String roleName;
        if (TextUtils.isEmpty(comment.getRoleName())) {
            roleName = comment.getUserId();
        } else {
            roleName = comment.getRoleName();
        }
        if (!TextUtils.isEmpty(roleName)) {
            holder.name.setText(roleName);
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(comment.getPointTime())) {
            holder.time.setText(comment.getPointTime());
        } else {
            holder.time.setText("");
        }
        // Zero or negative counts show no number and no margin, and updateLike treats this empty
        // text as zero.
        if (comment.getLikeCount() > 0) {
            holder.likeCount.setText(comment.getLikeCount() + "");
            ((RelativeLayout.LayoutParams) holder.likeCount.getLayoutParams()).rightMargin = SizeUtil.dp2px(context, 2.5F);
        } else {
            holder.likeCount.setText("");
            ((RelativeLayout.LayoutParams) holder.likeCount.getLayoutParams()).rightMargin = 0;
        }
        // The bean's liked flag drives the icon and listener, so they reflect the last state the
        // server confirmed.
        bindLikeButton(holder.likeCount, comment, comment.getLiked());
        if (!TextUtils.isEmpty(comment.getComment())) {
            // The text is wrapped in a SpannableString and passed through
            // ApiErrorHandler.styleText with a 20dp size before display. Tapping it starts a reply
            // to this comment.
            holder.content.setText(ApiErrorHandler.styleText(context, SizeUtil.dp2px(context, 20F), new SpannableString(comment.getComment())));
            holder.content.setOnClickListener(view -> replyComment(comment, view));
        } else {
            holder.content.setText("");
            holder.content.setOnClickListener(null);
        }
        DynamicDetailBean.CommentListBean parent = comment.getParent();
        // The quote row appears only when the parent exists and has text. Otherwise it is hidden,
        // so a recycled row never shows another comment's quote.
        if (parent != null && !TextUtils.isEmpty(parent.getComment())) {
            String commentName;
            if (TextUtils.isEmpty(parent.getRoleName())) {
                commentName = parent.getUserId();
            } else {
                commentName = parent.getRoleName();
            }
            // The colour span starts just past the full-width colon, e.g. name "Ann" gives
            // "Ann：hi" with the span starting at index 4, so only the name and colon keep the
            // normal colour.
            SpannableString spannableString = new SpannableString(commentName + "：" + parent.getComment());
            // grey out the quoted comment after "name："
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B2B2B2")), commentName.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString content = ApiErrorHandler.styleText(context, SizeUtil.dp2px(context, 20F), spannableString);
            holder.replyText.setVisibility(View.VISIBLE);
            holder.replyText.setText(content);
            // Tapping the quote posts a reply event for the parent rather than for this comment.
            holder.replyText.setOnClickListener(view -> replyParent(parent, view));
        } else {
            holder.replyText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each call refreshes the shared context from the parent, and all later binds and
        // callbacks use it.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment_list, parent, false);
        return new CommentViewHolder(view);
    }

    public void setData(List<DynamicDetailBean.CommentListBean> comments) {
        this.comments = comments;
        // The list is stored as given, and every row is rebound without diffing.
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once by id, so binding does not search the layout again.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView likeCount;
        TextView content;
        TextView replyText;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            likeCount = itemView.findViewById(R.id.tv_like_count);
            content = itemView.findViewById(R.id.tv_content);
            replyText = itemView.findViewById(R.id.tv_reply_text);
        }
    }
}
