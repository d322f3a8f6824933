/*
 * Shows one health measure, chosen by dataType, as a horizontally paged list at the granularity
 * chosen by dateType. Day mode has one page per day for the last year, week mode has seven weeks
 * per page over 56 weeks, and month mode has six months per page over 12 months. initData builds
 * either dayDates or dataGroups, picks the matching adapter and jumps to the newest page.
 * Snapping, the previous and next arrows and calendar-selection events all move currentIndex and
 * then call updateDateText to rewrite the header. The arrows are shown only in day mode.
 */
package com.torrono.mobile.health.data.watch.fragment;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.event.WatchCalendarSelectedEvent;
import com.torrono.mobile.health.bean.response.WatchWeekMonthInfoResultsBean;
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenDayAdapter;
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenMonthAdapter;
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenWeekAdapter;
import com.torrono.mobile.health.data.watch.adapter.BloodPressureDayAdapter;
import com.torrono.mobile.health.data.watch.adapter.BloodPressureMonthAdapter;
import com.torrono.mobile.health.data.watch.adapter.BloodPressureWeekAdapter;
import com.torrono.mobile.health.data.watch.adapter.HeartRateDayAdapter;
import com.torrono.mobile.health.data.watch.adapter.HeartRateMonthAdapter;
import com.torrono.mobile.health.data.watch.adapter.HeartRateWeekAdapter;
import com.torrono.mobile.health.data.watch.adapter.SleepDayAdapter;
import com.torrono.mobile.health.data.watch.adapter.SleepMonthAdapter;
import com.torrono.mobile.health.data.watch.adapter.SleepWeekAdapter;
import com.torrono.mobile.health.data.watch.adapter.StepDayAdapter;
import com.torrono.mobile.health.data.watch.adapter.StepMonthAdapter;
import com.torrono.mobile.health.data.watch.adapter.StepWeekAdapter;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchDataFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.img_pre)
    ImageView imgPre;
    @BindView(R.id.img_next)
    ImageView imgNext;

    private String userId;
    private String dateType;
    private String dataType;
    /**
     * Filled only in day mode, one yyyy-MM-dd string per page. dataGroups is filled only in week
     * and month mode, so at most one of the two lists is non-empty after initData.
     */
    List<String> dayDates = new ArrayList<>();
    List<List<WatchWeekMonthInfoResultsBean>> dataGroups = new ArrayList<>();
    /**
     * Page index into whichever list is filled, shared by the snap hook, the arrow clicks and
     * calendar events.
     */
    private int currentIndex;

    /**
     * Packs the three strings into the arguments that onCreate reads back. initData and
     * updateDateText branch on dateType being "day", "week" or "month".
     */
    public static WatchDataFragment newInstance(String dateType, String dataType, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("date_type", dateType);
        bundle.putString("data_type", dataType);
        bundle.putString("user_id", userId);
        WatchDataFragment fragment = new WatchDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateDateText() {

        // The next arrow hides on the last page (today) and the previous arrow on the first page,
        // and this is what keeps the arrow handlers inside dayDates.
        if (dateType.equals("day")) {
            imgNext.setVisibility(currentIndex == dayDates.size() - 1 ? View.GONE : View.VISIBLE);
            imgPre.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
            String date = dayDates.get(currentIndex);
            if (!TextUtils.isEmpty(date)) {
                txtDate.setText(DateUtil.convertDatePattern(date, "yyyy年MM月dd日"));
            }
        } else if (dateType.equals("week")) {
            List<WatchWeekMonthInfoResultsBean> weekMonthInfoBeanList = dataGroups.get(currentIndex);
            if (weekMonthInfoBeanList != null && weekMonthInfoBeanList.size() > 0) {
                // Each week bean holds start/end. The label spans the first week's start to the
                // last week's end.
                String start = weekMonthInfoBeanList.get(0).getRangeTime().split("/")[0];
                String end = weekMonthInfoBeanList.get(weekMonthInfoBeanList.size() - 1).getRangeTime().split("/")[1];
                String startDate = DateUtil.convertDatePattern(start, "yyyy年MM月dd日");
                String endDate = DateUtil.convertDatePattern(end, "yyyy年MM月dd日");
                txtDate.setText(String.format("%s-%s", startDate, endDate));
            }
        } else if (dateType.equals("month")) {
            List<WatchWeekMonthInfoResultsBean> weekMonthInfoBeanList = dataGroups.get(currentIndex);
            if (weekMonthInfoBeanList != null && weekMonthInfoBeanList.size() > 0) {
                // Each month bean holds a single date, so the first and last beans give the month
                // span of the page.
                String start = weekMonthInfoBeanList.get(0).getRangeTime();
                String end = weekMonthInfoBeanList.get(weekMonthInfoBeanList.size() - 1).getRangeTime();
                String startDate = DateUtil.convertDatePattern(start, "yyyy年MM月");
                String endDate = DateUtil.convertDatePattern(end, "yyyy年MM月");
                txtDate.setText(String.format("%s-%s", startDate, endDate));
            }
        }
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        RecyclerView.Adapter adapter = null;

        if (dateType.equals("day")) {
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Stepping back a year and then setting day 0 rolls the lenient calendar to the last
            // day of the month before, one year ago.
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            // The loop advances a day before adding one, so the list runs from the 1st of this
            // month a year ago through today. Only year, month and day are compared, so the time
            // of day is irrelevant. If today is the 15th, that gives 365 + 15 = 380 dates, or 381
            // when a leap day falls in between.
            while (true) {
                if (calendar.get(Calendar.YEAR) == currentYear &&
                        calendar.get(Calendar.MONTH) == currentMonth &&
                        calendar.get(Calendar.DAY_OF_MONTH) == currentDay) {
                    break;
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dayDates.add(DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"));
            }

            // If dataType matches none of the five names, adapter stays null and setAdapter
            // receives null.
            if (dataType.equals("heartRate")) {
                adapter = new HeartRateDayAdapter(userId, dayDates);
            } else if (dataType.equals("bloodPressure")) {
                adapter = new BloodPressureDayAdapter(userId, dayDates);
            } else if (dataType.equals("bloodOxygen")) {
                adapter = new BloodOxygenDayAdapter(userId, dayDates);
            } else if (dataType.equals("step")) {
                adapter = new StepDayAdapter(userId, dayDates);
            } else if (dataType.equals("sleep")) {
                adapter = new SleepDayAdapter(userId, dayDates);
            }
            // The last index is today's page.
            currentIndex = dayDates.size() - 1;
        } else if (dateType.equals("week")) {

            // The arrows stay hidden here because updateDateText only toggles them in day mode.
            imgPre.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);

            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // Back 55 weeks, then 56 steps in pages of seven, gives eight full pages, and the
            // newest (index 7) ends with the current week.
            calendar.add(Calendar.WEEK_OF_YEAR, -55);
            // 56 weeks, seven weeks per page
            List<WatchWeekMonthInfoResultsBean> childList = new ArrayList<>();
            for (int i = 55; i >= 0; i--) {
                childList.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfWeekMonday(calendar) + "/" + DateUtil.getWeekEnd(calendar)));
                if (childList.size() == 7) {
                    dataGroups.add(childList);
                    childList = new ArrayList<>();
                }
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
            if (dataType.equals("heartRate")) {
                adapter = new HeartRateWeekAdapter(userId, dataGroups);
            } else if (dataType.equals("bloodPressure")) {
                adapter = new BloodPressureWeekAdapter(userId, dataGroups);
            } else if (dataType.equals("bloodOxygen")) {
                adapter = new BloodOxygenWeekAdapter(userId, dataGroups);
            } else if (dataType.equals("step")) {
                adapter = new StepWeekAdapter(userId, dataGroups);
            } else if (dataType.equals("sleep")) {
                adapter = new SleepWeekAdapter(userId, dataGroups);
            }
            currentIndex = dataGroups.size() - 1;
        } else if (dateType.equals("month")) {
            imgPre.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);

            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // Back 11 months, then 12 steps in pages of six, gives two full pages, and the newest
            // (index 1) ends with the current month.
            calendar.add(Calendar.MONTH, -11);

            //12个月也按六个左右
            List<WatchWeekMonthInfoResultsBean> childList = new ArrayList<>();
            for (int i = 12; i > 0; i--) {
                childList.add(new WatchWeekMonthInfoResultsBean(DateUtil.firstDayOfMonth(calendar)));
                if (childList.size() == 6) {
                    dataGroups.add(childList);
                    childList = new ArrayList<>();
                }
                calendar.add(Calendar.MONTH, 1);
            }
            if (dataType.equals("heartRate")) {
                adapter = new HeartRateMonthAdapter(userId, dataGroups);
            } else if (dataType.equals("bloodPressure")) {
                adapter = new BloodPressureMonthAdapter(userId, dataGroups);
            } else if (dataType.equals("bloodOxygen")) {
                adapter = new BloodOxygenMonthAdapter(userId, dataGroups);
            } else if (dataType.equals("step")) {
                adapter = new StepMonthAdapter(userId, dataGroups);
            } else if (dataType.equals("sleep")) {
                adapter = new SleepMonthAdapter(userId, dataGroups);
            }
            currentIndex = dataGroups.size() - 1;
        }
        rvList.setAdapter(adapter);
        // A cache size of zero sends off-screen pages to the recycled pool, so they are rebound
        // when revisited.
        rvList.setItemViewCacheSize(0);
        rvList.scrollToPosition(currentIndex);

        updateDateText();
    }

    @Override
    protected void initEvent() {
        // Each handler moves currentIndex by one with no bounds check. They stay in range only
        // because updateDateText hides the arrow at either end of dayDates.
        imgPre.setOnClickListener(view -> {
            currentIndex -= 1;
            rvList.scrollToPosition(currentIndex);
            updateDateText();
        });
        imgNext.setOnClickListener(view -> {
            currentIndex += 1;
            rvList.scrollToPosition(currentIndex);
            updateDateText();
        });
    }

    @Override
    protected void initView() {
        // The header colour comes from WatchStatus for the current dataType.
        rlHeader.setBackgroundColor(ContextCompat.getColor(activity, WatchStatus.getSensorColor(dataType)));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Attaching a snap helper throws when a fling listener already exists, so any previous one
        // is cleared.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Only one of the two lists is non-empty, so this compares the snap position with
                // the page count of the active mode.
                if (position < dayDates.size() || position < dataGroups.size()) {
                    currentIndex = position;
                    updateDateText();
                }
                return position;
            }
        };
        pagerSnapHelper.attachToRecyclerView(rvList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_data;
    }

    /**
     * EventBus delivers this on the main thread. selectedDate is matched against the yyyy-MM-dd
     * strings in dayDates, so only dates within the loaded year move the page. In week or month
     * mode dayDates is empty and the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent watchCalendarSelectedEvent) {
        int selectedIndex = dayDates.indexOf(watchCalendarSelectedEvent.selectedDate);
        if (selectedIndex >= 0) {
            currentIndex = selectedIndex;
            rvList.scrollToPosition(currentIndex);
            updateDateText();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty defaults keep the equals calls in initData and updateDateText from hitting
        // null when an argument is absent.
        dateType = getArguments().getString("date_type", "");
        dataType = getArguments().getString("data_type", "");
        userId = getArguments().getString("user_id", "");
    }
}
