/*
 * Reads and changes the music stream volume through the AudioManager system service obtained from
 * AppContext's context. Every method fetches the service again on each call. When the service is
 * null, the two getters return 0 and the three setters do nothing. The three changing methods pass
 * FLAG_SHOW_UI, so the system volume panel appears on each change.
 */
package com.torrono.tv.lib.utils.info;

import android.content.Context;
import android.media.AudioManager;

import com.torrono.mobile.health.component.player.AppContext;

/**
 * 设备音量相关帮助类
 */
public class DeviceVolumeUtils {
    /**
     * 获取音量流的最大值
     */
    public static int getStreamMaxVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // 0 here is a fallback, not a real maximum, so callers cannot tell it from an unavailable
        // service.
        if (audioManager == null) return 0;
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取当前音量流
     */
    public static int getStreamVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return 0;
        // Returns the current index within 0 to getStreamMaxVolume() for STREAM_MUSIC.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置当前音量流
     */
    public static void setStreamVolume(int index) {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // The index is passed through unchecked, so callers should keep it within 0 to
        // getStreamMaxVolume().
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 调低一级音量流
     */
    public static void adjustLowerStreamVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // ADJUST_LOWER moves one step down from the current index, letting the system choose the
        // step size.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 调高一级音量流
     */
    public static void adjustRaiseStreamVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return;
        // ADJUST_RAISE moves one step up in the same way, on the same music stream.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}
