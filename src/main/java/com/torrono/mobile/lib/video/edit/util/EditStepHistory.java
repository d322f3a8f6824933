/*
 * Keeps a single, lazily created history of clip lists for one editing session, where each pushed
 * list is a snapshot of the media clips after one change. pushStep stores a copy and recomputes
 * the cumulative start times, and popStep drops the newest snapshot and recomputes them for the
 * one beneath, so timestamps follow the newest step. popStep never removes the first snapshot, so
 * it stays as the baseline that canUndo and getFirstSteps rely on. reset clears both lists for the
 * next session.
 */
package com.torrono.mobile.lib.video.edit.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import model.MediaBean;

/**
 * 统一管理一次完整编辑过程中的所有步骤
 */
public class EditStepHistory {

    private static EditStepHistory instance;

    //每个步骤代表视频画面的一次变更，具体变更内容视修改类来定
    private List<ArrayList<MediaBean>> steps = new ArrayList<>();

    //当前步骤中每段素材的起始时间戳（时长累加），与最近一次记录的步骤保持一致
    private ArrayList<Long> timestamps = new ArrayList<>();

    private EditStepHistory() {
        //no op
    }

    public static EditStepHistory getInstance() {
        if (instance == null) {
            instance = new EditStepHistory();
        }
        return instance;
    }

    /**
     * Builds one more entry than there are clips: a leading 0, then each clip's end time. For
     * durations 1000, 2000 and 500 the list becomes 0, 1000, 3000, 3500, so entry i is where clip
     * i starts and the last entry is the total length.
     */
    private void updateTimestamps(ArrayList<MediaBean> mediaBeans) {
        long lastTimetamp = 0;
        timestamps.clear();
        timestamps.add(0L);
        for (MediaBean mediaBean : mediaBeans) {
            long duration = mediaBean.getDuration();
            lastTimetamp += duration;
            timestamps.add(lastTimetamp);
        }
    }

    /**
     * Null or empty lists are ignored, so every stored step holds at least one clip.
     */
    public void pushStep(ArrayList<MediaBean> step) {
        if (step == null || step.size() == 0) {
            return;
        }
        steps.add(new ArrayList<>(step));
        updateTimestamps(step);
    }

    /**
     * With a single step nothing is removed and that step is returned, so repeated undo keeps the
     * baseline. Null comes back only when no step was ever pushed.
     */
    public ArrayList<MediaBean> popStep() {
        int size = steps.size();
        if (size == 0) {
            return null;
        } else if (size == 1) {
            return steps.get(0);
        } else {
            steps.remove(size - 1);

            ArrayList<MediaBean> lastStep = steps.get(steps.size() - 1);
            updateTimestamps(lastStep);
            return new ArrayList<>(lastStep);
        }
    }

    public boolean canUndo() {
        return steps.size() > 1;
    }

    public void reset() {
        steps.clear();
        timestamps.clear();
    }

    public int getCurrentStepSize() {
        ArrayList<MediaBean> mediaBeans = getCurrentSteps();
        return mediaBeans == null ? 0 : mediaBeans.size();
    }

    public long getCurrentDuration() {
        long duration = 0;
        ArrayList<MediaBean> currentSteps = getCurrentSteps();
        if (currentSteps != null) {
            for (MediaBean mediaBean : currentSteps) {
                duration += mediaBean.getDuration();
            }
        }
        return duration;
    }

    /**
     * Returns a new list for the newest snapshot, so callers can edit it and push it back as a new
     * step; the MediaBean elements themselves are shared.
     */
    public ArrayList<MediaBean> getCurrentSteps() {
        return steps.size() > 0 ? new ArrayList<>(steps.get(steps.size() - 1)) : null;
    }

    public ArrayList<MediaBean> getFirstSteps() {
        return steps.size() > 0 ? new ArrayList<>(steps.get(0)) : null;
    }

    /**
     * Returns the live list, which the next push, pop or reset rewrites in place.
     */
    public ArrayList<Long> getTimestamps() {
        return timestamps;
    }

    public int getStepCount() {
        return steps.size();
    }

    public String getStepLabel() {
        return "s" + getStepCount();
    }

    public void printAllSteps() {
        Log.e("pylps", "printAllSteps  start ===============================================");
        if (getCurrentSteps() == null) {
            return;
        }
        Log.e("pylps", "stepCount: " + getStepCount());
        for (MediaBean mediaBean : getCurrentSteps()) {
            Log.d("pylps", mediaBean.toString());
        }
    }

}
