package com.torrono.mobile.module.views.picker.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torrono.mobile.module.views.picker.WheelPicker;

import java.util.Arrays;
import java.util.List;

/**
 * 省份选择器
 *
 */
@SuppressWarnings("unused")
public class ProvincePicker extends WheelPicker<String> {
    private String selectedProvince;
    private OnProvinceSelectedListener onProvinceSelectedListener;

    public ProvincePicker(Context context) {
        this(context, null);
    }

    public ProvincePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProvincePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("北京");
        // Items must be loaded first, because setSelectedProvince returns early while the wheel
        // has no list.
        updateProvince();
        // Set directly because the wheel listener is registered only after the initial selection.
        selectedProvince = "北京";
        setSelectedProvince("北京", false);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String province, int position) {
                // Keeps selectedProvince in step with scrolling. The external listener is optional
                // and may be null.
                selectedProvince = province;
                if (onProvinceSelectedListener != null)
                    onProvinceSelectedListener.onProvinceSelected(province);
            }
        });
    }

    private void updateProvince() {
        // These exact strings are the keys CityPicker.getCityFromProvince matches. Renaming one
        // here without renaming it there makes that lookup return null.
        List<String> provinceList = Arrays.asList(("北京,上海,天津,重庆,香港,澳门,台湾,河北省,山西省,内蒙古,辽宁省,吉林省,黑龙江省,江苏省,浙江省,安徽省,福建省,江西省,山东省,河南省,湖北省,湖南省,广东省,广西省,海南省,四川省,贵州省,云南省,西藏,陕西省,甘肃省,青海省,宁夏,新疆").split(","));
        setDataList(provinceList);
    }

    /**
     * Get the province of currently selected.
     *
     */
    public String getSelectedProvince() {
        return selectedProvince;
    }

    /**
     * Register a callback to be invoked when the province selected state has changed.
     *
     * @param onProvinceSelectedListener The callback that will run
     */
    public void setOnProvinceSelectedListener(OnProvinceSelectedListener onProvinceSelectedListener) {
        this.onProvinceSelectedListener = onProvinceSelectedListener;
    }

    /**
     * Set the province selected.
     *
     * @param province     province
     * @param smoothScroll set true will scroll smoothly to the target province
     */
    public void setSelectedProvince(String province, boolean smoothScroll) {
        List<String> dataList = getDataList();
        if (TextUtils.isEmpty(province) || dataList == null || dataList.size() <= 0)
            return;
        // Unknown names are ignored. This call does not write selectedProvince; that field follows
        // only the wheel callback and the constructor.
        int index = dataList.indexOf(province);
        if (index >= 0)
            setCurrentPosition(index, smoothScroll);
    }

    public interface OnProvinceSelectedListener {
        /**
         * Callback for when the province has been selected.
         *
         * @param province The province.
         */
        void onProvinceSelected(String province);
    }
}
