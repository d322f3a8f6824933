/*
 * Shows a body-fat overview for one user: an average weight plus a two-column grid of eight
 * labelled figures (weight extremes, scale count, top score, and muscle and fat rate extremes).
 * newInstance stores the user id in the arguments, onCreate reads it back, initView builds the
 * grid and its adapter, and initData requests the figures and fills the grid from the reply. When
 * the user id is empty, the signed-in user from AppConfig is queried instead. Failure replies, and
 * success replies that arrive while the page is attached, post a RefreshTrendDataBean on the
 * default EventBus.
 */
package app.bodyfat2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bodyfat.InfoAdapter;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseLazyFragment;
import com.torrono.mobile.health.bean.event.RefreshTrendDataBean;
import com.torrono.mobile.health.bean.request.BodyFatDataAllRequestBean;
import com.torrono.mobile.health.bean.response.BodyFatGetDataResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.tool.BigDecimalUtils;
import com.torrono.mobile.health.tool.ViewUtils;
import com.torrono.mobile.module.views.list.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 体脂页面 -> 评测综览 Fragment
 */
public class BodyFatAllFragment extends BaseLazyFragment {

    /**
     * Whose data is shown; null or empty means the signed-in user.
     */
    private String userId;
    private TextView avgWeightView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private InfoAdapter adapter;
    private List<Map<String, String>> items;

    /**
     * Builds one grid row as a map with the label under "key" and the display text under "value".
     * value must be non-null because toString is called on it; numbers become their plain string
     * form.
     */
    private Map<String, String> createItem(String key, Object value) {
        Map<String, String> item = new HashMap<>();
        item.put("key", key);
        item.put("value", value.toString());
        return item;
    }

    /**
     * 创建 BodyFatAllFragment 实例
     */
    public static BodyFatAllFragment newInstance(String userId) {
        // The id travels under "friend_id", the same key onCreate reads, so instances must come
        // from here for getArguments to be non-null there.
        Bundle args = new Bundle();
        args.putString("friend_id", userId);

        BodyFatAllFragment fragment = new BodyFatAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        BodyFatDataAllRequestBean bean = new BodyFatDataAllRequestBean();
        // 看的是谁的体脂
        bean.setUserId(TextUtils.isEmpty(userId) ? AppConfig.userId : userId);
        bean.setAppCode(AppConfig.appCode);

        // 获取数据
        HealthApi2.getInstance().getBodyFatData(bean, new HealthApi2.ResultCallback<BodyFatGetDataResponseBean>() {
            @Override
            public void success(BodyFatGetDataResponseBean response) {
                // The reply can arrive after the page has been left, and then nothing is shown.
                if (!isAdded()) {
                    return;
                }
                // Only a zero code with a data body counts as success; anything else falls to the
                // branch that shows zeros.
                if ((response.getCode() == 0) && (response.getData() != null)) {
                    BodyFatGetDataResponseBean.DataBean data = response.getData();
                    // An average of 0 leaves the view's existing text in place instead of showing
                    // 0.
                    if (data.getAvgWeight() != 0) {
                        avgWeightView.setText(String.valueOf(BigDecimalUtils.truncate(data.getAvgWeight(), 2)));
                        ViewUtils.styleNumberText(activity, avgWeightView, 60);
                    }

                    // 数据处理
                    items = new ArrayList<>();
                    // Weights go through BigDecimalUtils.truncate with 2 as the second argument
                    // before display; counts, score and rates are shown as returned. The order of
                    // these eight rows sets their place in the two-column grid, two per line.
                    items.add(createItem(getString(R.string.tx_max_weight), BigDecimalUtils.truncate(data.getMaxWeight(), 2)));
                    items.add(createItem(getString(R.string.tx_min_weight), BigDecimalUtils.truncate(data.getMinWeight(), 2)));
                    items.add(createItem(getString(R.string.tx_scale_count), data.getScaleCount()));
                    items.add(createItem(getString(R.string.tx_max_score), data.getMaxScore()));
                    items.add(createItem(getString(R.string.tx_max_muscle_rate), data.getMaxMuscleRate()));
                    items.add(createItem(getString(R.string.tx_min_muscle_rate), data.getMinMuscleRate()));
                    items.add(createItem(getString(R.string.tx_max_fat_rate), data.getMaxFatRate()));
                    items.add(createItem(getString(R.string.tx_min_fat_rate), data.getMinFatRate()));
                    adapter.setRows(items);
                } else {
                    // The same eight labels in the same order, with "0" values, so the grid keeps
                    // its shape when the server reports an error or sends no data.
                    items = new ArrayList<>();
                    items.add(createItem(getString(R.string.tx_max_weight), "0"));
                    items.add(createItem(getString(R.string.tx_min_weight), "0"));
                    items.add(createItem(getString(R.string.tx_scale_count), "0"));
                    items.add(createItem(getString(R.string.tx_max_score), "0"));
                    items.add(createItem(getString(R.string.tx_max_muscle_rate), "0"));
                    items.add(createItem(getString(R.string.tx_min_muscle_rate), "0"));
                    items.add(createItem(getString(R.string.tx_max_fat_rate), "0"));
                    items.add(createItem(getString(R.string.tx_min_fat_rate), "0"));
                    adapter.setRows(items);
                }
                // The refresh event is posted on success, failure or an empty result alike, so
                // listeners hear back once per request. A success that arrives after the page was
                // left posts nothing.
                EventBus.getDefault().post(new RefreshTrendDataBean());
            }

            @Override
            public void failure(String msg) {
                EventBus.getDefault().post(new RefreshTrendDataBean());
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        avgWeightView = (TextView) rootView.findViewById(R.id.tx_avg_weight);
        titleView = (TextView) rootView.findViewById(R.id.tx_tip);
        titleView.setText(getString(R.string.tx_latest_all));

        recyclerView = rootView.findViewById(R.id.rv);
        // Two columns, matching the span given to the divider decoration, so the eight items fill
        // four lines.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new InfoAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bodyfat2_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "mb_body_fat_all_column";
        // Read back from the key newInstance wrote; it may be null, which initData treats as the
        // signed-in user.
        userId = getArguments().getString("friend_id");
    }
}
