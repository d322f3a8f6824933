/*
 * Loads the dial materials offered for the connected watch model and shows them in a 3-column grid
 * with single selection. initView sets pageTag and builds the adapter and spacing. initData
 * requests the page configuration for that tag and hands the first group matching the watch model
 * to the adapter. Taps go to toggleSelection, which keeps at most one bean selected, updates
 * selectedMaterial and asks the hosting DialSettingActivity to refresh its apply button.
 */
package com.torrono.mobile.health.module.mine.device.watch.setting.dial;

import com.torrono.mobile.health.R;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrono.mobile.health.base.BaseButterKnifeFragment;
import com.torrono.mobile.health.bean.request.PageRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.bean.response.PageDataBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.component.recyclerview.decoration.GridItemDecoration;
import com.torrono.mobile.health.module.mine.device.watch.WatchStatus;
import com.torrono.mobile.health.net.HealthApi2;
import com.torrono.mobile.health.component.player.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class DialCenterFragment extends BaseButterKnifeFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private DialCenterListAdapter adapter;
    private List<MaterialBean> materials;
    /**
     * Holds the currently chosen material, or null when nothing is selected. It is readable
     * directly or through getSelectedMaterial.
     */
    public MaterialBean selectedMaterial;


    public static DialCenterFragment newInstance() {
        DialCenterFragment fragment = new DialCenterFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_dial_center;
    }

    @Override
    protected void initView() {
        // Must be set here, before initData, because initData sends it as the request code.
        pageTag = "mb_dial_setting_column";
        adapter = new DialCenterListAdapter(false);
        // Starts empty and is replaced by the matching group's list on success. The adapter holds
        // that same list, so selection flags changed in toggleSelection appear when rows are
        // notified.
        materials = new ArrayList<>();
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        int padding = SizeUtil.dp2px(getActivity(), 15);
        int verticalSpan = SizeUtil.dp2px(getActivity(), 15);

        // The S5 layout gets wider side padding (23dp instead of 15dp) and much larger row spacing
        // (44dp instead of 15dp).
        if (WatchStatus.isS5Model()) {
            padding = SizeUtil.dp2px(getActivity(), 23);
            verticalSpan = SizeUtil.dp2px(getActivity(), 44);
        }

        // The check keeps repeated initView calls on the same RecyclerView from stacking more
        // spacing decorations.
        if (mRvList.getItemDecorationCount() == 0) {
            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                    .setVerticalSpan(verticalSpan * 1.0f)
                    .setHorizontalSpan(SizeUtil.dp2px(getActivity(), 16) * 1.0f)
                    .setColor(Color.parseColor("#f5f5f5"))
                    .build();
            mRvList.addItemDecoration(itemDecoration);
        }

        // Side padding is 15dp or 23dp on S5, with 20dp at the top and 40dp at the bottom.
        mRvList.setPadding(padding, SizeUtil.dp2px(getActivity(), 20), padding, SizeUtil.dp2px(getActivity(), 40));
    }

    @Override
    protected void initData() {
        showLoading();
        PageRequestBean pageRequestBean = new PageRequestBean();
        pageRequestBean.setAppCode(AppConfig.appCode);
        pageRequestBean.setCode(pageTag);
        HealthApi2.getInstance().getPageDetailList(pageRequestBean, new HealthApi2.ResultCallback<BaseResponseBean<List<PageDataBean>>>() {
            @Override
            public void success(BaseResponseBean<List<PageDataBean>> baseResponseBean) {
                // Loading is dismissed before any check, so each early return below still hides
                // it.
                postDismissLoading();
                // A nonzero code, null data, an empty page list or a page without groups all
                // return silently and leave the grid empty.
                if (baseResponseBean.getCode() != 0) {
                    return;
                }
                if (baseResponseBean.getData() == null) {
                    return;
                }
                List<PageDataBean> data = baseResponseBean.getData();
                if (data.size() <= 0) {
                    return;
                }
                PageDataBean bean = data.get(0);
                if (bean == null || bean.getGroups() == null || bean.getGroups().size() <= 0) {
                    return;
                }

                // Only the first group matching the current watch model is shown
                List<GroupBean> groups = bean.getGroups();
                for (GroupBean groupBean : groups) {
                    // The loop stops at the first group whose name contains the model prefix. If
                    // no group matches, nothing is shown.
                    if (groupBean.getName().contains(WatchStatus.getModelPrefix())) {
                        materials = groupBean.getMaterials();
                        adapter.setMaterials(materials);
                        break;
                    }
                }
            }

            @Override
            public void failure(String s) {
                postDismissLoading();
            }
        });
    }

    @Override
    protected void initEvent() {
        adapter.setItemListener(position -> {
            toggleSelection(position);
        });
    }

    private void toggleSelection(int position) {
        // An empty bean stands in when nothing is selected yet, so the id comparison below has
        // something to compare against.
        MaterialBean previousBean = new MaterialBean();
        for (int i = 0; i < materials.size(); i++) {
            MaterialBean materialBean = materials.get(i);
            if (materialBean.isSelected()) {
                previousBean = materialBean;
                materialBean.setSelected(false);
                adapter.notifyItemChanged(i);
                // At most one bean is ever selected, so the scan stops at the first one found.
                break;
            }
        }

        // Tapping the already selected item clears the selection
        MaterialBean selectedBean = materials.get(position);
        // Beans are compared by id. If A is selected and A is tapped, A is cleared and the ids
        // match, so selectedMaterial becomes null. If B is tapped instead, A is cleared, B is
        // selected and selectedMaterial is B.
        if (!TextUtils.equals(previousBean.getId(), selectedBean.getId())){
            selectedBean.setSelected(true);
            adapter.notifyItemChanged(position);
            selectedMaterial = selectedBean;
        } else {
            selectedMaterial = null;
        }

        // Runs after every tap, whether it selected or cleared, so the apply button always
        // reflects selectedMaterial.
        onSelectionChanged();
    }

    public MaterialBean getSelectedMaterial() {
        return selectedMaterial;
    }

    @Override
    protected boolean shouldTrackPage() {
        return false;
    }

    /**
     * The cast requires the fragment to be hosted by DialSettingActivity. Any other host throws
     * ClassCastException.
     */
    public void onSelectionChanged() {
        ((DialSettingActivity)getActivity()).updateApplyButton();
    }
}
