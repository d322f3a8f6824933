/*
 * Turns one picture's edit state into a JSON object through Gson: its index and paths, the filter
 * with its strength, and each sticker's transform and look. toJson fills a PicEditStatusBean and
 * splits the stickers into a text list and a drawable list. parse reads a JSON array of such
 * objects, not the single object that toJson writes.
 */
package com.torrono.mobile.lib.video.edit.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.mobile.lib.video.edit.view.sticker.DrawableSticker;
import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;
import com.torrono.mobile.lib.video.edit.view.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

import model.FilterBean;
import model.PicEditStatusBean;

/**
 * 图片编辑状态与 JSON 互转：一张图的状态为一个 JSON 对象，多张图为数组
 */
public class EditStatusParser {
    private static final EditStatusParser INSTANCE = new EditStatusParser();
    /**
     * One Gson shared by every call through the singleton.
     */
    private final Gson gson = new Gson();

    public static EditStatusParser getInstance() {
        return INSTANCE;
    }

    public String toJson(int index, String originImagePath, String imagePath, List<Sticker> stickers, FilterBean filter, float ratio) {
        PicEditStatusBean status = new PicEditStatusBean();
        status.setIndex(index);
        status.setOriginImagePath(originImagePath);
        status.setImagePath(imagePath);
        PicEditStatusBean.FilterStatusBean filterStatus = new PicEditStatusBean.FilterStatusBean();
        filterStatus.setFilter(filter);
        filterStatus.setRatio(ratio);
        status.setFilterStatus(filterStatus);
        List<PicEditStatusBean.TextStickerBean> textStickers = new ArrayList<>();
        List<PicEditStatusBean.DrawableStickerBean> drawableStickers = new ArrayList<>();
        // stickers must not be null; a sticker that is neither a TextSticker nor a DrawableSticker
        // is left out of the JSON.
        for (Sticker sticker : stickers) {
            // Matrix.getValues flattens the 3x3 transform into 9 floats, row by row, which carry
            // the sticker's position, scale and rotation.
            float[] matrix = new float[9];
            sticker.getMatrix().getValues(matrix);
            if (sticker instanceof TextSticker) {
                TextSticker text = (TextSticker) sticker;
                PicEditStatusBean.TextStickerBean bean = new PicEditStatusBean.TextStickerBean();
                bean.setText(text.getText());
                bean.setMatrix(matrix);
                bean.setTextColor(text.getTextColor());
                bean.setStrokeColor(text.getStrokeColor());
                bean.setShadowColor(text.getShadowColor());
                bean.setBgColor(text.getBgColor());
                textStickers.add(bean);
            } else if (sticker instanceof DrawableSticker) {
                PicEditStatusBean.DrawableStickerBean bean = new PicEditStatusBean.DrawableStickerBean();
                bean.setResId(((DrawableSticker) sticker).getResId());
                bean.setMatrix(matrix);
                drawableStickers.add(bean);
            }
        }
        status.setTextStickers(textStickers);
        status.setDrawableStickers(drawableStickers);
        return gson.toJson(status);
    }

    public ArrayList<PicEditStatusBean> parse(String json) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds PicEditStatusBean
        // items rather than plain maps; a null json gives null.
        return gson.fromJson(json, new TypeToken<ArrayList<PicEditStatusBean>>() {
        }.getType());
    }
}
