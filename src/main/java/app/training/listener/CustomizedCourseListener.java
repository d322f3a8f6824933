/*
 * Listens for clicks from ActionCourseAdapter and keeps the CustomizedCourseActivity it was built
 * with; the class body defines only that public field and the constructor.
 */
package app.training.listener;

import com.torrono.mobile.health.training.activity.CustomizedCourseActivity;

import app.training.adapter.ActionCourseAdapter;

/**
 * @Description CustomizedCourse 相关点击监听器
 */
public final class CustomizedCourseListener implements ActionCourseAdapter.ActionClickListener{

    public final CustomizedCourseActivity activity;

    /**
     * 构造函数
     *
     * @param activity 主Activity类
     */
    public CustomizedCourseListener(CustomizedCourseActivity activity) {
        this.activity = activity;
    }

}
