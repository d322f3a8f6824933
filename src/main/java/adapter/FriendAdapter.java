package adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.UserRelationBean;

import image.ImageUtils2;

import java.util.List;

/**
 * Friends to write to, one row each with the avatar and the name (the user id where there is no
 * name).
 */
public class FriendAdapter extends BaseQuickAdapter<UserRelationBean, BaseViewHolder> {
    public FriendAdapter() {
        super(R.layout.item_friend);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserRelationBean item) {
        holder.setText(R.id.tv_nickname, TextUtils.isEmpty(item.getRoleName()) ? item.getUserId() : item.getRoleName());
        holder.setGone(R.id.btn_watch_data, true);
        ImageUtils2.loadCircleImage(getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
    }

    /** The screen hands back the list that it filled in place after a search: the rows are redrawn then too. */
    @Override
    public void setNewData(List<UserRelationBean> data) {
        if (data != null && data == getData()) {
            notifyDataSetChanged();
        } else {
            super.setNewData(data);
        }
    }

    /**
     * The screen tells with each load whether the recent-chat section above the list is empty; the
     * rows show the same either way.
     */
    public void setNewChatEmpty(boolean newChatEmpty) {
    }

    /** Whether the header stays shown beside the empty view. */
    public void setHeaderAndEmpty(boolean shown) {
        setHeaderWithEmptyEnable(shown);
    }

    /** Whether the footer stays shown beside the empty view. */
    public void setFooterAndEmpty(boolean shown) {
        setFooterWithEmptyEnable(shown);
    }
}
