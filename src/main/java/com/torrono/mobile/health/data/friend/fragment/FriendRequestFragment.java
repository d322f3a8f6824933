/*
 * Lists incoming friend requests for the user in AppConfig.userId, reloading them from HealthApi2
 * every time the fragment resumes. A successful load puts the response list into requestList and
 * the adapter, or shows the empty tip with the add button when there are none. Tapping a request
 * opens its friend home screen and, for a request still in the "waiting" status, tells the server
 * it was read; the result of that call is ignored. The add button only posts an AddFriendEvent for
 * subscribers on the default bus.
 */
package com.torrono.mobile.health.data.friend.fragment;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.event.AddFriendEvent;
import com.torrono.mobile.health.bean.request.ReadFriendRequestBean;
import com.torrono.mobile.health.bean.request.UserRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.FriendRequestBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.data.friend.activity.FriendHomeActivity;
import com.torrono.mobile.health.data.friend.adapter.RequestListAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestFragment extends BaseButterKnifeFragment {

    public static FriendRequestFragment newInstance() {
        return new FriendRequestFragment();
    }

    @BindView(R.id.txt_empty_tips)
    TextView mTxtEmptyTips;

    @BindView(R.id.btn_add)
    TextView mBtnAdd;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Must be created by initView before initEvent attaches the click listener to it.
     */
    RequestListAdapter adapter;

    /**
     * Replaced by each successful load; item positions from the adapter index into it.
     */
    List<FriendRequestBean> requestList;

    @OnClick(R.id.btn_add)
    public void addFriend() {
        EventBus.getDefault().post(new AddFriendEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_request;
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_friends_request_column";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches, so the list is loaded again whenever the tab returns to the
        // foreground, including after coming back from a request's home screen.
        initData();
    }

    @Override
    protected void initView() {
        adapter = new RequestListAdapter();
        requestList = new ArrayList<>();

        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(1,
                SizeUtil.dp2px(getActivity(), 0.5f),
                ContextCompat.getColor(getActivity(), R.color.color_F1F4FE)
        );

        mRvList.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        loadRequests();
    }

    @Override
    protected void initEvent() {
        adapter.setItemClickListener(new RequestListAdapter.RequestItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FriendRequestBean bean = requestList.get(position);
                if (bean != null) {
                    // Navigation is started first, and the read call below follows in the same
                    // tap.
                    FriendHomeActivity.startWithFriendRequest(getActivity(), bean);

                    // Putting the constant first keeps a null status from throwing; only "waiting"
                    // requests are marked read, so opening a request in any other status sends
                    // nothing.
                    if ("waiting".equals(bean.getStatus())) {
                        markRequestRead(bean.getMessageId());
                    }
                }
            }
        });
    }

    private void loadRequests() {
        showLoading();

        UserRequest userRequest = new UserRequest();
        userRequest.setAppCode(AppConfig.appCode);
        userRequest.setUserId(AppConfig.userId);
        HealthApi2.getInstance().getFriendRequestList(userRequest, new HealthApi2.ResultCallback<BaseResponseBean<List<FriendRequestBean>>>() {
            @Override
            public void success(BaseResponseBean<List<FriendRequestBean>> response) {
                // Unlike the friend list, the indicator is dismissed before any checks, so it is
                // cleared even when the activity is finishing.
                postDismissLoading();

                // Once the view is destroyed, unbind has nulled the bound fields, so touching them
                // here would throw.
                if (activity.isFinishing() || activity.isDestroyed() || getView() == null) {
                    return;
                }

                // Any other code keeps the previous list and visibility.
                if (response.getCode() == 0) {
                    requestList = response.getData();
                    if (requestList != null && requestList.size() > 0) {
                        // When requests are present, the add button is hidden along with the empty
                        // tip; it appears only in the empty state.
                        mBtnAdd.setVisibility(View.GONE);
                        mTxtEmptyTips.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setItems(requestList);
                    } else {
                        mBtnAdd.setVisibility(View.VISIBLE);
                        mTxtEmptyTips.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(String error) {
                // A failure keeps the current screen content.
                postDismissLoading();
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed call is not retried and the displayed
     * list is not changed here.
     */
    private void markRequestRead(String messageId) {
        ReadFriendRequestBean request = new ReadFriendRequestBean();
        request.setAppCode(AppConfig.appCode);
        request.setMessageId(messageId);

        HealthApi2.getInstance().readFriendRequest(request, new HealthApi2.ResultCallback<BaseResponseBean<String>>() {
            @Override
            public void success(BaseResponseBean<String> response) {

            }

            @Override
            public void failure(String error) {

            }
        });
    }
}
