/*
 * Shows the user's own training courses as a horizontal row, or an empty state that invites
 * joining a course. init inflates the layout and keeps its views; updateData then picks one of the
 * two states from the course list it is given. For the list state it builds a UserCourseAdapter
 * with the group's object code, and for either state it wires the click handlers of the views
 * being shown.
 */
package com.torrono.mobile.health.training.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.UserCourseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.tool.TrackingLogger;
import com.torrono.mobile.health.training.activity.MineTrainingActivity;
import com.torrono.mobile.health.training.activity.SystemCourseActivity;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.List;

import course.UserCourseAdapter;

public class TrainingMineView extends LinearLayout {
    private Context mContext;
    private RecyclerView recyclerView;
    private RelativeLayout layoutMore;
    private ImageView ivArrow;
    private FrameLayout llNotData;
    private TextView btnJoin;

    /**
     * The list from the last updateData call, passed to the adapter as it is.
     */
    private List<UserCourseBean> mListData;


    public TrainingMineView(Context context) {
        super(context);
        init(context);
    }

    public TrainingMineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainingMineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.lt_view_training_continue, this, false);

        recyclerView = contentView.findViewById(R.id.rvGymSkuList);
        layoutMore = contentView.findViewById(R.id.layoutMore);
        llNotData = contentView.findViewById(R.id.llNotData);
        ivArrow = contentView.findViewById(R.id.iv_arrow);
        btnJoin = contentView.findViewById(R.id.btnJoin);
        addView(contentView);
    }

    /**
     * Call after init, which every constructor does; groupBean is read only when the list is
     * non-empty.
     */
    public void updateData(GroupBean groupBean, List<UserCourseBean> list) {
        mListData = list;
        if (mListData != null && mListData.size() > 0) {
            ivArrow.setVisibility(VISIBLE);
            recyclerView.setVisibility(VISIBLE);
            llNotData.setVisibility(GONE);
            // Each update builds a new layout manager and adapter rather than refreshing the
            // existing ones.
            LinearLayoutManager linearLayoutManager = new NoBugLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            UserCourseAdapter adapter = new UserCourseAdapter(mListData, groupBean.getGroupObjectCode());
            recyclerView.setAdapter(adapter);
            // The more row opens MineTrainingActivity; its listener is only assigned in this
            // branch.
            layoutMore.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setClass(mContext, MineTrainingActivity.class);
                mContext.startActivity(intent);
            });
        } else {
            // A null or empty list hides the row and arrow and shows the empty state.
            ivArrow.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
            llNotData.setVisibility(VISIBLE);
            // The join button and the whole empty-state area do the same thing: log
            // "mb_add_training_button" on the current page and open SystemCourseActivity.
            btnJoin.setOnClickListener(v -> {
                TrackingLogger.getInstance().uploadButtonLog(mContext,
                        TrackingLogger.getInstance().getCurrentPage(), "mb_add_training_button");
                Intent intent = new Intent(mContext, SystemCourseActivity.class);
                mContext.startActivity(intent);
            });
            llNotData.setOnClickListener(v -> {
                TrackingLogger.getInstance().uploadButtonLog(mContext,
                        TrackingLogger.getInstance().getCurrentPage(), "mb_add_training_button");
                Intent intent = new Intent(mContext, SystemCourseActivity.class);
                mContext.startActivity(intent);
            });
        }

    }
}
