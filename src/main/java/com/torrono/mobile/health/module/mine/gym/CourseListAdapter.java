/*
 * Shows a user's purchased courses as a list whose first row is a static header and whose other
 * rows are course cards. setCourses replaces the data and redraws, and getItemCount and
 * getItemViewType keep position 0 for the header, so onBindViewHolder reads the course at position
 * minus one. A card with used classes gets an expand button and a nested list built with
 * UsedClassesAdapter at bind time. CourseHolder keeps its own expanded flag, toggles the nested
 * list from that button and reports each change to the OnExpandListener the adapter hands it.
 */
package com.torrono.mobile.health.module.mine.gym;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.response.GymClassBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.gym.list.UsedClassesAdapter;

public class CourseListAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    private final Context context;

    private List<GymClassBean.UserCourseBean> courses;
    private OnExpandListener expandListener;

    /**
     * Read at bind time, so changing it only affects rows bound afterwards unless the list is
     * refreshed.
     */
    private boolean showValidPeriod;  // 是否显示有效期区间，否则只显示到期时间

    public CourseListAdapter(Context context) {
        this.courses = new ArrayList<>();
        this.context = context;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it as "yyyy.MM.dd", using two
     * SimpleDateFormat instances created per call. On a parse failure it prints the stack trace
     * and returns null, which String.format then shows as the text "null" in the validity range.
     */
    private String formatDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return outputFormat.format(parsedDate);
    }


    /**
     * A holder only receives this listener when its course has used classes, and holders keep the
     * listener they were bound with, so set it before rows are bound.
     */
    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;

    }

    public void setShowValidPeriod(boolean showValidPeriod) {
        this.showValidPeriod = showValidPeriod;
    }


    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, then
     * redraws every row. The argument must not be null, because addAll rejects null.
     */
    public void setCourses(List<GymClassBean.UserCourseBean> historyClasses) {
        if (courses == null) {
            courses = new ArrayList<>();
        }
        courses.clear();
        courses.addAll(historyClasses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or missing list gives zero rows, so the header never shows alone; otherwise the
        // header adds one row, e.g. 3 courses give 4 rows.
        return courses == null || courses.size() == 0 ? 0 : courses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Course rows return their own position as the view type, e.g. positions 1, 2 and 3 get
        // types 1, 2 and 3, so RecyclerView only reuses a course holder at the same position;
        // onCreateViewHolder builds a course card for every nonzero type.
        return position == 0 ? TYPE_HEADER : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_HEADER) {
            CourseHolder h = (CourseHolder) holder;
            // With 3 courses, positions 1 to 3 map to indices 0 to 2; this check skips any larger
            // position.
            if (courses.size() < position) {
                return;
            }
            GymClassBean.UserCourseBean course = courses.get(position - 1);
            h.nameText.setText(course.getServiceName());
            String purchaseTime = course.getCreateTime();
            h.purchaseTimeText.setText(String.format("购买时间：%s", purchaseTime));
            boolean expired = course.isExpired();
            h.expiredTag.setVisibility(expired ? View.VISIBLE : View.GONE);
            String expiredTime = course.getValidTime();
            String startTime = course.getStartTime();
            // With the period off, the raw validity string is shown as given; with it on, both the
            // start and validity times go through formatDate.
            if (!showValidPeriod) {
                h.validPeriodText.setText(String.format("到期时间：%s", expiredTime));
            } else {
                // 格式为：yyyy.MM.dd
                h.validPeriodText.setText(String.format("有效期：%s - %s", formatDate(startTime), formatDate(expiredTime)));
            }
            h.totalTimesText.setText(String.format("总课时(节)：%d", course.getServiceTimes()));
            h.usedTimesText.setText(String.format("已上课时(节)：%d", course.getUseTimes()));
            h.surplusTimesText.setText(String.format("剩余课时(节)：%d", course.getSurplusTimes()));
            List<GymClassBean.UserCourseBean.UsedClassesBean> usedClasses = course.getUsedClasses();
            // Courses without used classes hide the button, divider and nested list, and return
            // before any listener is attached.
            if (usedClasses == null || usedClasses.size() == 0) {
                h.expandButton.setVisibility(View.GONE);
                h.divider.setVisibility(View.GONE);
                h.usedClassesList.setVisibility(View.GONE);
                return;
            }
            h.expandButton.setVisibility(View.VISIBLE);
            h.divider.setVisibility(View.VISIBLE);
            h.setExpandListener(expandListener);
            // A new layout manager and UsedClassesAdapter are created on every bind, replacing
            // whatever the nested list showed before.
            h.usedClassesList.setLayoutManager(new LinearLayoutManager(context));
            UsedClassesAdapter adapter = new UsedClassesAdapter(context, usedClasses);
            h.usedClassesList.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_header, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
            holder = new CourseHolder(view);
        }
        return holder;
    }

    /**
     * The position counts the header row, so the course index is position minus one; expand is the
     * card's new state.
     */
    interface OnExpandListener {
        void onExpandChanged(int position, boolean expand);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the card's views once and routes the expand button's clicks to onClick; the expanded
     * state lives in the holder, not in the course data.
     */
    static class CourseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameText;
        private final TextView purchaseTimeText;
        private final TextView validPeriodText;
        private final TextView totalTimesText;
        private final TextView usedTimesText;
        private final TextView surplusTimesText;
        private final TextView expandButton;
        private final RecyclerView usedClassesList;
        private final View divider;
        private final TextView expiredTag;
        private final ConstraintLayout contentLayout;

        private boolean expand = false;
        private OnExpandListener listener;

        public CourseHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.item_course_cons_layout);
            nameText = itemView.findViewById(R.id.item_course_tv_name);
            purchaseTimeText = itemView.findViewById(R.id.item_course_tv_purchase_time);
            validPeriodText = itemView.findViewById(R.id.item_course_tv_valid_period);
            totalTimesText = itemView.findViewById(R.id.item_course_tv_total_times);
            usedTimesText = itemView.findViewById(R.id.item_course_tv_used_times);
            surplusTimesText = itemView.findViewById(R.id.item_course_tv_surplus_times);
            expandButton = itemView.findViewById(R.id.item_course_tv_expand);
            expandButton.setOnClickListener(this);
            usedClassesList = itemView.findViewById(R.id.item_course_rv_other_classes);
            divider = itemView.findViewById(R.id.item_course_view_divider);
            expiredTag = itemView.findViewById(R.id.item_course_tv_expired_tag);
        }

        public void setExpandListener(OnExpandListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Each click flips the flag, shows or hides the nested list, switches the background
            // between the top-rounded and fully rounded shapes, and changes the button's end icon
            // and text; the expanded state uses the bottom-arrow icon with the collapse label.
            expand = !expand;
            usedClassesList.setVisibility(expand ? View.VISIBLE : View.GONE);
            contentLayout.setBackgroundResource(expand ? R.drawable.bg_top_round_corner_white : R.drawable.bg_round_corner_white);
            Drawable arrowUp = v.getContext().getResources().getDrawable(R.drawable.ic_arrow_top_theme);
            Drawable arrowDown = v.getContext().getResources().getDrawable(R.drawable.ic_arrow_bottom_theme);
            expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expand ? arrowDown : arrowUp, null);
            expandButton.setCompoundDrawablePadding(4);
            expandButton.setText(expand ? "收起" : "查看详情");
            // Without a listener, a click only changes the card itself.
            if (listener != null) {
                listener.onExpandChanged(getAdapterPosition(), expand);
            }
        }
    }
}
