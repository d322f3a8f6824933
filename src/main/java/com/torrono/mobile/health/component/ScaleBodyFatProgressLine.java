/*
 * Draws one body-measurement result as a horizontal bar split into colored segments, with an emoji
 * bitmap placed along the bar at the measured value and text labels above and below. A caller
 * fills the view through addScale (the segment count is the number of added scales minus two),
 * addText (the ascending threshold list), setType (the value), setUnit and setStandardType. onDraw
 * then picks a layout from the threshold count: three thresholds draw metabolism, four draw one of
 * five layouts chosen by standardType, five draw the BMI layout inline, and six draw fat. Each
 * layout interpolates the marker's x inside the segment whose thresholds bracket the value. Every
 * layout shares one Paint, and all take offsets from ScaleLayoutInflater.
 */
package com.torrono.mobile.health.component;

import com.torrono.mobile.health.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import autoscale.ScaleLayoutInflater;

/**
 * Every offset is computed through ScaleLayoutInflater.getInstance((Activity) mContext), so the
 * view must be created with an Activity context; any other Context type throws ClassCastException
 * on the first draw.
 */
public class ScaleBodyFatProgressLine extends View {

    /**
     * Chains through the two- and three-argument constructors, so init runs for every construction
     * path and the lists and paint are never null afterwards.
     */
    public ScaleBodyFatProgressLine(Context context) {
        this(context, null);
    }

    public ScaleBodyFatProgressLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Indexed by segment number in the five-threshold layout of onDraw; with four entries, more
     * than four segments (mScales.size() - 2 > 4) would throw ArrayIndexOutOfBoundsException.
     */
    private final String[] bimColor = {"#8CF7C7", "#6CD473", "#EA4F48", "#E93F33"};
    /**
     * Each color array is indexed by segment number in its layout's bar loop, so its length caps
     * how many segments that layout can draw.
     */
    private final String[] muscleColor = {"#EA4F48", "#6CD473", "#64C255"};
    private final String[] boneColor = {"#EA4F48", "#6CD473", "#64C255"};
    private final String[] metabolismColor = {"#EA4F48", "#6CD473"};
    private final String[] waterColor = {"#EA4F48", "#6CD473", "#64C255"};
    /**
     * Five colors for the six-threshold layout in fat, one per segment between consecutive
     * thresholds.
     */
    private final String[] fatColor = {"#AEFAEE", "#8CF7C7", "#6CD473", "#EA4F48", "#E93F33"};
    private final String[] visceralFatColor = {"#6CD473", "#EA4F48", "#E93F33"};
    private final String[] weightColor = {"#F3A653", "#6CD473", "#E93F33"};
    /**
     * Label arrays are drawn once per element below the bar, whatever the number of segments, so
     * their length sets how many captions appear.
     */
    private final String[] bmiType = {"偏瘦", "标准", "超重", "重度肥胖"};
    private final String[] weightType = {"偏低", "标准", "偏高"};
    private final String[] fatType = {"瘦", "偏瘦", "标准", "偏胖", "胖"};
    private final String[] boneType = {"不足", "标准", "优"};
    private final String[] metabolismType = {"偏低", "标准", "优"};
    private final String[] muscleType = {"不足", "标准", "优"};
    private final String[] visceralFatType = {"标准", "警惕", "危险"};
    private final String[] waterType = {"不足", "标准", "优"};

    /**
     * Assigned only after init returns, so init must not read it; it is final and cannot be
     * replaced later.
     */
    private final Context mContext;
    /**
     * Only water, visceral, muscle, bone and weight are compared with standardType in onDraw; the
     * metabolism, fat and BMI layouts are picked by the threshold count alone.
     */
    private final String water = "水分";
    private final String visceral = "内脏脂肪";
    private final String muscle = "肌肉率";
    private final String metabolism = "基础代谢";
    private final String bone = "骨量";
    private final String fat = "脂肪";
    private final String weight = "体重";
    private final String bmi = "BMI";

    /**
     * Creates the two lists and the shared paint; it runs before mContext is set, which is why it
     * touches no context-dependent state.
     */
    private void init() {
        mScales = new ArrayList<>();
        doubles = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // This color, width and style are overwritten by each bar loop before any line is drawn.
        mPaint.setColor(Color.parseColor("#F1F1F1"));
        mPaint.setStrokeWidth(8);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public ScaleBodyFatProgressLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    /**
     * Only the size of this list is ever read; the stored integers do not affect drawing.
     */
    private List<Integer> mScales;
    /**
     * Thresholds, expected in ascending order, since the marker branches compare the value against
     * them in sequence; their count selects the layout in onDraw, and the empty list left by init
     * draws no layout.
     */
    private List<Double> doubles;

    /**
     * Shared by every bar loop and by the bitmap draws; each loop resets color, style and stroke
     * width before drawLine, so state left by one layout does not leak into the next.
     */
    private Paint mPaint;

    /**
     * Appends only; nothing removes entries, so calling it again for a new result keeps adding
     * segments and narrows each one. Nothing here calls invalidate, so the change shows on the
     * next draw.
     */
    public void addScale(int scale) {
        mScales.add(scale);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show on the next
     * draw; passing null makes onDraw throw NullPointerException at doubles.size().
     */
    public void addText(List<Double> result) {
        doubles = result;
    }

    /**
     * Holds the measured value that positions the marker; a NaN value fails every comparison in
     * the layouts, so no marker bitmap is drawn.
     */
    private double type;
    private String unit;

    public void setType(String s) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, leaving the previous value in place.
        type = Double.parseDouble(s);
    }

    /**
     * Appended to each interior threshold label; if never set, string concatenation with a null
     * String prints the text null after the number.
     */
    public void setUnit(String string) {
        unit = string;
    }

    /**
     * Only written by setMax; the drawing methods do not read it.
     */
    int max;

    public void setMax(int max) {
        this.max = max;
    }

    private String standardType;

    /**
     * Read only when four thresholds are present; each comparison calls equals on a constant, so a
     * null standardType matches nothing and only the threshold labels are drawn.
     */
    public void setStandardType(String type) {
        standardType = type;
    }

    /**
     * @description: 体重视图
     */
    private void weight(Canvas canvas, float scaleWidth) {

        // Draws mScales.size() - 2 segments at the height scaleHeight(90). Each segment starts
        // scaleHeight(10) right of its left boundary, leaving a gap after the previous one; the
        // last also ends scaleHeight(10) short so it stays inside the view. weightColor has three
        // entries, so more segments would throw.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(weightColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // Below the first threshold the marker is pinned at x = 0 instead of being extrapolated
        // off the left edge.
        if (type < doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(0) && type < doubles.get(1)) {
            // Linear interpolation inside the first segment: with thresholds 40, 50, 60, 70,
            // scaleWidth 300 and value 45, x = 300 / 10 * 5 = 150, and the bitmap is drawn at 150
            // minus scaleHeight(33).
            float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0)));
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                    x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(1) && type < doubles.get(2)) {
            // Same interpolation, shifted right by one scaleWidth because this is the second
            // segment; thresholds 50 and 60 with value 55 give 300 + 150.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    scaleWidth + (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(2) && type < doubles.get(3)) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby);
            // x3 is the right limit 3 * scaleWidth - scaleHeight(70). When the interpolated
            // position 2 * scaleWidth + x2 passes it, the icon is pinned at getWidth() -
            // scaleHeight(69) so it does not run past the end of the bar.
            float x3 = 3 * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70);
            float x2 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
            if (x3 < scaleWidth * 2 + x2) {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                canvas.drawBitmap(icon,
                        scaleWidth * 2 + (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type >= doubles.get(3)) {
            // At or above the last threshold the marker is always pinned at the right edge, using
            // the same position as the clamp above.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        }
        // One caption per weightType entry, drawn at height scaleHeight(160) and placed to the
        // left of each segment's right boundary; the last caption uses a smaller offset of 140
        // instead of 150.
        for (int i = 0; i < weightType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == weightType.length - 1) {
                canvas.drawText(String.valueOf(weightType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(140), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(weightType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 基础代谢视图
     */
    private void metabolism(Canvas canvas, float scaleWidth, float width) {

        // metabolismColor has two entries, so this layout supports at most two segments
        // (mScales.size() of four or fewer).
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(metabolismColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // The icon mapping is reversed compared with weight: values in the low range use
        // ic_emoji_chubby and the upper range uses ic_emoji_standard.
        if (type < doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(0) && type < doubles.get(1)) {
            float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0)));
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby),
                    x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(1) && type < doubles.get(2)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    scaleWidth + (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(2)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        }

        // getWidth() and doubles.size() are both int, so this divides in integers before widening:
        // a width of 1000 with three thresholds gives 333, not 333.33.
        float bitmapSpace = getWidth() / doubles.size();

        // Caption positions differ per index: the first sits near the middle of the first segment,
        // offset by scaleHeight(50); the last sits at 1.5 * scaleWidth minus scaleHeight(20); the
        // middle one uses bitmapSpace, e.g. 2 * 333 minus scaleHeight(150).
        for (int i = 0; i < metabolismType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == 0) {
                canvas.drawText(String.valueOf(metabolismType[i]), scaleWidth / 2 - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(50), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else if (i == metabolismType.length - 1) {
                canvas.drawText(String.valueOf(metabolismType[i]), scaleWidth / 2 + scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(20), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(metabolismType[i]), (i + 1) * bitmapSpace - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 水分视图
     */
    private void water(Canvas canvas, float scaleWidth) {

        // The bar loop has the same geometry as in weight: gap after each left boundary, and the
        // last segment also inset from the right.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(muscleColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // In this layout each range is closed at its upper end, so a value exactly equal to a
        // later threshold stays in the lower segment rather than moving to the next one.
        if (type < doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(0) && type <= doubles.get(1)) {
            // A value equal to the second threshold is drawn at scaleWidth minus scaleHeight(33),
            // the same point the interpolation below would give at the segment's end.
            if (type == doubles.get(1)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                        scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                // Interpolation inside the first segment, from the first two thresholds.
                float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0)));
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                        x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(1) && type <= doubles.get(2)) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard);
            if (type == doubles.get(2)) {
                // A value equal to the third threshold is placed at the boundary 2 * scaleWidth,
                // offset by scaleHeight(35) rather than the usual 33.
                canvas.drawBitmap(icon, scaleWidth * 2 - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(35), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                // Position inside the second segment; scaleWidth is added when drawing to move it
                // past the first segment.
                float x = (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1)));
                canvas.drawBitmap(icon,
                        scaleWidth + x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(2) && type <= doubles.get(3)) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard);
            // x2 is the right limit getWidth() - scaleHeight(70); once 2 * scaleWidth + x1 passes
            // it, the icon is pinned at getWidth() - scaleHeight(69).
            float x2 = getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70);
            float x1 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
            if (x2 < scaleWidth * 2 + x1) {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69),
                        ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                float x = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
                canvas.drawBitmap(icon,
                        scaleWidth * 2 + x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(3)) {
            // Above the last threshold the marker is pinned at the right edge.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        }


        // Captions use the same positions as in weight, with the last one offset by 140 instead of
        // 150.
        for (int i = 0; i < muscleType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == muscleType.length - 1) {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(140), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 内脏脂肪视图
     */
    private void visceral(Canvas canvas, float scaleWidth) {

        // visceralFatColor has three entries, so this layout draws at most three segments.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(visceralFatColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // Values at or below the first threshold pin the marker at x = 0; here ranges are closed
        // at their upper end.
        if (type <= doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(0) && type <= doubles.get(1)) {
            // Interpolation inside the first segment: thresholds 1 and 9 with value 5 and
            // scaleWidth 300 give 300 / 8 * 4 = 150.
            float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0)));
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(1) && type <= doubles.get(2)) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby);
            // A value exactly on the third threshold is drawn at 2 * scaleWidth minus
            // scaleHeight(32).
            if (type == doubles.get(2)) {
                canvas.drawBitmap(icon, scaleWidth * 2 - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(32), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                float x = (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1)));
                canvas.drawBitmap(icon,
                        scaleWidth + x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(2) && type <= doubles.get(3)) {
            // The last segment switches to ic_emoji_crying and applies the same right-edge clamp
            // as weight, limited at 3 * scaleWidth - scaleHeight(70).
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying);
            float x3 = 3 * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70);
            float x2 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
            if (x3 < scaleWidth * 2 + x2) {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69),
                        ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                float x1 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
                canvas.drawBitmap(icon,
                        scaleWidth * 2 + x1 - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(3)) {
            // Above the last threshold the crying icon is pinned at the right edge.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);

        }

        // Captions use the same positions as in weight, with the last one offset by 140 instead of
        // 150.
        for (int i = 0; i < visceralFatType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == visceralFatType.length - 1) {
                canvas.drawText(String.valueOf(visceralFatType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(140), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(visceralFatType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 肌肉率视图
     */
    private void muscle(Canvas canvas, float scaleWidth) {
        // The bar loop has the same geometry as the other layouts: it draws mScales.size() - 2
        // segments colored from muscleColor.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(muscleColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // Ranges here are half-open, including the lower threshold and excluding the upper one; a
        // value equal to a threshold moves into the higher segment.
        if (type < doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(0) && type < doubles.get(1)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby),
                    (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(1) && type < doubles.get(2)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    scaleWidth + (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(2) && type < doubles.get(3)) {
            // The third segment keeps ic_emoji_standard and pins the icon at the right edge once
            // its position passes 3 * scaleWidth - scaleHeight(70).
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard);
            float x3 = 3 * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70);
            float x2 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
            if (x3 < scaleWidth * 2 + x2) {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                canvas.drawBitmap(icon,
                        scaleWidth * 2 + (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type >= doubles.get(3)) {
            // At or above the last threshold the marker is pinned at getWidth() - scaleHeight(69).
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        }


        // Captions use the same positions as in weight, with the last one offset by 140 instead of
        // 150.
        for (int i = 0; i < muscleType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == muscleType.length - 1) {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(140), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 骨量视图
     */
    private void bone(Canvas canvas, float scaleWidth) {

        // The bar loop has the same geometry as the other layouts, with one color per segment.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(muscleColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // Below the first threshold the marker is pinned at x = 0.
        if (type < doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(0) && type < doubles.get(1)) {
            // Subtracting scaleHeight(33) can make x negative for values just above the first
            // threshold; the check below pulls it back to 0 so the icon never starts left of the
            // view.
            float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33);
            if (x < 0) {
                x = 0;
            }
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                    x, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(1) && type < doubles.get(2)) {
            // Second segment: the interpolated offset plus one scaleWidth.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    scaleWidth + (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type >= doubles.get(2) && type < doubles.get(3)) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard);
            // Same right-edge clamp as weight, using the limit 3 * scaleWidth - scaleHeight(70).
            float x3 = 3 * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70);
            float x2 = (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2)));
            if (x3 < scaleWidth * 2 + x2) {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                canvas.drawBitmap(icon,
                        scaleWidth * 2 + (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type >= doubles.get(3)) {
            // This pinned position is drawn at height scaleHeight(55), unlike the scaleHeight(60)
            // used by every other marker.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(55), mPaint);
        }

        // Captions use the same positions as in weight, with the last one offset by 140 instead of
        // 150.
        for (int i = 0; i < muscleType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            if (i == muscleType.length - 1) {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(140), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            } else {
                canvas.drawText(String.valueOf(muscleType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
            }
        }
    }

    /**
     * @description: 脂肪视图
     */
    private void fat(Canvas canvas, float scaleWidth, float width) {

        // fatColor has five entries, matching the five segments between six thresholds.
        for (int i = 0; i < mScales.size() - 2; i++) {
            mPaint.setColor(Color.parseColor(fatColor[i]));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(8);
            if (i == mScales.size() - 3) {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            } else {
                canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
            }
        }
        // This layout draws its own threshold captions, because the six-threshold branch of onDraw
        // only calls fat. Only the interior thresholds doubles[1] to doubles[4] are labeled, each
        // centered near its boundary i * scaleWidth and drawn at height scaleHeight(45).
        for (int i = 1; i < doubles.size() - 1; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 12));
            p.setColor(Color.parseColor("#999999"));
            canvas.drawText(doubles.get(i) + unit, i * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(25), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(45), p);
        }
        // Ranges are closed at their upper end; values at or below the first threshold pin the
        // lean icon at x = 0.
        if (type <= doubles.get(0)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(0) && type <= doubles.get(1)) {
            // Interpolation inside the first segment, then clamped to 0 so the icon does not start
            // left of the view.
            float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33);
            if (x < 0) {
                x = 0;
            }
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                    x, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(1) && type <= doubles.get(2)) {
            // The second segment adds scaleWidth to the interpolated offset before subtracting
            // scaleHeight(33). With scaleWidth 200, thresholds 10 and 20 and value 15, x = 100 +
            // 200 minus the scaled 33. This segment still uses ic_emoji_lean.
            float x = (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) + (scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33));
            if (x < 0) {
                x = 0;
            }
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                    x, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(2) && type <= doubles.get(3)) {
            // The third segment uses ic_emoji_standard and the fourth uses ic_emoji_chubby, each
            // offset by two or three scaleWidths.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                    scaleWidth * 2 + (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(3) && type <= doubles.get(4)) {
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby),
                    scaleWidth * 3 + (float) (scaleWidth / (doubles.get(4) - doubles.get(3)) * (type - doubles.get(3))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        } else if (type > doubles.get(4) && type <= doubles.get(5)) {
            // The fifth segment uses ic_emoji_crying and chooses between the interpolated position
            // and the right-edge pin at getWidth() - scaleHeight(69).
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying);
            float x1 = (float) (scaleWidth / (doubles.get(5) - doubles.get(4)) * (type - doubles.get(4)));
            if ((scaleWidth * 4 + x1) < (scaleWidth * 4 - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(70))) {
                canvas.drawBitmap(icon,
                        scaleWidth * 4 + (float) (scaleWidth / (doubles.get(5) - doubles.get(4)) * (type - doubles.get(4))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else {
                canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69),
                        ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }
        } else if (type > doubles.get(5)) {
            // Above the last threshold the crying icon is pinned at the right edge.
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying),
                    getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
        }
        // Five captions, each drawn scaleHeight(110) left of its segment's right boundary at
        // height scaleHeight(160).
        for (int i = 0; i < fatType.length; i++) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setTextSize(SizeUtil.sp2px(mContext, 14));
            p.setColor(Color.parseColor("#666666"));
            canvas.drawText(String.valueOf(fatType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(110), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
        }
    }

    /**
     * Draws only the layout that matches the current threshold count; counts other than three to
     * six leave the view blank.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        // The segment width is the view width divided by mScales.size() - 2: a width of 900 with
        // five added scales gives three segments of 300. With exactly two scales this is a float
        // division by zero, which gives Infinity rather than throwing.
        float scaleWidth = width / (mScales.size() - 2);

        // Three thresholds select the metabolism layout, followed by a caption for the single
        // interior threshold doubles[1].
        if (doubles.size() == 3) {
            metabolism(canvas, scaleWidth, width);
            // Interior thresholds only: the first and last thresholds are never printed, and each
            // caption ends with unit.
            for (int i = 1; i < doubles.size() - 1; i++) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(SizeUtil.sp2px(mContext, 12));
                p.setColor(Color.parseColor("#999999"));
                canvas.drawText(doubles.get(i) + unit, i * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(25), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(45), p);
            }

        } else if (doubles.size() == 4) {
            // With four thresholds the layout depends on standardType; a name that matches none of
            // the five draws only the captions below.
            if (muscle.equals(standardType)) {
                muscle(canvas, scaleWidth);
            } else if (bone.equals(standardType)) {
                bone(canvas, scaleWidth);
            } else if (visceral.equals(standardType)) {
                visceral(canvas, scaleWidth);
            } else if (water.equals(standardType)) {
                water(canvas, scaleWidth);
            } else if (weight.equals(standardType)) {
                weight(canvas, scaleWidth);
            }

            // Captions for doubles[1] and doubles[2], centered near the segment boundaries
            // scaleWidth and 2 * scaleWidth.
            for (int i = 1; i < doubles.size() - 1; i++) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(SizeUtil.sp2px(mContext, 12));
                p.setColor(Color.parseColor("#999999"));
                canvas.drawText(doubles.get(i) + unit, i * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(25), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(45), p);
            }

        } else if (doubles.size() == 5) {
            // The five-threshold layout is drawn inline, without a helper method. Its four
            // segments are colored from bimColor, so more than four segments would throw.
            for (int i = 0; i < mScales.size() - 2; i++) {
                mPaint.setColor(Color.parseColor(bimColor[i]));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setStrokeWidth(8);
                if (i == mScales.size() - 3) {
                    canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
                } else {
                    canvas.drawLine(i * scaleWidth + ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(10), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), scaleWidth * (i + 1), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(90), mPaint);
                }
            }
            for (int i = 1; i < doubles.size() - 1; i++) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(SizeUtil.sp2px(mContext, 12));
                p.setColor(Color.parseColor("#999999"));
                // These captions sit 1f further right than in the other layouts; otherwise they
                // are placed the same way.
                canvas.drawText(doubles.get(i) + unit, i * scaleWidth + 1f - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(25), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(45), p);
            }
            // Ranges are half-open, as in weight. The icons go from ic_emoji_lean in the lowest
            // segments, through ic_emoji_standard and ic_emoji_chubby, to ic_emoji_crying in the
            // fourth segment and above.
            if (type < doubles.get(0)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean), 0, ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else if (type >= doubles.get(0) && type < doubles.get(1)) {
                // Interpolation inside the first segment: thresholds 10 and 20 with value 12.5 and
                // scaleWidth 200 give 200 / 10 * 2.5 = 50, drawn at 50 minus scaleHeight(33).
                float x = (float) (scaleWidth / (doubles.get(1) - doubles.get(0)) * (type - doubles.get(0)));
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_lean),
                        x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else if (type >= doubles.get(1) && type < doubles.get(2)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_standard),
                        scaleWidth + (float) (scaleWidth / (doubles.get(2) - doubles.get(1)) * (type - doubles.get(1))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else if (type >= doubles.get(2) && type < doubles.get(3)) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_chubby),
                        scaleWidth * 2 + (float) (scaleWidth / (doubles.get(3) - doubles.get(2)) * (type - doubles.get(2))) - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            } else if (type >= doubles.get(3) && type < doubles.get(4)) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying);
                // x1 is the offset inside the fourth segment. Once 3 * scaleWidth + x1 comes
                // within scaleHeight(80) of that segment's right end, the icon is pinned at
                // getWidth() - scaleHeight(69) instead of following the value.
                float x1 = (float) (scaleWidth / (doubles.get(4) - doubles.get(3)) * (type - doubles.get(3)));
                if ((3 * scaleWidth + x1) > (4 * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(80))) {
                    canvas.drawBitmap(icon, getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69),
                            ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
                } else {
                    float x = (float) (scaleWidth / (doubles.get(4) - doubles.get(3)) * (type - doubles.get(3)));
                    canvas.drawBitmap(icon,
                            3 * scaleWidth + x - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(33), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
                }
            } else if (type >= doubles.get(4)) {
                // At or above the last threshold the crying icon is always pinned at the right
                // edge.
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_emoji_crying),
                        getWidth() - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(69), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(60), mPaint);
            }

            // Four captions drawn at height scaleHeight(160), each scaleHeight(110) left of its
            // segment's right boundary; the last uses 150 so its text stays inside the bar.
            for (int i = 0; i < bmiType.length; i++) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(SizeUtil.sp2px(mContext, 14));
                p.setColor(Color.parseColor("#666666"));
                if (i == bmiType.length - 1) {
                    canvas.drawText(String.valueOf(bmiType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(150), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
                } else {
                    canvas.drawText(String.valueOf(bmiType[i]), (i + 1) * scaleWidth - ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(110), ScaleLayoutInflater.getInstance((Activity) mContext).scaleHeight(160), p);
                }
            }
        } else if (doubles.size() == 6) {
            // Six thresholds select the fat layout, which also draws its own threshold captions.
            fat(canvas, scaleWidth, width);

        }
    }
}
