/*
 * Shows one page per calendar day in a horizontal list that moves one page at a time, with a date
 * header and previous/next arrows. The day list waits for the server's current date, so before it
 * arrives dates is empty. The field position is the one current index: the snap helper, the arrow
 * taps and calendar events each set it, scroll there and call refreshDate, which reads it to
 * update the header and arrows.
 */
package com.torrono.mobile.health.data.watch.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.bean.request.GetServerDateRequestBean;
import com.torrono.mobile.health.bean.response.GetServerDateResponseBean;
import com.torrono.mobile.health.data.watch.adapter.BloodPressureDayAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodPressureDayFragment extends BaseButterKnifeFragment {

    public static BloodPressureDayFragment newInstance() {
        BloodPressureDayFragment fragment = new BloodPressureDayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Days as yyyy-MM-dd strings, oldest first, shared with the adapter; the last index is the
     * server's current day.
     */
    List<String> dates = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private String userId;
    private int position;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.txt_date)
    TextView txtDate;
    BloodPressureDayAdapter adapter;
    /**
     * year, month and day hold the parts of the server date and are used only to end the day loop.
     */
    private int year;
    private int month;
    private int day = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bp_day;
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so any earlier one is removed first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        new PagerSnapHelper() {

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // A result below dates.size() is taken as the current day, and the header and
                // arrows are refreshed from it.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position < dates.size()) {
                    BloodPressureDayFragment.this.position = position;
                    refreshDate();
                }
                return position;
            }
        }.attachToRecyclerView(rvList);
    }

    /**
     * Requests the server date as yyyy-MM-dd. Only code 0 with three dash-separated parts builds
     * the list. A failure or any other reply leaves dates empty.
     */
    private void loadServerDate() {
        GetServerDateRequestBean requestBean = new GetServerDateRequestBean();
        requestBean.setFormat("yyyy-MM-dd");
        HealthApi2.getInstance().getServerDate(requestBean, new HealthApi2.ResponseCallback<GetServerDateResponseBean>() {
            @Override
            public void success(GetServerDateResponseBean baseResponse) {
                if (baseResponse.getCode() == 0) {
                    String[] s = baseResponse.getData().split("-");
                    if (s.length == 3) {
                        year = Integer.parseInt(s[0]);
                        month = Integer.parseInt(s[1]);
                        day = Integer.parseInt(s[2]);

                        // every day from about a year back up to the server date
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -1);
                        // Day 0 rolls back to the last day of the previous month, so the first add
                        // below gives day 1 of the month a year before the device date.
                        calendar.set(Calendar.DAY_OF_MONTH, 0);
                        // Adding before appending skips the starting day. The pass that reaches
                        // the server date appends it as the final entry and ends the loop.
                        while (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month || calendar.get(Calendar.DATE) != day) {
                            calendar.add(Calendar.DATE, 1);
                            dates.add(DateUtil.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                        }
                        // unbind in the view binding nulls rvList, so a response that arrives
                        // after teardown fills dates but touches no views.
                        if (!isDetached() && rvList != null) {
                            adapter = new BloodPressureDayAdapter(userId, dates);
                            rvList.setAdapter(adapter);
                            // No offscreen cache, so a day scrolled back into view is bound again.
                            rvList.setItemViewCacheSize(0);
                            // Opens on the newest day, the last index.
                            position = dates.size() - 1;
                            rvList.scrollToPosition(position);
                            refreshDate();
                        }
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    @Override
    protected void initData() {
        loadServerDate();
    }

    @Override
    protected void initEvent() {
        imgPre.setOnClickListener(v -> {
            // Returns early at the first day, or when position is not below dates.size(), which
            // also covers an empty list.
            if (position <= 0 || position >= dates.size()) {
                return;
            }
            rvList.scrollToPosition(--position);
            refreshDate();
        });
        imgNext.setOnClickListener(v -> {
            // With an empty list, 0 >= -1 holds, so the tap returns before refreshDate would read
            // dates.
            if (position >= dates.size() - 1) {
                return;
            }
            rvList.scrollToPosition(++position);
            refreshDate();
        });
    }

    /**
     * Hides next on the last day and previous on the first; a single-day list hides both. position
     * must index into dates.
     */
    private void refreshDate() {
        imgNext.setVisibility(position == dates.size() - 1 ? View.GONE : View.VISIBLE);
        imgPre.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        String date = dates.get(position);
        if (!TextUtils.isEmpty(date)) {
            txtDate.setText(DateUtil.convertDatePattern(date, "yyyy年MM月dd日"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is read once and passed to the adapter, falling back to an empty string when no
        // user_id argument was set.
        userId = getArguments().getString("user_id", "");
    }

    /**
     * Delivered on the main thread. Acts only when the picked date matches an entry of dates
     * exactly, so out-of-range picks, or events that arrive before loading, leave the view
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent event) {
        int index = dates.indexOf(event.selectedDate);
        if (index >= 0) {
            position = index;
            rvList.scrollToPosition(index);
            refreshDate();
        }
    }
}
