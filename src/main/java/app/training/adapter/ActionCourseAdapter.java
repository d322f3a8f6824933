/*
 * Backs an expandable list of training-course days: each group row shows one
 * ActionCourseRecordBean's date, status and lock state, and its one child row holds a nested
 * RecyclerView that lists that day's actions through FreeTrainingAdapter. getGroupView fills the
 * indicators and groupHolders maps, keyed by group position. updateIndicator reads indicators
 * back, so it works only for groups that have already been drawn. getChildView turns each record's
 * detail entries into FreeTrainingActionBean rows and makes a tap on an action open the action
 * introduction screen. When a group expands, the base class handles it first and the event then
 * goes to an optional GroupExpandListener.
 */
package app.training.adapter;

import com.torrono.mobile.health.R;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.FreeTrainingActionBean;
import com.torrono.mobile.health.bean.response.ActionCourseRecordBean;
import com.torrono.mobile.health.tool.ItemEventListener;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.health.training.activity.CustomizedCourseActivity;
import com.torrono.mobile.health.training.activity.FreeTrainingActionIntroduceActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import com.torrono.mobile.lib.video.edit.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionCourseAdapter extends BaseExpandableListAdapter {
    /**
     * The caller's list itself, not a copy; the group count and every lookup index into it by
     * group position.
     */
    private final List<ActionCourseRecordBean> records;
    /**
     * Expand/collapse arrow of each drawn group, keyed by group position; an entry is overwritten
     * whenever that group view is bound again.
     */
    private final SparseArray<ImageView> indicators;
    /**
     * Holders of non-break child views, keyed by group position; break-day groups are never stored
     * here.
     */
    private final HashMap<Integer, ChildHolder> childHolders;
    private GroupExpandListener expandListener;
    private final HashMap<Integer, GroupHolder> groupHolders;
    private ActionClickListener clickListener;
    private String date;

    public ActionCourseAdapter(List<ActionCourseRecordBean> records) {
        this.records = records;
        indicators = new SparseArray<>();
        childHolders = new HashMap<>();
        groupHolders = new HashMap<>();
    }

    public void clearChildHolders() {
        childHolders.clear();
    }

    /**
     * Swaps the arrow image for one group. The arrow for that position must already have been
     * stored by getGroupView, since the lookup returns null for a position that was never drawn.
     */
    public void updateIndicator(int position, boolean isExpand) {
        if (isExpand) {
            indicators.get(position).setImageResource(R.drawable.ic_expand_up);
        } else {
            indicators.get(position).setImageResource(R.drawable.ic_expand);
        }
    }

    public void setClickListener(ActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExpandListener(GroupExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Each group has one child, so childPosition is normally 0 and this returns the record's first
     * detail entry.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return records.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so each bind
        // builds a new nested list and a new adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_course_group, parent, false);

        ChildHolder holder = new ChildHolder();

        holder.recycler = view.findViewById(R.id.rv_content);

        holder.title = view.findViewById(R.id.tv_chapter_title);
        holder.container = view.findViewById(R.id.layout_container);
        holder.count = view.findViewById(R.id.count);

        // Break-day groups hide the whole content container and skip the nested list setup.
        if ("break".equals(records.get(groupPosition).getType())) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);

            // The title depends on whether the record's practice date string equals the current
            // date as formatted by TimeFormatter.
            if (TimeFormatter.getTodayDate().equals(records.get(groupPosition).getPracticeTime())) {
                holder.title.setText(parent.getContext().getString(R.string.course_today_training));
            } else {
                holder.title.setText(parent.getContext().getString(R.string.course_history_training));
            }

            holder.recycler.setLayoutManager(new NoBugLinearLayoutManager(parent.getContext()));
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            holder.recycler.setNestedScrollingEnabled(false);
            holder.recycler.setHasFixedSize(true);

            List<FreeTrainingActionBean> freeTrainingActionBeans = new ArrayList<>();

            // A null detail list gives an empty action list instead of failing here.
            if (records.get(groupPosition).getDetailList() != null) {
                for (int i = 0; i < records.get(groupPosition).getDetailList().size(); i++) {
                    FreeTrainingActionBean bean = new FreeTrainingActionBean();
                    bean.setName(records.get(groupPosition).getDetailList().get(i).getContentName());
                    bean.setImage(records.get(groupPosition).getDetailList().get(i).getImage());
                    bean.setDefaultsImage(records.get(groupPosition).getDetailList().get(i).getDefaultsImage());
                    bean.setType("DZXL");
                    // Detail type 0 shows a repetition count, e.g. frequency 12 gives "x12"; any
                    // other type appends two apostrophes, e.g. 30 gives "30''".
                    if (records.get(groupPosition).getDetailList().get(i).getType() == 0) {
                        bean.setCount("x" + records.get(groupPosition).getDetailList().get(i).getFrequency());
                    } else {
                        bean.setCount(records.get(groupPosition).getDetailList().get(i).getFrequency() + "''");
                    }
                    // breakTime is multiplied by 1000 before formatMillis, so it is taken as
                    // seconds; e.g. 45 becomes 45000 ms.
                    bean.setDuration(TimeFormatter.formatMillis(records.get(groupPosition).getDetailList().get(i).getBreakTime() * 1000));
                    freeTrainingActionBeans.add(bean);
                }
            }

            FreeTrainingAdapter adapter = new FreeTrainingAdapter(freeTrainingActionBeans);
            adapter.setOnItemClickListener(new ItemEventListener() {
                @Override
                public void onItemClick2(View view, int position) {
                    // Taps on the first five and the last six positions only show a fixed toast.
                    // E.g. with 12 actions, positions 0–4 and 6–11 are blocked and only position 5
                    // opens the introduction; with 11 or fewer actions every position is blocked.
                    if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4
                            || position == records.get(groupPosition).getDetailList().size() - 6
                            || position == records.get(groupPosition).getDetailList().size() - 5
                            || position == records.get(groupPosition).getDetailList().size() - 4
                            || position == records.get(groupPosition).getDetailList().size() - 3
                            || position == records.get(groupPosition).getDetailList().size() - 2
                            || position == records.get(groupPosition).getDetailList().size() - 1) {
                        ViewUtils.showToast(parent.getContext(), "动作简单，无需教学啦");
                        return;
                    }

                    // A static flag on CustomizedCourseActivity is set before the introduction
                    // screen starts.
                    CustomizedCourseActivity.freeTrainingRunning = true;

                    Intent intent = new Intent(parent.getContext(), FreeTrainingActionIntroduceActivity.class);

                    // Every "JS" in the content code is replaced with "CP" to form the videoCode
                    // extra; title, image and essentials come from the same detail entry.
                    intent.putExtra("videoCode", records.get(groupPosition).getDetailList().get(position).getContentCode().replace("JS", "CP"));
                    intent.putExtra("title", records.get(groupPosition).getDetailList().get(position).getContentName());
                    intent.putExtra("image", records.get(groupPosition).getDetailList().get(position).getImage());
                    intent.putExtra("essentials", records.get(groupPosition).getDetailList().get(position).getIntro());
                    intent.putExtra("source", "customized_training");
                    parent.getContext().startActivity(intent);
                }

                @Override
                public void onItemLongClick2(View view, int position) {

                }
            });
            holder.recycler.setAdapter(adapter);

            // Replaces any holder stored earlier for this group.
            childHolders.put(groupPosition, holder);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the row that holds the whole nested action list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_course, parent, false);

            holder = new GroupHolder();
            holder.date = convertView.findViewById(R.id.tv_course_time);
            holder.status = convertView.findViewById(R.id.status);
            holder.indicator = convertView.findViewById(R.id.iv_indicator);
            holder.lockIcon = convertView.findViewById(R.id.iv_course_lock);
            holder.breakTag = convertView.findViewById(R.id.layout_break_tag);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The lock icon starts from isUnlocked and may be replaced below. Finished non-break
        // groups switch to the complete icon, and break groups after the first follow the rules
        // further down.
        if (records.get(groupPosition).isUnlocked()) {
            holder.lockIcon.setImageResource(R.drawable.ic_customized_course_unlock);
        } else {
            holder.lockIcon.setImageResource(R.drawable.ic_customized_course_lock);
        }

        if ("break".equals(records.get(groupPosition).getType())) {
            holder.breakTag.setVisibility(View.VISIBLE);
            holder.status.setText("休息日");
            holder.indicator.setVisibility(View.GONE);
        } else {
            holder.breakTag.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.VISIBLE);
            if (records.get(groupPosition).isFinished()) {
                holder.status.setText("已完成");
                holder.lockIcon.setImageResource(R.drawable.ic_custom_course_complete);
            } else {
                holder.status.setText("未完成");
            }
        }

        // Dashes in the practice date become dots, e.g. yyyy-MM-dd shows as yyyy.MM.dd. An empty
        // or null date leaves the text as it was.
        if (!TextUtils.isEmpty(records.get(groupPosition).getPracticeTime())) {
            holder.date.setText(records.get(groupPosition).getPracticeTime().replaceAll("-", "."));
        }

        // For break groups after the first: if the previous group is finished, the icon is
        // complete when this break is finished and unlocked when it is not. If the previous group
        // is unfinished but this break is unlocked, the icon is complete. The first group never
        // changes here.
        if (groupPosition != 0) {
            if ("break".equals(records.get(groupPosition).getType()) && records.get(groupPosition - 1).isFinished()) {
                if (records.get(groupPosition).isFinished()) {
                    holder.lockIcon.setImageResource(R.drawable.ic_custom_course_complete);
                } else {
                    holder.lockIcon.setImageResource(R.drawable.ic_customized_course_unlock);
                    holder.breakTag.setVisibility(View.VISIBLE);
                }
            }else if ("break".equals(records.get(groupPosition).getType()) && records.get(groupPosition).isUnlocked()){
                holder.lockIcon.setImageResource(R.drawable.ic_custom_course_complete);
            }
        }

        // Both maps are refreshed on every bind so that updateIndicator can find this group's
        // arrow; the call that follows matches the arrow to isExpanded.
        groupHolders.put(groupPosition, holder);

        indicators.put(groupPosition, holder.indicator);

        updateIndicator(groupPosition, isExpanded);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the plain positions returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * The base handling runs first, then the optional listener learns which group opened;
     * collapsing is not passed on.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);

        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    public interface ActionClickListener {

    }

    /**
     * Views of one non-break child row, as stored in childHolders.
     */
    public static class ChildHolder {
        RecyclerView recycler;
        TextView title;
        LinearLayout container;
        TextView count;
    }

    private static class GroupHolder {
        TextView date;
        TextView status;
        ImageView indicator;
        ImageView lockIcon;
        LinearLayout breakTag;
    }
}
