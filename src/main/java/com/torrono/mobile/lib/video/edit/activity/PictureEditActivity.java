/*
 * Hosts a paged photo editor over the media held in SelectionManager. Each selected item gets a
 * PictureEditFragment page in a ViewPager2, and PicMenuViewMain acts as a thumbnail strip kept in
 * step with the pager. The filter, sticker, text, crop, cutout and puzzle actions all work on
 * currentPicture, the fragment of the page on screen. Text stickers are typed through
 * StickerInputView, whose position and visibility follow the soft keyboard. OK exports every page
 * asynchronously; once the last export returns, the results go back into SelectionManager and
 * either the activity stack closes or the edit states are posted as a JSON array.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.dialog.ConfirmDialog;
import com.torrono.mobile.lib.video.edit.util.ActivityStack;
import com.torrono.mobile.lib.video.edit.util.EditStatusParser;
import com.torrono.tv.lib.utils.info.DeviceInfoUtil;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.PicMenuViewMain;
import com.torrono.mobile.lib.video.edit.view.sticker.StickerInputView;
import com.torrono.mobile.lib.video.edit.view.sticker.TextStickerData;

import app.editor.adapter.FragmentListStateAdapter;
import config.StoragePaths;
import app.editor.dialog.CropDialogFragment;
import app.editor.dialog.FilterDialogFragment;
import app.editor.dialog.StickerDialogFragment;
import app.talrolia.ui.PictureEditFragment;
import listener.OnPictureChangeListener;

import model.AspectRatio;
import model.FilterBean;
import model.MediaBean;
import model.PicEditStatusBean;
import model.StickerItem;

import app.camera.SelectionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureEditActivity extends BaseActivity {

    private ConstraintLayout textInputTopLayout;  // 顶部的工具条（cancel、计数、complete）
    private TextView cancelButton;
    private TextView completeButton;
    private TextView counterText;
    private ImageButton closeButton;
    private Button okButton;
    private StickerInputView stickerInputView;
    private PicMenuViewMain picMenu;
    private ViewPager2 viewPager;

    /**
     * Page fragments in pager order. The adapter works from this list, so any add, remove or
     * reorder here must be followed by an adapter notify, and replacing the list object needs
     * setFragments.
     */
    private List<PictureEditFragment> pictures = new ArrayList<>();
    /**
     * Fragment of the page now shown, updated in onPageSelected. Every toolbar and dialog listener
     * reads it at call time, so a dialog's result lands on whichever page is current when it
     * returns.
     */
    private PictureEditFragment currentPicture;
    private int screenWidth;
    private FragmentListStateAdapter pictureAdapter;

    private FilterDialogFragment filterDialog;
    private StickerDialogFragment stickerDialog;

    /**
     * Page to open on, read from the intent; loadPictures clamps it into the valid page range.
     */
    private int firstShowIndex;
    private String restoreJson;
    /**
     * Created on first use and reused for every later close request.
     */
    private ConfirmDialog discardDialog;

    private void requestClose() {
        showDiscardDialog();
    }

    // keep the order of selected medias, accord with page order
    private void finishEditing(MediaBean[] medias, String[] outJsons) {
        // finishEditing runs once per finished export and returns early while any slot is still
        // null, so only the call that fills the last slot goes on. For example, with three pages
        // where pages 0 and 2 report first, slot 1 is still null and both calls return; page 1's
        // callback then passes the check.
        boolean needWaitResult = false;
        for (MediaBean m : medias) {
            if (m == null) {
                needWaitResult = true;
                break;
            }
        }

        if (needWaitResult) {
            return;
        }

        // Replaces the global selection with the exported media in page order, so the screens that
        // follow see the edited files rather than the originals.
        SelectionManager.clearSelected();
        ArrayList<MediaBean> medias_rtn = new ArrayList<>(medias.length);
        for (MediaBean m : medias) {
            medias_rtn.add(m);
        }

        SelectionManager.addAllSelected(medias_rtn);

        JSONArray jsonArray = new JSONArray();
        // A state string that fails to parse ends the loop; the exception is only printed, and the
        // array keeps the entries put before it.
        try {
            for (String json : outJsons) {
                // A page without media has no state; its slot stays, so states keep page order.
                jsonArray.put(json == null ? JSONObject.NULL : new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either every activity in the stack is finished, or the JSON array text is handed to the
        // post screen through the event bus and only this activity closes.
        if (StoragePaths.closeAllPages) {
            Log.d("pylps", "确认关闭所有页面");
            ActivityStack.getInstance().finishAll();
        } else {
            Log.d("pylps", "确认直接打开发布页");
            String postJson = jsonArray.toString();
            LiveEventBus.get("msg_open_post_activity", String.class).post(postJson);
            finish();
        }

    }

    private void loadPictures() {
        // A missing or empty restore string builds fresh pages from the selection; otherwise each
        // page is rebuilt from its saved state.
        restoreJson = getIntent().getStringExtra("editStatusRestoreJson");
        firstShowIndex = getIntent().getIntExtra("editStatusFirstShowIndex", 0);
        pictures.clear();
        if (!TextUtils.isEmpty(restoreJson)) {
            ArrayList<PicEditStatusBean> restorePicStatusList = EditStatusParser.getInstance().parse(restoreJson);
            // Only indices present on both sides become pages: 5 selected items and 3 saved states
            // give 3 pages, and the last two selected items get none.
            int itemCount = Math.min(SelectionManager.getSelectedCount(), restorePicStatusList.size());
            for (int i = 0; i < itemCount; i++) {
                PicEditStatusBean statusBean = restorePicStatusList.get(i);
                PictureEditFragment fragment = PictureEditFragment.createWithState(SelectionManager.getSelected(i), statusBean);
                pictures.add(fragment);
            }
        } else {
            for (MediaBean item : SelectionManager.getSelectedList()) {
                PictureEditFragment fragment = PictureEditFragment.create(item);
                pictures.add(fragment);
            }
        }

        // With no pages nothing is bound, so the adapter stays null and currentPicture stays
        // unset.
        if (pictures.size() <= 0) {
            return;
        }

        // Clamps into [0, size - 1]: a requested index of 5 with 3 pages opens page 2, and -1
        // opens page 0.
        firstShowIndex = Math.max(firstShowIndex, 0);
        firstShowIndex = Math.min(firstShowIndex, pictures.size() - 1);

        currentPicture = pictures.get(firstShowIndex);
        currentPicture.setRenderMode(0);
        pictureAdapter = new FragmentListStateAdapter(this, pictures);
        // An offscreen limit equal to the page count keeps every page inside the retained range
        // while the user swipes.
        viewPager.setOffscreenPageLimit(pictures.size());
        viewPager.setAdapter(pictureAdapter);

        viewPager.setCurrentItem(firstShowIndex);
        picMenu.setSelectPosition(firstShowIndex);
    }

    private void bindListeners() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pushes the position to the menu only when it differs, so a change that started
                // in the menu is not sent back to it.
                if (picMenu.getSelectPosition() != position) {
                    picMenu.setSelectPosition(position);
                }
                currentPicture = pictures.get(position);
            }
        });

        picMenu.setOnPictureListener(new OnPictureChangeListener() {
            @Override
            public void onAddClick() {
                // Adding more media finishes every other activity and reopens the source picker
                // with the stored global flags.
                ActivityStack.getInstance().finishAllExcept(activity);
                VideoSourceActivity.start(activity, StoragePaths.selectType, StoragePaths.openEditor, StoragePaths.closeAllPages, 0);
            }

            @Override
            public void onPictureSelected(MediaBean mediaBean, int position) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onPictureMoved(int fromPos, int toPos) {
                // move the picture to its new position
                movePicture(fromPos, toPos);
            }

            @Override
            public void onPictureRemoved(int postion) {
                // Drops the page and reports only that position to the adapter, then has the menu
                // redraw from its data.
                pictures.remove(postion);
                pictureAdapter.notifyItemRemoved(postion);
                picMenu.updateData();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestClose();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrays are sized to the page count and filled by page index, so results
                // stay in page order whatever order the exports finish in.
                final MediaBean[] medias = new MediaBean[pictures.size()];
                final String[] outJsons = new String[pictures.size()];

                for (int i = 0; i < pictures.size(); i++) {
                    final PictureEditFragment fragment = pictures.get(i);

                    // A page with media exports asynchronously. A page without media takes the
                    // selection entry at the same index and leaves its JSON slot null.
                    if (fragment.getMedia() != null) {
                        final int index = i;
                        fragment.export(i, new PictureEditFragment.ExportCallback() {
                            @Override
                            public void onExported(MediaBean mediaBean, String outJsonText) {
                                medias[index] = mediaBean;
                                outJsons[index] = outJsonText;
                                finishEditing(medias, outJsons);
                            }
                        });
                    } else {
                        medias[i] = SelectionManager.getSelectedList().get(i);
                        finishEditing(medias, outJsons);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel removes the sticker being typed. Hiding the keyboard then lets the
                // soft-input listener below hide the input UI.
                KeyboardUtils.hideSoftInput(PictureEditActivity.this);
                currentPicture.removeSelectedSticker();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Complete keeps the sticker and only hides the keyboard; the soft-input listener
                // does the rest.
                KeyboardUtils.hideSoftInput(PictureEditActivity.this);
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(this,
                new KeyboardUtils.OnSoftInputChangedListener() {
                    @Override
                    public void onSoftInputChanged(int height) {
                        // A positive height lifts the input view by that many pixels so it sits
                        // above the keyboard over 300 ms. Otherwise it animates back over 100 ms,
                        // and when that ends it hides the text bar and input, re-enables paging
                        // and deselects the sticker.
                        if (height > 0) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(stickerInputView, "translationY", -height);
                            animator.setDuration(300);
                            animator.start();
                        } else {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(stickerInputView, "translationY", height);
                            animator.setDuration(100);
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    textInputTopLayout.setVisibility(View.GONE);
                                    stickerInputView.setVisibility(View.GONE);
                                    viewPager.setUserInputEnabled(true);
                                    if (currentPicture != null) {
                                        currentPicture.deselectSticker();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void showDiscardDialog() {
        if (discardDialog == null) {
            discardDialog = new ConfirmDialog(activity);
            discardDialog.setMessage("确认放弃本次编辑吗？");
            discardDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Walks the selection backwards so that removeAt does not shift items not yet
                    // visited. Items not from the photo album are dropped, and album picks stay
                    // selected.
                    for (int i = SelectionManager.getSelectedList().size() - 1; i >= 0; i--) {
                        MediaBean mediaBean = SelectionManager.getSelected(i);
                        if (mediaBean != null && !mediaBean.isFromPhotoAlbum()) {
                            SelectionManager.removeAt(i);
                        }
                    }
                    discardDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    discardDialog.dismiss();
                }
            });
        }
        discardDialog.show();
    }

    public static void start(Context context) {
        // An empty restore string makes loadPictures build fresh pages straight from
        // SelectionManager.
        launchWithRestore(context, "", 0);
    }

    public static void launchWithRestore(Context context, String editStatusJson, int firstShowIndex) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PictureEditActivity.class);
        intent.putExtra("editStatusRestoreJson", editStatusJson);
        intent.putExtra("editStatusFirstShowIndex", firstShowIndex);
        context.startActivity(intent);
    }

    private void refreshPictures() {
        // Rebuilds the page list in selection order. An existing fragment whose path equals the
        // item's path is reused so its edits survive, new items get fresh fragments, and fragments
        // whose items left the selection are dropped.
        List<MediaBean> pictureTags = SelectionManager.getSelectedList();
        List<PictureEditFragment> oldFragments = pictures;
        List<PictureEditFragment> newFragments = new ArrayList<>();

        for (MediaBean item : pictureTags) {
            PictureEditFragment oldFragment = null;
            for (PictureEditFragment pf : oldFragments) {
                if (pf.getPath().equals(item.getPath())) {
                    oldFragment = pf;
                    break;
                }
            }
            if (oldFragment == null) {
                oldFragment = PictureEditFragment.create(item);
            }
            newFragments.add(oldFragment);
        }
        pictures = newFragments;

        // The adapter is given the new list object, because pictures now refers to a different
        // list than the one it held.
        pictureAdapter.setFragments(pictures);
        pictureAdapter.notifyDataSetChanged();

        viewPager.setOffscreenPageLimit(pictures.size());

        picMenu.updatePuzzleMenuUi(SelectionManager.getSelectedCount());
    }

    private void movePicture(int from, int to) {
        // Moves one page by adjacent swaps, shifting the pages in between by one. For example,
        // moving from 1 to 3 on [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                PictureEditFragment temp = pictures.get(i);
                pictures.set(i, pictures.get(i + 1));
                pictures.set(i + 1, temp);
            }
        } else {
            for (int i = from; i > to; i--) {
                PictureEditFragment temp = pictures.get(i);
                pictures.set(i, pictures.get(i - 1));
                pictures.set(i - 1, temp);
            }
        }

        // Notifies for the whole list, since every position between from and to changed.
        pictureAdapter.notifyDataSetChanged();


        // 延迟切换到移动后的页面
        picMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(to);
            }
        }, 100);
    }

    private void initView() {
        ImmersionBar.with(this).statusBarColor(R.color.black).fitsSystemWindows(true).init();

        textInputTopLayout = findViewById(R.id.layout_text_input_top);
        cancelButton = findViewById(R.id.btn_cancel);
        completeButton = findViewById(R.id.btn_complete);
        counterText = findViewById(R.id.txt_counter);
        closeButton = findViewById(R.id.btn_close);
        okButton = findViewById(R.id.btn_ok);

        stickerInputView = findViewById(R.id.sticker_input_view);
        picMenu = findViewById(R.id.pic_menu_main);
        viewPager = findViewById(R.id.view_pager);
        screenWidth = DeviceInfoUtil.getScreenWidth();
        // Sizes the pager to the full screen width, with a height equal to that width times
        // AspectRatio.RATIO_4_3.ratio.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (layoutParams.width * AspectRatio.RATIO_4_3.ratio);
        viewPager.setLayoutParams(layoutParams);
        picMenu.updatePuzzleMenuUi(SelectionManager.getSelectedCount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_edit;
    }

    @Override
    protected void initViews() {
        // Order matters: views are found before loadPictures binds the pager, and listeners are
        // bound last because they use the page list and the adapter.
        initView();
        loadPictures();
        bindListeners();
    }

    /**
     * Unlike the keyboard listener's close path, this leaves the text top bar and the pager's
     * swipe lock as they are.
     */
    public void hideStickerInput() {
        stickerInputView.hideKeyBoard();
        stickerInputView.setVisibility(View.GONE);
    }

    public boolean isStickerInputShown() {
        return stickerInputView.isShown();
    }

    public void setPagerInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
    }

    public void showTextInput(String defaultText) {
        textInputTopLayout.setVisibility(View.VISIBLE);
        // Raises the complete button above its siblings in the top bar so it is drawn on top.
        textInputTopLayout.bringChildToFront(completeButton);
        stickerInputView.setVisibility(View.VISIBLE);
        stickerInputView.requestEditTextFocus();

        viewPager.setUserInputEnabled(false);

        // Only a new entry with empty default text adds a placeholder sticker to the current page;
        // an edit of existing text adds nothing.
        if (TextUtils.isEmpty(defaultText)) {
            currentPicture.addTextSticker("请输入文字");
        }
        stickerInputView.showKeyBoard();
        stickerInputView.setText(defaultText);
        counterText.setText(formatCounter(defaultText));

        // Replaced on each call, so typed text goes to the page current at that time; only type 0
        // updates refresh the counter.
        stickerInputView.setOnTextAddedListener(new StickerInputView.OnTextAddedListener() {
            @Override
            public void onTextAdded(TextStickerData sticker) {
                currentPicture.updateTextSticker(sticker);
                if (sticker.getType() == 0) {
                    counterText.setText(formatCounter(sticker.getText()));
                }
            }
        });
    }

    private String formatCounter(String text) {
        // Null or empty text counts as 0; for example "hello" gives 5 in the 已输入5/20字 pattern.
        int len = TextUtils.isEmpty(text) ? 0 : text.length();
        return String.format("已输入%d/20字", Integer.valueOf(len));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        // 拼图
        if (resultCode == 100) {
            // A puzzle result collapses the selection to the single combined media, and the pages
            // are then rebuilt from it.
            MediaBean mediaBean = (MediaBean) data.getSerializableExtra("extraPuzzleResult");
            SelectionManager.clearSelected();
            SelectionManager.addSelected(mediaBean);
            refreshPictures();
            picMenu.updateData();
        } else if (resultCode == 200) { // 抠图
            MediaBean mediaBean = (MediaBean) data.getSerializableExtra("extraCutoutResult");
            // The current page's media is found in the selection with indexOf, and both the
            // selection entry and the fragment get the cutout result; if it is not found, nothing
            // changes.
            MediaBean temp = currentPicture.getMedia();
            int index = SelectionManager.getSelectedList().indexOf(temp);
            if (index >= 0) {
                SelectionManager.getSelectedList().set(index, mediaBean);
                currentPicture.setMedia(mediaBean);
                picMenu.updateData();
            }
        }

    }

    // 滤镜按钮
    public void onAddFilterClick(View view) {

        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_pfilter_button");

        // A new dialog is built on each tap, seeded with the current page's filter and intensity,
        // and its changes apply live to currentPicture. Close and OK are hidden while it is open
        // and shown again on dismiss.
        filterDialog = FilterDialogFragment.newInstance(currentPicture.getFilterConfig(), currentPicture.getIntensity());
        filterDialog.setFilterListener(new FilterDialogFragment.FilterListener() {
            @Override
            public void onFilterSelected(FilterBean config) {
                currentPicture.applyFilterConfig(config);
            }

            @Override
            public void onIntensityChanged(float intensity) {
                currentPicture.setIntensity(intensity);
            }
        });
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }
        });
        filterDialog.show(getSupportFragmentManager(), "ImageFilterDialog");
        closeButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
    }

    // 贴纸按钮
    public void onAddStickerClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_psticker_button");
        // Built once and reused. The listener reads currentPicture when a sticker is picked, so
        // the sticker lands on the page shown at that time.
        if (stickerDialog == null) {
            stickerDialog = StickerDialogFragment.newInstance();
            stickerDialog.setStickerListener(new StickerDialogFragment.StickerListener() {
                @Override
                public void onStickerSelected(StickerItem item) {
                    stickerDialog.dismiss();
                    currentPicture.addStickerOfIndex(item.getIndex());
                }
            });
        }
        stickerDialog.show(getSupportFragmentManager(), "ImageStickerDialog");
    }

    // 文字按钮
    public void onAddTextClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_pword_button");
        // A null default text takes the new-sticker path in showTextInput.
        showTextInput(null);
    }

    @Override
    public void onBackPressed() {
        requestClose();
    }

    // 裁切按钮
    public void onCutClick(View view) {
        LiveEventBus.get("msg_button_log", String.class).post("tqdwj_m_pcutting_button");
        CropDialogFragment dialog = CropDialogFragment.newInstance(currentPicture.getMedia());
        dialog.setCropListener(new CropDialogFragment.OnCropListener() {
            @Override
            public void onCropped(MediaBean mediaBean) {
                MediaBean temp = currentPicture.getMedia();
                // As with cutout, the crop result replaces the current media in the selection and
                // in the fragment, and it is ignored when the media is not found.
                int index = SelectionManager.getSelectedList().indexOf(temp);
                if (index >= 0) {
                    SelectionManager.getSelectedList().set(index, mediaBean);
                    currentPicture.setMedia(mediaBean);
                    picMenu.updateData();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "GestureCropImageDialog");
    }

    // 抠图按钮
    public void onCutOutClick(View view) {
        // currentPicture is unset when loadPictures found no pages, hence this guard.
        if (currentPicture != null) {
            CutoutActivity.start(activity, currentPicture.getMedia());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When a new intent reaches this existing instance, the pages are rebuilt from whatever
        // the selection now holds.
        super.onNewIntent(intent);
        // 刷新列表
        refreshPictures();
        picMenu.updateData();

    }

    // 拼图按钮
    public void onPuzzleClick(View view) {
        // A puzzle needs at least two selected items; with fewer, only a toast is shown.
        if (SelectionManager.getSelectedCount() <= 1) {
            ToastHelper.getInstance(AppContext.getContext()).showText("请选择2张及以上的图片");
            return;
        }

        PuzzleActivity.start(activity, SelectionManager.getSelectedList());
    }

}
