/*
 * State of one sync run: a start time from year to second, the collected values, ids still pending
 * and ids already seen. All three collections are stored by reference, so a caller that keeps and
 * changes its list changes this session too; the set holds each id once, the lists allow repeats.
 */
package model;

import java.util.List;
import java.util.Set;

public class SyncSession {
    private List<Integer> collected;
    private int day;
    private int hour;
    private int minute;
    private int month;
    private List<Integer> pendingIds;
    private int second;
    private Set<Integer> seenIds;
    private int year;

    public void setCollected(List<Integer> collected) {
        this.collected = collected;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPendingIds(List<Integer> pendingIds) {
        this.pendingIds = pendingIds;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSeenIds(Set<Integer> seenIds) {
        this.seenIds = seenIds;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
