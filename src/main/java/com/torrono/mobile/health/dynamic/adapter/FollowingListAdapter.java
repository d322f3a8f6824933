/*
 * Feeds a RecyclerView with feed rows built from DynamicContentBean items: author, time, title,
 * two-line content with an expand control, like, collect and comment counters, an image pager and
 * up to two comment previews. setData swaps the backing list and refreshes everything.
 * onBindViewHolder fills each recycled Holder fully, while the payload overload refreshes only the
 * like or collect counter. Clicks reach callers two ways: views listed in clickViewIds forward to
 * itemClickCallback, and image taps from ImagePagerAdapter forward to OnItemActionListener.
 * itemClickCallback must be set before rows bind, because click listeners are attached only while
 * binding with it present.
 */
package com.torrono.mobile.health.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DynamicContentBean;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.view.EmojiAndTopicTextView;
import com.torrono.mobile.health.view.widget.EmojiTextView;

import callback.ItemCallback;

import image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

public class FollowingListAdapter extends RecyclerView.Adapter<FollowingListAdapter.Holder> {

    /**
     * Backing list, held by reference from setData. It is null until then, which getItemCount
     * reports as zero rows.
     */
    private List<DynamicContentBean> dataList;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null before the first row is created.
     */
    private Context context;
    /**
     * Ids of row views that forward clicks to itemClickCallback; filled once by the constructor.
     */
    private List<Integer> clickViewIds;
    private ItemCallback<DynamicContentBean> itemClickCallback;

    public void setItemClickCallback(ItemCallback<DynamicContentBean> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public FollowingListAdapter() {
        // Registers the tappable row views. Ids not found in a row are skipped when binding.
        setClickViewIds(R.id.img_header, R.id.txt_name, R.id.txt_org, R.id.vg_image, R.id.iv_share,
                R.id.txt_collect, R.id.txt_comment, R.id.txt_like, R.id.ll_comment, R.id.title_text_view,
                R.id.txt_content);
    }

    private void setClickViewIds(int... viewIds) {
        if (clickViewIds == null) {
            clickViewIds = new ArrayList<>();
        }
        // Clearing first makes each call replace the list rather than extend it; a duplicate id
        // would be kept and get the same listener set twice.
        clickViewIds.clear();
        for (int viewId : viewIds) {
            clickViewIds.add(viewId);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the inflated root.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_union_dynamic_follow_item, parent, false);
        return new Holder(itemView);
    }

    /**
     * Hides the expand view and lifts the line cap so the content shows in full.
     */
    private static void expandContent(Holder holder, View v) {
        holder.mTxtExpand.setVisibility(View.GONE);
        holder.mTxtContent.setMaxLines(Integer.MAX_VALUE);
        holder.mTxtContent.invalidate();
    }

    private static void updateExpandVisibility(Holder holder) {
        // Runs after layout, being posted from binding, so the line count reflects the new text;
        // more than two lines shows the expand view, otherwise it stays hidden.
        if (holder.mTxtContent.getLineCount() > 2) {
            holder.mTxtExpand.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtExpand.setVisibility(View.GONE);
        }
        // The listener is reinstalled on each check so it refers to the holder currently showing
        // this content.
        holder.mTxtExpand.setOnClickListener(v -> {
            expandContent(holder, v);
        });

    }

    /**
     * Forwards the bean, the clicked child view (not the row root) and the position captured at
     * bind time to itemClickCallback.
     */
    private void dispatchItemClick(DynamicContentBean bean, View itemView, int position, View v) {
        itemClickCallback.onItemClick(bean, itemView, position);
    }

    private void bindComment(TextView nameView, TextView commentView, DynamicContentBean.CommentsBean bean) {
        nameView.setVisibility(View.VISIBLE);
        commentView.setVisibility(View.VISIBLE);
        // The author name gets a trailing colon, e.g. a role name Nurse shows as Nurse:.
        nameView.setText(bean.getRoleName() + ":");
        commentView.setText(bean.getComment());
    }

    /**
     * Sizes the image pager from the first image's file name. A name containing _4_3 keeps the
     * default h,4:3, _1_1 gives h,1:1 and _3_4 gives h,3:4, checked in that order, so a name with
     * both _4_3 and _3_4 stays 4:3. When none match, an img0Size of exactly _1_1 on the extra bean
     * gives 1:1 and anything else keeps 4:3. A null or empty image list also keeps 4:3.
     */
    private void applyImageRatio(DynamicContentBean bean, View pagerImage) {
        String ratio = "h,4:3";
        if (bean.getImageList() != null && !bean.getImageList().isEmpty()) {
            // 优先使用文件名中识别的比例
            if (!bean.getImageList().get(0).contains("_4_3")) {
                if (!bean.getImageList().get(0).contains("_1_1")) {
                    if (bean.getImageList().get(0).contains("_3_4")) {
                        ratio = "h,3:4";
                    } else {
                        // 文件名中无法识别比例时，参考 img0Size
                        if (bean.getExtraBean() != null) {
                            String type = bean.getExtraBean().getImg0Size();
                            if (!TextUtils.isEmpty(type) && !"_4_3".equals(type) && "_1_1".equals(type)) {
                                ratio = "h,1:1";
                            }
                        }
                    }
                } else {
                    ratio = "h,1:1";
                }
            }
        }

        // New constraint params are built from the current ones, then given the ratio and pinned
        // 12dp below the header avatar before being set back on the pager.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(pagerImage.getLayoutParams());
        params.dimensionRatio = ratio;
        params.topToBottom = R.id.img_header;
        params.topMargin = SizeUtils.dp2px(12);
        pagerImage.setLayoutParams(params);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The row view carries its holder as tag, so code given only the row view can get back to
        // the holder.
        holder.itemView.setTag(holder);

        DynamicContentBean bean = dataList.get(position);
        DynamicContentBean.ExtraBean extraBean = bean.getExtraBean();
        ImageUtils2.loadCircleImage(holder.itemView.getContext(), extraBean.getAvatar(), holder.mIvHeader);
        holder.mTxtName.setText(extraBean.getRoleName());
        // The organisation line is always hidden by this bind.
        holder.mTxtOrg.setVisibility(View.GONE);

        holder.mTxtTime.setText(bean.getPointTime());
        // Line caps are reset on every bind because a recycled holder may still have the unlimited
        // cap left by expandContent.
        holder.mTxtTitle.setMaxLines(1);
        String titleStr = bean.getTitle();
        holder.mTxtTitle.setText(titleStr);
        holder.mTxtTitle.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        holder.mTxtContent.setMaxLines(2);
        // A null or empty content leaves contentStr empty, which hides the content view below.
        String contentStr = "";
        if (!TextUtils.isEmpty(bean.getContent())) {
            contentStr += bean.getContent();
        }

        if (!TextUtils.isEmpty(contentStr)) {
            holder.mTxtContent.setVisibility(View.VISIBLE);
            holder.mTxtContent.setText(contentStr);
        } else {
            holder.mTxtContent.setVisibility(View.GONE);
        }

        // Posted so the expand check runs after the content view has laid out the new text;
        // checking now would read the line count of the text laid out before.
        holder.mTxtContent.post(() -> {
            updateExpandVisibility(holder);
        });

        // Selected state drives the liked look, and only liked == 1 counts as liked. A zero or
        // negative count shows the label text instead of a number.
        holder.mTxtLike.setSelected(bean.getLiked() == 1);
        if (bean.getLikeCount() > 0) {
            holder.mTxtLike.setText(ContentUtils.formatCount(bean.getLikeCount()));
        } else {
            holder.mTxtLike.setText("点赞");
        }

        holder.mTxtCollect.setSelected(bean.getFavorited() == 1);
        if (bean.getFavoriteCount() > 0) {
            holder.mTxtCollect.setText(ContentUtils.formatCount(bean.getFavoriteCount()));
        } else {
            holder.mTxtCollect.setText("收藏");
        }

        if (bean.getCommentCount() > 0) {
            holder.mTxtComment.setText(ContentUtils.formatCount(bean.getCommentCount()));
        } else {
            holder.mTxtComment.setText("评论");
        }
        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            holder.mPagerImage.setVisibility(View.VISIBLE);
            holder.mTxtCounter.setVisibility(View.VISIBLE);
            // A fresh pager adapter per bind keeps images from the holder's previous row out of
            // this one; thumbnail mode false picks the other ImageUtils2 loader.
            final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
            pagerAdapter.setThumbnailMode(false);
            holder.mPagerImage.setAdapter(pagerAdapter);
            // Recycled holders keep their pager listeners, so old ones are removed before adding
            // the counter listener; otherwise listeners from earlier rows would also write the
            // counter.
            holder.mPagerImage.clearOnPageChangeListeners();
            holder.mPagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
                }

                @Override
                public void onPageSelected(int page) {
                    // Page index is zero-based: selecting index 2 of five images shows 3/5.
                    holder.mTxtCounter.setText(String.format("%d/%d", page + 1, bean.getImageList().size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pagerAdapter.setImages(bean.getImageList());
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.setOnImageTapListener(new ImagePagerAdapter.OnImageTapListener() {
                @Override
                public void onImageDoubleTap(ImageView imageView, int imageIndex) {
                    // position is the value captured at bind time; the range check keeps it within
                    // the list as it is when the tap happens.
                    if (position >= 0 && position < dataList.size()) {
                        if (listener != null) {
                            // A double tap on an image is passed on as a like click on the like
                            // view.
                            listener.onLikeClick(holder.mTxtLike, position);
                        }
                    }
                }

                @Override
                public void onImageSingleTap(ImageView imageView, int imageIndex) {
                    if (position >= 0 && position < dataList.size()) {
                        if (listener != null) {
                            listener.onImageClick(position, imageIndex);
                        }
                    }
                }
            });
            // The counter starts from the pager's current item plus one, e.g. 1/3 when the first
            // of three images shows.
            applyImageRatio(bean, holder.mPagerImage);
            holder.mTxtCounter.setText(String.format("%d/%d", holder.mPagerImage.getCurrentItem() + 1, bean.getImageList().size()));
        } else {
            holder.mPagerImage.setVisibility(View.GONE);
            holder.mTxtCounter.setVisibility(View.GONE);
        }
        // Only the first two comments are previewed; the second row is filled only when the list
        // holds exactly two entries and is hidden otherwise.
        if (bean.getComments() != null && bean.getComments().size() > 0) {
            holder.mLlComment.setVisibility(View.VISIBLE);
            bindComment(holder.mTxtName1, holder.mTxtComment1, bean.getComments().get(0));
            if (bean.getComments().size() == 2) {
                bindComment(holder.mTxtName2, holder.mTxtComment2, bean.getComments().get(1));
            } else {
                holder.mTxtName2.setVisibility(View.GONE);
                holder.mTxtComment2.setVisibility(View.GONE);
            }
        } else {
            holder.mLlComment.setVisibility(View.GONE);
        }


        // Without a callback or click ids, binding ends here and no click listeners are set;
        // listeners set by an earlier bind of the same holder stay in place.
        if (clickViewIds == null || clickViewIds.size() == 0 || itemClickCallback == null) {
            return;
        }

        for (Integer viewId : clickViewIds) {
            // Ids are looked up inside this row and a missing one is skipped. Each listener
            // captures this bind's bean and position.
            View clickView = holder.itemView.findViewById(viewId);
            if (clickView != null) {
                clickView.setOnClickListener(v -> dispatchItemClick(bean, clickView, position, v));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        Log.d("hwt", "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "], payloads = [" + payloads + "]");
        // Empty payloads mean a full rebind; otherwise only the first payload is read, and it must
        // be a String.
        if (payloads.isEmpty()) {
            // 如果payloads列表为空，则执行完整的数据绑定流程
            onBindViewHolder(holder, position);
        } else {
            // 如果payloads列表不为空，则只更新ViewHolder中的部分数据或视图
            // 这里只更新点赞、收藏信息
            DynamicContentBean bean = dataList.get(position);
            String payload = (String) payloads.get(0);
            // txt_like refreshes the like state and count and txt_collect the collect ones; any
            // other payload leaves the row unchanged.
            if ("txt_like".equals(payload)) {
                holder.mTxtLike.setSelected(bean.getLiked() == 1);
                if (bean.getLikeCount() > 0) {
                    holder.mTxtLike.setText(ContentUtils.formatCount(bean.getLikeCount()));
                } else {
                    holder.mTxtLike.setText("点赞");
                }
            } else if ("txt_collect".equals(payload)) {
                holder.mTxtCollect.setSelected(bean.getFavorited() == 1);
                if (bean.getFavoriteCount() > 0) {
                    holder.mTxtCollect.setText(ContentUtils.formatCount(bean.getFavoriteCount()));
                } else {
                    holder.mTxtCollect.setText("收藏");
                }
            }

        }
    }

    /**
     * Row views bound by ButterKnife through R ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_header)
        ImageView mIvHeader;
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_org)
        TextView mTxtOrg;
        @BindView(R.id.txt_time)
        TextView mTxtTime;
        @BindView(R.id.vg_image)
        ViewPager mPagerImage;
        @BindView(R.id.txt_counter)
        TextView mTxtCounter;
        @BindView(R.id.barrier)
        Barrier mBarrier;
        @BindView(R.id.title_text_view)
        EmojiAndTopicTextView mTxtTitle;
        @BindView(R.id.txt_content)
        EmojiAndTopicTextView mTxtContent;
        @BindView(R.id.txt_expand)
        TextView mTxtExpand;
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.txt_like)
        TextView mTxtLike;
        @BindView(R.id.txt_collect)
        TextView mTxtCollect;
        @BindView(R.id.txt_comment)
        TextView mTxtComment;
        @BindView(R.id.txt_name1)
        TextView mTxtName1;
        @BindView(R.id.txt_comment1)
        EmojiTextView mTxtComment1;
        @BindView(R.id.txt_name2)
        TextView mTxtName2;
        @BindView(R.id.txt_comment2)
        EmojiTextView mTxtComment2;
        @BindView(R.id.ll_comment)
        ConstraintLayout mLlComment;

        Holder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // FollowingListAdapter$Holder_ViewBinding and throws if a required view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<DynamicContentBean> dataList) {
        this.dataList = dataList;
        // The list is kept by reference, so later changes to it show only after another notify
        // call.
        notifyDataSetChanged();
    }

    /**
     * Receives image taps. It is read when a tap happens, so it may be set after rows bind.
     */
    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Like clicks carry the like view and the row position; image clicks carry the row position
     * and the image index within that row.
     */
    public interface OnItemActionListener {
        void onLikeClick(View view, int pos);

        void onImageClick(int pos, int index);
    }

}
