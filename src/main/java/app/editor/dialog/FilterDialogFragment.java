/*
 * Shows a bottom sheet of sixteen color filters and an intensity slider, and reports each choice
 * to a FilterListener as soon as the user makes it. newInstance stores the filter and intensity in
 * use; initViews reads them back and sets up the slider, then initData builds the list and
 * bindListeners wires the handlers, in that order because bindListeners needs the adapter that
 * initData creates. Because selections go out live, confirm only closes the dialog, while close
 * sends the starting filter and intensity back to undo the changes.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.FilterAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.health.component.player.SizeUtil;

import base.BaseDialogFragment;

import model.FilterBean;

import decoration.ItemSpaceDecoration;

import java.util.ArrayList;

public class FilterDialogFragment extends BaseDialogFragment {

    private RecyclerView filterList;

    private TextView progressText;
    private SeekBar seekBar;
    private ImageButton closeButton;
    private ImageButton confirmButton;

    private FilterListener filterListener;
    private FilterAdapter filterAdapter;

    /**
     * Filled in initData; the first entry, with a LUT resource of 0, stands for no filter.
     */
    private ArrayList<FilterBean> filters = new ArrayList<>();
    /**
     * Filter and intensity in use when the dialog opened, read from the arguments; close sends
     * them back.
     */
    private FilterBean selectedFilter;
    private float intensity;

    private void initData(){
        // Resource id 0 marks the entry without a LUT; bindListeners checks for it to disable the
        // slider.
        filters.add(new FilterBean(R.drawable.img_filter_none, 0, "原图"));
        filters.add(new FilterBean(R.drawable.img_filter_1_dianying, R.raw.img_filter_lut_1_dianying, "电影", "img_filter_lut_1_dianying.png"));
        filters.add(new FilterBean(R.drawable.img_filter_1_heibai, R.raw.img_filter_lut_1_heibai, "黑白", "img_filter_lut_1_heibai.png"));
        filters.add(new FilterBean(R.drawable.img_filter_1_jiaopian, R.raw.img_filter_lut_1_jiaopian, "胶片", "img_filter_lut_1_jiaopian.png"));
        filters.add(new FilterBean(R.drawable.img_filter_1_jiepai, R.raw.img_filter_lut_1_jiepai, "街拍", "img_filter_lut_1_jiepai.png"));
        filters.add(new FilterBean(R.drawable.img_filter_2_jingmi, R.raw.img_filter_lut_2_jingmi, "静谧", "img_filter_lut_2_jingmi.png"));
        filters.add(new FilterBean(R.drawable.img_filter_2_landiao, R.raw.img_filter_lut_2_landiao, "蓝调", "img_filter_lut_2_landiao.png"));
        filters.add(new FilterBean(R.drawable.img_filter_2_qingxin, R.raw.img_filter_lut_2_qingxin, "清新", "img_filter_lut_2_qingxin.png"));
        filters.add(new FilterBean(R.drawable.img_filter_2_wenyi, R.raw.img_filter_lut_2_wenyi, "文艺", "img_filter_lut_2_wenyi.png"));
        filters.add(new FilterBean(R.drawable.img_filter_3_caihong, R.raw.img_filter_lut_3_caihong, "彩虹", "img_filter_lut_3_caihong.png"));
        filters.add(new FilterBean(R.drawable.img_filter_3_jingwu, R.raw.img_filter_lut_3_jingwu, "静物", "img_filter_lut_3_jingwu.png"));
        filters.add(new FilterBean(R.drawable.img_filter_3_qingkong, R.raw.img_filter_lut_3_qingkong, "晴空", "img_filter_lut_3_qingkong.png"));
        filters.add(new FilterBean(R.drawable.img_filter_3_tiancheng, R.raw.img_filter_lut_3_tiancheng, "甜橙", "img_filter_lut_3_tiancheng.png"));
        filters.add(new FilterBean(R.drawable.img_filter_4_meiwei, R.raw.img_filter_lut_4_meiwei, "美味", "img_filter_lut_4_meiwei.png"));
        filters.add(new FilterBean(R.drawable.img_filter_4_qishui, R.raw.img_filter_lut_4_qishui, "汽水", "img_filter_lut_4_qishui.png"));
        filters.add(new FilterBean(R.drawable.img_filter_5_shengxia, R.raw.img_filter_lut_5_shengxia, "盛夏", "img_filter_lut_5_shengxia.png"));
        // Falls back to the first entry when no filter was passed or no entry equals it; the match
        // uses FilterBean.equals, not identity.
        int filterIndex = 0;
        if (selectedFilter != null && filters.contains(selectedFilter)) {
            filterIndex = filters.indexOf(selectedFilter);
        }
        filterAdapter = new FilterAdapter(filters, filterIndex);
        filterList.setAdapter(filterAdapter);
    }

    private void bindListeners(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider runs 0 to 100 and the listener gets a fraction, e.g. progress 80 sends
                // 0.8.
                progressText.setText(String.valueOf(progress));
                if (filterListener != null){
                    filterListener.onIntensityChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        filterAdapter.setOnFilterSelectedListener(new FilterListener() {
            @Override
            public void onFilterSelected(FilterBean filter) {
                if (filterListener != null){
                    filterListener.onFilterSelected(filter);
                }
                // The no-filter entry disables the slider and sets it to 0, any other filter sets
                // it to 80. setProgress fires onProgressChanged when the value changes, so this
                // also sends the new intensity to the listener.
                if (filter.getFilterResId() == 0){
                    seekBar.setEnabled(false);
                    seekBar.setProgress(0);
                }else{
                    seekBar.setEnabled(true);
                    seekBar.setProgress(80);
                }
            }
            // Left empty because intensity reaches the listener through the slider, not through
            // the adapter.
            @Override
            public void onIntensityChanged(float newIntensity) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null){
                    // With no starting filter, closing falls back to the first entry at intensity
                    // 0.
                    if (selectedFilter == null) {
                        selectedFilter = filters.get(0);
                        intensity = 0f;
                    }
                    filterListener.onFilterSelected(selectedFilter);
                    filterListener.onIntensityChanged(intensity);
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static FilterDialogFragment newInstance(FilterBean filter, float intensity){
        FilterDialogFragment dialogFragment = new FilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterBean", filter);
        bundle.putFloat("intensity", intensity);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initViews() {
        if (getArguments() != null){
            selectedFilter = (FilterBean) getArguments().getSerializable("filterBean");
            intensity = getArguments().getFloat("intensity");
        }
        filterList = rootView.findViewById(R.id.rv_filter);
        progressText = rootView.findViewById(R.id.tv_progress);
        seekBar = rootView.findViewById(R.id.seek_bar);
        // Intensity 0.8 becomes progress 80; at 0, which is also the case when no arguments were
        // given, the slider starts disabled. Progress is set before bindListeners adds the change
        // listener, so this does not notify the FilterListener.
        int progress = (int) (intensity * 100);
        seekBar.setProgress(progress);
        seekBar.setEnabled(progress != 0);
        progressText.setText(String.valueOf(progress));
        closeButton = rootView.findViewById(R.id.btn_close);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        filterList.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelOffset(R.dimen.picture_item_space);
        filterList.addItemDecoration(new ItemSpaceDecoration(space));
        initData();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_filter;
    }

    public interface FilterListener{
        void onFilterSelected(FilterBean filter);
        void onIntensityChanged(float newIntensity);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Fragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        int width = -1;
        // Height is 190 dp plus the status bar height, at full width and anchored to the bottom of
        // the screen.
        int height = SizeUtil.dp2px(context, 190f) + ImmersionBar.getStatusBarHeight(context);
        window.setLayout(width, height);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Fragment_Animation);
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }
}
