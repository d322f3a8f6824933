/*
 * Builds twelve monthly entries, from eleven months back through the current month, groups them
 * into pages of six, and shows the pages in a horizontal RecyclerView through
 * BloodPressureMonthAdapter, snapping one page at a time. The pages list and currentPosition are
 * shared state. initData fills the list and starts on the last page. The snap helper moves
 * currentPosition when a swipe settles. updateTitle reads both to show the month span of the
 * visible page.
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
import com.torrono.mobile.health.data.watch.adapter.BloodPressureMonthAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodPressureMonthFragment extends BaseButterKnifeFragment {

    /**
     * The arguments start as an empty Bundle, so onCreate finds no "user_id" and userId is the
     * empty string unless a caller adds that key before creation.
     */
    public static BloodPressureMonthFragment newInstance() {
        BloodPressureMonthFragment fragment = new BloodPressureMonthFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    BloodPressureMonthAdapter adapter;

    private String userId;

    /**
     * Each inner list is one swipe page, and initData puts six month entries in each, oldest
     * first.
     */
    List<List<WatchWeekMonthInfoResultsBean>> pages = new ArrayList<>();
    /**
     * Index of the page on screen; updateTitle passes it straight to pages.get, so it has to be a
     * valid page index whenever the title is refreshed.
     */
    private int currentPosition;

    private void updateTitle() {
        List<WatchWeekMonthInfoResultsBean> page = pages.get(currentPosition);
        // A null or empty page leaves the previous title text unchanged.
        if (page != null && page.size() > 0) {
            WatchWeekMonthInfoResultsBean firstDayBean = page.get(0);
            WatchWeekMonthInfoResultsBean lastDayBean = page.get(page.size() - 1);
            String firstLabel = DateUtil.convertDatePattern(firstDayBean.getRangeTime(), "yyyy年MM月");
            String lastLabel = DateUtil.convertDatePattern(lastDayBean.getRangeTime(), "yyyy年MM月");
            txtDate.setText(String.format("%s-%s", firstLabel, lastLabel));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_blood_pressure_month;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
        // already has an OnFlingListener, so any existing one is removed first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The snap target is the page the list will settle on, so the title is updated as
                // soon as the fling target is known; positions at or beyond the page count are not
                // stored.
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
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        // Starting eleven months back makes the loop end on the current month: twelve one-month
        // steps put the month containing today in the last entry.
        calendar.add(Calendar.MONTH, -11);

        List<WatchWeekMonthInfoResultsBean> rows = new ArrayList<>();
        int month = 12;
        while (month-- > 0) {
            WatchWeekMonthInfoResultsBean model = new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfMonth(calendar));
            rows.add(model);
            // A page is closed at every sixth entry, and leftover entries after the last full page
            // would never be added; twelve divides evenly into two pages, so none are left over.
            if (rows.size() == 6) {
                pages.add(rows);
                rows = new ArrayList<>();
            }
            calendar.add(Calendar.MONTH, 1);
        }

        adapter = new BloodPressureMonthAdapter(userId, pages);
        rvList.setAdapter(adapter);
        // With a cache size of zero, pages that leave the screen are not held in the view cache,
        // so a page coming back is bound again through the adapter.
        rvList.setItemViewCacheSize(0);

        // Opens on the newest page. With two pages this is index 1, which holds the six most
        // recent months.
        currentPosition = pages.size() - 1;
        rvList.scrollToPosition(currentPosition);
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the id that initData hands to the adapter; a missing key yields the empty string.
        userId = getArguments().getString("user_id", "");
    }
}
