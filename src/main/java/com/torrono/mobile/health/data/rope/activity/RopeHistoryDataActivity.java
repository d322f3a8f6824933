/*
 * Pages through a year of daily rope data for the user given by the "friend_id" extra, one day per
 * page of a horizontal RecyclerView. initDates builds the list of "yyyy-MM-dd" day strings that
 * both the adapter and selectedIndex index into. The prev/next buttons, the PagerSnapHelper
 * callbacks and calendar-dialog events each move selectedIndex and then call refreshDate to sync
 * the title and arrow visibility. onCreate must run initView before initDates, because the adapter
 * is attached only when recyclerView has already been found.
 */
package com.torrono.mobile.health.data.rope.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.rope.adapter.RopeDateAdapter;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.data.watch.WatchCalendarDialog;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RopeHistoryDataActivity extends BaseActivity {

    private String friendId;
    TextView titleView2;
    RecyclerView recyclerView;
    ImageView prevButton;
    ImageView nextButton;
    RopeDateAdapter adapter;
    /**
     * Day strings, oldest first with today last; filled once by initDates and never cleared.
     */
    List<String> dates = new ArrayList<>();
    /**
     * Position of the shown day in dates; initDates starts it at the last entry, which is today.
     */
    private int selectedIndex;
    private Menu optionsMenu;
    private int currentYear;
    private int currentMonth;
    private int currentDay = 0;

    private void initDates() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Every day from the first of this month one year ago up to today
        calendar.add(Calendar.YEAR, -1);
        // Day 0 rolls back to the last day of the previous month, so the loop's first add lands on
        // the 1st. For example, on the 10th of a month the list starts on the 1st of that month a
        // year earlier and ends with today, after which the loop test stops.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        while (!(calendar.get(Calendar.YEAR) == currentYear && calendar.get(Calendar.MONTH) == currentMonth && calendar.get(Calendar.DAY_OF_MONTH) == currentDay)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(DateUtil.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        }
        // Skips attaching the adapter when the activity is already finishing or the view was not
        // found.
        if (!isFinishing() && recyclerView != null) {
            adapter = new RopeDateAdapter(friendId, dates);
            recyclerView.setAdapter(adapter);
            // With a zero cache, pages that scroll back into view come from the recycled pool and
            // are rebound rather than reused as they were.
            recyclerView.setItemViewCacheSize(0);
            selectedIndex = dates.size() - 1;
            recyclerView.scrollToPosition(selectedIndex);
            refreshDate();
        }
    }

    private void bindListeners() {
        prevButton.setOnClickListener(view -> showPreviousDate(view));
        nextButton.setOnClickListener(view -> showNextDate(view));
    }

    private void showPreviousDate(View view) {
        // There is no bounds check here; refreshDate hides prev at index 0 and next at the last
        // index, which keeps taps within range.
        recyclerView.scrollToPosition(--selectedIndex);
        refreshDate();
    }

    private void showNextDate(View view) {
        recyclerView.scrollToPosition(++selectedIndex);
        refreshDate();
    }

    public static void start(Context context, String friendId) {
        Intent intent = new Intent(context, RopeHistoryDataActivity.class);
        intent.putExtra("friend_id", friendId);
        context.startActivity(intent);
    }

    private void refreshDate() {
        // At either end of the list the matching arrow is hidden; for example, at today (size - 1)
        // only prev shows.
        nextButton.setVisibility(selectedIndex == dates.size() - 1 ? View.GONE : View.VISIBLE);
        prevButton.setVisibility(selectedIndex == 0 ? View.GONE : View.VISIBLE);
        String date = dates.get(selectedIndex);
        if (!TextUtils.isEmpty(date)) {
            // Reformats the stored day string into the title's display pattern.
            titleView2.setText(DateUtil.convertDatePattern(date, "yyyy\u5e74MM\u6708dd\u65e5"));
        }
    }

    private void showCalendarDialog() {
        // A gate from BaseActivity; when it refuses, no dialog opens.
        if (!isDebounceAllowed()) {
            return;
        }
        // The dialog is given the rope type and the user, and its choice comes back through
        // onCalendarSelected.
        new WatchCalendarDialog.Builder(this).setType("rope").setUserId(friendId).build().show();
    }

    private void initView() {
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.icon_menu_back);
        setToolbarColorRes(R.color.base_color);
        setTitle2("\u5386\u53f2\u6570\u636e");
        setTitleColor(R.color.white);
        recyclerView = findViewById(R.id.recycler_view);
        prevButton = findViewById(R.id.btn_prev);
        nextButton = findViewById(R.id.btn_next);
        titleView2 = findViewById(R.id.textDate2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
        // existing one is cleared first.
        if (null != recyclerView.getOnFlingListener()) {
            recyclerView.setOnFlingListener(null);
        }
        // Follow the snapped position as the selected date
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // On a fling, the target page becomes the selection before scrolling settles.
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (targetPos < dates.size()) {
                    selectedIndex = targetPos;
                    refreshDate();
                }
                return targetPos;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // When a scroll settles, the page now in place becomes the selection, limited to
                // positions inside dates.
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    int snapPos = layoutManager.getPosition(snapView);
                    if (snapPos >= 0 && snapPos < dates.size()) {
                        selectedIndex = snapPos;
                        refreshDate();
                    }
                }
                return snapView;
            }
        }.attachToRecyclerView(recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent event) {
        // The event's date must equal a "yyyy-MM-dd" entry exactly; an unknown date leaves the
        // selection unchanged.
        int index = dates.indexOf(event.selectedDate);
        if (index >= 0) {
            selectedIndex = index;
            recyclerView.scrollToPosition(selectedIndex);
            refreshDate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_history_data);
        friendId = getIntent().getStringExtra("friend_id");
        initView();
        initDates();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.calendar_menu, menu);
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.calendar == item.getItemId()) {
            if (optionsMenu != null) {
                // Forces the menu's first item visible before the dialog opens.
                optionsMenu.getItem(0).setVisible(true);
            }
            showCalendarDialog();
        }
        return super.onOptionsItemSelected(item);
    }
}
