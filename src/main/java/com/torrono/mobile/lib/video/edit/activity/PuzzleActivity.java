/*
 * Arranges the pictures handed in by start into a collage template, lets the user edit single
 * cells, and saves the finished collage. initViews runs initView to bind the views, then
 * initPicList to read the pictures, build the template list for that picture count and apply the
 * first template, then setListeners to wire the menus and buttons. Two fields are shared state,
 * picPaths and border, and setupTemplate passes both to TemplateView each time a template is
 * applied. Replacing a cell goes out to PuzzlePicSelectActivity and comes back through
 * onActivityResult, which patches picPaths. Saving writes a JPEG file, adds a gallery copy on
 * Android Q and later, and returns the result to the caller as a MediaBean.
 */
package com.torrono.mobile.lib.video.edit.activity;

import puzzle.layout.TemplateLayout;
import puzzle.layout.BorderSize;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.editor.adapter.PuzzleTemplateAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.torrono.mobile.lib.picpuzzle.view.TemplateView;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.PuzzleEditMenuView;
import com.torrono.mobile.lib.video.edit.view.PuzzleTemplateMenuView;

import config.StoragePaths;

import model.MediaBean;
import model.TemplateBean;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 画报拼图编辑界面
 */
public class PuzzleActivity extends BaseActivity implements PuzzleTemplateAdapter.TemplateListener {
    /**
     * The collage canvas, bound in initView. Every edit, border change, template change and save
     * goes through this one view.
     */
    private TemplateView templateView;
    private PuzzleTemplateMenuView templateMenuView;
    private PuzzleEditMenuView editMenuView;
    private ImageButton closeButton;
    private Button saveButton;

    /**
     * initPicList replaces this list with the "picList" intent extra, so after that it can be null
     * if the activity was started without that extra.
     */
    private ArrayList<MediaBean> picList = new ArrayList<>();
    /**
     * Picture paths in the order they were picked, one per template cell. Each setupTemplate call
     * passes this list to TemplateView.init, and onActivityResult overwrites entries in it.
     * Because of that, a template switch after a replacement keeps the replaced picture instead of
     * the original one.
     */
    private ArrayList<String> picPaths = new ArrayList<>();

    /**
     * The last border the user chose, starting with no border. It is kept here so that
     * setupTemplate can apply it again when the template changes, since init receives it each
     * time.
     */
    private BorderSize border = BorderSize.NO_BORDER;

    /**
     * 启动画报拼接界面
     */
    public static void start(Activity activity, ArrayList<MediaBean> picList) {
        // The extra key "picList" must match the key that initPicList reads. The MediaBean
        // elements travel inside a Serializable ArrayList, so they have to be serializable too.
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putExtra("picList", picList);
        // The request code 0 has no effect on the caller's side. Callers identify this activity's
        // result by result code 100 and the extra "extraPuzzleResult" set in savePuzzle.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onBorderChanged(BorderSize borderSize) {
        // The value is stored before the view is updated, so that a template applied later through
        // setupTemplate gets the same border.
        this.border = borderSize;
        if (templateView != null) {
            templateView.changeBorder(borderSize);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked here. Any RESULT_OK result that carries
        // "picSelectResultExtra" is handled as a cell replacement.
        if (resultCode == RESULT_OK && data != null) {
            MediaBean selectedPic = (MediaBean) data.getSerializableExtra("picSelectResultExtra");
            if (selectedPic != null && templateView != null) {
                // TemplateView puts the new picture into its current cell and returns that cell's
                // index. The range check only lets the index reach picPaths when it is a valid
                // position. For example, with three pictures an index of 1 replaces picPaths[1],
                // while an index of -1 or 3 leaves the list unchanged.
                int index = templateView.replaceCurPic(selectedPic.getPath());
                if (index >= 0 && index < picPaths.size()) {
                    picPaths.set(index, selectedPic.getPath());
                }
            }
        }
    }

    @Override
    public void onTemplateSelected(TemplateLayout layout) {
        // The template adapter calls this method because initPicList registers this activity as
        // the listener in templateMenuView.init.
        setupTemplate(layout);
    }

    /**
     * 设置当前模板布局
     */
    private void setupTemplate(final TemplateLayout layout) {
        // 放在post中执行，等控件布局完成后再设置尺寸
        templateView.post(new Runnable() {
            @Override
            public void run() {
                // 按模板宽高比设置控件大小
                final int w = DeviceInfoUtil.getScreenWidth();
                final ViewGroup.LayoutParams lp = templateView.getLayoutParams();
                lp.width = w;
                // The height is the width divided by layout.ratio, truncated to an int. For
                // example, a width of 1080 with a ratio of 0.75 gives a height of 1440, and with a
                // ratio of 1.0 the view is square at 1080.
                lp.height = (int) (w / layout.ratio);
                templateView.setLayoutParams(lp);
                // The sizes are passed explicitly from lp because setLayoutParams only requests a
                // new layout. Within this same run, the view's measured size still holds the old
                // value.
                templateView.init(layout.layoutRes, picPaths, border, lp.width, lp.height);
            }
        });
    }

    /**
     * 根据照片个数生成对应模板列表
     */
    private ArrayList<TemplateBean> buildTemplates(final int picCount) {
        // Each count from 2 to 8 has its own template list. Any other count, including 1 or more
        // than 9, falls through to the last branch and gets the nine-picture templates. The branch
        // sizes are 7, 12, 17, 24, 20, 25, 14 and 14, so the list is never empty. The order of the
        // add calls sets the menu order and, through get(0) in initPicList, the default template.
        final ArrayList<TemplateBean> list = new ArrayList<>();
        if (picCount == 2) {
            // The two-picture templates are grouped by the aspect type in their names: 1_1, then
            // 3_4, 4_3 and 16_9. The other branches use the same grouping.
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_2_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_2_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_2_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_2_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_2_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_2_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_2_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_2_type_16_9_index_1));
        } else if (picCount == 3) {
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_3_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_3_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_3_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_3_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_3_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_3_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_3_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_3_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_3_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_3_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_3_type_16_9_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_3_TYPE_16_9_INDEX_2, R.drawable.selector_template_count_3_type_16_9_index_2));
        } else if (picCount == 4) {
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_4_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_4_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_4_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_4_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_4_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_4_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_4_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_4_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_4_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_4_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_4_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_4_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_4_3_INDEX_4, R.drawable.selector_template_count_4_type_4_3_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_4_3_INDEX_5, R.drawable.selector_template_count_4_type_4_3_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_4_type_16_9_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_16_9_INDEX_2, R.drawable.selector_template_count_4_type_16_9_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_4_TYPE_16_9_INDEX_3, R.drawable.selector_template_count_4_type_16_9_index_3));
        } else if (picCount == 5) {
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_5_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_5_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_5_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_5_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_5_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_6, R.drawable.selector_template_count_5_type_1_1_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_7, R.drawable.selector_template_count_5_type_1_1_index_7));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_1_1_INDEX_8, R.drawable.selector_template_count_5_type_1_1_index_8));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_5_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_5_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_5_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_5_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_5, R.drawable.selector_template_count_5_type_3_4_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_6, R.drawable.selector_template_count_5_type_3_4_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_7, R.drawable.selector_template_count_5_type_3_4_index_7));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_3_4_INDEX_8, R.drawable.selector_template_count_5_type_3_4_index_8));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_5_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_5_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_5_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_4, R.drawable.selector_template_count_5_type_4_3_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_5, R.drawable.selector_template_count_5_type_4_3_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_4_3_INDEX_6, R.drawable.selector_template_count_5_type_4_3_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_5_type_16_9_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_5_TYPE_16_9_INDEX_2, R.drawable.selector_template_count_5_type_16_9_index_2));
        } else if (picCount == 6) {
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_6_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_6_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_6_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_6_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_6_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_1_1_INDEX_6, R.drawable.selector_template_count_6_type_1_1_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_6_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_6_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_6_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_6_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_5, R.drawable.selector_template_count_6_type_3_4_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_6, R.drawable.selector_template_count_6_type_3_4_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_3_4_INDEX_7, R.drawable.selector_template_count_6_type_3_4_index_7));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_6_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_6_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_6_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_4_3_INDEX_4, R.drawable.selector_template_count_6_type_4_3_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_4_3_INDEX_5, R.drawable.selector_template_count_6_type_4_3_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_6_type_16_9_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_6_TYPE_16_9_INDEX_2, R.drawable.selector_template_count_6_type_16_9_index_2));
        } else if (picCount == 7) {
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_7_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_7_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_7_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_7_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_7_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_6, R.drawable.selector_template_count_7_type_1_1_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_7, R.drawable.selector_template_count_7_type_1_1_index_7));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_1_1_INDEX_8, R.drawable.selector_template_count_7_type_1_1_index_8));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_7_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_7_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_7_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_7_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_5, R.drawable.selector_template_count_7_type_3_4_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_6, R.drawable.selector_template_count_7_type_3_4_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_7, R.drawable.selector_template_count_7_type_3_4_index_7));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_3_4_INDEX_8, R.drawable.selector_template_count_7_type_3_4_index_8));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_7_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_7_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_7_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_4, R.drawable.selector_template_count_7_type_4_3_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_5, R.drawable.selector_template_count_7_type_4_3_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_4_3_INDEX_6, R.drawable.selector_template_count_7_type_4_3_index_6));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_7_type_16_9_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_16_9_INDEX_2, R.drawable.selector_template_count_7_type_16_9_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_7_TYPE_16_9_INDEX_3, R.drawable.selector_template_count_7_type_16_9_index_3));
        } else if (picCount == 8) {
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_8_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_8_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_8_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_8_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_8_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_8_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_8_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_8_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_8_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_3_4_INDEX_5, R.drawable.selector_template_count_8_type_3_4_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_8_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_8_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_8_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_8_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_8_type_16_9_index_1));
        } else {
            // The else branch covers nine pictures and every count not matched above. For example,
            // a single picture gets these fourteen templates.
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_1_1_INDEX_1, R.drawable.selector_template_count_9_type_1_1_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_1_1_INDEX_2, R.drawable.selector_template_count_9_type_1_1_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_1_1_INDEX_3, R.drawable.selector_template_count_9_type_1_1_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_1_1_INDEX_4, R.drawable.selector_template_count_9_type_1_1_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_1_1_INDEX_5, R.drawable.selector_template_count_9_type_1_1_index_5));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_3_4_INDEX_1, R.drawable.selector_template_count_9_type_3_4_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_3_4_INDEX_2, R.drawable.selector_template_count_9_type_3_4_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_3_4_INDEX_3, R.drawable.selector_template_count_9_type_3_4_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_3_4_INDEX_4, R.drawable.selector_template_count_9_type_3_4_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_4_3_INDEX_1, R.drawable.selector_template_count_9_type_4_3_index_1));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_4_3_INDEX_2, R.drawable.selector_template_count_9_type_4_3_index_2));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_4_3_INDEX_3, R.drawable.selector_template_count_9_type_4_3_index_3));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_4_3_INDEX_4, R.drawable.selector_template_count_9_type_4_3_index_4));
            list.add(new TemplateBean(TemplateLayout.COUNT_9_TYPE_16_9_INDEX_1, R.drawable.selector_template_count_9_type_16_9_index_1));
        }
        // A new list is built on every call, and TemplateBean pairs each layout with the drawable
        // selector shown for it in the menu.
        return list;
    }

    /**
     * 初始化选中图片列表，用于生成模板选择项及设置默认模板
     */
    private void initPicList() {
        // The cast is unchecked. If the extra is missing or the list is empty, no template menu is
        // built and no template is applied, so templateView is never initialised.
        picList = (ArrayList<MediaBean>) getIntent().getSerializableExtra("picList");
        if (picList != null && picList.size() >= 1) {
            for (MediaBean pic : picList) {
                // picPaths is only appended to and never cleared, so this method must run once per
                // activity instance, as initViews does.
                picPaths.add(pic.getPath());
            }
            // After the loop the path count equals the picture count. That count alone decides
            // which template family is shown.
            final ArrayList<TemplateBean> templateList = buildTemplates(picPaths.size());
            // This activity is passed as the listener, so template taps and border changes come
            // back to onTemplateSelected and onBorderChanged.
            templateMenuView.init(templateList, this);
            // 默认模板
            setupTemplate(templateList.get(0).getTemplate());
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // 设置拼接图片编辑状态改变回调
        templateView.setOnEditStateChangeCallback(new TemplateView.EditStateListener() {
            // TemplateView reports when a cell enters or leaves edit mode. The edit menu and the
            // template list are shown one at a time, never together.
            @Override
            public void onEditStateChanged(boolean isEditState) {
                if (isEditState) {
                    // 进入编辑状态，显示编辑按钮区域并隐藏模板列表
                    editMenuView.show();
                    templateMenuView.hide();
                } else {
                    // 退出编辑状态，隐藏编辑按钮区域并显示模板列表
                    editMenuView.hide();
                    templateMenuView.show();
                }
            }
        });
        // 设置编辑菜单点击监听
        editMenuView.setOnEditMenuClickListener(new PuzzleEditMenuView.OnEditMenuClickListener() {
            @Override
            public void onFlipVertical() {
                // The edit actions go straight to the canvas's current cell. The null check only
                // matters if the menu fires before initView has bound the view.
                if (templateView != null) {
                    templateView.flipVertical();
                }
            }

            @Override
            public void onHide() {
                // The canvas edit state is cleared first. Then the menus are swapped here
                // directly, so the template list comes back even without a state callback from the
                // canvas.
                if (templateView != null) {
                    templateView.removeEditState();
                }
                if (editMenuView != null) {
                    editMenuView.hide();
                }
                if (templateMenuView != null) {
                    templateMenuView.show();
                }
            }

            @Override
            public void onRotate() {
                if (templateView != null) {
                    templateView.rotateImage();
                }
            }

            @Override
            public void onFlipHorizontal() {
                if (templateView != null) {
                    templateView.flipHorizontal();
                }
            }

            @Override
            public void onReplace() {
                // The picker's choice is expected back in onActivityResult under
                // "picSelectResultExtra". It then replaces the picture in the cell that is being
                // edited. activity is not declared in this class.
                PuzzlePicSelectActivity.start(activity);
            }
        });
        // 关闭拼接界面
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the Android default result, RESULT_CANCELED,
                // so the caller receives no collage.
                finish();
            }
        });
        // 保存拼接图片
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through the canvas's callback, and the activity only closes once
                // that callback has written the file.
                savePuzzle();
            }
        });
    }

    /**
     * 保存拼图
     */
    private void savePuzzle() {
        // Without a canvas there is nothing to render, so the save tap is ignored.
        if (templateView == null) {
            return;
        }
        // The finished collage arrives as a Bitmap in onBitmapSaved. The toast below is posted
        // through runOnUiThread, so this callback may run off the main thread.
        templateView.save(new TemplateView.SaveCallback() {
            @Override
            public void onBitmapSaved(Bitmap bitmap) {
                //存储到相册中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and later, a copy is also inserted into the shared Pictures
                    // collection. On older versions only the file below is written. A gallery
                    // failure does not stop the file save that follows.
                    saveToGallery(bitmap);
                }
                // The name takes the form pic_puzzle_<current millis>.jpg inside
                // StoragePaths.picturesDir. The timestamp keeps repeated saves from overwriting
                // each other.
                String filePath = StoragePaths.picturesDir + "pic_puzzle_" + System.currentTimeMillis() + ".jpg";
                // The directory is created before writing, because saveBitmap cannot create a file
                // in a folder that does not exist.
                FileUtils.createOrExistsDir(StoragePaths.picturesDir);
                // If the write fails, the method returns silently. No toast is shown, the activity
                // stays open and no result is set.
                if (!BitmapUtils2.saveBitmap(bitmap, filePath)) {
                    return;
                }
                // The toast is posted to the main thread because a toast has to be shown from
                // there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance(AppContext.getContext()).showText("图片已保存");
                    }
                });
                // inJustDecodeBounds reads only the image header, so the saved file's width and
                // height are read back without decoding its pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // The result carries the file path, the dimensions just read, and the MIME type
                // "image/jpeg". The remaining constructor arguments are fixed values.
                MediaBean puzzleResult = new MediaBean(filePath, width, height, 0L, "image/jpeg", true, 0);
                Intent intent = new Intent();
                intent.putExtra("extraPuzzleResult", puzzleResult);
                // The result code is 100, not RESULT_OK (-1). The caller has to check for 100 and
                // read "extraPuzzleResult" to get the MediaBean.
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // BaseActivity uses this layout id. It must contain every view id that initView looks up.
        return R.layout.activity_puzzle;
    }

    @Override
    protected void initViews() {
        // The order matters. initView assigns the fields that initPicList and setListeners use, so
        // running either of them first would dereference null views.
        initView();
        initPicList();
        setListeners();
    }

    private void initView() {
        // 设置状态栏
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();
        templateView = findViewById(R.id.template_view);
        templateMenuView = findViewById(R.id.puzzle_template_menu);
        editMenuView = findViewById(R.id.puzzle_edit_menu);
        closeButton = findViewById(R.id.btn_close);
        saveButton = findViewById(R.id.btn_save);
    }

    /**
     * The image goes into MediaStore's external images collection under Pictures, using the
     * DISPLAY_NAME, mime_type and relative_path columns. The relative_path column exists only from
     * API 29, which matches the Q check in savePuzzle.
     */
    public void saveToGallery(Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            // The display name is just the current millis plus ".jpg". It is a separate name from
            // the pic_puzzle_ file written in savePuzzle.
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put("mime_type", "image/jpeg");
            values.put("relative_path", Environment.DIRECTORY_PICTURES);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If the returned uri has an empty string form, a "保存失败！" toast is shown and nothing
            // is written.
            if (TextUtils.isEmpty(uri.toString())) {
                ToastHelper.getInstance(AppContext.getContext()).showText("保存失败！");
                return;
            }
            OutputStream os = getContentResolver().openOutputStream(uri);
            // The bitmap is compressed as PNG into the MediaStore stream. For PNG, the quality
            // value 100 is ignored because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            // Every exception is caught and only printed. The caller gets no signal, and
            // savePuzzle goes on to write its own file.
            e.printStackTrace();
        }
    }
}
