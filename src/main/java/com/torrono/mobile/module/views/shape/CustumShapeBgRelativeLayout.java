/*
 * Gives a relative layout a background built from XML attributes and swaps to other fill and
 * border colors while it is pressed. The background can be a fill or a two-color gradient, with an
 * optional solid or dashed border, a chosen shape and corner radii. The constructor runs init,
 * which reads every attribute, builds one GradientDrawable and draws the normal state.
 * onTouchEvent and setSelection then call drowBackgroud, which either lays the pressed colors over
 * that drawable or rebuilds the normal look. A value of 0 means not set for every color and for
 * the width.
 */
package com.torrono.mobile.module.views.shape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.torrono.mobile.module.views.R;

public class CustumShapeBgRelativeLayout extends RelativeLayout {
    /**
     * Colors are raw ints from the attributes, and 0 means absent. A fully transparent color,
     * which is 0, is therefore treated as unset.
     */
    private int solidColor =0 ;
    private int strokeColor=0 ;
    private int grandientOrientation=0 ;
    private int gradientStartColor=0 ;
    private int gradientEndColor=0 ;
    private int solidTouchColor=0 ;
    private int strokeTouchColor=0 ;
    /**
     * Border width is read with getInteger, so it is in raw pixels with no density conversion.
     */
    private int strokeWith=0 ;
    private int shapeTpe=0;
    /**
     * Dash length and gap come from dimensions in pixels. A dashed border needs both of them to be
     * nonzero.
     */
    float dashGap=0;
    float dashWidth=0;
    /**
     * The one drawable shared by both states. It is changed in place and then set as the
     * background again.
     */
    private GradientDrawable gd ;
    /**
     * Screen height in pixels, which is 0 when there is no context. It only feeds getRealRadius.
     */
    private int screenHeight ;
    public CustumShapeBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * Pressed mode changes only what has a pressed color set: the fill when solidTouchColor is
     * set, and the border only when both width and strokeTouchColor are set. Everything else keeps
     * its current value. Normal mode rewrites both the fill and the border, which undoes whatever
     * the pressed mode changed.
     */
    private void drowBackgroud(boolean  isTouch){
        if(isTouch){
            if(solidTouchColor!=0){
                // A single fill color replaces a gradient here; normal mode restores the gradient
                // through setColors.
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
                // Removes a border left by the pressed state when no normal border is set.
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
     * Returns the radius times screenHeight/1280. For example, a 10px radius on a 2560-pixel-high
     * screen gives 20. When the height is 0, the radius is returned unchanged.
     */
    public float getRealRadius(float fRadius  ){
        return screenHeight>0?(screenHeight*fRadius)/1280:fRadius;
    }

    /**
     * Order matters here: screenHeight is set before the radius is scaled, gd is created before
     * setGrandientOrientation and drowBackgroud use it, and the TypedArray is recycled last.
     */
    @SuppressLint("WrongConstant")
    public void init(Context context, AttributeSet attrs) {
        initWidthHeight(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustumBgRelativeLayout,
                0,0);
        solidColor = a.getInteger(R.styleable.CustumBgRelativeLayout_solidColor,0);
        strokeColor = a.getInteger(R.styleable.CustumBgRelativeLayout_strokeColor,0);
        gradientStartColor = a.getInteger(R.styleable.CustumBgRelativeLayout_gradientStartColor,0);
        gradientEndColor = a.getInteger(R.styleable.CustumBgRelativeLayout_gradientEndColor,0);
        solidTouchColor = a.getInteger(R.styleable.CustumBgRelativeLayout_solidTouchColor,0);
        strokeTouchColor = a.getInteger(R.styleable.CustumBgRelativeLayout_strokeTouchColor,0);
        strokeWith = a.getInteger(R.styleable.CustumBgRelativeLayout_strokeWith,0);

        float radius = a.getDimension(R.styleable.CustumBgRelativeLayout_radius, 0);
        float topLeft = a.getDimension(R.styleable.CustumBgRelativeLayout_topLeftRadius, 0);
        float topRight = a.getDimension(R.styleable.CustumBgRelativeLayout_topRightRadius, 0);
        float bottomLeft = a.getDimension(R.styleable.CustumBgRelativeLayout_bottomLeftRadius, 0);
        float bottomRight = a.getDimension(R.styleable.CustumBgRelativeLayout_bottomRightRadius, 0);
        dashGap= a.getDimension(R.styleable.CustumBgRelativeLayout_dashGap, 0f);
        dashWidth= a.getDimension(R.styleable.CustumBgRelativeLayout_dashWidth, 0f);
        // The default of 6 gives a LEFT_RIGHT gradient.
        grandientOrientation = a.getInt(R.styleable.CustumBgRelativeLayout_grandientOrientation, 6);
        // The default of 0 equals GradientDrawable.RECTANGLE. The raw int goes straight to
        // setShape, and the WrongConstant suppression allows that.
        shapeTpe =  a.getInt(R.styleable.CustumBgRelativeLayout_shapeTpe, 0);

        radius = this.getRealRadius(radius);
        gd = new GradientDrawable();
        gd.setShape(shapeTpe);
        setGrandientOrientation(grandientOrientation);

        if(shapeTpe==GradientDrawable.RECTANGLE) {
            gd.setShape(GradientDrawable.RECTANGLE);
            // A nonzero uniform radius overrides the corners. Otherwise each corner value fills an
            // x,y pair in the order top-left, top-right, bottom-right, bottom-left, without
            // scaling.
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
        // Down applies the pressed colors, and up, cancel or outside bring back the normal look.
        // As a layout, this receives only the touches its children do not take. Follow-up events
        // need super to accept ACTION_DOWN, which happens for a clickable layout.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drowBackgroud(true);
        }else if(event.getAction() == MotionEvent.ACTION_UP||event.getAction() == MotionEvent.ACTION_CANCEL
                ||event.getAction() == MotionEvent.ACTION_OUTSIDE){
            drowBackgroud(false);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Values 0 to 7 pick the eight orientations, one 45-degree step apart. Any other value leaves
     * the current orientation.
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
     * Switches between the pressed look (true) and the normal look (false) from code, without any
     * touch.
     */
    public void  setSelection(boolean isSelect){
        drowBackgroud(isSelect);
    }
}
