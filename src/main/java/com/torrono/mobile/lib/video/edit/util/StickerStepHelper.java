/*
 * Undo history for sticker time ranges. Each recordStep stores a deep copy of the whole list.
 * start marks the latest step as a floor that undo cannot pass, and commit drops every step.
 * Copying on the way in and out means a caller's later edits never change stored steps.
 */
package com.torrono.mobile.lib.video.edit.util;

import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.TimeIntervalBean;

/**
 * 贴纸时间段编辑的撤销记录：start 时的记录为起点，undo 回到上一步，commit 结束本次编辑
 */
public class StickerStepHelper {
    /**
     * Each element is a full copy of the ranges after one edit; the last one is the current state.
     */
    private final List<ArrayList<TimeIntervalBean>> steps = new ArrayList<>();
    private int origin;

    /**
     * 以最近记录的一步为本次编辑的起点
     */
    public void start() {
        // With 3 steps recorded origin becomes 2; with none it becomes 0, so the first step
        // recorded afterwards is the floor.
        origin = Math.max(steps.size() - 1, 0);
    }

    public void recordStep(ArrayList<TimeIntervalBean> list) {
        steps.add(copy(list));
    }

    public boolean canUndo() {
        // Needs a step beyond origin: with steps 0 to 3 and origin 2, exactly one undo is allowed.
        return steps.size() - 1 > origin;
    }

    /**
     * 撤销最近一步，返回撤销后的时间段
     */
    public ArrayList<TimeIntervalBean> undo() {
        if (!canUndo()) {
            return new ArrayList<>();
        }
        steps.remove(steps.size() - 1);
        // Returns a copy of the new last step, so the stored step stays as it was.
        return copy(steps.get(steps.size() - 1));
    }

    /**
     * 本次编辑开始时的时间段
     */
    public ArrayList<TimeIntervalBean> snapshot() {
        return steps.isEmpty() ? new ArrayList<>() : copy(steps.get(origin));
    }

    public void commit() {
        steps.clear();
        origin = 0;
    }

    /**
     * 贴纸被删除后，各步记录中都去掉它的时间段
     */
    public void removeSticker(Sticker sticker) {
        for (ArrayList<TimeIntervalBean> step : steps) {
            Iterator<TimeIntervalBean> iterator = step.iterator();
            while (iterator.hasNext()) {
                // Matched by reference, so only ranges of this very sticker object go.
                if (iterator.next().getSticker() == sticker) {
                    iterator.remove();
                }
            }
        }
    }

    private static ArrayList<TimeIntervalBean> copy(List<TimeIntervalBean> list) {
        ArrayList<TimeIntervalBean> result = new ArrayList<>();
        if (list != null) {
            for (TimeIntervalBean bean : list) {
                result.add(bean.copy());
            }
        }
        return result;
    }
}
