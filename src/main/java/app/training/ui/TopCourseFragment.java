/*
 * Shows one non-paged list of top courses for the tag passed to newInstance and opens a course's
 * detail screen on tap. onCreate reads the arguments, and initView binds the adapter to the final
 * materials list. initData sends a single request and reads the result map under that tag.
 */
package app.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.request.GetTopByTagRequest;
import com.torrono.mobile.health.bean.response.GetTopByTagResponse;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.SmallLoadingFooter;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

import app.training.adapter.MaterialAdapter2;

public class TopCourseFragment extends BaseLazyFragment implements ItemEventListener {

    private LRecyclerView recyclerView;

    private MaterialAdapter2 adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Final and shared with the adapter, so the callback refills it in place and then notifies.
     */
    private final List<MaterialBean> materials = new ArrayList<>();

    private String tag;
    private boolean isStar = false;

    private void loadTopCourses() {
        GetTopByTagRequest request = new GetTopByTagRequest();
        request.setAppCode(AppConfig.appCode);
        // The request uses fixed values: day 30, number 8, and a page code that initView also
        // gives the adapter.
        request.setDay(30);
        request.setNumber(8);
        request.setPageCode("mb_everyone_training_column");
        request.setTag(tag);
        request.setTagCode(String.valueOf(15954369));

        HealthApi2.getInstance().getTopByTag(request, new HealthApi2.ResultCallback<GetTopByTagResponse>() {
            @Override
            public void success(GetTopByTagResponse response) {
                // Failures and non-zero codes are ignored, so the list keeps what it showed
                // before.
                if (response.getCode() == 0) {
                    materials.clear();
                    // The response map may hold no entry under this fragment's tag; the list
                    // then stays empty.
                    if (response.getData().getTopMap().get(tag) != null) {
                        materials.addAll(response.getData().getTopMap().get(tag));
                    }
                    adapter.notifyDataSetChanged();
                    // There is no paging, so after each good load the list is marked as having no
                    // more items and its loading state is closed with a count of 0.
                    recyclerView.setNoMore(true);
                    recyclerView.refreshComplete(0);
                }
            }

            @Override
            public void failure(String s) {

            }
        });
    }

    public static TopCourseFragment newInstance(boolean isStar, String tag) {
        Bundle args = new Bundle();
        TopCourseFragment fragment = new TopCourseFragment();
        args.putBoolean("isStar", isStar);
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Positions run one ahead of the materials index, so one is subtracted, and taps outside
        // the list do nothing.
        int index = position - 1;
        if (index >= 0 && index < materials.size()) {
            // The detail screen receives the course code under the extra key "code".
            Intent intent = new Intent(activity, CourseDetailActivityNew.class);
            intent.putExtra("code", materials.get(index).getCode());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick2(View view, int position) {

    }

    @Override
    protected void initData() {
        loadTopCourses();
    }

    /**
     * No load-more listener is set, because the whole list arrives in one response.
     */
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing is added only when none exists, so a rebuilt view on the same list doesn't
        // stack it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(activity, 12.0f), 0, 1));
        }
        adapter = new MaterialAdapter2(materials, "mb_everyone_training_column");
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setLoadMoreFooter(new SmallLoadingFooter(activity), false);
        recyclerView.setAdapter(wrapperAdapter);

        adapter.setListener(this);

        // Pull-to-refresh is off, so the list loads only through initData.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_course;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            isStar = args.getBoolean("isStar");
            tag = args.getString("tag");
        }
    }
}
