/*
 * Holds the app-wide media selection in static state: a working selection list, a confirmed
 * snapshot and a current item. addSelected enforces the per-mode rules and the maximum count from
 * StoragePaths, showing a toast for each rejection. saveConfirmed snapshots the working list, and
 * restoreConfirmed rolls it back to that snapshot. reset deletes files in the temp directory, and
 * optionally the cache directory, and clears the working selection and current item. Every member
 * is static, so all callers share one selection.
 */
package app.camera;

import android.annotation.SuppressLint;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.AppContext;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.health.tool.ToastHelper;

import config.StoragePaths;

import model.MediaBean;
import model.MediaSelectType;

import java.util.ArrayList;

/**
 * 选择管理器，缓存已选择记录，确认记录，当前记录项目和是否改变
 * SelectionManager.java
 */
public class SelectionManager {

    public static boolean selectionChanged = false;

    /**
     * Working selection in pick order; it can hold both album items and other items.
     */
    private static ArrayList<MediaBean> selectedList = new ArrayList<>();
    /**
     * Snapshot written by saveConfirmed and put back by restoreConfirmed.
     */
    private static ArrayList<MediaBean> confirmedList = new ArrayList<>();
    private static MediaBean currentMedia = null;

    /**
     * Appends without duplicate or limit checks; null is ignored.
     */
    public static void addAllSelected(ArrayList<MediaBean> list) {
        if (list == null) {
            return;
        }
        selectedList.addAll(list);
    }

    @SuppressLint("DefaultLocale")
    public static boolean addSelected(MediaBean media) {
        if (media == null) {
            return false;
        }
        // In mixed mode with a non-empty selection, only one video on its own or only photos up to
        // the maximum are allowed; the first pick may be either type.
        if (MediaSelectType.SELECT_PHOTO_OR_VIDEO.equals(StoragePaths.selectType) && !isSelectionEmpty()) {
            if (hasVideoSelected()) {
                // A selected video blocks everything: a photo gets the video-only hint, and
                // another video gets the one-video limit.
                if (!media.isVideo()) {
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.select_video_hint)));
                } else {
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.max_select_video_hint), 1));
                }
                return false;
            } else if (media.isVideo()) {
                ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                        AppContext.getContext().getResources().getString(R.string.select_picture_hint)));
                return false;
            } else if (selectedList.size() >= StoragePaths.maxSelectCount) {
                ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                        AppContext.getContext().getResources().getString(R.string.max_select_picture_hint), StoragePaths.maxSelectCount));
                return false;
            }
        }
        // Applies the count limit in every mode, with its own toast when the selection is full.
        if (isFull()) {
            return false;
        }
        // Duplicates are matched with MediaBean.equals and not added twice.
        if (!selectedList.contains(media)) {
            selectedList.add(media);
        }
        return true;
    }

    public static void clearSelected() {
        selectedList.clear();
    }

    /**
     * Rolls the working list back to the confirmed snapshot while keeping picked items that are
     * not from the album. For example, selected [A from album, B, C confirmed] with confirmed [C]
     * becomes [B], then [B, C].
     */
    public static void restoreConfirmed() {
        // 移除来自相册的项和已确认的项
        for (int i = 0; i < selectedList.size(); i++) {
            MediaBean media = selectedList.get(i);
            if (media.isFromPhotoAlbum() || confirmedList.contains(media)) {
                // Decrementing i keeps the element shifted into this index from being skipped.
                selectedList.remove(i);
                i--;
            }
        }
        // 补加之前确认的
        selectedList.addAll(confirmedList);
    }

    public static void clearCurrent() {
        currentMedia = null;
    }

    /**
     * Copies the current items into the snapshot, so later changes to the working list do not
     * touch it.
     */
    public static void saveConfirmed() {
        confirmedList.clear();
        confirmedList.addAll(selectedList);
    }

    public static MediaBean getCurrent() {
        return currentMedia;
    }

    public static int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * Sums getDuration over the selection; the result is zero when the selection is empty.
     */
    public static long getTotalSize() {
        long total = 0;
        for (MediaBean media : selectedList) {
            total += media.getDuration();
        }
        return total;
    }

    public static int indexOfSelected(final MediaBean mediaItem) {
        return selectedList.indexOf(mediaItem);
    }

    /**
     * Returns null for positions at or past the end; a negative position throws from
     * ArrayList.get.
     */
    public static MediaBean getSelected(int pos) {
        return selectedList.size() > pos ? selectedList.get(pos) : null;
    }

    /**
     * Returns the live list, so changes made by callers alter the shared selection.
     */
    public static ArrayList<MediaBean> getSelectedList() {
        return selectedList;
    }

    public static boolean hasVideoSelected() {
        for (MediaBean media : selectedList) {
            if (media.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * canSelect is true once the count reaches maxSelectCount; each time it is true, a toast
     * matching the select type is shown.
     */
    public static boolean isFull() {
        boolean canSelect = selectedList.size() >= StoragePaths.maxSelectCount;
        if (canSelect) {
            switch (StoragePaths.selectType) {
                case SELECT_VIDEO:
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.max_select_video_hint),
                            StoragePaths.maxSelectCount));
                    break;

                case SELECT_PHOTO:
                case SELECT_AND_TAKE_PHOTO:
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.max_select_picture_hint),
                            StoragePaths.maxSelectCount));
                    break;

                default:
                    ToastHelper.getInstance(AppContext.getContext()).showText(String.format(
                            AppContext.getContext().getResources().getString(R.string.max_select_media_hint),
                            StoragePaths.maxSelectCount));
                    break;
            }
        }
        return canSelect;
    }

    public static boolean isSelectionEmpty() {
        return selectedList.size() == 0;
    }

    /**
     * Landing-page resets keep the cache directory. The temp directory, selection and current item
     * are always cleared, and the confirmed snapshot is left as it is.
     */
    public static void reset(boolean forLandingPage) {
        if (!forLandingPage) {
            FileUtils.deleteAllInDir(StoragePaths.cacheDir);
        }
        FileUtils.deleteAllInDir(StoragePaths.tempDir);
        clearSelected();
        clearCurrent();
    }

    /**
     * Only the upper bound is checked, so a negative position throws.
     */
    public static boolean removeAt(int pos) {
        if (pos < selectedList.size()) {
            selectedList.remove(pos);
            return true;
        }
        return false;
    }

    /**
     * Matches with equals and removes only the first match.
     */
    public static boolean removeSelected(MediaBean media) {
        if (media == null) {
            return false;
        }
        if (selectedList.contains(media)) {
            selectedList.remove(media);
            return true;
        }
        return false;
    }

    public static void setCurrent(MediaBean media) {
        currentMedia = media;
    }
}
