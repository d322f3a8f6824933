/*
 * Builds a time-of-day picker from three NumberPickerView wheels for hour, minute and second,
 * inflated from a layout and styled from XML attributes. Nothing is shown on the wheels until init
 * runs, which applies colours and then binds the "%02d" label arrays and the starting value to
 * each wheel. The second wheel holds twelve slots in five-second steps, so seconds are divided by
 * 5 going in and multiplied by 5 coming out. Every wheel change is reported back to the registered
 * listener as a fresh TimeData built from all three wheels.
 */
package com.torrono.mobile.health.component.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.mobile.health.R;

public class TimePickerView extends ConstraintLayout implements NumberPickerView.OnValueChangeListener {

    private static final String TAG = "TimePickerView";

    private static final int HOUR_START = 0;
    private static final int HOUR_STOP = 23;
    private static final int MINUTE_START = 0;
    private static final int MINUTE_STOP = 59;
    private static final int SECOND_START = 0;
    private static final int SECOND_STOP = 59;

    private static final int DEFAULT_GREGORIAN_COLOR = 0xff3388ff;
    private static final int DEFAULT_LUNAR_COLOR = 0xffee5544;
    private static final int DEFAULT_NORMAL_TEXT_COLOR = 0xff555555;
    private static final int DEFAULT_DIVIDER_COLOR = 0xff3388ff;


    /**
     * Theme colour for selected and hint text; init passes it to setColor, and XML can override it
     * at styleable index 1.
     */
    private int mThemeColorG = DEFAULT_GREGORIAN_COLOR;

    /**
     * Read from XML at styleable index 2 but not applied to any wheel in this class.
     */
    private int mThemeColorL = DEFAULT_LUNAR_COLOR;

    // 普通颜色
    private int mNormalTextColor = DEFAULT_NORMAL_TEXT_COLOR;

    /**
     * setColor always applies this field, not a caller value, so it changes only through XML index
     * 0 or a direct setDividerColor call.
     */
    private int mDividerColor = DEFAULT_DIVIDER_COLOR;


    /**
     * Global switch for animation; even when true, a wheel animates only if the caller also asks
     * for it.
     */
    private boolean mScrollAnim = true;


    /**
     * Label arrays are built once, lazily, by setDisplayData and reused on every later bind.
     */
    private String mDisplayHour[];
    private String mDisplayMinute[];
    private String mDisplaySecond[];


    private NumberPickerView mHourPickerView;
    private NumberPickerView mMinutePickerView;
    private NumberPickerView mSecondPickerView;

    private TextView mTvSymbol1;
    private TextView mTvSymbol2;


    private OnDateChangedListener mOnDateChangedListener;

    /**
     * Without an AttributeSet, initAttr is skipped and every colour and the animation flag keep
     * their defaults.
     */
    public TimePickerView(Context context) {
        super(context);
        initInternal(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        initInternal(context);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initInternal(context);
    }

    private TimeData getTimeData(int hour, int minute, int second) {
        return new TimeData(hour, minute, second);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Each attribute is matched by its raw styleable index (0 to 4) and not by its named
        // constant, so the indices must stay in step with the GregorianLunarCalendarView
        // declaration.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GregorianLunarCalendarView);
        final int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = array.getIndex(i);
            if (attr == 4) {
                mScrollAnim = array.getBoolean(attr, true);
            } else if (attr == 1) {
                mThemeColorG = array.getColor(attr, DEFAULT_GREGORIAN_COLOR);
            }
            if (attr == 2) {
                mThemeColorL = array.getColor(attr, DEFAULT_LUNAR_COLOR);
            }
            if (attr == 3) {
                mNormalTextColor = array.getColor(attr, DEFAULT_NORMAL_TEXT_COLOR);
            }
            if (attr == 0) {
                mDividerColor = array.getColor(attr, DEFAULT_DIVIDER_COLOR);
            }
        }
        // The TypedArray must be recycled once all values are copied into the fields.
        array.recycle();
    }

    private void initInternal(Context context) {
        View root = inflate(context, R.layout.view_date_time_picker, this);
        mHourPickerView = root.findViewById(R.id.np_date_hour);
        mMinutePickerView = root.findViewById(R.id.np_date_minute);
        mSecondPickerView = root.findViewById(R.id.np_date_second);

        mTvSymbol1 = root.findViewById(R.id.tv_symbol1);
        mTvSymbol2 = root.findViewById(R.id.tv_symbol2);


        // All three wheels share this view as their listener, so a change on any wheel reports the
        // full time.
        mHourPickerView.setOnValueChangedListener(this);
        mMinutePickerView.setOnValueChangedListener(this);
        mSecondPickerView.setOnValueChangedListener(this);
    }

    /**
     * 绑定小时数据
     */
    private void initValuesForHour(int hour, boolean anim) {
        setValuesForPickerView(mHourPickerView, hour, HOUR_START, HOUR_STOP, this.mDisplayHour, false, anim);

        // Each bind hides the hour wheel and the first separator again, so a visibility set
        // earlier through setHourPickerViewVisibility is undone by every init.
        mHourPickerView.setVisibility(GONE);
        mTvSymbol1.setVisibility(GONE);
        mHourPickerView.setHintText("");
    }

    /**
     * 绑定分钟数据
     */
    private void initValuesForMinute(int minute, boolean anim) {
        setValuesForPickerView(mMinutePickerView, minute, MINUTE_START, MINUTE_STOP, this.mDisplayMinute, false, anim);
        mMinutePickerView.setHintText("");
    }


    /**
     * 绑定秒数据
     */
    private void initValuesForSecond(int second, boolean anim) {
        // The wheel value is a slot index and not the second. For example, 37 gives 37 / 5 = 7,
        // whose label is "35". A max of 11 gives a span of 12, which matches the 12 labels.
        setValuesForPickerView(mSecondPickerView, second / 5, SECOND_START, 11, this.mDisplaySecond, false, anim);
        mSecondPickerView.setHintText("");
    }

    private void setConfigs(TimeData timeData, boolean anim) {
        // A null argument falls back to 00:00:00.
        timeData = null == timeData ? getDefaultTime() : timeData;

        TimePickerView.this.setDisplayValuesForAll(timeData, anim);

    }

    @SuppressLint("DefaultLocale")
    private void setDisplayData() {
        // The null checks make this run once per view. Labels are zero-padded, for example 7
        // becomes "07".
        if (null == mDisplayHour) {
            mDisplayHour = new String[24];
            for (int i = 0; i < 24; i++) {
                mDisplayHour[i] = String.format("%02d", i);
            }
        }

        if (null == mDisplayMinute) {
            mDisplayMinute = new String[60];
            for (int i = 0; i < 60; i++) {
                mDisplayMinute[i] = String.format("%02d", i);
            }
        }


        if (null == mDisplaySecond) {
            mDisplaySecond = new String[12];
            for (int i = 0; i < 12; i++) {
                // Slot i shows i * 5 seconds, so slot 11 shows "55".
                mDisplaySecond[i] = String.format("%02d", i * 5);
            }
        }
    }

    private void setDisplayValuesForAll(TimeData timeData, boolean anim) {
        Log.d(TAG, "setDisplayValuesForAll() called with: timeData = [" + timeData + "], anim = [" + anim + "]");
        setDisplayData();
        initValuesForHour(timeData.getPickedHour(), anim);
        initValuesForMinute(timeData.getPickedMinute(), anim);
        initValuesForSecond(timeData.getPickedSecond(), anim);
    }

    /**
     * 给 pickerView 绑定合适的数据源
     *
     * @param numberPickerView   需要绑定数据源的 pickerView
     * @param old                要设置的值
     * @param newMin             现在的最小值
     * @param newMax             现在的最大值
     * @param newDisplayedValues 展示值
     * @param allValueChange     平滑滚动时传给 smoothScrollToValue
     * @param anim               是否需要动画
     */

    private void setValuesForPickerView(NumberPickerView numberPickerView,
                                        int old, int newMin, int newMax,
                                        String[] newDisplayedValues, boolean allValueChange,
                                        boolean anim) {
        if (newDisplayedValues == null) {
            throw new IllegalArgumentException("newDisplayedVales should not be null.");
        }

        if (newDisplayedValues.length == 0) {
            throw new IllegalArgumentException("newDisplayedVales's length should not be 0.");
        }

        final int newSpan = newMax - newMin + 1; // 最新一次要展示的 Displayed value的个数

        if (newDisplayedValues.length < newSpan) {
            throw new IllegalArgumentException("newDisplayedVales's length should not be less than newSpan.");
        }

        // The old range and value are read before any setter changes them; the old span picks the
        // update order and the old value is the start point of the scroll.
        final int oldMin = numberPickerView.getMinValue();
        final int oldMax = numberPickerView.getMaxValue();
        final int oldSpan = oldMax - oldMin + 1; // 上一次要展示的 Displayed value的个数

        final int oldValue = numberPickerView.getValue();

        // 保证 setMaxValue 的时候，displayValue的长度一定比新的 Span 值大

        numberPickerView.setMinValue(newMin);

        // When the range grows, the longer label array goes in first so it already covers the new
        // max. When it shrinks or stays the same, the max is lowered first so the current array
        // never falls short of the span. For example, a wheel moving to 0..59 gets its 60 labels
        // before max becomes 59.
        if (newSpan > oldSpan) {
            numberPickerView.setDisplayedValues(newDisplayedValues);
            numberPickerView.setMaxValue(newMax);
        } else {
            numberPickerView.setMaxValue(newMax);
            numberPickerView.setDisplayedValues(newDisplayedValues);
        }

        if (mScrollAnim && anim) {
            int smoothOld = oldValue;
            // If the wheel currently sits below the new minimum, the animation starts from that
            // minimum instead.
            if (oldValue < newMin) {
                smoothOld = newMin;
            }
            numberPickerView.smoothScrollToValue(smoothOld, old, allValueChange);
        } else {
            // init always takes this branch, because setConfigs is called with anim false.
            numberPickerView.setValue(old);
        }
    }


    public TimeData getDefaultTime() {
        return getTimeData(HOUR_START, MINUTE_START, SECOND_START);
    }

    public NumberPickerView getHourPickerView() {
        return mHourPickerView;
    }

    public NumberPickerView getMinutePickerView() {
        return mMinutePickerView;
    }

    public NumberPickerView getSecondPickerView() {
        return mSecondPickerView;
    }

    /**
     * Must be called after construction, since the wheels have no range or labels until this binds
     * them.
     */
    public void init(TimeData timeData) {
        setColor(mThemeColorG, mNormalTextColor);
        setConfigs(timeData, false);
    }

    /**
     * Fires for every value change on any of the three wheels and sends a new TimeData read from
     * all of them, not just the wheel that moved. Nothing is sent if no listener is set.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (null != mOnDateChangedListener) {
            mOnDateChangedListener.onDateChanged(getTimeData());
        }
    }

    /**
     * 设置颜色
     */
    public void setColor(int themeColor, int normalColor) {
        // The divider colour comes from the field, so only the theme and normal colours follow the
        // arguments.
        setThemeColor(themeColor);
        setDividerColor(mDividerColor);
        setNormalColor(normalColor);
    }

    public void setDividerColor(int dividerColor) {
        mHourPickerView.setDividerColor(dividerColor);
        mMinutePickerView.setDividerColor(dividerColor);
        mSecondPickerView.setDividerColor(dividerColor);
    }

    public void setHourPickerViewVisibility(int visibility) {
        setNumberPickerVisibility(mHourPickerView, visibility);
    }

    public void setMinutePickerViewVisibility(int visibility) {
        setNumberPickerVisibility(mMinutePickerView, visibility);
    }

    public void setNormalColor(int normalTextColor) {
        mHourPickerView.setNormalTextColor(normalTextColor);
        mMinutePickerView.setNormalTextColor(normalTextColor);
        mSecondPickerView.setNormalTextColor(normalTextColor);
    }

    /**
     * 设置 pickerView 的显示状态
     * visibility 仅有 View.VISIBLE、View.INVISIBLE 和 View.GONE 生效
     */
    public void setNumberPickerVisibility(NumberPickerView numberPickerView, int visibility) {
        // Setting the same visibility again returns early, and any value other than VISIBLE,
        // INVISIBLE or GONE is ignored silently.
        if (numberPickerView.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.GONE
                || visibility == View.VISIBLE
                || visibility == View.INVISIBLE) {
            numberPickerView.setVisibility(visibility);
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.mOnDateChangedListener = onDateChangedListener;
    }

    public void setSecondPickerViewVisibility(int visibility) {
        setNumberPickerVisibility(mSecondPickerView, visibility);
    }

    /**
     * Selected text and hint text share the one colour on every wheel.
     */
    public void setThemeColor(int color) {
        mHourPickerView.setSelectedTextColor(color);
        mHourPickerView.setHintTextColor(color);

        mMinutePickerView.setSelectedTextColor(color);
        mMinutePickerView.setHintTextColor(color);

        mSecondPickerView.setSelectedTextColor(color);
        mSecondPickerView.setHintTextColor(color);

    }

    /**
     * The second wheel's slot index is scaled back up, so the second is always a multiple of 5
     * from 0 to 55.
     */
    public TimeData getTimeData() {
        return getTimeData(mHourPickerView.getValue(),
                mMinutePickerView.getValue(),
                mSecondPickerView.getValue() * 5);
    }


    public interface OnDateChangedListener {

        void onDateChanged(TimeData timeData);
    }

    /**
     * Plain mutable holder with no range checks; the picker builds a new instance on every read or
     * change event.
     */
    public static class TimeData {
        private int pickedHour;
        private int pickedMinute;
        private int pickedSecond;

        /**
         * Values are stored as given. For example, a second of 37 is kept here and only rounded
         * down to 35 when it is bound to the second wheel.
         */
        public TimeData(int pickedHour, int pickedMinute, int pickedSecond) {
            this.pickedHour = pickedHour;
            this.pickedMinute = pickedMinute;
            this.pickedSecond = pickedSecond;
        }

        public int getPickedHour() {
            return pickedHour;
        }

        public int getPickedMinute() {
            return pickedMinute;
        }

        public int getPickedSecond() {
            return pickedSecond;
        }

        public void setPickedHour(int pickedHour) {
            this.pickedHour = pickedHour;
        }

        public void setPickedMinute(int pickedMinute) {
            this.pickedMinute = pickedMinute;
        }

        public void setPickedSecond(int pickedSecond) {
            this.pickedSecond = pickedSecond;
        }

        @Override
        public String toString() {
            return "TimeData{" +
                    "pickedHour=" + pickedHour +
                    ", pickedMinute=" + pickedMinute +
                    ", pickedSecond=" + pickedSecond +
                    '}';
        }
    }
}
