package com.torrono.mobile.lib.video.edit.util;

import java.util.Locale;

/**
 * ffmpeg 命令行
 */
public class FfmpegCommands {

    /**
     * 截取 src 中 startSec 到 endSec（秒）的片段写入 dst，不重新编码
     */
    public static String[] buildCutCommand(float startSec, float endSec, String src, String dst) {
        return new String[]{"ffmpeg", "-y", "-i", src, "-ss", String.format(Locale.US, "%.3f", startSec),
                "-to", String.format(Locale.US, "%.3f", endSec), "-c", "copy", dst};
    }
}
