package com.torrono.mobile.lib.piccutout;

import android.graphics.Color;

/**
 * Shared editor defaults. Zoom is bounded from 0.25 to 5, and the paint defaults fall inside the 1
 * to 100 range used by PicCutoutHelper.
 */
public interface Constants {
    //最小缩放比例
    float MIN_SCALE = 1f / 4;
    //最大缩放比例
    float MAX_SCALE = 5f;

    /**
     * DEFAULT_PAINT_SIZE 默认画笔大小
     */
    int DEFAULT_PAINT_SIZE = 50;
    /**
     * DEFAULT_PAINT_HARDNESS 默认画笔硬度
     */
    int DEFAULT_PAINT_HARDNESS = 100;
    /**
     * ERASER_COLOR 橡皮擦的颜色
     */
    int ERASER_COLOR = Color.TRANSPARENT;
    /**
     * MASK_COLOR 背景图不可编辑区的遮罩颜色
     */
    int MASK_COLOR = 0x80FF0000;
}
