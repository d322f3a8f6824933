/*
 * Shows a wheel of the cities that belong to one province at a time. getCityFromProvince maps a
 * province name to a fixed city list, and updateCity loads that list into the wheel;
 * selectedProvince and selectedCity hold the current state. The constructor starts on 北京 and
 * installs a wheel listener that keeps selectedCity in step with scrolling and forwards each pick
 * to onCitySelectedListener. To select a city in a different province, call setSelectedProvince
 * before setSelectedCity, because setSelectedCity only searches the list that is currently loaded.
 */
package com.torrono.mobile.module.views.picker.address;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.torrono.mobile.module.views.picker.WheelPicker;

import java.util.Arrays;
import java.util.List;

/**
 * 城市选择器
 *
 */
@SuppressWarnings("unused")
public class CityPicker extends WheelPicker<String> {
    /**
     * Province whose cities fill the wheel; only the constructor and setSelectedProvince change
     * it.
     */
    private String selectedProvince;
    /**
     * Value returned by getSelectedCity; the wheel callback, the constructor and
     * setSelectedProvince write it, while setSelectedCity only moves the wheel position.
     */
    private String selectedCity;
    /**
     * May stay null; the wheel callback checks it before calling.
     */
    private OnCitySelectedListener onCitySelectedListener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes 北京 to the base picker as its maximum-width item text.
        setItemMaximumWidthText("北京");
        selectedProvince = "北京";
        // Must run after selectedProvince is assigned, otherwise getCityFromProvince receives null
        // and the wheel gets a null list.
        updateCity();
        selectedCity = "北京";
        // The wheel listener is installed only after this call, so this initial positioning cannot
        // reach the callback defined below.
        setSelectedCity("北京", false);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String city, int position) {
                // The field is updated before the listener runs, so a callback that calls
                // getSelectedCity already sees the new city.
                selectedCity = city;
                if (onCitySelectedListener != null)
                    onCitySelectedListener.onCitySelected(city);
            }
        });
    }

    /**
     * Matches by exact string equality, including any 省 suffix, so "浙江省" yields 11 cities while
     * "浙江" yields null. Null, empty or unknown names also return null. Single-city regions such as
     * 北京 or 香港 map to a one-element list of their own name.
     */
    private List<String> getCityFromProvince(String province) {
        if (!TextUtils.isEmpty(province)) {
            if (province.equals("北京")) {
                return Arrays.asList("北京");
            }

            if (province.equals("上海")) {
                return Arrays.asList("上海");
            }

            if (province.equals("天津")) {
                return Arrays.asList("天津");
            }

            if (province.equals("重庆")) {
                return Arrays.asList("重庆");
            }

            if (province.equals("香港")) {
                return Arrays.asList("香港");
            }

            if (province.equals("澳门")) {
                return Arrays.asList("澳门");
            }

            if (province.equals("台湾")) {
                return Arrays.asList("台湾");
            }

            if (province.equals("河北省")) {
                // Splitting on the ASCII comma gives a fixed-size list, and the order in the
                // string becomes the wheel order.
                return Arrays.asList(("石家庄,唐山,秦皇岛,邯郸,邢台,保定,张家口,承德,沧州,廊坊,衡水").split(","));
            }

            if (province.equals("山西省")) {
                return Arrays.asList(("太原,大同,阳泉,长治,晋城,朔州,晋中,运城,忻州,临汾,吕梁").split(","));
            }

            if (province.equals("内蒙古")) {
                return Arrays.asList(("呼和浩特,包头,乌海,赤峰,通辽,鄂尔多斯,呼伦贝尔,巴彦淖尔,乌兰察布,兴安,锡林郭勒,阿拉善").split(","));
            }

            if (province.equals("辽宁省")) {
                return Arrays.asList(("沈阳,大连,鞍山,抚顺,本溪,丹东,锦州,营口,阜新,辽阳,盘锦,铁岭,朝阳,葫芦岛").split(","));
            }
            if (province.equals("吉林省")) {
                return Arrays.asList(("长春,吉林,四平,辽源,通化,白山,松原,白城,延边").split(","));
            }

            if (province.equals("黑龙江省")) {
                return Arrays.asList(("哈尔滨,齐齐哈尔,鸡西,鹤岗,双鸭山,大庆,伊春,佳木斯,七台河,牡丹江,黑河,绥化,大兴安岭").split(","));
            }

            if (province.equals("江苏省")) {
                return Arrays.asList(("南京,无锡,徐州,常州,苏州,南通,连云港,淮安,盐城,扬州,镇江,泰州,宿迁").split(","));
            }

            if (province.equals("浙江省")) {
                return Arrays.asList(("杭州,宁波,温州,嘉兴,湖州,绍兴,金华,衢州,舟山,台州,丽水").split(","));
            }

            if (province.equals("安徽省")) {
                return Arrays.asList(("合肥,芜湖,蚌埠,淮南,马鞍山,淮北,铜陵,安庆,黄山,滁州,阜阳,宿州,六安,亳州,池州,宣城").split(","));
            }

            if (province.equals("福建省")) {
                return Arrays.asList(("福州,厦门,莆田,三明,泉州,南平,龙岩,宁德").split(","));
            }

            if (province.equals("江西省")) {
                return Arrays.asList(("南昌,景德镇,萍乡,九江,新余,鹰潭,赣州,吉安,宜春,抚州,上饶").split(","));
            }

            if (province.equals("山东省")) {
                return Arrays.asList(("济南,青岛,淄博,枣庄,东营,烟台,潍坊,威海,济宁,泰安,日照,莱芜,临沂,德州,聊城,滨州,菏泽").split(","));
            }

            if (province.equals("河南省")) {
                return Arrays.asList(("郑州,开封,洛阳,平顶山,焦作,鹤壁,新乡,安阳,濮阳,许昌,漯河,三门峡,南阳,商丘,信阳,周口,驻马店,济源").split(","));
            }

            if (province.equals("湖北省")) {
                return Arrays.asList(("武汉,黄石,襄阳,十堰,荆州,宜昌,荆门,鄂州,孝感,黄冈,咸宁,随州,恩施,仙桃,潜江,天门,神农架林区").split(","));
            }

            if (province.equals("湖南省")) {
                return Arrays.asList(("长沙,株洲,湘潭,衡阳,邵阳,岳阳,常德,张家界,益阳,郴州,永州,怀化,娄底,湘西").split(","));
            }

            if (province.equals("广东省")) {
                return Arrays.asList(("广州,深圳,珠海,汕头,韶关,佛山,江门,湛江,茂名,肇庆,惠州,梅州,汕尾,河源,阳江,清远,东莞,中山,潮州,揭阳,云浮").split(","));
            }

            if (province.equals("广西省")) {
                return Arrays.asList(("南宁,柳州,桂林,梧州,北海,防城港,钦州,贵港,玉林,百色,贺州,河池,来宾,崇左").split(","));
            }

            if (province.equals("海南省")) {
                return Arrays.asList(("海口,三亚,三沙,儋州,五指山,琼海,文昌,万宁,东方,定安,屯昌,澄迈,临高县,白沙,昌江,乐东,陵水,保亭,琼中").split(","));
            }

            if (province.equals("四川省")) {
                return Arrays.asList(("成都,自贡,攀枝花,泸州,德阳,绵阳,广元,遂宁,内江,乐山,南充,宜宾,广安,达州,眉山,雅安,巴中,资阳,阿坝,甘孜,凉山").split(","));
            }

            if (province.equals("贵州省")) {
                return Arrays.asList(("贵阳,六盘水,遵义,安顺,铜仁,毕节,黔西南,黔东南,黔南").split(","));
            }

            if (province.equals("云南省")) {
                return Arrays.asList(("昆明,曲靖,玉溪,保山,昭通,丽江,普洱,临沧,文山,红河,西双版纳,楚雄,大理,德宏,怒江,迪庆").split(","));
            }

            if (province.equals("西藏")) {
                return Arrays.asList(("拉萨,昌都,山南,日喀则,那曲,阿里,林芝").split(","));
            }

            if (province.equals("陕西省")) {
                return Arrays.asList(("西安,铜川,宝鸡,咸阳,渭南,延安,汉中,榆林,安康,商洛").split(","));
            }

            if (province.equals("甘肃省")) {
                return Arrays.asList(("兰州,嘉峪关,金昌,白银,天水,武威,张掖,平凉,酒泉,庆阳,定西,陇南,临夏,甘南").split(","));
            }

            if (province.equals("青海省")) {
                return Arrays.asList(("西宁,海东,海北,黄南,海南,果洛,玉树,海西").split(","));
            }

            if (province.equals("宁夏")) {
                return Arrays.asList(("银川,石嘴山,吴忠,固原,中卫").split(","));
            }

            if (province.equals("新疆")) {
                return Arrays.asList(("乌鲁木齐,克拉玛依,吐鲁番,哈密,和田,阿克苏,喀什,克孜勒苏柯尔克孜,巴音郭楞蒙古,昌吉,博尔塔拉蒙古,伊犁哈萨克,塔城,阿勒泰,石河子,阿拉尔,图木舒克,五家渠,北屯,铁门关,双河,可克达拉,昆玉").split(","));
            }
        }

        // This null reaches setDataList unchanged through updateCity, which is why setSelectedCity
        // and setSelectedProvince both check for a null list.
        return null;
    }

    private void updateCity() {
        // Replaces the wheel items but does not itself choose a city or update selectedCity.
        setDataList(getCityFromProvince(selectedProvince));
    }

    /**
     * Get the city currently selected.
     *
     */
    public String getSelectedCity() {
        return selectedCity;
    }

    /**
     * Register a callback to be invoked when the city selected state has changed.
     *
     * @param onCitySelectedListener The callback that will run
     */
    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    /**
     * Set the city selected.
     *
     * @param city     city
     * @param smoothScroll set true will scroll smoothly to the target city
     */
    public void setSelectedCity(String city, boolean smoothScroll) {
        List<String> dataList = getDataList();
        // The call does nothing for an empty name, or when no list or an empty list is loaded.
        if (TextUtils.isEmpty(city) || dataList == null || dataList.size() <= 0)
            return;
        // indexOf compares with equals, so a city outside the loaded province (for example 上海
        // while 河北省 is loaded) gives -1 and the position stays unchanged.
        int index = dataList.indexOf(city);
        if (index >= 0)
            setCurrentPosition(index, smoothScroll);
    }

    /**
     * Set the selected province, reloads its cities and selects the first one.
     *
     * @param selectedProvince province
     */
    @SuppressWarnings("unused")
    public void setSelectedProvince(String selectedProvince) {
        // Stored even when the name is unknown; in that case the list becomes null and
        // selectedCity keeps its previous value.
        this.selectedProvince = selectedProvince;
        updateCity();
        // For example, 河北省 loads 11 cities, and 石家庄 at index 0 is selected without animation.
        if (getDataList() != null && getDataList().size() > 0) {
            // Assigned directly because setSelectedCity does not write the field.
            selectedCity = getDataList().get(0);
            setSelectedCity(selectedCity, false);
        }
    }

    public interface OnCitySelectedListener {
        /**
         * Callback for when the city has been selected.
         *
         * @param city The city.
         */
        void onCitySelected(String city);
    }
}
