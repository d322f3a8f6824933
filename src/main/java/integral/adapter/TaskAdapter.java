/*
 * Shows integral tasks in a RecyclerView, each row with an icon, a title that can carry progress,
 * a description and an action button. A task counts as done once its progress reaches the target,
 * which disables the button. Otherwise the button routes by task code to the clock-in screen, a
 * login event on EventBus, the post screen or the user's own homepage. setTasks replaces the list
 * and redraws, and the context taken in onCreateViewHolder serves both image loading and
 * navigation.
 */
package integral.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrono.mobile.health.bean.UserTaskBean;
import com.torrono.mobile.health.bean.event.ExecuteLoginEventBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.dynamic.activity.PersonalHomepageActivity;
import com.torrono.mobile.health.dynamic2.activity.PostDynamicActivity2;
import com.torrono.mobile.health.module.mine.clock_in.MyClockInActivity;
import com.torrono.mobile.health.tool.ContentUtils;
import com.torrono.mobile.health.tool.TaskHelper;
import com.torrono.mobile.health.R;

import account.AccountHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    private Context context;
    private List<UserTaskBean> tasks;

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_task, viewGroup, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder taskViewHolder, int position) {
        UserTaskBean task = tasks.get(position);
        // Only the first value parsed by ContentUtils.getImageValues is loaded, prefixed with the
        // CDN base URL; with no images the icon keeps whatever a recycled row showed.
        if (!TextUtils.isEmpty(task.getImageUrl())) {
            List<String> images = ContentUtils.getImageValues(task.getImageUrl());
            if (images != null && images.size() > 0) {
                Glide.with(context).load(AppConfig.cdnResourceUrl + images.get(0)).into(taskViewHolder.icon);
            }
        }
        if (!TextUtils.isEmpty(task.getDescription())) {
            taskViewHolder.description.setText(task.getDescription());
        }
        // A target above 1 adds progress to the title, for example progress 2 and target 5 give
        // "Name(2/5)"; single-step tasks show the name alone.
        if (task.getTargetProgress() > 1) {
            if (!TextUtils.isEmpty(task.getTaskName())) {
                taskViewHolder.title.setText(task.getTaskName() + "(" + task.getProgress() + "/" + task.getTargetProgress() + ")");
            }
        } else {
            if (!TextUtils.isEmpty(task.getTaskName())) {
                taskViewHolder.title.setText(task.getTaskName());
            }
        }
        // Completion is progress >= target, so a target of 0 or a progress past the target also
        // counts as done; the disabled button then ignores clicks.
        if (task.getProgress() >= task.getTargetProgress()) {
            taskViewHolder.actionButton.setText("已完成");
            taskViewHolder.actionButton.setEnabled(false);
        } else {
            taskViewHolder.actionButton.setText("做任务");
            taskViewHolder.actionButton.setEnabled(true);
            taskViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The task code is compared with the TaskHelper.TaskType codes, and a code
                    // matching none of the four does nothing on click.
                    if (TaskHelper.TaskType.CLOCK_IN.getTaskCode().equals(task.getTaskCode())) {
                        Intent intent = new Intent(context, MyClockInActivity.class);
                        context.startActivity(intent);
                    } else if (TaskHelper.TaskType.LOGIN.getTaskCode().equals(task.getTaskCode())) {
                        // Login is not started here; an ExecuteLoginEventBean is posted for
                        // whichever EventBus subscriber handles it.
                        EventBus.getDefault().post(new ExecuteLoginEventBean());
                    } else if (TaskHelper.TaskType.POST.getTaskCode().equals(task.getTaskCode())) {
                        PostDynamicActivity2.start(context);
                    } else if (TaskHelper.TaskType.SHARE.getTaskCode().equals(task.getTaskCode())) {
                        // The share task opens the current account's homepage, identified by the
                        // UUID from AccountHelper.
                        PersonalHomepageActivity.start(context, AccountHelper.getInstance(context).getUUID());
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list reference and redraws all rows; null gives an empty list.
     */
    public void setTasks(List<UserTaskBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
        TextView actionButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.txt_name);
            description = itemView.findViewById(R.id.description);
            actionButton = itemView.findViewById(R.id.btn_action_button);
        }
    }

}
