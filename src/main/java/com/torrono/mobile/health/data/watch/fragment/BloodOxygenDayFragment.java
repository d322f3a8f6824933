/*
 * Shows one page per calendar day in a horizontal list that moves one page at a time, and keeps a
 * date header and previous/next arrows in step with the page in view. The day list is built only
 * after the server returns its current date. Until then dates is empty, and the arrows and
 * calendar events do nothing. The field position is the one current index: swipes through the snap
 * helper, arrow taps and calendar picks each set it, scroll the list to it and call refreshDate,
 * which reads it to redraw the header and arrows.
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
import com.torrono.mobile.health.data.watch.adapter.BloodOxygenDayAdapter;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodOxygenDayFragment extends BaseButterKnifeFragment {

    public static BloodOxygenDayFragment newInstance() {
        BloodOxygenDayFragment fragment = new BloodOxygenDayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Days as yyyy-MM-dd strings, oldest first. The adapter is given this same list, and its last
     * index is the server's current day.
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
    BloodOxygenDayAdapter adapter;
    /**
     * year, month and day hold the parts of the server date from a successful response; they serve
     * only as the stop condition of the day loop.
     */
    private int year;
    private int month;
    private int day = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bo_day;
    }

    @Override
    protected void initView() {
        // Horizontal layout, so each day page sits beside the next.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // attachToRecyclerView throws IllegalStateException when the RecyclerView already has an
        // OnFlingListener, so any earlier listener is cleared first.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        // PagerSnapHelper settles each fling on a single page; the override also records which
        // page that is.
        new PagerSnapHelper() {

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Only a valid index into dates becomes the current item. Any other value is
                // returned unchanged and leaves position and the header as they were.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (position >= 0 && position < dates.size()) {
                    BloodOxygenDayFragment.this.position = position;
                    refreshDate();
                }
                return position;
            }
        }.attachToRecyclerView(rvList);
    }

    /**
     * Requests the server date as yyyy-MM-dd. Only a response with code 0 whose data splits into
     * three dash-separated parts fills dates and shows the newest day. A failure or any other
     * response leaves the list empty.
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
                        // below lands on day 1 of the month one year back. A device date partway
                        // through a month therefore gives a list that starts on the first of that
                        // month a year earlier.
                        calendar.set(Calendar.DAY_OF_MONTH, 0);
                        // Each pass adds a day and then appends it, so the starting day itself is
                        // never stored. The server date is appended on the pass that makes this
                        // condition false, which makes it the last entry.
                        while (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month || calendar.get(Calendar.DATE) != day) {
                            calendar.add(Calendar.DATE, 1);
                            dates.add(DateUtil.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                        }
                        // The response can arrive after the view is gone. The view binding's
                        // unbind sets rvList to null, so this check skips the UI work in that
                        // case, although dates has already been filled.
                        if (!isDetached() && rvList != null) {
                            adapter = new BloodOxygenDayAdapter(userId, dates);
                            rvList.setAdapter(adapter);
                            // With no offscreen view cache, a page scrolled back into view is
                            // bound again by the adapter.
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
        // These bounds checks also cover an empty list: position is then 0, so both taps return
        // early and refreshDate never calls dates.get(0).
        imgPre.setOnClickListener(v -> {
            if (position <= 0) {
                return;
            }
            rvList.scrollToPosition(--position);
            refreshDate();
        });
        imgNext.setOnClickListener(v -> {
            if (position >= dates.size() - 1) {
                return;
            }
            rvList.scrollToPosition(++position);
            refreshDate();
        });
    }

    /**
     * Hides next on the last day and previous on the first, so a one-day list hides both. Needs
     * position to be a valid index into dates.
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
        // userId is read once and later handed to the adapter. newInstance supplies no user_id, so
        // it falls back to an empty string unless a caller adds one.
        userId = getArguments().getString("user_id", "");
    }

    /**
     * Delivered on the main thread. Jumps to a date picked elsewhere only when it matches an entry
     * of dates exactly, so dates outside the loaded range, or events that arrive before loading,
     * are ignored.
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
