/*
 * Builds 56 weekly entries ending with the current week, groups them into pages of seven, and
 * shows them in a horizontal RecyclerView through BloodPressureWeekAdapter, snapping one page at a
 * time. Each entry stores two DateUtil week values joined by "/". updateTitle splits those strings
 * to label the visible page from the start of its first week to the end of its last. The pages
 * list and currentPosition are set by initData and by the snap helper, and they are read by
 * updateTitle.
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
import com.torrono.mobile.health.data.watch.adapter.BloodPressureWeekAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureWeekFragment extends BaseButterKnifeFragment {

    public static BloodPressureWeekFragment newInstance() {
        BloodPressureWeekFragment fragment = new BloodPressureWeekFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    BloodPressureWeekAdapter adapter;

    private String userId;

    /**
     * Each inner list is one page of seven consecutive weeks, oldest first.
     */
    List<List<WatchWeekMonthInfoResultsBean>> pages = new ArrayList<>();
    /**
     * Index of the visible page; updateTitle calls pages.get on it, so it must stay within the
     * page list when the title is refreshed.
     */
    private int currentPosition;

    private void updateTitle() {
        List<WatchWeekMonthInfoResultsBean> page = pages.get(currentPosition);
        if (page != null && page.size() > 0) {
            WatchWeekMonthInfoResultsBean firstDayBean = page.get(0);
            WatchWeekMonthInfoResultsBean lastDayBean = page.get(page.size() - 1);
            // The part before "/" in the page's first entry starts the label, and the part after
            // "/" in its last entry ends it, so the title spans all seven weeks on the page; a
            // range string without "/" would fail here.
            String firstLabel = DateUtil.convertDatePattern(firstDayBean.getRangeTime().split("/")[0], "yyyy年MM月dd日");
            String lastLabel = DateUtil.convertDatePattern(lastDayBean.getRangeTime().split("/")[1], "yyyy年MM月dd日");
            txtDate.setText(String.format("%s-%s", firstLabel, lastLabel));
        }
    }

    @Override
    protected int getLayoutId() {
        // Uses the month layout resource, which must provide the txt_date and rv_list views that
        // the binding class requires.
        return R.layout.fragment_watch_blood_pressure_month;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // installed, so an existing one is cleared first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Records the page the fling will settle on and retitles right away; a target at
                // or beyond the page count is not stored.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position < pages.size()) {
                    currentPosition = position;
                    updateTitle();
                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(rvList);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // Monday is set as the first day of the week on the calendar that the DateUtil week
        // helpers receive.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        // Going back 55 weeks and moving forward one week per entry makes the last entry the
        // current week.
        calendar.add(Calendar.WEEK_OF_YEAR, -55);

        List<WatchWeekMonthInfoResultsBean> rows = new ArrayList<>();
        int week = 55;
        // The post-decrement test passes for week values 55 down to 0, so the loop runs 56 times.
        // That makes exactly eight pages of seven, with no entries left over.
        while (week-- >= 0) {
            WatchWeekMonthInfoResultsBean model = new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfWeekMonday(calendar) + "/" + DateUtil.firstDayOfWeek(calendar));
            rows.add(model);
            if (rows.size() == 7) {
                pages.add(rows);
                rows = new ArrayList<>();
            }
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        adapter = new BloodPressureWeekAdapter(userId, pages);
        rvList.setAdapter(adapter);
        // No offscreen pages are cached, so a page scrolled back into view is bound again by the
        // adapter.
        rvList.setItemViewCacheSize(0);

        // Opens on index 7, the last of the eight pages, which holds the current week and the six
        // weeks before it.
        currentPosition = pages.size() - 1;
        rvList.scrollToPosition(currentPosition);
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is the empty string when "user_id" was not put into the arguments.
        userId = getArguments().getString("user_id", "");
    }
}
