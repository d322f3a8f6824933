/*
 * Shows a bottom menu of puzzle templates in a five-column grid, filtered by one of five
 * aspect-ratio buttons. init sorts the given templates into ratio lists keyed by each button's
 * view id, creates the adapter and selects the all button. Each later button click dims the other
 * buttons and hands that button's list to the adapter. show and hide slide the whole menu
 * vertically. Clicks before a successful init do nothing, because the adapter is still null.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PuzzleTemplateAdapter;

import com.torrono.mobile.lib.video.edit.R;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;

import model.TemplateBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拼图模板选择菜单
 */

public class PuzzleTemplateMenuView extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "pylps";
    protected final int SPAN_COUNT = 5;
    private final float DEFAULT_ALPHA = 0.5f;
    private RecyclerView mRvTemplates;
    private ImageView mIvProportionAll, mIvProportion3_4, mIvProportion1_1, mIvProportion4_3, mIvProportion16_9;

    private ObjectAnimator mShowOrHideAnim;
    private PuzzleTemplateAdapter mAdapter;

    /**
     * Keyed by the view id of each ratio button, so a click can look up its list straight from the
     * clicked view; filled only by init.
     */
    private HashMap<Integer, ArrayList<TemplateBean>> mTemplateMaps = new HashMap<>();

    public PuzzleTemplateMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_puzzle_template_menu, this, true);
        initView();
        initListener();
    }

    /**
     * Animates translationY from its current value to y over 300 ms, and skips the work when it is
     * already there; cancelling the running animation first keeps a quick show then hide from
     * having two animators fight over the same property.
     */
    private void doAnim(final float y) {
        float origin = getTranslationY();
        if (origin == y) {
            return;
        }
        if (mShowOrHideAnim != null) {
            mShowOrHideAnim.cancel();
            mShowOrHideAnim.removeAllListeners();
        }
        mShowOrHideAnim = ObjectAnimator.ofFloat(this, "translationY", origin, y);
        mShowOrHideAnim.setDuration(300);
        mShowOrHideAnim.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mIvProportionAll.setOnClickListener(this);
        mIvProportion3_4.setOnClickListener(this);
        mIvProportion1_1.setOnClickListener(this);
        mIvProportion4_3.setOnClickListener(this);
        mIvProportion16_9.setOnClickListener(this);
        mRvTemplates.setNestedScrollingEnabled(false);
    }

    private void initView() {
        mIvProportionAll = findViewById(R.id.iv_proportion_all);
        mIvProportion3_4 = findViewById(R.id.iv_proportion_3_4);
        mIvProportion1_1 = findViewById(R.id.iv_proportion_1_1);
        mIvProportion4_3 = findViewById(R.id.iv_proportion_4_3);
        mIvProportion16_9 = findViewById(R.id.iv_proportion_16_9);
        mRvTemplates = findViewById(R.id.rv_template);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        mRvTemplates.setLayoutManager(layoutManager);
    }

    /**
     * Ignored until init has built the adapter. Resets all five buttons to half opacity and then
     * makes the chosen one fully opaque, so exactly one looks selected.
     */
    private void selectProportion(View view) {
        if (mAdapter == null) return;
        mIvProportionAll.setAlpha(DEFAULT_ALPHA);
        mIvProportion3_4.setAlpha(DEFAULT_ALPHA);
        mIvProportion1_1.setAlpha(DEFAULT_ALPHA);
        mIvProportion4_3.setAlpha(DEFAULT_ALPHA);
        mIvProportion16_9.setAlpha(DEFAULT_ALPHA);
        view.setAlpha(1);
        mAdapter.setTemplates(mTemplateMaps.get(view.getId()));
    }

    public void hide() {
        // Moves the menu down by its own height, placing it just below its laid-out position.
        doAnim(getHeight());
    }

    public void init(ArrayList<TemplateBean> templates, PuzzleTemplateAdapter.TemplateListener listener) {
        // Null or empty input returns before any list or adapter exists, which leaves every ratio
        // button inert.
        if (templates == null || templates.size() == 0) return;
        ArrayList<TemplateBean> beanList3_4 = new ArrayList<>();
        ArrayList<TemplateBean> beanList1_1 = new ArrayList<>();
        ArrayList<TemplateBean> beanList4_3 = new ArrayList<>();
        ArrayList<TemplateBean> beanList16_9 = new ArrayList<>();
        // Ratios are matched by exact float equality, so a template stored as 1.33 rather than the
        // float value of 4f/3f falls into none of the four lists and appears only under the all
        // button.
        for (TemplateBean templateBean : templates) {
            if (templateBean.getTemplate().ratio == 0.75f) {
                // 3:4 0.75
                beanList3_4.add(templateBean);
                continue;
            }
            if (templateBean.getTemplate().ratio == 1f) {
                // 1:1 1
                beanList1_1.add(templateBean);
                continue;
            }
            if (templateBean.getTemplate().ratio == (4f / 3f)) {
                // 4:3 1.33
                beanList4_3.add(templateBean);
                continue;
            }
            if (templateBean.getTemplate().ratio == (16f / 9f)) {
                // 16：9 1.78
                beanList16_9.add(templateBean);
            }
        }

        // The all entry is the caller's own list, while the four filtered lists are built here.
        mTemplateMaps.put(mIvProportionAll.getId(), templates);
        mTemplateMaps.put(mIvProportion3_4.getId(), beanList3_4);
        mTemplateMaps.put(mIvProportion1_1.getId(), beanList1_1);
        mTemplateMaps.put(mIvProportion4_3.getId(), beanList4_3);
        mTemplateMaps.put(mIvProportion16_9.getId(), beanList16_9);

        // Gives each cell one fifth of the screen to match SPAN_COUNT columns; a 1080 px wide
        // screen gives 216 px items.
        int itemWidth = DeviceInfoUtil.getScreenWidth() / SPAN_COUNT;
        mAdapter = new PuzzleTemplateAdapter(itemWidth);
        mAdapter.setOnTemplateListener(listener);
        mRvTemplates.setAdapter(mAdapter);
        // Starts on the full list, which also dims the four ratio buttons.
        selectProportion(mIvProportionAll);
    }

    @Override
    public void onClick(View view) {
        selectProportion(view);
    }

    public void show() {
        doAnim(0);
    }
}
