/*
 * Adapts a list of UserCourseBean items into cards inflated from item_training_material. Each bind
 * picks one of two sets of text by whether the course type equals "public": episode count and
 * viewers, or action count and trainees, with both counts passed through
 * StringUtil.formatCountWan. The cover is loaded center-cropped from the CDN base joined with the
 * course's phone image path. A tap first sends a button log tagged with the column code and course
 * code, then opens the detail screen chosen by the same type test.
 */
package course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.ExtraBean;
import com.torrono.mobile.health.bean.UserCourseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.tool.StringUtil;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.training.activity.CourseDetailActivityNew;
import com.torrono.mobile.health.training.activity.FreeTrainingDetailActivity;
import com.torrono.mobile.health.view.widget.RCImageView;

import java.util.List;

import image.ImageUtils2;

/**
 * 首页"我的训练"横向列表：公开课显示集数和观看人数，其他课程显示动作数和训练人数；
 * 点击记下所在栏目后打开课程详情（公开课）或自由训练详情。
 */
public class UserCourseAdapter extends RecyclerView.Adapter<UserCourseAdapter.CourseViewHolder> {
    /**
     * Held by reference as passed in; getItemCount treats null as an empty list.
     */
    private final List<UserCourseBean> courses;
    /**
     * Sent as the first tag of each click log, together with the tapped course's code.
     */
    private final String columnCode;

    public UserCourseAdapter(List<UserCourseBean> courses, String columnCode) {
        this.courses = courses;
        this.columnCode = columnCode;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_material, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        UserCourseBean course = courses.get(position);
        Context context = holder.itemView.getContext();
        // Constant-first equals, so a null type counts as not public and falls to the
        // free-training text and screen.
        boolean isPublic = "public".equals(course.getType());
        holder.titleText.setText(course.getCourseName());
        ExtraBean extra = course.getExtra();
        if (extra != null) {
            if (isPublic) {
                holder.subtitleText.setText("共" + extra.getTotal_num() + "集");
                holder.viewCountText.setText(StringUtil.formatCountWan(extra.getTrain_count()) + "人看过");
            } else {
                holder.subtitleText.setText("共" + extra.getTraining_count() + "个动作");
                holder.viewCountText.setText(StringUtil.formatCountWan(extra.getPeople_number()) + "人练过");
            }
        } else {
            // Cleared explicitly because holders are recycled; without this a card with no extra
            // would keep the counts of the course it showed before.
            holder.subtitleText.setText("");
            holder.viewCountText.setText("");
        }
        ImageUtils2.loadCenterCropImage(context, AppConfig.cdnResourceUrl + course.getPhoneImage(), holder.coverImage);
        // The lambda captures this position's course and type, so each rebind replaces the
        // listener with one for the current item.
        holder.itemView.setOnClickListener(v -> {
            // The log is sent before the detail screen is started.
            TrackingLogger.getInstance().uploadButtonLog(context, columnCode, course.getCourseCode());
            if (isPublic) {
                CourseDetailActivityNew.start5(context, course.getCourseCode());
            } else {
                FreeTrainingDetailActivity.start(context, course.getCourseCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the RecyclerView never asks to bind against it.
        return courses == null ? 0 : courses.size();
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView subtitleText;
        final TextView viewCountText;
        final RCImageView coverImage;

        CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            // The R.id.count view holds the subtitle (episodes or actions); the people count goes
            // to R.id.viewCount.
            subtitleText = itemView.findViewById(R.id.count);
            coverImage = itemView.findViewById(R.id.coverImage);
            viewCountText = itemView.findViewById(R.id.viewCount);
        }
    }
}
