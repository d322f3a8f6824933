/*
 * Shows the past 56 weeks as eight horizontal pages of seven weeks each, with a header giving the
 * day range a page covers. Each week entry is built locally in initData as two DateUtil results
 * joined by a slash. The header splits that string back apart. position is the page index shared
 * by the snap helper and updateWeekRangeText.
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
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenWeekAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BloodOxygenWeekFragment extends BaseButterKnifeFragment {

    public static BloodOxygenWeekFragment newInstance() {
        BloodOxygenWeekFragment fragment = new BloodOxygenWeekFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Pages of weeks; each inner list is one page, with its oldest week first.
     */
    List<List<WatchWeekMonthInfoResultsBean>> weekGroups = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.txt_date)
    TextView txtDate;

    private String userId;
    private int position;
    BloodOxygenWeekAdapter adapter;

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
                if (position < weekGroups.size()) {
                    BloodOxygenWeekFragment.this.position = position;
                    updateWeekRangeText();
                }
                return position;
            }
        }.attachToRecyclerView(rvList);
    }


    private void updateWeekRangeText() {
        List<WatchWeekMonthInfoResultsBean> weekData = weekGroups.get(position);
        if (weekData != null && weekData.size() > 0) {
            // Takes the part before the slash from the page's first entry and the part after the
            // slash from its last entry. Each entry must therefore hold exactly one slash, as
            // initData builds it.
            String min = weekData.get(0).getRangeTime().split("/")[0];
            String max = weekData.get(weekData.size() - 1).getRangeTime().split("/")[1];
            txtDate.setText(String.format("%s-%s", DateUtil.convertDatePattern(min, "yyyy年MM月dd日"), DateUtil.convertDatePattern(max, "yyyy年MM月dd日")));
        }
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Going 55 weeks back and then stepping forward one week on each of 56 passes ends on the
        // current week.
        calendar.add(Calendar.WEEK_OF_YEAR, -55);
        // 56 weeks as "start/end" ranges, split into pages of 7
        List<WatchWeekMonthInfoResultsBean> group = new ArrayList<>();
        for (int i = 55; i >= 0; i--) {
            // The same calendar position is passed to both DateUtil calls, so the two halves
            // describe one week.
            group.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfWeekMonday(calendar) + "/" + DateUtil.firstDayOfWeek(calendar)));
            // 56 entries in pages of 7 give exactly 8 pages, none partial.
            if (group.size() == 7) {
                weekGroups.add(group);
                group = new ArrayList<>();
            }
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }
        adapter = new BloodOxygenWeekAdapter(userId, weekGroups);
        rvList.setAdapter(adapter);
        // No offscreen cache, so pages scrolled back into view are bound again.
        rvList.setItemViewCacheSize(0);
        // With 8 pages this is index 7, the page holding the current week.
        position = weekGroups.size() - 1;
        rvList.scrollToPosition(position);
        updateWeekRangeText();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when no user_id argument was set, as with newInstance.
        userId = getArguments().getString("user_id", "");
    }
}
