/*
 * Runs the video editing screen: the clips passed in the start intent are loaded into a
 * VideoEditor that plays them on a resizing surface, and a sticker view above it holds text and
 * image stickers. The cut and sticker menus call back into one VideoEditListener, which splits
 * clips with FFmpeg on a worker thread, reloads clips, seeks and records when each sticker is
 * shown. A playState field tracks the player, and a 50 ms scheduler keeps the open menu's frame
 * bar or the sticker highlight in step while playing. Exporting first renders each timed sticker
 * to an effect folder on a worker thread and adds it as an editor action. It then runs
 * TrinityVideoExport from the UI thread behind a cancellable progress dialog and, on success,
 * hands the file on for publishing.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.dialog.ConfirmDialog;
import com.torrono.mobile.lib.video.edit.dialog.CustomLoadingPercentDialog;
import com.torrono.mobile.lib.video.edit.dialog.TipsDialog;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;
import com.torrono.mobile.lib.video.edit.util.EffectUtils;
import com.torrono.mobile.lib.video.edit.util.FfmpegCommands;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.lib.video.edit.util.FilterAssets;
import com.torrono.mobile.lib.video.edit.util.MediaPagingHelper;
import com.torrono.mobile.lib.video.edit.util.PublishNavigator;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.ResizingSurfaceView;
import com.torrono.mobile.lib.video.edit.view.VideoMenuViewAddSticker;
import com.torrono.mobile.lib.video.edit.view.VideoMenuViewCut;
import com.torrono.mobile.lib.video.edit.view.sticker.ImageSticker;
import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;
import com.torrono.mobile.lib.video.edit.view.sticker.StickerInputView;
import com.torrono.mobile.lib.video.edit.view.sticker.StickerView;
import com.torrono.mobile.lib.video.edit.view.sticker.TextStickerData;
import com.torrono.mobile.lib.video.edit.view.sticker.TextSticker;
import com.trinity.editor.TrinityVideoExport;
import com.trinity.editor.VideoEditor;
import com.trinity.editor.VideoExportInfo;
import com.trinity.listener.OnExportListener;

import config.StoragePaths;

import listener.VideoEditListener;

import model.FilterBean;
import model.MediaBean;
import model.PlayerState;
import model.StickerItem;
import model.TimeIntervalBean;

import app.camera.SelectionManager;

import app.editor.dialog.FilterDialogFragment;
import app.editor.dialog.StickerDialogFragment;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.ThreadPoolUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * All editor state lives in fields that are mostly used on the UI thread; splitVideo and the
 * render task read and write the splitting flag, the sticker view and the editor from a worker
 * thread.
 */
public class VideoEditActivity extends BaseActivity {

    private TextView cancelButton;
    private TextView completeButton;
    private TextView counterText;
    private ConstraintLayout textInputLayout;
    private StickerInputView stickerInput;
    private StickerView stickerView;
    private Sticker currentSticker;
    private ConfirmDialog confirmDialog;
    private CustomLoadingPercentDialog loadingDialog5;
    private TipsDialog tipsDialog;
    private VideoEditor videoEditor;
    private FilterDialogFragment filterDialog;
    private StickerDialogFragment stickerDialog;
    /**
     * Keys accepted by switchMenu, which compares them ignoring case, so any other key changes
     * nothing; onStickerTimingsConfirmed passes the main key as a literal with the same text.
     */
    private final String mainMenuKey = "menu_main";
    private final String filterMenuKey = "menu_filter";
    private final String addImageMenuKey = "menu_add_image";
    private final String addTextMenuKey = "menu_add_text";
    private final String videoCutMenuKey = "menu_video_cut";
    private View menuLayout;
    private ResizingSurfaceView surfaceView;
    private ImageView backButton;
    private Button okButton;
    private VideoMenuViewAddSticker addStickerMenu;
    private VideoMenuViewCut cutMenu;
    /**
     * Current clip list, read from the intent in initData3 and replaced after cuts; a split builds
     * a new list for the cut menu and the editor instead of changing this one.
     */
    private ArrayList<MediaBean> videoList = new ArrayList<>();
    /**
     * One interval per timed sticker, replaced when the sticker menu confirms; it decides which
     * stickers are highlighted during playback and when each rendered effect appears in the
     * export.
     */
    private ArrayList<TimeIntervalBean> stickerTimings = new ArrayList<>();
    /**
     * Set by a finished cut, by confirmed sticker timings or by a non-empty filter; while it is
     * true, leaving the screen asks for confirmation first.
     */
    private boolean edited = false;
    /**
     * Blocks a second split, and all seeks, until the running split has finished; the two times
     * below hold wall-clock millis for the 1000 ms split throttle and the 50 ms selection
     * throttle.
     */
    private boolean splitting = false;
    private long lastSplitTime;
    private long lastStickerClickTime;
    private FilterBean filterBean;
    /**
     * Filter intensity passed to FilterAssets.writeFilterConfig, starting at 0.8 and following the
     * dialog; filterId is the editor's id for the added filter, with -1 meaning none is added.
     */
    private float filterStrength = 0.8f;
    private int filterId = -1;
    /**
     * Single listener shared by the cut and sticker menus; it turns their events into editor calls
     * and sticker view changes, and answers their position and duration queries.
     */
    private VideoEditListener editListener = new VideoEditListener() {

        @Override
        public void onSurfaceSizeChanged(int orientation, boolean portrait) {
            // The surface and the sticker overlay are resized together with the same orientation,
            // so sticker positions stay lined up with the video.
            surfaceView.changeSurfaceSize(orientation);
            stickerView.changeSurfaceSize(orientation, portrait);
        }

        @Override
        public void onAddVideo() {
            // This activity is dropped from ActivityStack before the source picker opens, with the
            // picker's options taken from StoragePaths.
            ActivityStack.getInstance().removeActivity(activity);
            VideoSourceActivity.start(activity, StoragePaths.selectType, StoragePaths.multiSelect, StoragePaths.closeAllPages, 0);
        }

        @Override
        public void onClipsEdited(ArrayList<MediaBean> mediaBeans) {
            reloadClips(mediaBeans);
        }

        @Override
        public void onClipsReplaced(ArrayList<MediaBean> mediaBeans) {
            reloadClips(mediaBeans);
        }

        @Override
        public void onSplit(ArrayList<MediaBean> videoList, long cutPositionMill, String cutPoint) {
            splitVideo(videoList, cutPositionMill, cutPoint);
        }

        @Override
        public void onCutMenuClosed(ArrayList<MediaBean> mediaBeans, boolean add) {
            // Closing the cut menu returns to the main menu; only when add is set and a list is
            // given are the clips reloaded and the stored list replaced, and playback resumes
            // either way.
            if (cutMenu.getVisibility() == View.VISIBLE) {
                cutMenu.hide();
            }
            switchMenu(mainMenuKey);

            if (add && mediaBeans != null) {
                reloadClips(mediaBeans);
                videoList.clear();
                videoList.addAll(mediaBeans);
            }
            resumeVideo2();
        }

        @Override
        public void onAddText() {
            showTextInput(null);
        }

        @Override
        public void onCutComplete(ArrayList<MediaBean> mediaBeans) {
            // A finished cut counts as an edit. After resuming, sticker intervals are trimmed to
            // the new total; getDuration gives 0 while the player is neither playing nor paused,
            // and the trim then does nothing.
            edited = true;
            if (cutMenu.getVisibility() == View.VISIBLE) {
                cutMenu.hide();
            }
            switchMenu(mainMenuKey);
            if (mediaBeans != null) {
                videoList.clear();
                videoList.addAll(mediaBeans);
            }
            resumeVideo2();
            trimStickerTimings(getDuration());
        }

        @Override
        public void onSeek(long progress) {
            // Seeks are ignored unless the player is playing or paused, and also while a split is
            // running, because the clips are about to be replaced.
            if (videoEditor != null && isPlaybackActive()) {
                if (!splitting) {
                    videoEditor.seek((int) progress);
                }
            }
        }

        @Override
        public void onPlayStateChanged(boolean play) {
            if (play) {
                resumeVideo2();
            } else {
                pauseVideo();
            }
        }

        @Override
        public void onClipsChanged(ArrayList<MediaBean> mediaBeans) {
            reloadClips(mediaBeans);
        }

        @Override
        public void onStickerEditClosed(ArrayList<Sticker> ignores) {
            // Each sticker not in ignores is removed and the kept ones lose focus; i steps back
            // after each removal so that, as the list shrinks, the sticker moved into the freed
            // slot is still checked.
            List<Sticker> stickers = stickerView.getStickerList();
            for (int i = 0; i < stickers.size(); i++) {
                Sticker sticker = stickers.get(i);
                if (!ignores.contains(sticker)) {
                    stickerView.remove(sticker);
                    i--;
                } else {
                    sticker.setFocused(false);
                }
            }
            if (addStickerMenu.getVisibility() == View.VISIBLE) {
                addStickerMenu.hide();
            }
            switchMenu(mainMenuKey);
            resumeVideo2();
        }

        @Override
        public void onStickersSelected(ArrayList<Sticker> stickers) {
            // Calls closer than 50 ms apart are dropped; while no menu is open the scroll timer
            // calls this every 50 ms with null.
            if (System.currentTimeMillis() - lastStickerClickTime < 50) {
                return;
            }
            lastStickerClickTime = System.currentTimeMillis();
            //刷新选中的贴纸高亮状态
            if (stickers == null || stickers.size() == 0) {
                // With no explicit selection, the stickers whose interval covers the current
                // position are used; at 3000 ms, a sticker timed from 2000 ms for 1500 ms is
                // selected.
                stickers = getStickersAtPosition(getCurrentPosition());
            }
            // Selection is set on every sticker in the view, so stickers outside the chosen set
            // are cleared.
            for (Sticker sticker : stickerView.getStickerList()) {
                sticker.setSelected(stickers.contains(sticker));
            }
            stickerView.invalidate();
        }

        @Override
        public void onStickerFocus(Sticker sticker, boolean focused) {
            // A null sticker means the view's current one; if there is none, nothing changes.
            if (sticker == null) {
                sticker = stickerView.getCurrentSticker();
                if (sticker == null) {
                    return;
                }
            }
            List<Sticker> stickers = stickerView.getStickerList();
            // Removing and re-adding moves the sticker to the end of the list before it becomes
            // current; the loop then gives it the requested focus and clears focus on all others.
            stickerView.getStickerList().remove(sticker);
            stickerView.getStickerList().add(sticker);
            stickerView.setCurrentSticker(sticker);
            for (Sticker s : stickers) {
                if (s.equals(sticker)) {
                    s.setFocused(focused);
                } else {
                    s.setFocused(false);
                }
            }
            stickerView.invalidate();
        }

        @Override
        public void onAddImageSticker() {
            showStickerDialog();
        }

        @Override
        public void onStickerTimingsConfirmed(ArrayList<TimeIntervalBean> timeList) {
            // Confirmed timings replace the old list wholesale and count as an edit; every sticker
            // loses focus before the main menu returns and playback resumes.
            edited = true;
            stickerTimings.clear();
            stickerTimings.addAll(timeList);
            for (Sticker sticker : stickerView.getStickerList()) {
                sticker.setFocused(false);
            }

            if (addStickerMenu.getVisibility() == View.VISIBLE) {
                addStickerMenu.hide();
            }
            switchMenu("menu_main");
            resumeVideo2();
        }

        @Override
        public long getCurrentPosition() {
            // Both queries answer 0 unless the editor exists and the player is playing or paused,
            // so menus get 0 before the first start, after a stop and after reloadClips.
            return isPlaybackActive() && videoEditor != null ? videoEditor.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            return isPlaybackActive() && videoEditor != null ? videoEditor.getVideoDuration() : 0;
        }
    };

    /**
     * Splits the clip under cutPositionMill into two new files and puts them in its place. A call
     * is ignored while a split runs or within 1000 ms of the last one. The splitting flag is
     * cleared on each exit path: on the worker for early returns, or on the UI thread after the
     * reload when the split succeeds.
     */
    private void splitVideo(ArrayList<MediaBean> videoList, long cutPositionMill, String cutPoint) {
        if (splitting || (System.currentTimeMillis() - lastSplitTime) < 1000) {
            return;
        }
        lastSplitTime = System.currentTimeMillis();
        splitting = true;
        ThreadPoolUtil.executeSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                Log.d("vedit", "onSplit() called with: position = [" + cutPositionMill + "]");
                if (videoList == null || videoList.size() <= 0) {
                    splitting = false;
                    return;
                }
                // Walks the clips, subtracting durations until the remaining time fits one. With
                // clips of 3000 ms and 5000 ms and a cut at 4500 ms, 4500 > 3000 leaves 1500, and
                // 1500 <= 5000 picks index 1 with a local cut at 1500 ms. If the position is past
                // every clip, index keeps its start value of 0.
                int index = 0;
                long cutTime = cutPositionMill;
                for (int i = 0; i < videoList.size(); i++) {
                    MediaBean srcBean = videoList.get(i);
                    long duration = srcBean.getDuration();
                    if (cutTime <= duration) {
                        index = i;
                        break;
                    } else {
                        cutTime -= duration;
                    }
                }

                Log.d("vedit", "index:  " + index + "  cutPositionMill:  " + cutTime);
                MediaBean srcBean = videoList.get(index);
                // Only video clips are split; an image clip ends the split here.
                if (!srcBean.isVideo()) {
                    splitting = false;
                    return;
                }
                String path = srcBean.getPath();
                // Takes the file name after the last "/" without its extension, e.g. "clip" for
                // ".../clip.mov".
                String fileName = FileUtils.getFileNameNoExtension(path);
                // Output names join the source file name, _f or _b, and cutPoint, so splitting the
                // same clip with the same cutPoint writes to the same paths again.
                String frontCutPath = StoragePaths.cutDir + fileName + "_f" + cutPoint + ".mp4";
                String backCutPath = StoragePaths.cutDir + fileName + "_b" + cutPoint + ".mp4";

                FileUtils.createOrExistsDir(StoragePaths.cutDir);
                // Local cut point in seconds, so 1500 ms becomes 1.5.
                float cutPointSec = (cutTime / 1000f);
                Log.e("vedit", "run: srcBean:  " + srcBean.toString());
                // Two FFmpeg runs write the part before the cut and the part from the cut to the
                // source's full length, and each output is then probed for its real duration.
                RxFFmpegInvoke.getInstance().runCommand(FfmpegCommands.buildCutCommand(0f, cutPointSec, srcBean.getPath(), frontCutPath), null);
                RxFFmpegInvoke.getInstance().runCommand(FfmpegCommands.buildCutCommand(cutPointSec, srcBean.getDuration() / 1000f, srcBean.getPath(), backCutPath), null);
                int width = srcBean.getWidth();
                int height = srcBean.getHeight();
                // Both parts keep the source's width, height and rotation; only the path and the
                // probed duration differ.
                MediaBean frontBean = new MediaBean(frontCutPath, width, height, MediaPagingHelper.probeMedia(frontCutPath).getDuration(), "video/mp4", false, srcBean.getRotation());
                MediaBean backBean = new MediaBean(backCutPath, width, height, MediaPagingHelper.probeMedia(backCutPath).getDuration(), "video/mp4", false, srcBean.getRotation());
                Log.d("vedit", "F:  " + frontBean.toString());
                Log.d("vedit", "B:  " + backBean.toString());


                // A part with zero length, or one as long as the source, means no real split
                // happened, so a hint is shown on the UI thread and the list stays as it was.
                if (frontBean.getDuration() == 0 || frontBean.getDuration() == srcBean.getDuration() || backBean.getDuration() == 0 || backBean.getDuration() == srcBean.getDuration()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance(AppContext.getContext()).showText(R.string.current_video_can_not_cut_hint);
                        }
                    });
                    splitting = false;
                    return;
                }
                // The new list copies the other clips in order and puts front then back where the
                // source was, so [A, B, C] split inside B gives [A, B-front, B-back, C].
                ArrayList<MediaBean> newList = new ArrayList<>();
                for (int j = 0; j < videoList.size(); j++) {
                    if (j == index) {
                        newList.add(frontBean);
                        newList.add(backBean);
                    } else {
                        newList.add(videoList.get(j));
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cut menu and the editor are updated on the UI thread, and only then
                        // is splitting cleared, so seeks stay blocked until the new clips are
                        // loaded.
                        cutMenu.updateVideos(newList);
                        reloadClips(newList);
                        splitting = false;
                    }
                });
            }
        });
    }

    /**
     * Turns each timed sticker into an editor action for the export. For each sticker with a
     * non-zero interval, only that sticker is marked selected and the view is snapshotted. The
     * image is saved with its effect and config files in a numbered folder, and an action carrying
     * the sticker's interval is added. It runs on the render worker thread.
     */
    void renderStickerEffects(int exportMaxWidth, int exportMaxHeight) {
        String renderDir = StoragePaths.renderDir;
        FileUtils.createOrExistsDir(renderDir);
        // The render folder is emptied first, so effects from an earlier export do not stay behind
        // in it, and that export's actions are removed with them.
        FileUtils.deleteAllInDir(renderDir);
        // mkdirs makes sure the render folder exists before per-sticker subfolders are made in it.
        new File(renderDir).mkdirs();
        for (int actionId : actionIds) {
            videoEditor.deleteAction(actionId);
        }
        actionIds.clear();
        List<Sticker> all = stickerView.getStickerList();
        if (all != null && all.size() > 0) {
            //所有贴纸设为未选中
            for (Sticker sticker : all) {
                sticker.setSelected(false);
            }
            for (int i = 0; i < all.size(); i++) {
                int startMillisecond = 0;
                int endMillisecond = 0;
                // The last interval whose sticker equals this one gives start and end in ms; a
                // start of 2000 with a duration of 3000 gives 2000 to 5000. A sticker with no
                // interval keeps 0 and 0 and is skipped, while one starting at 0 with a length is
                // still rendered.
                for (TimeIntervalBean time : stickerTimings) {
                    if (time.getSticker().equals(all.get(i))) {
                        startMillisecond = (int) time.getStartPosition();
                        endMillisecond = (int) (time.getStartPosition() + time.getDuration());
                    }
                }
                if (startMillisecond == 0 && endMillisecond == 0) {
                    continue;
                }
                // Only the sticker being captured is marked selected. Every earlier index is
                // cleared before the snapshot, as the last one captured may precede a skipped one.
                for (int j = 0; j < i; j++) {
                    all.get(j).setSelected(false);
                }
                all.get(i).setSelected(true);
                stickerView.invalidate();
                // Folder names use the sticker's index padded to three digits, so index 7 gives
                // effect_007/, and skipped stickers leave gaps in the numbering.
                String effectPath = renderDir + String.format("effect_%03d/", i);
                new File(effectPath).mkdirs();
                String effectPng = effectPath + "effect.png";
                Bitmap bitmap = stickerView.createBitmap();
                if (exportMaxWidth > exportMaxHeight) {
                    // Landscape export: crop the centred 16:9 band
                    int h = bitmap.getWidth() * 9 / 16;
                    // A snapshot 720 wide and 1280 tall gives h = 720 * 9 / 16 = 405 and a top
                    // edge at (1280 - 405) / 2 = 437.
                    bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - h) / 2, bitmap.getWidth(), h);
                }

                BitmapUtils2.saveBitmap(bitmap, effectPng);
                // The effect description is built from the saved image's size after any crop, and
                // the config file is written beside it in the same folder.
                EffectUtils.createEffect(effectPath, "effect.png", "effect.json", bitmap.getWidth(), bitmap.getHeight());
                EffectUtils.writeConfig(effectPath, "effect.json", "config.json");
                // The action ids are kept so that cancelling the export, or the next export, can
                // delete these actions again.
                int actionId = videoEditor.addAction(effectPath);
                // The action is given the sticker's start and end in ms, taken from its interval.
                videoEditor.updateAction(startMillisecond, endMillisecond, actionId);

                actionIds.add(actionId);
            }
        }
        // Every sticker is deselected again, so the last one captured does not stay highlighted.
        if (all != null && all.size() > 0) {
            for (Sticker sticker : all) {
                sticker.setSelected(false);
            }
        }
    }

    /**
     * Collects each sticker whose interval includes progress, with both ends inclusive; a sticker
     * with several covering intervals is added once per interval.
     */
    private ArrayList<Sticker> getStickersAtPosition(long progress) {
        ArrayList<Sticker> stickers = new ArrayList<>();
        if (stickerTimings.size() > 0) {
            for (TimeIntervalBean time : stickerTimings) {
                if (progress >= time.getStartPosition() && progress <= time.getStartPosition() + time.getDuration()) {
                    stickers.add(time.getSticker());
                }
            }
        }
        return stickers;
    }

    /**
     * Posted to the UI thread so it can be called from any thread; it resets progress to 0 so the
     * next showing starts empty, and does nothing if the dialog is absent or hidden.
     */
    private void dismissLoadingDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog5 == null || !loadingDialog5.isShowing()) {
                    return;
                }
                loadingDialog5.setProgress(0);
                loadingDialog5.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initViews() {
        // Views must be bound before initData3 uses the sticker view and the surface, and both
        // steps come before listeners are attached.
        initView();
        initData3();
        initListeners();
    }

    /**
     * Any state other than these two, including null before initData3 sets one, counts as
     * inactive.
     */
    private boolean isPlaybackActive() {
        return playState == PlayerState.PLAYING || playState == PlayerState.PAUSE;
    }

    /**
     * Player state, set only in this class: PREPARED after loading, PLAYING and PAUSE from resume
     * and pause, STOP after a stop or reload, DESTROY when finishing.
     */
    private PlayerState playState;

    /**
     * The scroll timer stops on every call, but the editor pauses only from PLAYING, so a second
     * pause changes nothing.
     */
    private void pauseVideo() {
        stopScrollTimer();
        if (videoEditor != null) {
            if (playState == PlayerState.PLAYING) {
                videoEditor.pause();
                playState = PlayerState.PAUSE;
            }
        }
    }

    /**
     * Restarts the 50 ms timer whenever an editor exists, then resumes from PAUSE or starts
     * playback from PREPARED or STOP; in PLAYING only the timer is restarted.
     */
    private void resumeVideo2() {
        Log.d("vedit", "resumeVideo() called");
        if (videoEditor != null) {
            startScrollTimer();
            if (playState == PlayerState.PAUSE) {
                Log.e("vedit", "resumeVideo() called in");
                videoEditor.resume();
                playState = PlayerState.PLAYING;
            } else if (playState == PlayerState.PREPARED || playState == PlayerState.STOP) {
                videoEditor.play(true);
                playState = PlayerState.PLAYING;
            }
        }

    }

    private ScheduledExecutorService playScheduler;
    /**
     * Posted by the scheduler thread to the UI thread every 50 ms while playing. It scrolls
     * whichever menu is open, or refreshes the sticker highlight when no menu is open.
     */
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The state is checked on every tick, so a tick posted before a pause does nothing.
            if (playState == PlayerState.PLAYING) {
                if (cutMenu.isShowing()) {
                    cutMenu.autoScrollFrameBar();
                } else if (addStickerMenu.isShowing()) {
                    addStickerMenu.autoScrollFrameBar();
                } else {
                    editListener.onStickersSelected(null);
                }
            }
        }
    };

    /**
     * Any earlier scheduler is shut down first so only one keeps posting ticks; the new one posts
     * scrollTask to the UI thread at once and then every 50 ms.
     */
    private void startScrollTimer() {
        if (playScheduler != null) {
            playScheduler.shutdown();
        }
        playScheduler = new ScheduledThreadPoolExecutor(1);
        playScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(scrollTask);
            }
        }, 0, 50, TimeUnit.MILLISECONDS);

    }

    /**
     * The field is cleared so that the next resume creates a fresh scheduler.
     */
    private void stopScrollTimer() {
        if (playScheduler != null) {
            playScheduler.shutdown();
            playScheduler = null;
        }
    }

    /**
     * Stops only an active player and marks it STOP, which makes the next resumeVideo2 call
     * play(true).
     */
    private void stopVideo2() {
        Log.e("vedit", "stopVideo() called");
        if (videoEditor != null && isPlaybackActive()) {
            videoEditor.stop();
            playState = PlayerState.STOP;
        }
    }

    /**
     * Clips are swapped while the player is stopped. mediaBeans and videoEditor must be non-null.
     * The state is set to STOP even when stopVideo2 did nothing, so the next resumeVideo2 starts
     * playback with the new clips.
     */
    private void reloadClips(ArrayList<MediaBean> mediaBeans) {
        stopVideo2();
        playState = PlayerState.STOP;
        videoEditor.clearClip();
        for (MediaBean bean : mediaBeans) {
            videoEditor.insertClip(bean.toMediaClip());
        }
    }

    /**
     * True from the start of an export until it completes, fails or is cancelled; startExport
     * refuses to begin while it is set, and ExportTask drops the export if it was cleared during
     * rendering.
     */
    private boolean exporting;

    private void initListeners() {
        addStickerMenu.setOnVideoEditListener(editListener);
        cutMenu.setOnVideoEditListener(editListener);

        // Moves the text input with the soft keyboard: up by the keyboard height over 300 ms when
        // the keyboard opens, and back when it closes.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(stickerInput, "translationY", -height);
                    animator.setDuration(300);
                    animator.start();
                } else {
                    // On close the input slides back in 100 ms and is hidden when the slide ends;
                    // a current text sticker is then handed to the sticker menu, opened with 0 as
                    // switchMenu does for text, otherwise the main menu returns.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(stickerInput, "translationY", height);
                    animator.setDuration(100);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            textInputLayout.setVisibility(View.GONE);
                            stickerInput.setVisibility(View.GONE);
                            // The menu gets the full duration and current position only when it is
                            // first opened; when it is already showing, the sticker is just added.
                            if (stickerView.getStickerCount() > 0 && currentSticker != null && currentSticker instanceof TextSticker) {
                                if (!addStickerMenu.isShowing()) {
                                    addStickerMenu.show(videoList, 0);
                                    addStickerMenu.addSticker(currentSticker, editListener.getDuration(), editListener.getCurrentPosition());
                                } else {
                                    addStickerMenu.addSticker(currentSticker);
                                }

                            } else {
                                switchMenu(mainMenuKey);
                            }
                        }
                    });
                }
            }
        });

        stickerView.setDefaultIcons();
        //Sticker Clicker
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            // Records whether the last touch-down focused an unfocused sticker, so a click that
            // only focused a sticker is told apart from a click on one already focused.
            boolean selectedOnTouchDown = false;

            @Override
            public void onStickerAdded(Sticker addedSticker) {
                Log.d("vedit", "onStickerAdded() called with: sticker = [" + addedSticker + "]");
                // The added sticker becomes current and is fitted using the view's narrow flag.
                currentSticker = addedSticker;
                // Adapt the size
                currentSticker.fit(stickerView.isNarrow(), true);
            }

            @Override
            public void onStickerDeleted(Sticker deletedSticker) {
                Log.d("vedit", "onStickerDeleted() called with: sticker = [" + deletedSticker + "]");
                // currentSticker is cleared only if it is the deleted one, hiding the text input
                // if that text sticker was being edited; the sticker menu is told of the deletion,
                // and playback resumes unless that menu is open.
                if (currentSticker == deletedSticker) {
                    if (currentSticker instanceof TextSticker && isStickerInputShown()) {
                        hideStickerInput();
                    }
                    currentSticker = null;
                }
                addStickerMenu.deleteText(deletedSticker);

                if (!addStickerMenu.isShowing()) {
                    resumeVideo2();
                }
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d("vedit", "onStickerTouchedDown() called with: sticker = [" + sticker + "]");
                selectedOnTouchDown = false;
                currentSticker = sticker;
                // Touching an unfocused sticker clears focus on all others and focuses it.
                if (!currentSticker.isFocused()) {
                    stickerView.clearStickerFocus();
                    currentSticker.setFocused(true);
                    stickerView.invalidate();
                    selectedOnTouchDown = true;
                }
            }

            @Override
            public void onEmptyAreaClicked() {
                if (isStickerInputShown()) {
                    hideStickerInput();
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.d("vedit", "onStickerClicked() called with: sticker = [" + sticker.isFocused() + "]");
                currentSticker = sticker;
                // While the cut menu or the text input is open, a click only sets currentSticker.
                if (cutMenu.isShowing()) {
                    return;
                }
                if (stickerInput.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Outside the sticker menu a click opens the menu for the sticker's kind; inside
                // it, a click on an already focused text sticker reopens the text input with its
                // text. The menu is then told which sticker to drag-select.
                if (!addStickerMenu.isShowing()) {//贴纸编辑
                    if (sticker instanceof TextSticker) {
                        switchMenu(addTextMenuKey);
                    } else {
                        switchMenu(addImageMenuKey);
                    }
                } else {//时间编辑
                    //是双击了文字贴纸，打开文本编辑菜单
                    if (!selectedOnTouchDown && sticker instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) sticker;
                        showTextInput(textSticker.getText());
                    }
                }
                addStickerMenu.changeDragSelect(sticker);
            }
        });
        //AddTextDialog Button Listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the text input removes the view's current sticker and brings back the
                // top buttons unless the sticker menu is open.
                KeyboardUtils.hideSoftInput(activity);
                if (stickerView != null && stickerView.getCurrentSticker() != null) {
                    stickerView.removeCurrentSticker();
                }
                if (!addStickerMenu.isShowing()) {
                    backButton.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                }
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completing only hides the keyboard; the soft-input listener then runs its
                // closing branch, which hides the input and hands the text sticker on.
                KeyboardUtils.hideSoftInput(activity);
            }
        });
    }

    private void initData3() {
        // Without a non-empty list nothing is loaded, so videoEditor and playState stay null and
        // pauseVideo and resumeVideo2 do nothing.
        videoList = (ArrayList<MediaBean>) getIntent().getSerializableExtra("videoList");
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        // Media info is filled in before the clips are built from the beans.
        MediaPagingHelper.fillMediaInfo(videoList);
        videoEditor = new VideoEditor(activity);
        for (MediaBean mediaBean : videoList) {
            videoEditor.insertClip(mediaBean.toMediaClip());
            Log.d("vedit", "initData() insertClip: " + mediaBean.toString());
        }
        playState = PlayerState.PREPARED;
        // The sticker overlay is fixed at 720 by 1280 pixels, the same size as a portrait export.
        ViewGroup.LayoutParams layoutParams = stickerView.getLayoutParams();
        layoutParams.width = 720;
        layoutParams.height = 1280;
        stickerView.setLayoutParams(layoutParams);
        videoEditor.setSurfaceView(surfaceView);
        // Playback starts from a post to the surface view, so it runs after the surface has been
        // laid out.
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                resumeVideo2();
            }
        });
    }

    private void initView() {
        menuLayout = findViewById(R.id.layout_menu);
        surfaceView = findViewById(R.id.resizing_surface);
        addStickerMenu = findViewById(R.id.video_menu_add_text);
        textInputLayout = findViewById(R.id.layout_text_input_top);
        cancelButton = findViewById(R.id.btn_cancel);
        completeButton = findViewById(R.id.btn_complete);
        counterText = findViewById(R.id.txt_counter);
        stickerInput = findViewById(R.id.sticker_input_view);
        stickerView = findViewById(R.id.sticker_view);
        cutMenu = findViewById(R.id.video_menu_cut);
        backButton = findViewById(R.id.iv_back);
        okButton = findViewById(R.id.btn_ok);

        stickerView.setConstrained(true);
    }

    /**
     * Drops intervals that start within the last second and clamps longer durations to the total.
     * With a total of 10000 ms, a start of 9000 is removed, 8999 is kept, and a 12000 ms duration
     * becomes 10000. A total of 0 leaves the list unchanged.
     */
    public void trimStickerTimings(long duration) {
        if (duration == 0) return;
        for (int i = 0; i < stickerTimings.size(); i++) {
            TimeIntervalBean time = stickerTimings.get(i);
            if (time.getStartPosition() >= duration - 1000) {
                stickerTimings.remove(time);
                // i steps back after a removal so the next interval, now at i, is not skipped.
                i--;
            } else {
                if (time.getDuration() > duration) {
                    time.setDuration(duration);
                    stickerTimings.set(i, time);
                }
            }
        }
    }

    /**
     * Writes to a new file named with the current millis in the export folder. Only the size
     * varies; the other settings are 30 fps, a video bit rate of 3000, 44100 Hz mono audio at 128,
     * hardware decoding on and hardware encoding off.
     */
    public void exportVideo(int finalMaxWidth, int finalMaxHeight) {
        String videoPath = StoragePaths.exportDir + "export_" + System.currentTimeMillis() + ".mp4";
        FileUtils.createOrExistsDir(StoragePaths.exportDir);
        VideoExportInfo info = new VideoExportInfo(videoPath);
        info.setMediaCodecDecode(true);
        info.setMediaCodecEncode(false);
        info.setWidth(finalMaxWidth);
        info.setHeight(finalMaxHeight);
        info.setFrameRate(30);
        info.setVideoBitRate(3000);
        info.setSampleRate(44100);
        info.setChannelCount(1);
        info.setAudioBitRate(128);
        // The exporter is kept in a field so the loading dialog's cancel can stop it.
        exporter = new TrinityVideoExport(activity);
        exporter.export(info, new OnExportListener() {
            @Override
            public void onExportComplete() {
                Log.e("vedit", "onExportComplete() called ： " + videoPath + "   finalMaxWidth:  " + finalMaxWidth + "   finalMaxHeight:  " + finalMaxHeight);
                exporting = false;

                // The result becomes the only selected media, sized by the export settings and
                // timed by the editor's current total; the publish navigator then finishes all
                // activities or posts an event, depending on StoragePaths.closeAllPages.
                MediaBean exportBean = new MediaBean(videoPath, finalMaxWidth, finalMaxHeight, videoEditor.getVideoDuration(), "video/mp4");
                SelectionManager.clearSelected();
                SelectionManager.addSelected(exportBean);
                dismissLoadingDialog();
                new PublishNavigator(new PublishNavigator.Listener() {
                    @Override
                    public void onPublish() {
                        if (StoragePaths.closeAllPages) {
                            Log.e("vedit", "关闭所有页面");
                            //关闭所有页面
                            ActivityStack.getInstance().finishAll();
                        } else {
                            Log.e("vedit", "通知打开发布页面");
                            //通知打开发布页面
                            LiveEventBus.get("msg_open_post_activity", String.class).post("");
                        }
                    }

                    @Override
                    public void onSkip() {
                    }
                }).navigate();
            }

            @Override
            public void onExportFailed(int code) {
                Log.d("vedit", "onExportFailed() " + code);
                exporting = false;
                dismissLoadingDialog();
            }

            @Override
            public void onExportProgress(float v) {
                // Values from 0 to 100 are accepted and multiplied by 100 for the dialog, so 0.42
                // becomes 42; other values are ignored.
                if (v >= 0 && v <= 100) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog5 != null) {
                                loadingDialog5.setProgress((int) (v * 100));
                            }
                        }
                    });
                }
            }

            @Override
            public void onExportCanceled() {
                Log.d("vedit", "onExportCanceled() called");
                exporting = false;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Hides only the input view and keyboard; textInputLayout keeps its visibility here.
     */
    public void hideStickerInput() {
        stickerInput.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(activity);
    }

    public boolean isStickerInputShown() {
        return stickerInput.isShown();
    }

    /**
     * Shows the text input and keyboard. With empty text, a new placeholder text sticker is added
     * and the counter reset; with text, the current sticker is edited. Each call installs a new
     * listener that writes typed text into currentSticker when it is a text sticker and counts the
     * text length.
     */
    public void showTextInput(String text) {
        textInputLayout.setVisibility(View.VISIBLE);
        textInputLayout.bringChildToFront(completeButton);
        stickerInput.setVisibility(View.VISIBLE);
        stickerInput.requestEditTextFocus();
        if (TextUtils.isEmpty(text)) {
            TextSticker newTextSticker = new TextSticker(activity);
            newTextSticker.setTextData(new TextStickerData("请输入文字"));
            newTextSticker.refresh();
            stickerView.addSticker(newTextSticker, 2);
            counterText.setText("已输入0/20字");
        }
        stickerInput.showKeyBoard();
        stickerInput.setText(text);
        stickerInput.setOnTextAddedListener(new StickerInputView.OnTextAddedListener() {
            @Override
            public void onTextAdded(TextStickerData textContent) {
                stickerView.setLocked(false);
                if (currentSticker == null || !(currentSticker instanceof TextSticker)) {
                    return;
                }
                TextSticker converToText = (TextSticker) currentSticker;
                converToText.setTextData(textContent);
                converToText.refresh();
                stickerView.replace(currentSticker);
                counterText.setText(String.format("已输入%d/20字", TextUtils.isEmpty(textContent.getText()) ? 0 : textContent.getText().length()));
            }
        });

    }

    /**
     * A null bean comes from the sticker dialog closing without a choice, and the menu step still
     * runs. When currentSticker is an image sticker, the sticker menu opens with 1, as switchMenu
     * does for images, or just receives it if already open; otherwise the main menu returns.
     */
    public void addImageSticker2(StickerItem bean) {
        Log.d("vedit", "addImageSticker() called with: stickerBean = [" + bean + "]");
        if (bean != null) {
            ImageSticker sticker = new ImageSticker(bean.getPath());
            stickerView.addSticker(sticker, 2);
        }
        if (stickerView.getStickerCount() > 0 && currentSticker != null && currentSticker instanceof ImageSticker) {
            if (!addStickerMenu.isShowing()) {
                addStickerMenu.show(videoList, 1);
                addStickerMenu.addSticker(currentSticker, editListener.getDuration(), editListener.getCurrentPosition());
            } else {
                addStickerMenu.addSticker(currentSticker);
            }
        } else {
            switchMenu(mainMenuKey);
        }
    }

    /**
     * Both callbacks store the choice and reapply the filter, which has effect only while the
     * player is playing or paused.
     */
    private FilterDialogFragment.FilterListener mFilterListener = new FilterDialogFragment.FilterListener() {

        @Override
        public void onFilterSelected(FilterBean bean) {
            filterBean = bean;
            applyFilter();
        }

        @Override
        public void onIntensityChanged(float strength) {
            filterStrength = strength;
            applyFilter();
        }
    };

    /**
     * Each of these buttons posts a log event name to the bus before opening its menu.
     */
    public void onAddFilterClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_vfilter_button");
        switchMenu(filterMenuKey);
    }

    public void onAddStickerClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_vsticker_button");
        switchMenu(addImageMenuKey);
    }

    public void onAddTextClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_vword_button");
        switchMenu(addTextMenuKey);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back closes an open cut or sticker menu first, then asks before discarding edits, and
     * finishes directly only when nothing was edited.
     */
    private void handleBack() {
        if (cutMenu.isShowing()) {
            cutMenu.closeClick();
        } else if (addStickerMenu.isShowing()) {
            addStickerMenu.closeClick();
        } else if (edited) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    public void onCloseClick(View view) {
        handleBack();
    }

    public void onCutClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_vclip_button");
        switchMenu(videoCutMenuKey);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New clips are taken only while the cut menu is open; the list it returns gets media info
        // filled in, is loaded into the editor, and the cut menu then plays.
        ArrayList<MediaBean> newVideos = (ArrayList<MediaBean>) intent.getSerializableExtra("videoList");
        if (cutMenu.isShowing()) {
            ArrayList<MediaBean> videos = cutMenu.checkAdditionalVideos(newVideos);
            MediaPagingHelper.fillMediaInfo(videos);
            reloadClips(videos);
            cutMenu.play(true);
        }
    }

    public void onOkClick(View view) {
        // A total longer than 5 minutes, 300000 ms, shows a tip instead of exporting.
        if (videoEditor.getVideoDuration() > (5 * 60 * 1000)) {
            showDurationTooLongTips();
        } else {
            startExport();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses through whichever menu is open, or directly. When finishing, the player
        // is stopped, the timer shut down and the state set to DESTROY, so later resume calls
        // start no playback.
        if (addStickerMenu.isShowing()) {
            addStickerMenu.play(false);
        } else if (cutMenu.isShowing()) {
            cutMenu.play(false);
        } else {
            pauseVideo();
        }
        if (this.isFinishing()) {
            stopVideo2();
            stopScrollTimer();
            KeyboardUtils.hideSoftInput(activity);
            if (videoEditor != null) {
                videoEditor.stop();
                playState = PlayerState.DESTROY;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (addStickerMenu.isShowing()) {
            addStickerMenu.play(true);
        } else if (cutMenu.isShowing()) {
            cutMenu.play(true);
        } else {
            resumeVideo2();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Status bar styling is reapplied each time the window regains focus.
            ImmersionBar.with(this).statusBarColor(R.color.black)
                    .fitsSystemWindows(true).init();
        }
    }


    /**
     * Closes any open PictureEditActivity before opening this screen with the given clips; a null
     * context does nothing.
     */
    public static void start(Context context, ArrayList<MediaBean> mediaBeans) {
        if (context == null) {
            return;
        }
        ActivityStack.getInstance().finishActivity(PictureEditActivity.class);
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("videoList", mediaBeans);

        context.startActivity(intent);
    }

    // Filter
    private void applyFilter() {
        // Nothing happens without a chosen filter or while the player is inactive. Resource id 0
        // removes the current filter. Any other id writes its config with the current strength and
        // replaces the previous filter, so filterId holds the one added filter.
        if (filterBean == null) return;
        if (!isPlaybackActive()) return;
        if (filterBean.getFilterResId() == 0) {
            if (filterId != -1) {
                videoEditor.deleteFilter(filterId);
                filterId = -1;
            }
        } else {
            edited = true;
            FilterAssets.writeFilterConfig(filterStrength, filterBean.getResourceName());
            if (filterId != -1) {
                videoEditor.deleteFilter(filterId);
            }
            filterId = videoEditor.addFilter(StoragePaths.dir);
        }
    }

    private void showDiscardDialog() {
        // The dialog and its listener are built once and reused; confirming finishes the activity.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setMessage("确认放弃本次编辑吗？");
            confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    private void showStickerDialog() {
        if (stickerDialog == null) {
            stickerDialog = StickerDialogFragment.newInstance();
        }
        stickerDialog.setStickerListener(new StickerDialogFragment.StickerListener() {
            @Override
            public void onStickerSelected(StickerItem sticker) {
                // The dismiss listener is removed before dismissing, so a chosen sticker leads to
                // one addImageSticker2 call with it, not a second call with null.
                stickerDialog.setOnDismissListener(null);
                stickerDialog.dismiss();
                addImageSticker2(sticker);
            }
        });
        stickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                addImageSticker2(null);
            }
        });
        stickerDialog.show(getSupportFragmentManager(), "ImageStickerDialog");
    }

    private void showFilterDialog() {
        // A new dialog is made each time, opened with the current filter and strength, and closing
        // it returns to the main menu.
        filterDialog = FilterDialogFragment.newInstance(filterBean, filterStrength);
        filterDialog.setFilterListener(mFilterListener);
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                switchMenu(mainMenuKey);
            }
        });
        filterDialog.show(getSupportFragmentManager(), "ImageFilterDialog");
    }

    /**
     * Posted to the UI thread so startExport and other callers can show the dialog from any
     * thread.
     */
    private void showLoadingDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog5 == null) {
                    loadingDialog5 = new CustomLoadingPercentDialog(activity);
                    loadingDialog5.setMessage("正在处理");
                    // Created once. Cancelling stops the export, removes the actions added by the
                    // render, and resumes playback. A cancel while rendering also keeps the export
                    // from starting once the render is done.
                    loadingDialog5.setListener(new CustomLoadingPercentDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            exporting = false;
                            if (exporter != null) {
                                exporter.cancel();
                            }
                            for (int actionId : actionIds) {
                                videoEditor.deleteAction(actionId);
                            }
                            dismissLoadingDialog();
                            resumeVideo2();
                        }
                    });
                }
                loadingDialog5.show();
            }
        });
    }

    private void switchMenu(String menuItem) {
        // Every key but the main one hides the bottom menu and top buttons, and text and cut also
        // pause playback. Image and text open the sticker menu when a sticker of that kind exists,
        // else the picker or the text input. Filter opens its dialog, and cut loads the current
        // clips into the cut menu.
        if (mainMenuKey.equalsIgnoreCase(menuItem)) {
            menuLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        } else if (filterMenuKey.equalsIgnoreCase(menuItem)) {
            menuLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            showFilterDialog();
        } else if (addImageMenuKey.equalsIgnoreCase(menuItem)) {
            menuLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            if (stickerView.containsDrawableSticker()) {
                addStickerMenu.show(videoList, 1);
            } else {
                showStickerDialog();
            }
        } else if (addTextMenuKey.equalsIgnoreCase(menuItem)) {
            pauseVideo();
            backButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            if (stickerView.containsTextSticker()) {
                addStickerMenu.show(videoList, 0);
            } else {
                showTextInput(null);
            }
        } else if (videoCutMenuKey.equalsIgnoreCase(menuItem)) {
            pauseVideo();
            backButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            cutMenu.updateVideos(videoList);
            cutMenu.show();
        }
    }

    private void showDurationTooLongTips() {
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(activity);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String firstLine = " 视频时长超过上限，请剪辑到 ";
        String secondLine = "5分钟以内";
        builder.append(firstLine).append("\n").append(secondLine);

        // 设置文字颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_FF4646));
        // The span starts just past the newline and covers the first three characters of the
        // second line.
        builder.setSpan(redSpan, firstLine.length() + 1, firstLine.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsDialog.setMessage(builder);
        tipsDialog.show();
    }

    // Renders the sticker effects off the UI thread, then starts the export on it unless it was
    // cancelled meanwhile
    private class RenderTask implements Runnable {

        /**
         * Export size chosen by startExport; ExportTask reads these fields back, so the export
         * uses the same size as the render.
         */
        private int width, height;

        public RenderTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            renderStickerEffects(width, height);
            // The export step is posted to the UI thread once rendering has finished.
            activity.runOnUiThread(new ExportTask(this));
        }
    }

    private class ExportTask implements Runnable {
        private RenderTask renderTask;

        public ExportTask(RenderTask renderTask) {
            this.renderTask = renderTask;
        }

        @Override
        public void run() {
            // A cleared flag means the dialog was cancelled during rendering, so the actions just
            // added are removed and no export starts.
            if (!exporting) {
                for (int actionId : actionIds) {
                    videoEditor.deleteAction(actionId);
                }
                return;
            }
            exportVideo(renderTask.width, renderTask.height);
        }
    }

    private ArrayList<Integer> actionIds = new ArrayList<>();
    private TrinityVideoExport exporter;

    @SuppressLint("DefaultLocale")
    private void startExport() {
        // Guards against a second export while one is running. The flag is cleared by the export
        // callbacks and by the loading dialog's cancel.
        if (exporting) return;
        exporting = true;
        // The size comes from the largest width and the largest height among video clips only,
        // which may come from different clips. If maxWidth <= maxHeight, which includes 0 and 0
        // with no video clips, the export is 720 by 1280; otherwise it is 1280 by 720, as for a
        // 1920 by 1080 clip.
        int maxWidth = 0;
        int maxHeight = 0;
        for (MediaBean bean : videoList) {
            if (bean.isVideo()) {
                maxWidth = Math.max(maxWidth, bean.getWidth());
                maxHeight = Math.max(maxHeight, bean.getHeight());
            }
        }
        int finalVideoW;
        int finalVideoH;
        if (maxWidth <= maxHeight) {
            finalVideoW = 720;
            finalVideoH = 1280;
        } else {
            finalVideoW = 1280;
            finalVideoH = 720;
        }
        // Playback stops and stickers are deselected before the dialog appears and rendering
        // starts on the worker.
        stopVideo2();
        clearStickerSelection();
        showLoadingDialog();
        ThreadPoolUtil.executeSingleThreadPool(new RenderTask(finalVideoW, finalVideoH));
    }

    /**
     * Run before rendering so no sticker shows a selection highlight as the export begins.
     */
    private void clearStickerSelection() {
        //所有贴纸设为未选中
        List<Sticker> all = stickerView.getStickerList();
        for (Sticker sticker : all) {
            sticker.setSelected(false);
        }
        stickerView.invalidate();
    }
}
