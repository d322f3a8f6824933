/*
 * Pages the last twelve months as two horizontal pages of six, with a header naming each page's
 * first and last month. The pages are built in initData from the device calendar, with no server
 * call, and the adapter receives them with the user id. The snap helper moves position to the page
 * that settles and refreshes the header.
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
import com.torrono.mobile.health.data.watch.adapter.SleepMonthAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepMonthFragment extends BaseButterKnifeFragment {

    public static SleepMonthFragment newInstance() {
        SleepMonthFragment fragment = new SleepMonthFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @BindView(R.id.txt_date)
    TextView txtDate;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    SleepMonthAdapter adapter;

    List<List<WatchWeekMonthInfoResultsBean>> groups = new ArrayList<>();

    private String userId;

    private int position;

    /**
     * userId stays empty unless a "user_id" value was put into the arguments bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id","");
    }

    /**
     * Reads the page at position, so groups must already be filled; an empty page leaves the
     * header text unchanged.
     */
    private void refreshTitle() {
        List<WatchWeekMonthInfoResultsBean> group = groups.get(position);
        if (group != null && group.size() > 0) {
            String startDate = group.get(0).getRangeTime();
            String endDate = group.get(group.size() - 1).getRangeTime();
            txtDate.setText(String.format("%s-%s", DateUtil.convertDatePattern(startDate, "yyyy年MM月"), DateUtil.convertDatePattern(endDate, "yyyy年MM月")));
        }
    }

    @Override
    protected void initView() {

        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // attachToRecyclerView throws when a fling listener is already present, so it is cleared
        // first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper helper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velX, int velY) {
                int position = super.findTargetSnapPosition(layoutManager, velX, velY);
                // Only an index below the page count updates position and the header; the snap
                // uses the returned value regardless.
                if (position < groups.size()) {
                    SleepMonthFragment.this.position = position;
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
        // Going back eleven months and counting the current one gives twelve passes: i runs from
        // 12 down to 1, a page is closed at sizes 6 and 12, so groups ends with 2 full pages and
        // no partial one.
        c.add(Calendar.MONTH, -11);
        List<WatchWeekMonthInfoResultsBean> group = new ArrayList<>();
        // The last 12 months, in pages of 6
        for (int i = 12; i > 0; i--) {
            group.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfMonth(c)));
            if (group.size() == 6) {
                groups.add(group);
                group = new ArrayList<>();
            }
            c.add(Calendar.MONTH, 1);
        }

        adapter = new SleepMonthAdapter(userId,groups);
        rvList.setAdapter(adapter);
        rvList.setItemViewCacheSize(0);
        // Opens on page 1, the page that ends with the current month.
        position = groups.size() - 1;
        rvList.scrollToPosition(position);
        refreshTitle();

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_sleep_month;
    }

}
