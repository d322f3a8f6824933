/*
 * Shows the past twelve months as two horizontal pages of six months each, with a header giving
 * the month range of the page in view. The month list is built locally in initData, with no server
 * call. position is the page index shared by the snap helper and updateMonthRangeText.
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
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenMonthAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodOxygenMonthFragment extends BaseButterKnifeFragment {

    public static BloodOxygenMonthFragment newInstance() {
        BloodOxygenMonthFragment fragment = new BloodOxygenMonthFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @BindView(R.id.txt_date)
    TextView txtDate;

    /**
     * Pages of months; each inner list is one page, with its oldest month first.
     */
    List<List<WatchWeekMonthInfoResultsBean>> monthGroups = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private String userId;
    private int position;
    BloodOxygenMonthAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bo_week_month;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Any existing fling listener is cleared because attachToRecyclerView throws
        // IllegalStateException when one is already set.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        new PagerSnapHelper() {

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The page the fling settles on becomes the current page and the header is
                // redrawn.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position < monthGroups.size()) {
                    BloodOxygenMonthFragment.this.position = position;
                    updateMonthRangeText();
                }
                return position;
            }
        }.attachToRecyclerView(rvList);
    }


    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Going 11 months back and then stepping forward one month on each of 12 passes ends on
        // the current month.
        calendar.add(Calendar.MONTH, -11);
        // the last 12 months, split into pages of 6
        List<WatchWeekMonthInfoResultsBean> group = new ArrayList<>();
        for (int i = 12; i > 0; i--) {
            group.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfMonth(calendar)));
            // A page is stored only once it reaches 6 entries. Twelve months give exactly 2 pages,
            // so nothing is left over.
            if (group.size() == 6) {
                monthGroups.add(group);
                group = new ArrayList<>();
            }
            calendar.add(Calendar.MONTH, 1);
        }
        adapter = new BloodOxygenMonthAdapter(userId, monthGroups);
        rvList.setAdapter(adapter);
        // No offscreen cache, so pages scrolled back into view are bound again.
        rvList.setItemViewCacheSize(0);
        // With 2 pages this is index 1, the page that ends on the current month.
        position = monthGroups.size() - 1;
        rvList.scrollToPosition(position);
        updateMonthRangeText();
    }

    private void updateMonthRangeText() {
        // The header joins the first and last month of the page, each converted by DateUtil to a
        // year-month pattern. An empty page leaves the text unchanged.
        List<WatchWeekMonthInfoResultsBean> monthData = monthGroups.get(position);
        if (monthData != null && monthData.size() > 0) {
            String min = monthData.get(0).getRangeTime();
            String max = monthData.get(monthData.size() - 1).getRangeTime();
            txtDate.setText(String.format("%s-%s", DateUtil.convertDatePattern(min, "yyyy年MM月"), DateUtil.convertDatePattern(max, "yyyy年MM月")));
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when the arguments carry no user_id, which is the case for
        // newInstance.
        userId = getArguments().getString("user_id", "");
    }
}
