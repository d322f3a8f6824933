/*
 * Plays a list of audio sources one after another through a SoundPool, where each source is a raw
 * resource id or a file path. It also plays single raw clips on demand. start() rewinds to the
 * first source. loadAndPlay loads that source, starts it when loading completes, and schedules
 * playNextRunnable after the clip's measured length. That runnable advances the index and repeats
 * until the list ends, then reports completion. pause and resume track remainingTime and startTime
 * so that the advance timer is re-posted only for the time still left. setSources must be called
 * before start.
 */
package com.torrono.mobile.health.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolHelper {
    private final Context context;
    private final SoundPool soundPool;
    /**
     * Maps a caller's sound id to a loaded SoundPool sample id. When an entry exists, playCached
     * plays that sample without loading again.
     */
    private final Map<Integer, Integer> loadedSoundIds = new HashMap<>();
    /**
     * 当前播放的序号
     */
    private int currentIndex = 0;
    /**
     * 音频源集合
     */
    private List<Object> sources;
    /**
     * 音乐暂停的时间点
     */
    private long pausedAt;
    /**
     * 音乐播放的时间点
     */
    private long startTime;
    /**
     * 总共剩余的播放时间
     */
    private long remainingTime;
    /**
     * stream id
     */
    private int streamId;
    /**
     * 是否正在播放
     */
    private boolean playing;
    /**
     * Bound to the Looper of the thread that constructs the helper, so posted runnables run on
     * that thread.
     */
    private final Handler handler = new Handler();

    /**
     * 播放完回调
     */
    private CompletionCallback completionListener;

    public SoundPoolHelper(Context context) {
        this.context = context;
        // At most 10 simultaneous streams, on the music stream type.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    public void setSources(List<Object> resources) {
        // Pauses the current stream and cancels the pending advance, so a timer from the old list
        // never indexes into the new one.
        soundPool.pause(streamId);
        handler.removeCallbacks(playNextRunnable);

        this.sources = resources;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (playing) {
            playing = false;
            pausedAt = System.currentTimeMillis();
            // Subtracts the span between the last start and this pause from the time left.
            // resume() waits the rest before advancing.
            remainingTime = Math.max(0, remainingTime - (pausedAt - startTime));
            // streamId comes from the most recent play started by loadAndPlay.
            soundPool.pause(streamId);
            handler.removeCallbacks(playNextRunnable);
        }
    }

    /**
     * 通过资源文件ID播放
     *
     * @param resourceId R.raw.xxx
     */
    public void playResource(int resourceId) {
        soundPool.load(context, resourceId, 1);
        // SoundPool keeps a single load-complete listener, so this replaces the one set by
        // loadAndPlay or playCached.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(sampleId, 1, 1, 1, 0, 1));
    }

    /**
     * 播放缓存中的资源
     *
     * @param soundId 音频ID
     */
    public void playCached(int soundId) {
        Integer actualSoundId = loadedSoundIds.get(soundId);
        if (actualSoundId == null) {
            // An uncached id is loaded from its matching raw resource, which falls back to
            // R.raw._0.
            soundPool.load(context, getRawResId(soundId), 1);
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(sampleId, 1, 1, 1, 0, 1));
        } else {
            soundPool.play(actualSoundId, 1, 1, 1, 0, 1);
        }
    }

    /**
     * 根据音频ID来获取音频源
     *
     * @param soundId 音频ID
     */
    public int getRawResId(int soundId) {
        // The resource is looked up by name, "_" followed by the id, so 5 looks for "_5". Id 0, or
        // a name with no such resource, gives R.raw._0.
        if (soundId == 0) {
            return R.raw._0;
        }
        int rawResId = getRawIdentifier("_" + soundId);
        if (rawResId != 0) {
            return rawResId;
        } else {
            return R.raw._0;
        }
    }

    /**
     * 获取指定名称的 raw 资源 ID
     */
    public int getRawIdentifier(String resourceName) {
        // getIdentifier returns 0 when no raw resource of that name exists.
        return context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
    }

    /**
     * 释放资源
     */
    public void release() {
        // The pending advance is cancelled first so the runnable never touches the released pool.
        handler.removeCallbacks(playNextRunnable);
        soundPool.release();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (!playing) {
            playing = true;
            startTime = System.currentTimeMillis();
            soundPool.resume(streamId);
            // For example, a 5000 ms clip paused 2000 ms in leaves 3000 ms, so the next source
            // starts 3000 ms after resume.
            handler.postDelayed(playNextRunnable, remainingTime);
        }
    }

    public void setCompletionListener(CompletionCallback callback) {
        this.completionListener = callback;
    }

    /**
     * 获取音频时长，最少 1000 毫秒
     *
     * @param resource 资源路径或资源ID
     */
    private long getDuration(Object resource) {
        long duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            if (resource instanceof String) {
                mmr.setDataSource((String) resource);
            } else {
                // Any source that is not a String is treated as a resource id and turned into an
                // android.resource URI.
                Uri resUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resource);
                mmr.setDataSource(context, resUri);
            }
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mmr.release();
            if (!TextUtils.isEmpty(durationStr)) {
                duration = Long.parseLong(durationStr);
            }
        } catch (Exception e) {
            Log.e("SoundPoolHelper", "资源出错:" + e.getMessage());
            // Any failure to read metadata makes the sequence advance after one second.
            return 1000;
        }

        // For example, a 400 ms clip, or missing metadata (duration 0), is timed as 1000 ms.
        return duration < 1000 ? 1000 : duration;
    }


    /**
     * 开始播放
     */
    public void start() {
        handler.removeCallbacks(playNextRunnable);
        playing = true;
        currentIndex = 0;
        startTime = System.currentTimeMillis();

        loadAndPlay();
    }

    private void loadAndPlay() {
        // An Integer source is loaded as a resource; any other source is loaded as a file path.
        if (sources.get(currentIndex) instanceof Integer) {
            soundPool.load(context, (Integer) sources.get(currentIndex), 1);
        } else {
            soundPool.load((String) sources.get(currentIndex), 1);
        }
        // On load, the listener is told which index started, and streamId is stored for pause and
        // resume.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (completionListener != null) {
                completionListener.onSuccess(currentIndex);
            }

            startTime = System.currentTimeMillis();

            streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
        });
        // The advance timer starts when the load is requested, not when playback begins, so a slow
        // load shortens the audible part.
        remainingTime = getDuration(sources.get(currentIndex));
        startTime = System.currentTimeMillis();
        handler.postDelayed(playNextRunnable, remainingTime);
    }

    Runnable playNextRunnable = new Runnable() {
        @Override
        public void run() {
            // After the last source, onCompletion(0) is reported and nothing further is scheduled.
            currentIndex++;
            if (currentIndex >= sources.size()) {
                if (completionListener != null) {
                    completionListener.onCompletion(0);
                }
                return;
            }

            loadAndPlay();
        }
    };


}
