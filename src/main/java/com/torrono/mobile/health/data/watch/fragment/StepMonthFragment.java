/*
 * Builds a horizontally paged list of monthly step pages and keeps a header label showing the
 * month range of the visible page. The pages cover the current month and the eleven before it, six
 * months per page. initData fills dataGroups, hands the groups to StepMonthAdapter and jumps to
 * the newest page. initView installs a pager snap helper whose target-position hook updates
 * currentIndex and the label as the user flings. updateDateText reads dataGroups at currentIndex,
 * so the groups must be filled before it runs.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.data.watch.adapter.StepMonthAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepMonthFragment extends BaseButterKnifeFragment {

    /**
     * Setting an empty Bundle lets onCreate call getArguments without getting null; userId then
     * falls back to the empty default.
     */
    public static StepMonthFragment newInstance() {
        StepMonthFragment fragment = new StepMonthFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    StepMonthAdapter adapter;
    @BindView(R.id.txt_date)
    TextView txtDate;

    private String userId;
    /**
     * Each inner list is one page, and its beans hold the range strings that the adapter and the
     * label read.
     */
    List<List<WatchWeekMonthInfoResultsBean>> dataGroups = new ArrayList<>();
    private int currentIndex;

    /**
     * The label shows the first and last month of the current page, each formatted as year and
     * month. A page with no beans leaves the previous text, and get throws if currentIndex lies
     * outside dataGroups.
     */
    private void updateDateText() {
        List<WatchWeekMonthInfoResultsBean> weekMonthInfoBeanList = dataGroups.get(currentIndex);
        if (weekMonthInfoBeanList != null && weekMonthInfoBeanList.size() > 0) {
            String start = weekMonthInfoBeanList.get(0).getRangeTime();
            String end = weekMonthInfoBeanList.get(weekMonthInfoBeanList.size() - 1).getRangeTime();
            String startDate = DateUtil.convertDatePattern(start, "yyyy年MM月");
            String endDate = DateUtil.convertDatePattern(end, "yyyy年MM月");
            txtDate.setText(String.format("%s-%s", startDate, endDate));
        }
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Starting 11 months back and stepping forward 12 times ends on the current month.
        calendar.add(Calendar.MONTH, -11);

        //12个月也按六个左右
        List<WatchWeekMonthInfoResultsBean> childList = new ArrayList<>();
        for (int i = 12; i > 0; i--) {
            childList.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfMonth(calendar)));
            // Pages are cut every six months, so 12 months give exactly two pages (months -11 to
            // -6 and -5 to 0), with no partial list left over.
            if (childList.size() == 6) {
                dataGroups.add(childList);
                childList = new ArrayList<>();
            }
            calendar.add(Calendar.MONTH, 1);
        }
        adapter = new StepMonthAdapter(userId, dataGroups);
        rvList.setAdapter(adapter);
        // A cache size of zero sends pages that leave the screen straight to the recycled pool, so
        // they are rebound when they come back.
        rvList.setItemViewCacheSize(0);
        // With two pages this is index 1, the page that holds the current month.
        currentIndex = dataGroups.size() - 1;
        rvList.scrollToPosition(currentIndex);

        updateDateText();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // so any earlier listener is cleared first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The stock pager logic picks the target. Only positions below the page count move
                // currentIndex and the label, and the position is returned unchanged.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position < dataGroups.size()) {
                    currentIndex = position;
                    updateDateText();
                }
                return position;
            }
        };
        pagerSnapHelper.attachToRecyclerView(rvList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_date;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id", "");
    }
}
