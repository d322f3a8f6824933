/*
 * Shows a paged list of either star coaches or courses for one tag code, chosen by the isCoach
 * argument, and opens the matching detail screen on tap. onCreate reads the arguments stored by
 * newInstance, and initView binds the list to materials. initData loads the page in pageNumber,
 * and each successful page either advances pageNumber or sets noMoreData. Load-more repeats
 * initData until then, while EventBus messages and onResume restart from page 1.
 */
package app.training.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.NotifyBean;
import com.torrono.mobile.health.bean.request.MBCourseListRequest;
import com.torrono.mobile.health.bean.request.MBStarCoachListRequest;
import com.torrono.mobile.health.bean.response.MBCourseListResponse;
import com.torrono.mobile.health.bean.response.MBStarCoachListResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.StarCoachActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import account.AccountHelper;

import app.training.adapter.SwipeMaterialAdapter;

public class CourseListFragment extends BaseLazyFragment implements ItemEventListener {

    private LRecyclerView recyclerView;

    /**
     * Page to request next; after each good page it takes the server's next value, and it is set
     * back to 1 for a full reload.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * Once set it stays set, and loadMoreData then only shows the end footer.
     */
    private boolean noMoreData = false;
    private boolean isCoach = false;
    /**
     * Set by a follow change on the coach list; onResume consumes it to reload from page 1.
     */
    private boolean needsRefresh = false;

    private String code;
    private SwipeMaterialAdapter adapter;
    private List<MaterialBean> materials;
    private LRecyclerViewAdapter wrapperAdapter;

    private void loadStarCoachList() {
        showLoading();

        MBStarCoachListRequest request = new MBStarCoachListRequest();

        request.setAppCode(AppConfig.appCode);
        request.setPageNumber(pageNumber);
        request.setPageSize(10);
        // The fragment's code and the fixed term tag are joined by a comma, and the same fixed tag
        // is also sent as the term type.
        request.setTagCode(String.format("%s,%s", code, "15954369"));
        request.setTermTypeTagCode("15954369");
        request.setUserId(AccountHelper.getInstance(activity).getUUID());

        HealthApi2.getInstance().getStarCoachList(request, new HealthApi2.ResultCallback<MBStarCoachListResponse>() {
            @Override
            public void success(MBStarCoachListResponse mbStarCoachListResponse) {
                postDismissLoading();

                // A non-zero code or missing list leaves the shown data and paging unchanged, but
                // refreshComplete below still runs so the footer stops loading.
                if (mbStarCoachListResponse.getCode() == 0 && mbStarCoachListResponse.getData() != null && mbStarCoachListResponse.getData().getDataList() != null) {
                    // Page 1 replaces the list instead of appending, which is how the first load
                    // and every reload start over.
                    if (pageNumber == 1) {
                        materials.clear();
                    }
                    //过滤掉5000030
                    for (MaterialBean bean : mbStarCoachListResponse.getData().getDataList()) {
                        if (!bean.getCode().equals("5000030")) {
                            materials.add(bean);
                        }
                    }
                    wrapperAdapter.notifyDataSetChanged();
                    // Example: with pageCount 3, loading page 3 sets noMoreData; loading page 1
                    // takes the server's next value as the page to fetch.
                    if (pageNumber == mbStarCoachListResponse.getData().getPageCount()) {
                        noMoreData = true;
                    } else {
                        pageNumber = mbStarCoachListResponse.getData().getNext();
                    }
                }

                recyclerView.refreshComplete(pageSize);
            }

            @Override
            public void failure(String s) {
                postDismissLoading();
                recyclerView.refreshComplete(pageSize);
                showToast("数据加载失败！");
            }
        });
    }

    private void loadCourseList() {
        showLoading();

        MBCourseListRequest request = new MBCourseListRequest();
        request.setAppCode(AppConfig.appCode);
        request.setPageNumber(pageNumber);
        request.setPageSize(10);
        List<Integer> list = new ArrayList<>();
        list.add(15954369);
        // code must parse as a decimal int; otherwise parseInt throws before any request is sent.
        list.add(Integer.parseInt(code));
        request.setList(list);

        HealthApi2.getInstance().getCourseList(request, new HealthApi2.ResultCallback<MBCourseListResponse>() {
            @Override
            public void success(MBCourseListResponse response) {
                postDismissLoading();

                if (response.getCode() == 0 && response.getData() != null && response.getData().getDataList() != null) {
                    if (pageNumber == 1) {
                        materials.clear();
                    }
                    // Unlike the coach list, course pages are appended without filtering.
                    materials.addAll(response.getData().getDataList());
                    wrapperAdapter.notifyDataSetChanged();
                    if (pageNumber == response.getData().getPageCount()) {
                        noMoreData = true;
                    } else {
                        pageNumber = response.getData().getNext();
                    }
                }

                recyclerView.refreshComplete(pageSize);
            }

            @Override
            public void failure(String s) {
                postDismissLoading();
                recyclerView.refreshComplete(pageSize);
                showToast("数据加载失败！");
            }
        });
    }

    /**
     * pageNumber already holds the next page, so initData fetches it.
     */
    private void loadMoreData() {
        if (noMoreData) {
            recyclerView.setNoMore(true);
        } else {
            initData();
        }
    }

    public static CourseListFragment newInstance(String tag, boolean isCoach) {
        Bundle args = new Bundle();
        CourseListFragment fragment = new CourseListFragment();
        args.putString("code", tag);
        args.putBoolean("isCoach", isCoach);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Click positions run one ahead of the materials index, so one is subtracted and
        // out-of-range positions are ignored.
        int index = position - 1;
        if (index >= 0 && index < materials.size()) {
            if (isCoach) {
                StarCoachActivity.start(activity, materials.get(index).getCode());
            } else {
                CourseDetailActivityNew.start5(activity, materials.get(index).getCode());
            }
        }
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }

    @Override
    protected void initData() {
        if (isCoach) {
            loadStarCoachList();
        } else {
            loadCourseList();
        }
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(this::loadMoreData);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events still arrive while only the
        // view is gone.
        EventBus.getDefault().register(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing is added only when no decoration exists, so building on the same view again
        // doesn't stack it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(activity, 12.0f), 0, 1));
        }
        materials = new ArrayList<>();
        // The adapter holds this same list, so the load callbacks change it in place and need only
        // notify the wrapper.
        adapter = new SwipeMaterialAdapter(materials, false, isCoach);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(wrapperAdapter);

        adapter.setOnItemClickListener(this);

        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            code = args.getString("code");
            isCoach = args.getBoolean("isCoach");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both events need code 0. A follow change only marks the coach list for a reload on resume,
     * and a view-count change reloads the course list at once from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyBean notifyBean) {
        if (notifyBean.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_CONCERN && notifyBean.getCode() == 0) {
            if (isCoach) {
                needsRefresh = true;
            }
        } else if (notifyBean.getNotify_msg() == NotifyBean.NOTIFY_MSG.MSG_CHANGE_COURSE_VOD_COUNT && notifyBean.getCode() == 0 && !isCoach) {
            pageNumber = 1;
            loadCourseList();
        }
    }

    /**
     * The reload waits until the screen is visible again and runs once per flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (needsRefresh) {
            needsRefresh = false;
            pageNumber = 1;
            initData();
        }
    }
}
