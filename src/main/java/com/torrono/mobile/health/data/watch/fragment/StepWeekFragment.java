/*
 * Builds a horizontally paged list of weekly step pages, with a header showing the day range of
 * the visible page. The pages cover the current week and the 55 before it, seven weeks per page.
 * initData fills dataGroups, gives them to StepWeekAdapter and jumps to the newest page. The pager
 * snap helper from initView keeps currentIndex and the label in step with flings. updateDateText
 * reads dataGroups at currentIndex, so the groups must be built first.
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
import com.torrono.mobile.health.data.watch.adapter.StepWeekAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepWeekFragment extends BaseButterKnifeFragment {

    /**
     * An empty Bundle keeps getArguments non-null in onCreate, where userId then takes the empty
     * default.
     */
    public static StepWeekFragment newInstance() {
        StepWeekFragment fragment = new StepWeekFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    StepWeekAdapter adapter;
    @BindView(R.id.txt_date)
    TextView txtDate;

    private String userId;
    /**
     * One inner list per page, with each bean holding a week range of the form start/end.
     */
    List<List<WatchWeekMonthInfoResultsBean>> dataGroups = new ArrayList<>();
    private int currentIndex;

    private void updateDateText() {
        List<WatchWeekMonthInfoResultsBean> weekMonthInfoBeanList = dataGroups.get(currentIndex);
        if (weekMonthInfoBeanList != null && weekMonthInfoBeanList.size() > 0) {
            // The label joins the first week's start with the last week's end, each formatted as
            // year, month and day. A range string with no slash would make the [1] index throw.
            String start = weekMonthInfoBeanList.get(0).getRangeTime().split("/")[0];
            String end = weekMonthInfoBeanList.get(weekMonthInfoBeanList.size() - 1).getRangeTime().split("/")[1];
            String startDate = DateUtil.convertDatePattern(start, "yyyy年MM月dd日");
            String endDate = DateUtil.convertDatePattern(end, "yyyy年MM月dd日");
            txtDate.setText(String.format("%s-%s", startDate, endDate));
        }
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Going back 55 weeks and then stepping forward 56 times ends on the current week. The
        // Monday first-day setting travels with the calendar into the DateUtil week helpers.
        calendar.add(Calendar.WEEK_OF_YEAR, -55);

        // 56 weeks, seven weeks per page
        List<WatchWeekMonthInfoResultsBean> childList = new ArrayList<>();
        for (int i = 55; i >= 0; i--) {
            childList.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfWeekMonday(calendar) + "/" + DateUtil.getWeekEnd(calendar)));
            // 56 weeks in pages of seven give exactly eight pages, with nothing left over.
            if (childList.size() == 7) {
                dataGroups.add(childList);
                childList = new ArrayList<>();
            }
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        adapter = new StepWeekAdapter(userId, dataGroups);
        rvList.setAdapter(adapter);
        // With no view cache, off-screen pages go to the recycled pool and are rebound when they
        // return.
        rvList.setItemViewCacheSize(0);
        // With eight pages this is index 7, the page whose last week is the current one.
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
        // Attaching a snap helper throws if a fling listener is already set, so any existing one
        // is removed first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Only snap positions below the page count update currentIndex and the label, and
                // the stock position is still returned.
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
