/*
 * Gives an image view a background built from XML attributes and swaps to other fill and border
 * colors while it is pressed. The background can be a solid fill or a two-color gradient, with an
 * optional solid or dashed border and a chosen shape and corner radii. The constructor calls init,
 * which reads the attributes into fields, builds one GradientDrawable and draws the normal state.
 * After that, onTouchEvent and setSelection call drowBackgroud with true for the pressed look or
 * false to rebuild the normal look on that same drawable. A color or width of 0 counts as not set
 * everywhere.
 */
package com.torrono.mobile.module.views.shape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.torrono.mobile.module.views.R;

public class CustumShapeBgImageView extends AppCompatImageView {
    /**
     * Colors are read as raw ints. Because 0 means not set, a fully transparent color, which is
     * also 0, acts as if it were absent.
     */
    private int solidColor =0 ;
    private int strokeColor=0 ;
    private int grandientOrientation=0 ;
    private int gradientStartColor=0 ;
    private int gradientEndColor=0 ;
    private int solidTouchColor=0 ;
    private int strokeTouchColor=0 ;
    /**
     * Border width is read as a plain integer rather than a dimension, so it is used as pixels
     * with no density scaling.
     */
    private int strokeWith=0 ;
    private int shapeTpe=0;
    /**
     * Dash length and gap are in pixels. A dashed border is drawn only when both of them are
     * nonzero.
     */
    float dashGap=0;
    float dashWidth=0;
    /**
     * The one drawable reused for both states. Each redraw changes it in place and then sets it as
     * the background again.
     */
    private GradientDrawable gd ;
    /**
     * Screen height in pixels. It stays 0 if init got no context, and it is used only to scale the
     * uniform radius.
     */
    private int screenHeight ;
    public CustumShapeBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * When isTouch is true, only the pressed colors that are set are laid over the current
     * drawable, so an unset pressed fill or border keeps the normal one. When it is false, the
     * whole normal look is rebuilt: a gradient if both ends are set, otherwise a solid or
     * transparent fill, and then a border or none.
     */
    private void drowBackgroud(boolean  isTouch){
        if(isTouch){
            if(solidTouchColor!=0){
                // setColor replaces any gradient with this single color; the false branch puts the
                // gradient back through setColors.
                gd.setColor(solidTouchColor);
            }
            if(strokeWith!=0&&strokeTouchColor!=0) {
                if(dashGap!=0&&dashWidth!=0)
                    gd.setStroke(strokeWith, strokeTouchColor,dashWidth,dashGap);
                else
                    gd.setStroke(strokeWith, strokeTouchColor);
            }
        }else {
            if(gradientStartColor!=0&&gradientEndColor!=0)
            {
                gd.setColors(new int[]{gradientStartColor,gradientEndColor});
            }else
            {
                if(solidColor!=0)
                    gd.setColor(solidColor);
                else
                    gd.setColor(0);
            }

            if(strokeWith!=0&&strokeColor!=0)
            {
                if(dashGap!=0&&dashWidth!=0)
                    gd.setStroke(strokeWith,strokeColor,dashWidth,dashGap);
                else
                    gd.setStroke(strokeWith,strokeColor);
            }else
            {
                // A width of 0 clears any border left over from the pressed state.
                gd.setStroke(0,0);
            }
        }
        setBackground(gd);
        postInvalidate();
    }

    private void initWidthHeight(Context context){
        if(context!=null)
        {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * Scales a radius by screen height against a 1280-pixel reference. For example, on a
     * 1920-pixel-high screen a 20px radius becomes 20*1920/1280 = 30. When the height is 0, the
     * radius is returned unchanged.
     */
    public float getRealRadius(float fRadius  ){
        return screenHeight>0?(screenHeight*fRadius)/1280:fRadius;
    }

    /**
     * The steps must run in this order. screenHeight has to be set before the radius is scaled,
     * and gd has to exist before setGrandientOrientation and drowBackgroud use it. The TypedArray
     * is recycled only after every value has been read.
     */
    @SuppressLint("WrongConstant")
    public void init(Context context, AttributeSet attrs) {
        initWidthHeight(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustumBgImageView,
                0,0);
        solidColor = a.getInteger(R.styleable.CustumBgImageView_solidColor,0);
        strokeColor = a.getInteger(R.styleable.CustumBgImageView_strokeColor,0);
        gradientStartColor = a.getInteger(R.styleable.CustumBgImageView_gradientStartColor,0);
        gradientEndColor = a.getInteger(R.styleable.CustumBgImageView_gradientEndColor,0);
        solidTouchColor = a.getInteger(R.styleable.CustumBgImageView_solidTouchColor,0);
        strokeTouchColor = a.getInteger(R.styleable.CustumBgImageView_strokeTouchColor,0);
        strokeWith = a.getInteger(R.styleable.CustumBgImageView_strokeWith,0);

        float radius = a.getDimension(R.styleable.CustumBgImageView_radius, 0);
        float topLeft = a.getDimension(R.styleable.CustumBgImageView_topLeftRadius, 0);
        float topRight = a.getDimension(R.styleable.CustumBgImageView_topRightRadius, 0);
        float bottomLeft = a.getDimension(R.styleable.CustumBgImageView_bottomLeftRadius, 0);
        float bottomRight = a.getDimension(R.styleable.CustumBgImageView_bottomRightRadius, 0);
        dashGap= a.getDimension(R.styleable.CustumBgImageView_dashGap, 0f);
        dashWidth= a.getDimension(R.styleable.CustumBgImageView_dashWidth, 0f);
        // The default of 6 becomes LEFT_RIGHT in setGrandientOrientation.
        grandientOrientation = a.getInt(R.styleable.CustumBgImageView_grandientOrientation, 6);
        // The default of 0 equals GradientDrawable.RECTANGLE. The value is passed unchanged to
        // setShape, and the WrongConstant suppression allows that.
        shapeTpe =  a.getInt(R.styleable.CustumBgImageView_shapeTpe, 0);

        radius = getRealRadius(radius);
        gd = new GradientDrawable();
        gd.setShape(shapeTpe);
        setGrandientOrientation(grandientOrientation);

        if(shapeTpe==GradientDrawable.RECTANGLE) {
            gd.setShape(GradientDrawable.RECTANGLE);
            // A nonzero uniform radius takes priority. Otherwise the four corner values are passed
            // as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, and these
            // are not scaled by getRealRadius.
            if( radius != 0)
                gd.setCornerRadius(radius );
            else
                gd.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft,
                        bottomLeft
                });
        }

        drowBackgroud(false);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down shows the pressed look, while up, cancel and outside restore the normal look; move
        // events change nothing. Later events of a gesture arrive only if the view accepted
        // ACTION_DOWN, so the restore step depends on super returning true, as it does for
        // clickable views.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drowBackgroud(true);
        }else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL
                ||event.getAction() == MotionEvent.ACTION_OUTSIDE){
            drowBackgroud(false);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns 0 to 7 into the eight GradientDrawable orientations, with each step turning the
     * direction by 45 degrees. Any other value leaves the orientation as it was.
     */
    public void setGrandientOrientation(int type){
      //渐变方向
        switch (type)
        {
            case  0:
                gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case  1:
                gd.setOrientation(GradientDrawable.Orientation.TR_BL);
                break;
            case  2:
                gd.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case  3:
                gd.setOrientation(GradientDrawable.Orientation.BR_TL);
                break;
            case  4:
                gd.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case  5:
                gd.setOrientation(GradientDrawable.Orientation.BL_TR);
                break;
            case  6:
                gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case  7:
                gd.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;

        }
    }

    /**
     * Shows the pressed look (true) or the normal look (false) from code without any touch, using
     * the same drawing path.
     */
    public void  setSelection(boolean isSelect){
        drowBackgroud(isSelect);
    }
}
