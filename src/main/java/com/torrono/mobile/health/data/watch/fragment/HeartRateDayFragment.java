/*
 * Lists every day from the 1st of the current month one year ago through today, as one-day pages
 * in a horizontal RecyclerView. The days are handed to HeartRateDayAdapter as "yyyy-MM-dd"
 * strings. Three paths change the visible day: a settled swipe through the snap helper, the
 * previous and next arrows, and a WatchCalendarSelectedEvent delivered by EventBus. Each path sets
 * currentPosition and then calls refreshDate, which writes the date label and hides whichever
 * arrow would step outside the list.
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
import com.torrono.mobile.health.data.watch.adapter.HeartRateDayAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateDayFragment extends BaseButterKnifeFragment {

    public static HeartRateDayFragment newInstance() {
        HeartRateDayFragment fragment = new HeartRateDayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.txt_date)
    TextView txtDate;

    HeartRateDayAdapter adapter;

    private String userId;

    /**
     * Day strings in ascending order, one per page; the last element is today.
     */
    List<String> dates = new ArrayList<>();
    /**
     * Index into dates of the visible day, shared by the swipe, arrow and calendar-event paths.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_heart_rate_day;
    }

    /**
     * Delivered on the main thread. The selected date is matched by string equality, so it must
     * use the same yyyy-MM-dd form, and a date not in the list leaves the view unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent event) {
        int index = dates.indexOf(event.selectedDate);
        if (index >= 0) {
            currentPosition = index;
            rvList.scrollToPosition(currentPosition);
            refreshDate();
        }
    }

    private void refreshDate() {
        // Hiding each arrow at its end of the list keeps the click handlers in initEvent from
        // taking currentPosition below 0 or past the last index.
        imgNext.setVisibility(currentPosition == dates.size() - 1 ? View.GONE : View.VISIBLE);
        imgPre.setVisibility(currentPosition == 0 ? View.GONE : View.VISIBLE);
        String date = dates.get(currentPosition);
        // An empty string leaves the previous label in place.
        if (!TextUtils.isEmpty(date)) {
            String dateLabel = DateUtil.convertDatePattern(date, "yyyy年MM月dd日");
            txtDate.setText(dateLabel);
        }
    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (rvList.getOnFlingListener() != null) {
            // attachToRecyclerView throws IllegalStateException if another OnFlingListener is
            // already set, so it is removed first.
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Takes the day the fling will land on as the current one and refreshes the label
                // and arrows; positions at or past the list size are not stored.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position < dates.size()) {
                    currentPosition = position;
                    refreshDate();
                }
                return position;
            }
        };
        snapHelper.attachToRecyclerView(rvList);
    }

    @Override
    protected void initEvent() {
        imgPre.setOnClickListener(view -> {
            // The pre-decrement changes currentPosition before the scroll, so the list and the
            // label move to the same day.
            rvList.scrollToPosition(--currentPosition);
            refreshDate();
        });

        imgNext.setOnClickListener(view -> {
            rvList.scrollToPosition(++currentPosition);
            refreshDate();
        });
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // Today's year, month and day are read before the calendar is moved, because the loop
        // stops when it reaches these values again.
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.YEAR, -1);
        // Day 0 makes the lenient Calendar roll back to the last day of the previous month.
        // Because each pass adds a day before recording it, the first date stored is the 1st of
        // the current month a year ago.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        while (true) {
            // The test compares only year, month and day, and it runs before each step forward, so
            // today is the last date added. For example, if today is the 3rd, the list ends with
            // the 1st, 2nd and 3rd of this month.
            if (calendar.get(Calendar.YEAR) == nowYear && calendar.get(Calendar.MONTH) == nowMonth && calendar.get(Calendar.DAY_OF_MONTH) == nowDay) {
                break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(DateUtil.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        }

        adapter = new HeartRateDayAdapter(userId, dates);
        rvList.setAdapter(adapter);
        // A zero view cache means days scrolled off screen are bound again by the adapter when
        // they return.
        rvList.setItemViewCacheSize(0);

        // Opens on today, the last index.
        currentPosition = dates.size() - 1;
        rvList.scrollToPosition(currentPosition);
        refreshDate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getArguments().getString("user_id", "");
    }
}
