/*
 * Shows step data one day per horizontal page, ending at the server's current date, with a date
 * header and previous/next arrows. The dates list stays empty until ApiClient returns the server
 * date; then one entry per day is added and the adapter is attached. The arrows, the snap helper
 * and the calendar event all move the shared position index, scroll the list and call refreshDate
 * so the header text and arrow visibility match the day on screen.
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
import com.torrono.mobile.health.data.watch.adapter.StepDayAdapter;
import com.torrono.mobile.health.net.ApiClient;
import com.torrono.mobile.health.tool.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepDayFragment extends BaseButterKnifeFragment {

    public static StepDayFragment newInstance() {
        StepDayFragment fragment = new StepDayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    StepDayAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.img_pre)
    ImageView imgPre;

    @BindView(R.id.img_next)
    ImageView imgNext;

    @BindView(R.id.txt_date)
    TextView txtDate;

    /**
     * Parsed server year, 1-based month and day, used as the day loop's stopping point; all three
     * start at 0, day explicitly and the others by default.
     */
    private int year, month, day = 0;

    List<String> dates = new ArrayList<>();

    private int position;

    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle from newInstance is empty, so userId is the empty string unless a caller adds
        // "user_id" before onCreate.
        userId = getArguments().getString("user_id","");
    }

    private void loadServerDate() {

        GetServerDateRequestBean getServerDateRequestBean = new GetServerDateRequestBean();
        getServerDateRequestBean.setFormat("yyyy-MM-dd");

        ApiClient.getInstance().getServerDate(getServerDateRequestBean, new ApiClient.ResponseCallback<GetServerDateResponseBean>() {
            @Override
            public void success(GetServerDateResponseBean bean) {
                // A non-zero code, the empty failure callback or a date without three parts leaves
                // dates empty and no adapter set.
                if (bean.getCode() == 0) {
                    String serverDate = bean.getData();

                    String[] serverDateParts = serverDate.split("-");
                    if (serverDateParts.length != 3) return;

                    year = Integer.parseInt(serverDateParts[0]);
                    month = Integer.parseInt(serverDateParts[1]);
                    day = Integer.parseInt(serverDateParts[2]);

                    Calendar startDate = Calendar.getInstance();
                    startDate.add(Calendar.YEAR, -1);
                    // Day 0 makes the Calendar roll back to the last day of the previous month,
                    // and each pass adds a day before storing, so the list starts at day 1 of the
                    // month a year back; e.g. day 15 of month 5 goes back to the last day of month
                    // 4, and day 1 of month 5 is stored first.
                    startDate.set(Calendar.DAY_OF_MONTH,0);

                    // One entry per day from about a year ago up to the server's date
                    while(startDate.get(Calendar.YEAR) != year || (startDate.get(Calendar.MONTH) + 1) != month || startDate.get(Calendar.DAY_OF_MONTH) != day){
                        startDate.add(Calendar.DAY_OF_MONTH,1);
                        dates.add(DateUtil.formatTimestamp(startDate.getTimeInMillis(),"yyyy-MM-dd"));
                    }

                    // dates is filled even if the view is gone; unbind nulls rvList, so this
                    // return keeps the adapter and header updates off released views.
                    if (isDetached() || rvList == null) return;

                    adapter = new StepDayAdapter(userId,dates);
                    rvList.setAdapter(adapter);
                    // No off-screen pages are cached, so a day scrolled back into view is bound
                    // again by the adapter.
                    rvList.setItemViewCacheSize(0);
                    // The loop stops right after adding the server date, so the last index is that
                    // day.
                    position = dates.size() - 1;
                    rvList.scrollToPosition(position);
                    refreshDate();

                    return;

                }
            }

            @Override
            public void failure(String message) {

            }
        });

    }

    @Override
    protected void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // PagerSnapHelper refuses to attach while another fling listener is set, throwing instead,
        // so an earlier one is cleared.
        if (rvList.getOnFlingListener() != null) {
            rvList.setOnFlingListener(null);
        }
        PagerSnapHelper helper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velX, int velY) {
                int position = super.findTargetSnapPosition(layoutManager, velX, velY);
                // Only a snap target below the list size updates position and the header; the
                // index is returned unchanged so the snap proceeds.
                if (position < dates.size()) {
                    StepDayFragment.this.position = position;
                    refreshDate();
                }
                return position;
            }
        };
        helper.attachToRecyclerView(rvList);
    }

    private void refreshDate() {
        // Hides the arrow at each end of the list.
        imgNext.setVisibility(position == dates.size() - 1 ? View.GONE : View.VISIBLE);
        imgPre.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // dates.get throws for an index outside the list, so position must come from the filled
        // list or a bounds check before this call.
        String date = dates.get(position);
        if(!TextUtils.isEmpty(date)){
            txtDate.setText(DateUtil.convertDatePattern(date,"yyyy年MM月dd日"));
        }
    }

    @Override
    protected void initData() {

        loadServerDate();

    }

    @Override
    protected void initEvent() {
        // Both arrows are visible until the server's date fills dates, so each tap checks that
        // the new index stays inside the list.
        imgPre.setOnClickListener(v->{
            if (position <= 0) {
                return;
            }
            rvList.scrollToPosition(--position);
            refreshDate();
        });
        imgNext.setOnClickListener(v->{
            if (position >= dates.size() - 1) {
                return;
            }
            rvList.scrollToPosition(++position);
            refreshDate();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_day;
    }

    /**
     * Delivered on the main thread, so it may touch views; a date not in dates, including any date
     * before the server answers, gives -1 and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarSelected(WatchCalendarSelectedEvent event) {
        int pos = dates.indexOf(event.selectedDate);
        if (pos >= 0) {
            position = pos;
            rvList.scrollToPosition(position);
            refreshDate();
        }

    }

}
