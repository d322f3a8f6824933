/*
 * Displays the friend list for the user in AppConfig.userId, fetched through HealthApi2 each time
 * the fragment resumes. loadFriends puts the response list into friendList and the adapter, or
 * reveals the empty-state group when nothing comes back. Adapter positions are used as indices
 * into friendList, so both must hold the same list. Item callbacks open a friend's data screen or
 * home screen, the add button only posts an AddFriendEvent for bus subscribers, and the tips link
 * opens a web page.
 */
package com.torrono.mobile.health.data.friend.fragment;

import androidx.core.content.ContextCompat;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.event.AddFriendEvent;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.FriendInfoBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.data.friend.activity.FriendDataActivity;
import com.torrono.mobile.health.data.friend.activity.FriendHomeActivity;
import com.torrono.mobile.health.data.friend.adapter.FriendListAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendListFragment extends BaseButterKnifeFragment {

    public static FriendListFragment newInstance() {
        return new FriendListFragment();
    }

    @BindView(R.id.btn_add)
    TextView mBtnAdd;

    @BindView(R.id.txt_video_tips)
    TextView mTxtVideoTips;

    @BindView(R.id.group_empty)
    Group mGroupEmpty;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Created in initView; it must exist before initEvent registers the click listener on it, or
     * that call fails with a NullPointerException.
     */
    FriendListAdapter adapter;

    /**
     * Starts empty and is replaced by the server's list on each successful load; the click
     * handlers index into it with adapter positions.
     */
    List<FriendInfoBean> friendList;

    @OnClick(R.id.btn_add)
    public void addFriend() {
        EventBus.getDefault().post(new AddFriendEvent());
    }

    @OnClick(R.id.txt_video_tips)
    public void videoTips() {
        WebActivity.startWithUrlAndTitle(getActivity(), AppConfig.addFriendsByScanUrl, "如何添加");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_friends_members_column";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the list picks up changes made in
        // screens opened from this tab; each resume sends a new request and shows the loading
        // indicator.
        initData();
    }

    @Override
    protected void initView() {
        // setFlags replaces the whole paint flag set, which clears anti-aliasing, so the next line
        // turns it back on.
        mTxtVideoTips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTxtVideoTips.getPaint().setAntiAlias(true);
        adapter = new FriendListAdapter();
        friendList = new ArrayList<>();

        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The divider thickness is 0.5 dp converted to pixels for the screen density, drawn in
        // color_F1F4FE.
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(1, SizeUtil.dp2px(getActivity(), 0.5f), ContextCompat.getColor(getActivity(), R.color.color_F1F4FE));

        mRvList.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        loadFriends();
    }

    @Override
    protected void initEvent() {
        adapter.setItemClickListener(new FriendListAdapter.FriendItemClickListener() {
            @Override
            public void onWatchDataClick(int position) {
                FriendInfoBean bean = friendList.get(position);
                if (bean != null) {
                    FriendDataActivity.start(
                            getActivity(),
                            TextUtils.isEmpty(bean.getRemarkName()) ? bean.getFriendName() : bean.getRemarkName(),
                            bean.getFriendId()
                    );
                }
            }

            @Override
            public void onItemClick(int position) {
                FriendInfoBean bean = friendList.get(position);
                if (bean != null) {
                    FriendHomeActivity.startWithFriendInfo(getActivity(), bean);
                }
            }
        });
    }

    private void loadFriends() {
        showLoading();

        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getFriendList(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<List<FriendInfoBean>>>() {
            @Override
            public void success(BaseResponseBean<List<FriendInfoBean>> response) {
                // Returns before touching the loading indicator or views if the host activity is
                // going away.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // Dismissed before the view check so the indicator is cleared even when the tab's
                // view is gone.
                postDismissLoading();
                // The tab's view may have been destroyed and its fields unbound meanwhile.
                if (getView() == null) {
                    return;
                }

                // A non-zero code leaves both the list and the visible state from the previous
                // load unchanged.
                if (response.getCode() == 0) {
                    friendList = response.getData();
                    if (friendList != null && friendList.size() > 0) {
                        mGroupEmpty.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);

                        // The same list object goes to the adapter and to friendList, which keeps
                        // click positions aligned with the data.
                        adapter.setItems(friendList);
                    } else {
                        // An empty or null list shows the empty-state group and hides the list.
                        mGroupEmpty.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(String error) {
                // A failure only hides the indicator; whatever was shown before stays on screen.
                postDismissLoading();
            }
        });
    }
}
