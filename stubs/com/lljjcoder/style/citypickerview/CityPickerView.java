// Stand-in for citypickerview's CityPickerView (com.lljjcoder): a dialog with three wheels
// (province, city, district) that opens on the configured names and reports the picked ones.
// Its place list is a small built-in table of provinces, not the full national list.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {

    /** province|city:district,district;city:district... ; lines marked * are Hong Kong, Macau and Taiwan. */
    private static final String[] PLACES = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区",
            "广东省|深圳市:南山区,福田区,罗湖区,宝安区,龙岗区;广州市:天河区,越秀区,海珠区,白云区;东莞市:东城街道,南城街道",
            "浙江省|杭州市:上城区,西湖区,滨江区,余杭区;宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区;苏州市:姑苏区,吴中区,工业园区",
            "四川省|成都市:锦江区,青羊区,武侯区,成华区",
            "*香港特别行政区|香港:中西区,湾仔区,东区,油尖旺区",
            "*澳门特别行政区|澳门:花地玛堂区,大堂区",
            "*台湾省|台北市:中正区,大安区,信义区",
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final Map<String, Map<String, List<String>>> places = new LinkedHashMap<>();

    /** Loads the place table; the app calls this off the main thread. */
    public void init(Context context) {
        this.context = context;
        Map<String, Map<String, List<String>>> loaded = new LinkedHashMap<>();
        for (String line : PLACES) {
            String[] parts = line.split("\\|");
            Map<String, List<String>> cities = new LinkedHashMap<>();
            for (String city : parts[1].split(";")) {
                String[] cityParts = city.split(":");
                cities.put(cityParts[0], Arrays.asList(cityParts[1].split(",")));
            }
            loaded.put(parts[0], cities);
        }
        synchronized (places) {
            places.clear();
            places.putAll(loaded);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private List<String> provinces() {
        List<String> names = new ArrayList<>();
        synchronized (places) {
            for (String name : places.keySet()) {
                if (!name.startsWith("*")) {
                    names.add(name);
                } else if (config.isShowGAT()) {
                    names.add(name.substring(1));
                }
            }
        }
        return names;
    }

    private Map<String, List<String>> cities(String province) {
        synchronized (places) {
            Map<String, List<String>> cities = places.get(province);
            return cities != null ? cities : places.get("*" + province);
        }
    }

    private static void fill(NumberPicker picker, List<String> values, String selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setValue(Math.max(0, values.indexOf(selected)));
        picker.setWrapSelectorWheel(false);
    }

    public void showCityPicker() {
        final List<String> provinceNames = provinces();
        if (context == null || provinceNames.isEmpty()) {
            return;
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provinceWheel = new NumberPicker(context);
        final NumberPicker cityWheel = new NumberPicker(context);
        final NumberPicker districtWheel = new NumberPicker(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        fill(provinceWheel, provinceNames, config.getDefaultProvinceName());
        final Runnable fillCities = new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> cities = cities(provinceNames.get(provinceWheel.getValue()));
                fill(cityWheel, new ArrayList<>(cities.keySet()), config.getDefaultCityName());
            }
        };
        final Runnable fillDistricts = new Runnable() {
            @Override
            public void run() {
                Map<String, List<String>> cities = cities(provinceNames.get(provinceWheel.getValue()));
                String city = new ArrayList<>(cities.keySet()).get(cityWheel.getValue());
                fill(districtWheel, cities.get(city), config.getDefaultDistrict());
            }
        };
        fillCities.run();
        fillDistricts.run();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillCities.run();
            fillDistricts.run();
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts.run());

        // This stub shows the three wheels as NumberPickers in an AlertDialog, while the library
        // shows its own wheel views in a popup window.
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        String province = provinceNames.get(provinceWheel.getValue());
                        Map<String, List<String>> cities = cities(province);
                        String city = new ArrayList<>(cities.keySet()).get(cityWheel.getValue());
                        String district = cities.get(city).get(districtWheel.getValue());
                        listener.onSelected(new ProvinceBean(province), new CityBean(city), new DistrictBean(district));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
