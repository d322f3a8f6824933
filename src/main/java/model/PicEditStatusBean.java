/*
 * Records the edit state of one picture so it can be restored: the original and copied image
 * paths, its index, the chosen filter with its ratio, and the text and drawable stickers placed on
 * it. Each sticker carries a float array matrix for its placement, and text stickers add their
 * text and four colours as ints. Setters store the caller's lists and arrays themselves rather
 * than copies, so later changes to those objects show through here.
 */
package model;

import java.util.List;

public class PicEditStatusBean {
    /**
     * 原来的图片路径
     */
    private String originImagePath;
    /**
     * 复制图片的路径
     */
    private String imagePath;
    /**
     * Has only a setter, so the index is read back only through toString.
     */
    private int index;
    private FilterStatusBean filterStatus;
    private List<TextStickerBean> textStickers;
    private List<DrawableStickerBean> drawableStickers;

    public List<DrawableStickerBean> getDrawableStickers() {
        return drawableStickers;
    }

    public FilterStatusBean getFilterStatus() {
        return filterStatus;
    }

    public List<TextStickerBean> getTextStickers() {
        return textStickers;
    }

    /**
     * Keeps the given list reference; a null list stays null.
     */
    public void setDrawableStickers(List<DrawableStickerBean> drawableSticker) {
        this.drawableStickers = drawableSticker;
    }

    public void setFilterStatus(FilterStatusBean filterStatus) {
        this.filterStatus = filterStatus;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOriginImagePath(String originImagePath) {
        this.originImagePath = originImagePath;
    }

    public void setTextStickers(List<TextStickerBean> textStickers) {
        this.textStickers = textStickers;
    }

    @Override
    public String toString() {
        // Prints the sticker lists through their elements' own toString methods.
        return "PicEditStatusBean{" +
                "index=" + index +
                ", imagePath='" + imagePath + '\'' +
                ", originImagePath='" + originImagePath + '\'' +
                ", filterStatus=" + filterStatus +
                ", textSticker=" + textStickers +
                ", drawableSticker=" + drawableStickers +
                '}';
    }

    /**
     * One image sticker: a resource id plus the matrix that places it on the picture.
     */
    public static class DrawableStickerBean {
        private int    resId;
        private float[] matrix;

        public float[] getMatrix() {
            return matrix;
        }

        public int getResId() {
            return resId;
        }

        public void setMatrix(float[] matrix) {
            this.matrix = matrix;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        @Override
        public String toString() {
            return "DrawableStickerBean{" +
                    "resId=" + resId +
                    ", matrix='" + matrix + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a FilterBean with a float ratio; no range is checked for the ratio here.
     */
    public static class FilterStatusBean {
        private FilterBean filter;
        private float      ratio;

        public FilterBean getFilter() {
            return filter;
        }

        public float getRatio() {
            return ratio;
        }

        public void setFilter(FilterBean filter) {
            this.filter = filter;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public String toString() {
            return "FilterStatusBean{" +
                    "filter=" + filter +
                    ", ratio=" + ratio +
                    '}';
        }
    }

    /**
     * One text sticker: its text, placement matrix and text, stroke, shadow and background
     * colours, each stored as an int.
     */
    public static class TextStickerBean {
        private String text;
        private float[] matrix;
        private int   textColor;
        private int   strokeColor;
        private int   shadowColor;
        private int   bgColor;

        public int getBgColor() {
            return bgColor;
        }

        public float[] getMatrix() {
            return matrix;
        }

        public int getShadowColor() {
            return shadowColor;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setMatrix(float[] matrix) {
            this.matrix = matrix;
        }

        public void setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public String toString() {
            return "TextStickerBean{" +
                    "text='" + text + '\'' +
                    ", matrix='" + matrix + '\'' +
                    ", textColor=" + textColor +
                    ", strokeColor=" + strokeColor +
                    ", shadowColor=" + shadowColor +
                    ", bgColor=" + bgColor +
                    '}';
        }
    }
}
