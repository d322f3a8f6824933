/*
 * Drives a two-step picture cutout screen: it asks for storage permissions, sends the picture from
 * the launching intent to segHelper for automatic segmentation, downloads the returned result and
 * passes it with the original picture to PicCutoutHelper, where the user refines the area by
 * painting. On failure, on the slow-network dialog's second choice, or on a long wait, the
 * original picture alone is used instead. A save then either finishes at once with the cutout or
 * moves it into a StickerView, where the user picks a background colour, image or proportion
 * before the final JPEG is rendered. finishOnSave decides which of these two outcomes a pending
 * save leads to.
 */
package com.torrono.mobile.lib.video.edit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.piccutout.AliImageSegHelper;
import com.torrono.mobile.lib.piccutout.PicCutoutHelper;
import com.torrono.mobile.lib.piccutout.doodle.DoodleView;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.base.BaseActivity;
import com.torrono.mobile.lib.video.edit.dialog.ConfirmDialog;
import com.torrono.mobile.lib.video.edit.util.DimenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.health.tool.ToastHelper;
import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.mobile.lib.video.edit.view.ColorPickMenuView;
import com.torrono.mobile.lib.video.edit.view.CutOutMenuView;
import com.torrono.mobile.lib.video.edit.view.ReplaceBgMenuView;
import com.torrono.mobile.lib.video.edit.view.sticker.DrawableSticker;
import com.torrono.mobile.lib.video.edit.view.sticker.StickerView;
import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;
import com.torrono.mobile.lib.video.edit.util.BitmapUtils2;
import com.torrono.tv.lib.utils.download.DownloadUtils;
import com.torrono.tv.lib.utils.download.IDownloadCallback;
import com.torrono.tv.lib.utils.download.DownloadCallbackDispatcher;
import com.yanzhenjie.permission.AndPermission;
import app.camera.CameraSize;
import com.yanzhenjie.permission.PermissionListener;
import config.StoragePaths;
import model.AspectRatio;
import model.MediaBean;

import java.util.List;

public class CutoutActivity extends BaseActivity {


    private FrameLayout containerLayout;
    private ImageButton closeButton;
    private Button saveButton;
    private ImageView loadingImage;

    //抠图菜单
    private CutOutMenuView cutOutMenuView;
    /**
     * Set just before each picCutoutHelper.save(): true from the save button while the painting
     * stage is visible, false from onReplace. The onSaved callback reads it to choose between
     * finishing and loading the result into the sticker editor.
     */
    private boolean finishOnSave;

    private ReplaceBgMenuView replaceBgMenuView;
    private MediaBean media;

    private final String accessKey = "YOUR_ACCESS_KEY_ID";
    private final String accessSecret = "YOUR_ACCESS_KEY_SECRET";

    private String outputDir;

    private StickerView stickerView;
    private Sticker selectedSticker;


    private ColorPickMenuView colorPickMenuView;
    private ConfirmDialog giveUpDialog;
    private PicCutoutHelper picCutoutHelper;

    /**
     * Height divided by width of the last cutout loaded by loadCutoutSticker, 1.0 until then; used
     * when the NONE proportion is chosen.
     */
    private float aspectRatio = 1.0f;


    /**
     * Built during field initialisation with the two key fields above, so one helper instance
     * serves the whole activity and is released in onPause or when the user skips waiting.
     */
    private AliImageSegHelper segHelper = new AliImageSegHelper(accessKey, accessSecret);

    private ConfirmDialog waitDialog;
    /**
     * Created with the looper of the thread that constructs the activity; it only carries the
     * slow-network timer, so clearing all its callbacks cancels that timer.
     */
    private Handler handler = new Handler();


    /**
     * Binds the views and configures the sticker view for cutout editing; initListeners and
     * startLoadingTimer use these fields, so this must run first.
     */
    private void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true).init();
        containerLayout = findViewById(R.id.fl_container);
        closeButton = findViewById(R.id.btn_close);
        saveButton = findViewById(R.id.btn_save);
        loadingImage = findViewById(R.id.iv_loading_bmp);

        cutOutMenuView = findViewById(R.id.cut_out_menu_view);
        replaceBgMenuView = findViewById(R.id.replace_bg_menu);
        stickerView = findViewById(R.id.sticker_view);
        colorPickMenuView = findViewById(R.id.color_pick_menu);

        stickerView.setAutoSizeChange(false);
        stickerView.setCutoutIcon();
        stickerView.setConstrained(true);
    }


    /**
     * The dialog is created on first use and then reused; confirming closes the activity without a
     * result, cancelling only hides the dialog.
     */
    private void showGiveUpDialog() {
        if (giveUpDialog == null) {
            giveUpDialog = new ConfirmDialog(activity);
            giveUpDialog.setMessage("是否放弃当前操作图片？");
            giveUpDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    giveUpDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    giveUpDialog.dismiss();
                }
            });
        }
        giveUpDialog.show();
    }

    /**
     * Starts the manual painting stage, with identifyPath being either the downloaded segmentation
     * result or, in the fallback paths, the original picture itself. All of it is posted to the UI
     * thread because the segmentation and download callbacks may arrive on other threads. Each
     * call builds a new PicCutoutHelper inside containerLayout, replacing the previous one in the
     * field.
     */
    private void cutOutPic2(String identifyPath) {
        Log.d("pylps", "cutOutPic() called with: identifyPath = [" + identifyPath + "]");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                loadingImage.setVisibility(View.GONE);
                if (cutOutMenuView != null) {
                    cutOutMenuView.show();
                    saveButton.setVisibility(View.VISIBLE);
                }
                picCutoutHelper = new PicCutoutHelper(activity);
                picCutoutHelper.init(containerLayout, media.getPath(), identifyPath, outputDir, new PicCutoutHelper.OnSaveDoodleCallback() {
                    @Override
                    public void onSaved(String savedPath) {
                        // Only bounds are decoded (inJustDecodeBounds), so the saved file's width
                        // and height are read without loading its pixels.
                        if (finishOnSave) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(savedPath, options);
                            finishWithResult(savedPath, options.outWidth, options.outHeight);
                        } else {
                            // Replace-background path: the sticker view gets a repeating grid tile
                            // background and is emptied, so the new cutout is its only sticker.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_cell_bg);
                            BitmapDrawable bg = new BitmapDrawable(bitmap);
                            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            bg.setDither(true);
                            stickerView.removeAllStickers();
                            stickerView.setBackground(bg);
                            loadCutoutSticker(savedPath);

                        }
                    }
                }, new DoodleView.OnDoodleItemCallback() {
                    @Override
                    public void onCountCallback(int paintCount, int redoCount) {
                        if (cutOutMenuView != null) {
                            cutOutMenuView.notifyDoodleItemCountChange(paintCount, redoCount);
                        }
                    }
                });
            }
        });
    }

    /**
     * Forces the https scheme on the returned URL and stores the file as seg.png in outputDir,
     * overwriting any earlier download of the same name. A failed download is only logged: the
     * loading view and the slow-network timer stay as they are.
     */
    private void downloadSegmentResult(String url) {
        DownloadUtils.startDownLoad(url.replace("http://", "https://"), 0, true, outputDir, "seg.png", new IDownloadCallback() {
            @Override
            public void onDownloadStart() {
                DownloadCallbackDispatcher.notifyDownloadStart(this);
            }

            @Override
            public void onDownloadLoading(int percent, long max, long done) {
                DownloadCallbackDispatcher.notifyDownloadLoading(this, percent, max, done);
            }

            @Override
            public void onDownloadFail(int failedCode, String error) {
                Log.d("pylps", "onDownloadFail() called with: failedCode = [" + failedCode + "], error = [" + error + "]");
            }

            @Override
            public void onDownloadSucceed(String path) {
                Log.d("pylps", "onDownloadSucceed() called with: filePath = [" + path + "]");
                // Cancels the 15-second timer before entering the painting stage, so the
                // slow-network dialog does not appear over the editor.
                dismissNetworkDialog();
                // path : cutoutBmp path
                cutOutPic2(path);
            }

            @Override
            public void onDownloadStop() {
                DownloadCallbackDispatcher.notifyDownloadStop(this);
            }
        });
    }


    /**
     * Makes sure the output directory exists before anything is written there. Without a MediaBean
     * in the intent the method returns early, no segmentation starts and picCutoutHelper stays
     * null, so the save button does nothing.
     */
    private void initData2() {
        outputDir = StoragePaths.picturesDir;
        FileUtils.createOrExistsDir(outputDir);
        media = (MediaBean) getIntent().getSerializableExtra("extraMedia");
        if(media == null) {
            return;
        }
        Log.d("pylps", "initData() called mMediaBean: " + media.toString());
        startSegmentation(media.getPath());
    }

    /**
     * Wires the painting menu, the background menu, sticker selection, colour picking and the top
     * bar buttons. Most handlers check picCutoutHelper for null because it exists only after
     * cutOutPic2 has run.
     */
    private void initListeners() {
        cutOutMenuView.setOnOperationListener(new CutOutMenuView.OnCutOutOperationListener() {
            @Override
            public void onConfirm() {
                // Confirming in the painting menu takes the same path as choosing to replace the
                // background.
                onReplace();
            }

            @Override
            public void onClose() {
                showGiveUpDialog();
            }

            @Override
            public void onPreviewPressed(boolean falseAtDown) {
                if (picCutoutHelper != null) {
                    picCutoutHelper.setPreview(falseAtDown);
                }
            }

            @Override
            public void onSizeChanged(int size, boolean isAdd) {
                // The new size is applied first, then showPaintSetView gets isAdd; hardness
                // changes below follow the same order.
                if (picCutoutHelper != null) {
                    picCutoutHelper.setPaintSize(size);
                    picCutoutHelper.showPaintSetView(isAdd);
                }
            }

            @Override
            public void onReplace() {
                // Switches to the background editor before saving; the save result arrives later
                // in onSaved, which, with finishOnSave false, loads the cutout as a sticker.
                containerLayout.setVisibility(View.GONE);
                stickerView.setVisibility(View.VISIBLE);
                if (cutOutMenuView != null) {
                    cutOutMenuView.hide();
                }
                if (replaceBgMenuView != null) {
                    replaceBgMenuView.show();
                }
                if (picCutoutHelper != null) {
                    finishOnSave = false;
                    picCutoutHelper.save();
                }
            }

            @Override
            public boolean onUndo() {
                if (picCutoutHelper != null) {
                    return picCutoutHelper.undo();
                }
                // With no helper yet there is nothing to undo, so false is reported to the menu;
                // onRedo does the same.
                return false;
            }

            @Override
            public void onModeChanged(boolean isEraserMode) {
                if (picCutoutHelper != null) {
                    picCutoutHelper.setMode(isEraserMode);
                }
            }

            @Override
            public void onHardnessChanged(int hardness, boolean isAdd) {
                if (picCutoutHelper != null) {
                    picCutoutHelper.setPaintHardness(hardness);
                    picCutoutHelper.showPaintSetView(isAdd);
                }
            }

            @Override
            public boolean onRedo() {
                if (picCutoutHelper != null) {
                    return picCutoutHelper.redo();
                }
                return false;
            }
        });
        replaceBgMenuView.setOnOperationCallback(new ReplaceBgMenuView.OperationCallback() {
            @Override
            public void onOk() {
                // Renders the sticker view, background included, into a bitmap and writes it as a
                // JPEG whose name ends in the current time in milliseconds; the bitmap's own size
                // is returned as the result size.
                Bitmap bmp = stickerView.createBitmap();
                Log.d("pylps", "save() called bmp: " + bmp);
                String outputPath = outputDir + "pic_cutout_" + System.currentTimeMillis() + ".jpg";
                BitmapUtils2.saveBitmap(bmp, outputPath);
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                finishWithResult(outputPath, width, height);
            }

            @Override
            public void onClose() {
                // Returns to the painting stage and resets the sticker view background to black;
                // the stickers themselves are left in place until the next onSaved clears them.
                containerLayout.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.GONE);
                if (replaceBgMenuView != null) {
                    replaceBgMenuView.hide();
                }
                if (cutOutMenuView != null) {
                    cutOutMenuView.show();
                }
                if(stickerView != null) {
                    stickerView.setBackgroundColor(Color.BLACK);
                }
            }

            @Override
            public void onChooseColor() {
                if (colorPickMenuView != null) {
                    colorPickMenuView.show(stickerView.getBackgroundColor());
                }
            }

            @Override
            public void onProportionSelected(AspectRatio aspectRatio) {
                // The width is always the screen width. With NONE the height follows the cutout,
                // e.g. 1080 × 1.5 gives 1620 for an 800×1200 cutout; otherwise height is width
                // divided by the ratio, so a ratio of 0.75 gives 1080 / 0.75 = 1440. The int cast
                // drops any fraction.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                if (AspectRatio.NONE.equals(aspectRatio)) {
                    layoutParams.height = (int) (layoutParams.width * CutoutActivity.this.aspectRatio);
                } else {
                    layoutParams.height = (int) (layoutParams.width / aspectRatio.ratio);
                }
                stickerView.setLayoutParams(layoutParams);
                stickerView.updateBackground(layoutParams.width, layoutParams.height);
            }

            @Override
            public void onPickImage() {
                // The picked image comes back through onActivityResult, which applies it as the
                // background.
                PuzzlePicSelectActivity.start(activity);
            }

            @Override
            public void onColorSelected(int color) {
                if (stickerView != null) {
                    stickerView.setBackgroundColor(color);
                }
            }

            @Override
            public void onBgImageSelected(int resId) {
                // Clears any local background image set earlier before the resource background is
                // applied.
                stickerView.setLocalBackgroundPath("");
                Log.e("pylps", "onChooseDefaultBgClick() called with: resId = [" + resId + "]");

                Bitmap sampleBmp = BitmapFactory.decodeResource(getResources(), resId);
                int width = ScreenUtils.getScreenWidth();
                // Scales the resource to the screen width while keeping its proportions;
                // multiplying before dividing keeps integer precision, e.g. a 500×750 image at
                // width 1080 gives 750 × 1080 / 500 = 1620.
                int height = sampleBmp.getHeight() * width / sampleBmp.getWidth();
                sampleBmp = Bitmap.createScaledBitmap(sampleBmp, width, height, true);
                BitmapDrawable bg = new BitmapDrawable(getResources(), sampleBmp);
                bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bg.setDither(true);
                stickerView.setBackground(bg);
            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Drops the selection only when the deleted sticker is the one selected.
                if (selectedSticker == sticker) {
                    selectedSticker = null;
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                selectedSticker = sticker;
            }

            @Override
            public void onStickerFocusToggled(Sticker sticker) {
                selectedSticker = sticker;
                if (stickerView != null) {
                    // The focus state is read before clearStickerFocus runs, and the sticker is
                    // moved to the end of the sticker list and made current; the stored state is
                    // then inverted, so each toggle flips focus.
                    boolean v = sticker.isFocused();
                    stickerView.getStickerList().remove(sticker);
                    stickerView.getStickerList().add(sticker);
                    stickerView.setCurrentSticker(sticker);
                    stickerView.clearStickerFocus();
                    sticker.setFocused(!v);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerFocused(Sticker sticker) {
                selectedSticker = sticker;
                if (stickerView != null) {
                    stickerView.clearStickerFocus();
                    sticker.setFocused(true);
                }
            }
        });
        colorPickMenuView.setCallback(new ColorPickMenuView.OnColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                // A value of -1 is ignored and leaves the background unchanged.
                if (color == -1) {
                    return;
                }
                if (stickerView != null) {
                    stickerView.setBackgroundColor(color);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiveUpDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the painting stage exists. While containerLayout is visible
                // the save finishes the activity through onSaved; otherwise it runs the background
                // menu's OK action, which renders and returns the sticker view.
                if (picCutoutHelper != null) {
                    if (containerLayout.getVisibility() == View.VISIBLE) {
                        finishOnSave = true;
                        picCutoutHelper.save();
                    } else {
                        replaceBgMenuView.performOkClick();
                    }
                }
            }
        });
    }

    /**
     * Bound to this activity's lifecycle; each "change_cutout_area" event makes the background
     * menu perform its cancel action.
     */
    private void observeLiveEvents() {
        LiveEventBus.get("change_cutout_area", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        if (replaceBgMenuView != null) {
                            replaceBgMenuView.performCancelClick();
                        }
                    }
                });
    }

    /**
     * The result keeps the original picture's display path but points to the new file, with type
     * image/jpeg, and is returned with result code 200 before the activity closes.
     */
    private void finishWithResult(String path, int width, int height) {
        MediaBean mediaBean = new MediaBean(media.getDisplayPath(), path, width, height, 0L, "image/jpeg", true, 0);
        Intent intent = new Intent();
        intent.putExtra("extraCutoutResult", mediaBean);
        setResult(200, intent);
        finish();
    }


    /**
     * Created on first use and reused. Continuing only hides the dialog; the other choice releases
     * segHelper and goes straight to painting with the original picture as the identify path.
     */
    private void showNetworkSlowDialog() {
        if (waitDialog == null) {
            waitDialog = new ConfirmDialog(activity);
            waitDialog.setMessage("当前网络较差，请耐心等待");
            waitDialog.setOkText("继续等待");
            waitDialog.setCancelText("默认处理");
            waitDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    waitDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    waitDialog.dismiss();
                    segHelper.release();
                    cutOutPic2(media.getPath());
                }
            });

        }
        waitDialog.show();
    }

    /**
     * Launches for a result with request code 0; the picture travels in the "extraMedia" extra
     * read by initData2.
     */
    public static void start(Activity activity, MediaBean media) {
        Intent startIntent = new Intent(activity, CutoutActivity.class);
        startIntent.putExtra("extraMedia", media);
        activity.startActivityForResult(startIntent, 0);
    }

    /**
     * Segmentation starts only after both storage permissions are granted; on denial it is only
     * logged, so no loading view or timer is shown.
     */
    private void startSegmentation(String path) {
        Log.d("pylps", "startAliSeg() called with: path = [" + path + "]");
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(this)
                .permission(permissions)
                .requestCode(0)
                .callback(new PermissionListener() {
                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        Log.d("pylps", "startAliSeg deniedPermissions = [" + deniedPermissions + "]");
                    }

                    @Override
                    public void onGranted(int requestCode, List<String> grantPermissions) {
                        Log.d("pylps", "startAliSeg grantPermissions = [" + grantPermissions + "]");
                        showLoading("图片识别中");
                        segHelper.segmentCommonImageAdvance(outputDir, path, segCallback);
                        startLoadingTimer();
                    }
                })
                .start();
    }

    /**
     * Arms the 15-second slow-network dialog, which dismissNetworkDialog cancels. The preview is
     * posted to containerLayout so it runs after layout, when loadingImage has a measured size to
     * fit the picture into.
     */
    private void startLoadingTimer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNetworkSlowDialog();
            }
        }, 15000);

        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                // Only bounds are decoded here, so the picture's size is known without loading its
                // pixels; DimenUtils then fits it inside the loading view's size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getPath(), options);
                CameraSize cameraSize = DimenUtils.getFitSize(options.outWidth, options.outHeight, loadingImage.getWidth(), loadingImage.getHeight());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingImage.getLayoutParams();
                layoutParams.width = cameraSize.getWidth();
                layoutParams.height = cameraSize.getHeight();
                loadingImage.setLayoutParams(layoutParams);

                loadingImage.setVisibility(View.VISIBLE);

                Glide.with(activity)
                        .load(media.getPath())
                        .into(loadingImage);
            }
        });

    }

    private void dismissNetworkDialog() {
        // A null token removes every pending callback and message on this handler, which cancels
        // the slow-network timer.
        handler.removeCallbacksAndMessages(null);
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }


    /**
     * Failure falls back to painting on the original picture after a toast; success downloads the
     * result, and the timer stays running until the download succeeds.
     */
    private AliImageSegHelper.SegCallback segCallback = new AliImageSegHelper.SegCallback() {
        @Override
        public void onFailure(String errorMsg) {
            Log.d("pylps", "SegCallback onFailure() called with: errorMsg = [" + errorMsg + "]");
            dismissNetworkDialog();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance(AppContext.getContext()).showText("无自动识别结果，请涂抹选择抠图区域");
                    cutOutPic2(media.getPath());
                }
            });
        }

        @Override
        public void onSuccess(String url) {
            Log.d("pylps", "SegCallback onSuccess() called with: url = [" + url + "]");
            downloadSegmentResult(url);
        }
    };


    /**
     * The 1.0f factor forces float division, so an 800×1200 cutout gives 1.5 rather than the
     * integer 1. The sticker view is set to screen width with a 3:4 proportion, and the sticker is
     * added 100 ms later so the new layout is applied first. Any exception, including a file that
     * cannot be decoded, is caught and only printed.
     */
    public void loadCutoutSticker(String path) {
        try {
            final Bitmap cutout = BitmapFactory.decodeFile(path);
            aspectRatio = 1.0f * cutout.getHeight() / cutout.getWidth();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickerView.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = (int) (layoutParams.width / AspectRatio.RATIO_3_4.ratio);
            stickerView.setLayoutParams(layoutParams);

            stickerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(cutout));
                    stickerView.addSticker(sticker, 1);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is treated as a picked background image, whatever the
        // request code; the background is then redrawn at the sticker view's current size.
        if (resultCode == Activity.RESULT_OK && data != null) {
            MediaBean selectedMedia = (MediaBean) data.getSerializableExtra("picSelectResultExtra");
            stickerView.setLocalBackgroundPath(selectedMedia.getPath());
            stickerView.updateBackground(stickerView.getWidth(), stickerView.getHeight());
        }
    }

    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cutout;
    }

    @Override
    protected void initViews() {
        initView();
        initListeners();
        observeLiveEvents();
        initData2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the slow-network timer, stops segmentation through segHelper.release and hides
        // the loading view whenever the activity leaves the foreground.
        dismissNetworkDialog();
        if (segHelper != null) {
            segHelper.release();
        }
        dismissLoading();
    }

}
