/*
 * Shows a two-column city picker: the left list holds the cities and the right list holds the
 * children of the selected city. setData2 must be called before the popup is shown, because it
 * fills the city list and picks the start indices from a region code. selectedCityIndex and
 * selectedChildIndex are shared between setData2 and the two click handlers, and they index cities
 * and the current city's children. Clicking a city moves the selection flag and swaps the child
 * list. Clicking a child marks it and passes a display text and the child's code to the listener.
 */
package app.gym.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.CityBean;
import com.torrono.mobile.health.tool.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择的弹窗，需要指定显示位置
 */
public class CitySelectedPopupWindow extends AlignedPopupWindow {

    private final Context context;
    private final View rootView;
    private final View dismissArea;
    private final RecyclerView cityRecycler;
    private final RecyclerView childRecycler;
    private final PopupCityAdapter cityAdapter;
    private final PopupCityAdapter childAdapter;
    /**
     * Only the list is owned here; the CityBean objects are the caller's references, so the
     * selected and default flags set in this class change the caller's beans too.
     */
    private final List<CityBean> cities = new ArrayList<>();//城市数据源
    private OnCitySelectedListener citySelectedListener;

    /**
     * These are indices into cities and into the children of cities[selectedCityIndex]. Both start
     * at 0, and setData2 resets them.
     */
    private int selectedCityIndex = 0;//上个选中的城市下标
    private int selectedChildIndex = 0;

    /**
     * The popup is full width and wraps its height. A transparent background, together with being
     * outside-touchable and focusable, lets a touch outside close it. An animation style of 0
     * turns off the show and dismiss animation.
     */
    public CitySelectedPopupWindow(Context ctx) {
        super(ctx);
        this.context = ctx;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        rootView = LayoutInflater.from(ctx).inflate(R.layout.view_city_select_popup, null, false);
        dismissArea = rootView.findViewById(R.id.empty_view);
        // The empty area of the layout is a tap target that closes the popup.
        dismissArea.setOnClickListener(this::onDismissClick);

        cityRecycler = (RecyclerView) rootView.findViewById(R.id.lrv_cities);
        childRecycler = (RecyclerView) rootView.findViewById(R.id.lrv_children);
        cityRecycler.setLayoutManager(new LinearLayoutManager(ctx));
        childRecycler.setLayoutManager(new LinearLayoutManager(ctx));

        cityAdapter = new PopupCityAdapter(ctx);
        childAdapter = new PopupCityAdapter(ctx);
        cityRecycler.setAdapter(cityAdapter);
        childRecycler.setAdapter(childAdapter);

        setContentView(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(0);

        cityAdapter.setItemSelectedListener(this::onCityItemClick);
        childAdapter.setItemSelectedListener(this::onChildItemClick);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Clicking the city that is already selected returns at once, so the child list and the child
     * index are kept.
     */
    private void onCityItemClick(View v, int position) {
        //点击选中同样的,不需要操作
        if (selectedCityIndex == position) {
            return;
        }

        //前一个退选
        cities.get(selectedCityIndex).setSelected(false);
        cities.get(position).setSelected(true);
        cityAdapter.notifyItemChanged(selectedCityIndex);
        //刷新新的选中
        cityAdapter.notifyItemChanged(position);

        //更新children的列表
        selectedChildIndex = 0;
        List<CityBean> childCities = cities.get(position).getChildren();
        childAdapter.setCities(childCities);
        selectedCityIndex = position;
    }

    /**
     * The parent city comes from selectedCityIndex, so this handler depends on the city handler
     * having updated it. Clicking the already selected child reports it again.
     */
    private void onChildItemClick(View v, int position) {
        CityBean city = cities.get(selectedCityIndex);
        List<CityBean> childCities = city.getChildren();
        //取消上次选中
        childCities.get(selectedChildIndex).setSelected(false);
        childAdapter.notifyItemChanged(selectedChildIndex);
        //记录新的选中
        selectedChildIndex = position;
        childCities.get(position).setSelected(true);
        childAdapter.notifyItemChanged(position);
        if (citySelectedListener != null) {
            CityBean child = childCities.get(position);
            String city1 = city.getName();
            String city2 = child.getName();
            // When the city and the child have the same name, every "市" in the second part becomes
            // "全城": city "A市" with child "A市" reports "A市 A全城". Otherwise the text is "city
            // child", and the code is always the child's.
            if (TextUtils.equals(city1, city2)) {
                citySelectedListener.onCitySelected(city1 + " " + city1.replace("市", "全城"), child.getCode());
            } else {
                citySelectedListener.onCitySelected(city1 + " " + city2, child.getCode());
            }
        }
    }

    /**
     * 根据选中的城市编码设置子项的选中状态
     */
    private void setChildrenSelected2(List<CityBean> childEntities, String defaultReagionCode) {
        // Marks the child whose code equals the given code as selected and default, and clears the
        // flags on the others. The code must be non-null, which setData2 ensures. Because this
        // runs for every city, selectedChildIndex ends up at the last match found, and it stays
        // unchanged if nothing matches.
        DebugLog.printDebug("CitySelectedPopupWindow", "setChildrenSelected() called with:selectedCityCode = [" + defaultReagionCode + "]");
        if (childEntities != null && childEntities.size() > 0) {
            for (int i = 0; i < childEntities.size(); i++) {
                CityBean child = childEntities.get(i);
                boolean selected = defaultReagionCode.equals(child.getCode());
                if (selected) this.selectedChildIndex = i;
                child.setSelected(selected);
                child.setDefault(selected);
            }
        }
    }


    /**
     * 设置城市选择的监听器
     *
     * @param onDetailEventListener 回调接口
     */
    public void setOnCitySelectedListener(OnCitySelectedListener onDetailEventListener) {
        this.citySelectedListener = onDetailEventListener;
    }

    /**
     * 设置关于列表的数据
     *
     * @param cs                             源数据列表
     * @param selectedCityCode 上一次选中城市的code，即上次选中城市的region_id
     */
    public void setData2(List<CityBean> cs, String selectedCityCode) {
        // A null or empty list, or an empty code, returns early and leaves the previous data and
        // indices as they were.
        DebugLog.printDebug("CitySelectedPopupWindow", "setData() called with:  selectedCityCode = [" + selectedCityCode + "]");
        if (cs == null || cs.size() == 0 || TextUtils.isEmpty(selectedCityCode)) {
            return;
        }
        cities.clear();
        cities.addAll(cs);
        selectedCityIndex = 0;
        selectedChildIndex = 0;
        for (int i = 0; i < cities.size(); i++) {
            CityBean city = cities.get(i);
            // Cities match on their first four characters only: "310105" matches a city coded
            // "310100". Both codes need at least four characters, or substring throws. The last
            // matching city wins.
            boolean selected = TextUtils.equals(selectedCityCode.substring(0, 4), city.getCode().substring(0, 4));
            if (selected) {
                this.selectedCityIndex = i;
            }
            setChildrenSelected2(city.getChildren(), selectedCityCode);
            city.setSelected(selected);
            city.setDefault(selected);
        }
        //下标为0时默认选中第一个城市
        if (selectedCityIndex == 0 && cities.size() > 0) {
            cities.get(0).setSelected(true);
        }
        cityAdapter.setCities(cities);
        // The right list always starts with the children of the city at selectedCityIndex.
        childAdapter.setCities(cities.get(selectedCityIndex).getChildren());
    }

    public interface OnCitySelectedListener {
        /**
         * 选择城市的时候调用该回调
         */
        void onCitySelected(String city, String code);
    }
}
