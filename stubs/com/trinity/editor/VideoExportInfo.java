// Stand-in for the Trinity video engine's export settings (the engine is not available here): holds what the caller sets.
package com.trinity.editor;

/**
 * Holds the output path, fixed at construction, and the codec, picture and sound settings that
 * each setter stores as given.
 */
public class VideoExportInfo {
    private final String path;
    private boolean mediaCodecDecode;
    private boolean mediaCodecEncode;
    private int width;
    private int height;
    private int frameRate;
    private int videoBitRate;
    private int sampleRate;
    private int channelCount;
    private int audioBitRate;

    public VideoExportInfo(String path) {
        this.path = path;
    }

    public void setMediaCodecDecode(boolean mediaCodecDecode) {
        this.mediaCodecDecode = mediaCodecDecode;
    }

    public void setMediaCodecEncode(boolean mediaCodecEncode) {
        this.mediaCodecEncode = mediaCodecEncode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }
}
