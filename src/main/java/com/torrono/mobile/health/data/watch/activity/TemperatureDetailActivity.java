/*
 * Shows a horizontally paged list with one page per day, from one year ago up to today, plus a
 * date label and previous/next arrows. onCreate reads the friend id, then initView sets up the
 * layout manager and snap helper, initDates builds the dates and adapter and jumps to today, and
 * initListeners wires the arrows. The arrows, snapping and WatchCalendarSelectedEvent all move the
 * shared currentIndex, and each then calls updateDateDisplay to refresh the label and arrow
 * visibility. The options menu opens a calendar dialog for body temperature.
 */
package com.torrono.mobile.health.data.watch.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeActivity;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.data.watch.WatchCalendarDialog;
import com.torrono.mobile.health.data.watch.adapter.TemperatureDayAdapter;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureDetailActivity extends BaseButterKnifeActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.img_pre)
    ImageView imgPre;

    @BindView(R.id.img_next)
    ImageView imgNext;

    @BindView(R.id.txt_date)
    TextView txtDate;

    /**
     * Day keys in "yyyy-MM-dd" form, oldest first; an entry's index is its adapter position and
     * the value that currentIndex points into.
     */
    List<String> dates = new ArrayList<>();

    private String friendId;

    /**
     * Today's fields, captured in initDates and used as the loop's stop condition.
     */
    private int todayDay = 0;
    private int todayMonth;
    private int todayYear;

    TemperatureDayAdapter adapter;
    /**
     * Position of the page being shown; updateDateDisplay reads dates.get(currentIndex), so it
     * must stay within 0..dates.size()-1.
     */
    private int currentIndex;

    private void initDates(){
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The loop advances one day before adding, so the list starts the day after this date and
        // ends with today, giving 365 or 366 entries.
        calendar.add(Calendar.YEAR, -1);
        // collect every day from one year ago up to and including today
        while (true){
            // Compares calendar fields rather than millis because the Calendar still carries the
            // current time of day.
            if(calendar.get(Calendar.YEAR) == todayYear && calendar.get(Calendar.MONTH) == todayMonth  && calendar.get(Calendar.DAY_OF_MONTH) == todayDay) {
                break;
            }
            calendar.add(Calendar.DATE, 1);
            dates.add(DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        }
        // Leaves the adapter unset if the activity is finishing or its views are no longer bound.
        if(isFinishing() || rvList == null){
            return;
        }
        adapter = new TemperatureDayAdapter(friendId, dates);
        rvList.setAdapter(adapter);
        // With no off-screen cache, a page that leaves the screen goes to the recycled pool and is
        // rebound when shown again.
        rvList.setItemViewCacheSize(0);
        // Opens on the last entry, which is today.
        currentIndex = dates.size()-1;
        rvList.scrollToPosition(currentIndex);
        updateDateDisplay();
    }

    private void initListeners() {
        imgPre.setOnClickListener(v -> showPrevDay(v));
        imgNext.setOnClickListener(v -> showNextDay(v));
    }

    /**
     * No bounds check here; updateDateDisplay hides this arrow at index 0, and a GONE view takes
     * no clicks.
     */
    private void showPrevDay(View v) {
        currentIndex--;
        rvList.scrollToPosition(currentIndex);
        updateDateDisplay();
    }

    /**
     * Likewise relies on the next arrow being hidden on the last entry.
     */
    private void showNextDay(View v) {
        currentIndex++;
        rvList.scrollToPosition(currentIndex);
        updateDateDisplay();
    }

    /**
     * Shows the next arrow everywhere except on today and the previous arrow everywhere except on
     * the oldest day, then reformats the "yyyy-MM-dd" key into the pattern with year, month and
     * day characters.
     */
    private void updateDateDisplay() {
        if(currentIndex == dates.size()-1) {
            imgNext.setVisibility(View.GONE);
        } else {
            imgNext.setVisibility(View.VISIBLE);
        }
        if(currentIndex != 0) {
            imgPre.setVisibility(View.VISIBLE);
        } else {
            imgPre.setVisibility(View.GONE);
        }
        String date = dates.get(currentIndex);
        if(!TextUtils.isEmpty(date)) {
            txtDate.setText(DateUtil.convertDatePattern(date, "yyyy年MM月dd日"));
        }
    }

    private void initView(){
        setToolbarVisible(true);
        setNavigationIconRes(R.drawable.ic_tool_bar_back_white);
        setToolbarColorRes(R.color.watch_data_temperature_primary);
        setTitle2("体温");
        setTitleColor(R.color.white);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so any existing one is cleared first.
        if(rvList.getOnFlingListener() != null){
            rvList.setOnFlingListener(null);
        }
        // keep the shown date in sync with the page the list snaps to
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Positions at or beyond dates.size() are not taken; an accepted target becomes
                // currentIndex as the fling starts, before the list settles.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if(position < dates.size()) {
                    currentIndex = position;
                    updateDateDisplay();
                }
                return position;
            }
        }.attachToRecyclerView(rvList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent event){
        // The event date must match a stored "yyyy-MM-dd" string exactly; a date outside the
        // one-year range gives -1 and is ignored.
        int indexOf = dates.indexOf(event.selectedDate);
        if(indexOf >= 0){
            currentIndex = indexOf;
            rvList.scrollToPosition(indexOf);
            updateDateDisplay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.activity_temperature_detail);
        friendId = getIntent().getStringExtra("friend_id");
        // initView must run before initDates so the layout manager and snap helper exist when the
        // adapter is set and the list scrolls to today.
        initView();
        initDates();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_data_watch_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog is typed "bodyTemperature" for friendId; every item still falls through to
        // super for default handling.
        if (R.id.menu_calendar == item.getItemId()) {
            WatchCalendarDialog dialog = new WatchCalendarDialog.Builder(this)
                    .setType("bodyTemperature")
                    .setUserId(friendId)
                    .build();
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
