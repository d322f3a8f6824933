/*
 * Pages 56 weeks as eight horizontal pages of seven, with a header running from the start of each
 * page's first week to the end of its last. Weeks are built in initData from the device calendar,
 * each stored as a "start/end" string, and passed with the user id to the adapter. The snap helper
 * moves position to the page that settles and refreshes the header.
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
import com.torrono.mobile.health.data.watch.adapter.SleepWeekAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepWeekFragment extends BaseButterKnifeFragment {

    public static SleepWeekFragment newInstance() {
        SleepWeekFragment fragment = new SleepWeekFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.txt_date)
    TextView txtDate;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    SleepWeekAdapter adapter;
    List<List<WatchWeekMonthInfoResultsBean>> groups = new ArrayList<>();
    private int position;

    private String userId;

    /**
     * userId is empty unless the arguments bundle carries a "user_id" value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id","");
    }

    private void refreshTitle() {
        List<WatchWeekMonthInfoResultsBean> group = groups.get(position);
        if (group != null && group.size() > 0) {
            // Each rangeTime is two DateUtil values joined by "/"; the header uses the first half
            // from the page's first week and the second half from its last week.
            String startDate = group.get(0).getRangeTime().split("/")[0];
            String endDate = group.get(group.size() - 1).getRangeTime().split("/")[1];
            txtDate.setText(String.format("%s-%s", DateUtil.convertDatePattern(startDate, "yyyy年MM月dd日"), DateUtil.convertDatePattern(endDate, "yyyy年MM月dd日")));
        }
    }

    @Override
    protected void initView() {

        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // attachToRecyclerView throws if another fling listener is set, so it is removed first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper helper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velX, int velY) {
                int position = super.findTargetSnapPosition(layoutManager, velX, velY);
                // Only a target below the page count changes position and the header; the index is
                // still returned for the snap.
                if (position < groups.size()) {
                    SleepWeekFragment.this.position = position;
                    refreshTitle();
                }
                return position;
            }
        };
        helper.attachToRecyclerView(rvList);

    }

    @Override
    protected void initData() {

        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Going back 55 weeks and stepping one week per pass for i from 55 down to 0 gives 56
        // entries; at 7 per page that is 8 full pages, so none is left unadded.
        c.add(Calendar.WEEK_OF_YEAR, -55);
        List<WatchWeekMonthInfoResultsBean> group = new ArrayList<>();
        // 56 weeks as "start/end" ranges, in pages of 7
        for (int i = 55; i >= 0; i--) {
            group.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfWeekMonday(c) + "/" + DateUtil.firstDayOfWeek(c)));
            if (group.size() == 7) {
                groups.add(group);
                group = new ArrayList<>();
            }
            c.add(Calendar.WEEK_OF_YEAR, 1);
        }

        adapter = new SleepWeekAdapter(userId,groups);
        rvList.setAdapter(adapter);
        rvList.setItemViewCacheSize(0);
        // Opens on page 7, the one that ends with the current week.
        position = groups.size() - 1;
        rvList.scrollToPosition(position);
        refreshTitle();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the month fragment, so that layout must provide both txt_date
        // and rv_list.
        return R.layout.fragment_watch_sleep_month;
    }

}
