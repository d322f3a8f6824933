/*
 * Shows one picture in a GPUImageView with a StickerView above it, where the user places drawable
 * and text stickers and picks a lookup-table filter with an intensity, then saves the result. A
 * page is built by create or createWithState. initViews wires the sticker listener and posts
 * loadBackground followed by restoreStatus2, so sizing happens after layout and any saved stickers
 * and filter are replayed onto the laid-out view. The stickers, filterGroup, filterConfig and
 * intensity are shared state: applyFilterConfig and setIntensity shape the filter chain, and
 * export turns that state into JSON and, when there is something to render, blends the stickers
 * into the chain and saves through the image view. Sticker gestures are relayed to the hosting
 * PictureEditActivity, which shows or hides text input and turns paging on or off.
 */
package app.talrolia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.mobile.lib.video.edit.R;
import com.torrono.mobile.lib.video.edit.activity.PictureEditActivity;
import com.torrono.mobile.lib.video.edit.util.EditStatusParser;
import com.blankj.utilcode.util.FileUtils;
import com.torrono.mobile.lib.video.edit.view.sticker.DrawableSticker;
import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;
import com.torrono.mobile.lib.video.edit.view.sticker.StickerView;
import com.torrono.mobile.lib.video.edit.view.sticker.TextSticker;
import com.torrono.mobile.lib.video.edit.view.sticker.TextStickerData;

import base.BaseFragment;
import config.StoragePaths;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import model.FilterBean;
import model.MediaBean;
import model.PicEditStatusBean;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PictureEditFragment extends BaseFragment {

    /**
     * The FilterBean last passed to applyFilterConfig, or null until then. export writes it into
     * the JSON.
     */
    private FilterBean filterConfig;
    private int renderMode = 1;//1 uses the TextureView layout, anything else the SurfaceView layout
    /**
     * The sticker the listener last reported as selected, pressed or edited, or the newest text
     * sticker. updateTextSticker writes into it.
     */
    private Sticker selectedSticker;
    private StickerView stickerView;
    private GPUImageView imageView;
    /**
     * Created lazily by applyFilterConfig or export. Index 0 holds the lookup filter, and export
     * appends at most one normal blend filter after it.
     */
    private GPUImageFilterGroup filterGroup;
    private float intensity = 0.8f;

    @Override
    protected int getLayoutId() {
        // renderMode is read only here, so setRenderMode takes effect only if it is called before
        // this method runs.
        if (1 == renderMode) {
            return R.layout.fragment_image_page_textureview;
        } else {
            return R.layout.fragment_image_page_surfaceview;
        }
    }

    public String getPath() {
        // Returns "" rather than null until initViews copies the media path into path.
        return !TextUtils.isEmpty(path) ? path : "";
    }

    private String path;
    private MediaBean media;
    private PicEditStatusBean editState;

    public MediaBean getMedia() {
        return media;
    }

    public FilterBean getFilterConfig() {
        return filterConfig;
    }

    /**
     * The fields are set directly rather than through arguments. editState is replayed by
     * restoreStatus2 once the image view has been posted.
     */
    public static PictureEditFragment createWithState(MediaBean media, PicEditStatusBean status) {
        PictureEditFragment pageFragment = new PictureEditFragment();
        pageFragment.media = media;
        pageFragment.editState = status;
        return pageFragment;
    }

    /**
     * Without a saved state, editState stays null and restoreStatus2 does nothing.
     */
    public static PictureEditFragment create(final MediaBean media) {
        PictureEditFragment pageFragment = new PictureEditFragment();
        pageFragment.media = media;
        return pageFragment;
    }

    /**
     * Replays saved state in a fixed order: text stickers, then drawable stickers, then the
     * filter. Each sticker gets its saved matrix through Matrix.setValues, which reads nine
     * floats. The filter is applied before its ratio so that setIntensity finds the lookup filter
     * at index 0. Because addTextSticker sets selectedSticker, the last restored text sticker ends
     * up selected.
     */
    private void restoreStatus2() {
        Log.w("vedit", "restoreStatus() called: " + editState);
        if (editState != null) {
            List<PicEditStatusBean.TextStickerBean> textStickers = editState.getTextStickers();
            for (PicEditStatusBean.TextStickerBean textSticker : textStickers) {
                TextSticker addTextSticker = this.addTextSticker(textSticker.getText());
                Matrix matrix = new Matrix();
                matrix.setValues(textSticker.getMatrix());
                addTextSticker.setMatrix(matrix);
                TextStickerData textStickerData = new TextStickerData(textSticker.getTextColor(), textSticker.getStrokeColor(), textSticker.getShadowColor(), textSticker.getBgColor());
                addTextSticker.setTextData(textStickerData);
            }
            List<PicEditStatusBean.DrawableStickerBean> drawableStickers = editState.getDrawableStickers();
            for (PicEditStatusBean.DrawableStickerBean drawableSticker : drawableStickers) {
                Sticker addSticker = this.addStickerOfIndex(drawableSticker.getResId());
                Matrix matrix = new Matrix();
                matrix.setValues(drawableSticker.getMatrix());
                addSticker.setMatrix(matrix);
            }
            PicEditStatusBean.FilterStatusBean filterStatus = editState.getFilterStatus();
            // The filter is restored only when one was saved. Otherwise the chain and intensity
            // keep their current values.
            if (filterStatus != null && filterStatus.getFilter() != null) {
                applyFilterConfig(filterStatus.getFilter());
                setIntensity(filterStatus.getRatio());
            }
        }
    }

    /**
     * Sizes the view to the image's aspect ratio and clamps it to the parent's measured height.
     * Example: for a 1000x2000 image and a width of 1080 from ScreenUtils.getScreenWidth(), the height is 2160. If the
     * parent measures 1600, the height becomes 1600 and the width 1600*1000/2000 = 800. Media
     * width and height must be nonzero.
     */
    private void loadBackground(final String path) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Height over width. For example, 2000 / 1000 = 2.0.
        float ratio = (float) media.getHeight() / media.getWidth();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (layoutParams.width * ratio);
        // The measured height is 0 before layout, and in that case the clamp is skipped.
        int height = ((ConstraintLayout) imageView.getParent()).getMeasuredHeight();
        if (height != 0 && layoutParams.height > height) {
            layoutParams.height = height;
            layoutParams.width = (int) ((float) (height * media.getWidth()) / media.getHeight());
        }

        // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so all four sides are pinned to the parent
        // and the sized view is centred in it.
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;

        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        // Both caches are bypassed, so each call decodes the file at path again rather than
        // reusing an earlier bitmap.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();
        Glide.with(activity)
                .asBitmap()
                .load(path)
                .apply(requestOptions)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Observers of the show_mask_view channel are told as soon as the bitmap
                        // is ready. The payload is an empty string.
                        LiveEventBus.get("show_mask_view", String.class).post("");
                        imageView.setImage(resource);
                    }

                    // Nothing is released here. The bitmap has already been handed to the
                    // GPUImageView.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }


    @Override
    protected void initViews() {
        // Cached so getPath can return it.
        path = media.getPath();
        stickerView = rootView.findViewById(R.id.sticker_view);
        imageView = rootView.findViewById(R.id.surface_view);
        stickerView.setAutoSizeChange(false);
        stickerView.setDefaultIcons();
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            // Records whether the latest onStickerSelected call did the selecting. onStickerEdited
            // reads it, so the tap that first selects a text sticker does not also open text
            // input.
            boolean wasSelected = false;

            @Override
            public void onStickerSelected(Sticker sticker) {
                wasSelected = false;
                selectedSticker = sticker;
                // Only a sticker that was not yet selected clears focus on the others and becomes
                // selected. Tapping the already-selected sticker leaves wasSelected false.
                if (!selectedSticker.isSelected()) {
                    stickerView.clearStickerFocus();
                    selectedSticker.setSelected(true);
                    stickerView.invalidate();
                    wasSelected = true;
                }
                if (sticker instanceof TextSticker) {
                    {
                        // If text input is already open, it is refilled with the newly selected
                        // sticker's text.
                        if (((PictureEditActivity) activity).isStickerInputShown()) {
                            ((PictureEditActivity) activity).showTextInput(((TextSticker) sticker).getText());
                        }
                    }
                }
            }

            @Override
            public void onCanvasTapped() {
                // A tap on empty canvas first closes open text input. Only when none is open does
                // it drop sticker focus. Either way, pager input is turned back on.
                if (((PictureEditActivity) activity).isStickerInputShown()) {
                    ((PictureEditActivity) activity).hideStickerInput();
                } else {
                    int stickerCount = stickerView.getStickerCount();
                    if (stickerCount > 0) {
                        stickerView.clearStickerFocus();
                        stickerView.invalidate();
                    }
                }
                ((PictureEditActivity) activity).setPagerInputEnabled(true);
            }

            @Override
            public void onStickerEdited(Sticker sticker) {
                selectedSticker = sticker;
                // Editing a text sticker that was already selected opens text input with its text.
                // Pager input stays off while editing.
                if (!wasSelected) {
                    if (sticker instanceof TextSticker) {
                        ((PictureEditActivity) activity).showTextInput(((TextSticker) sticker).getText());
                    }
                }
                ((PictureEditActivity) activity).setPagerInputEnabled(false);
            }

            @Override
            public void onStickerPressed(Sticker sticker) {
                // Pager input is off while a sticker is held, and onStickerReleased turns it back
                // on.
                selectedSticker = sticker;
                ((PictureEditActivity) activity).setPagerInputEnabled(false);
            }

            @Override
            public void onStickerReleased(Sticker sticker) {
                // Releasing the selected text sticker closes any open text input.
                if (selectedSticker == sticker && sticker instanceof TextSticker) {
                    if (((PictureEditActivity) activity).isStickerInputShown()) {
                        ((PictureEditActivity) activity).hideStickerInput();
                    }
                }
                ((PictureEditActivity) activity).setPagerInputEnabled(true);
            }
        });

        // Deferred to the view's message queue so loadBackground can read the parent's measured
        // height. restoreStatus2 runs after it, so replayed stickers and filter land on the sized
        // view.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                loadBackground(media.getPath());
                restoreStatus2();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // export locks the stickers, so returning to the page unlocks them.
        setStickersLocked(false);
    }

    /**
     * Despite the name, the argument is a drawable resource id. The returned sticker is what
     * restoreStatus2 positions.
     */
    public DrawableSticker addStickerOfIndex(int resId) {
        DrawableSticker drawableSticker = new DrawableSticker(resId);
        stickerView.addSticker(drawableSticker, 2);
        return drawableSticker;
    }

    public TextSticker addTextSticker(String text) {
        TextSticker textSticker = new TextSticker(getContext());
        textSticker.setTextData(new TextStickerData(text));
        textSticker.refresh();
        stickerView.addSticker(textSticker, 2);
        // the input that opens with a new text sticker writes into it
        selectedSticker = textSticker;
        return textSticker;
    }

    /**
     * export locks the stickers; onResume and updateTextSticker unlock them.
     */
    public void setStickersLocked(boolean locked) {
        stickerView.setLocked(locked);
    }

    /**
     * The value is always stored, and export writes it to the JSON. Index 0 must be a
     * GPUImageLookupFilter, which applyFilterConfig puts there.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
        if (filterGroup != null && filterGroup.getFilters() != null && filterGroup.getFilters().size() > 0
                && filterGroup.getFilters().get(0) instanceof GPUImageLookupFilter) {
            ((GPUImageLookupFilter) filterGroup.getFilters().get(0)).setIntensity(intensity);
            // Redraws the image with the new lookup intensity.
            imageView.requestRender();
        }
    }

    public float getIntensity() {
        return intensity;
    }

    public void deselectSticker() {
        // Only the sticker's selected flag is cleared. Removal in removeSelectedSticker acts on
        // the sticker view's own current sticker instead.
        if (selectedSticker != null) {
            selectedSticker.setSelected(false);
            stickerView.invalidate();
        }
    }

    public void removeSelectedSticker() {
        if (stickerView != null && stickerView.getCurrentSticker() != null) {
            stickerView.removeCurrentSticker();
        }
    }

    public void applyFilterConfig(FilterBean bean) {
        filterConfig = bean;
        if (filterGroup == null) {
            filterGroup = new GPUImageFilterGroup();
        }
        // Clearing the list drops every earlier filter, including a blend filter left by a
        // previous export, so the chain becomes just the new lookup filter.
        filterGroup.getFilters().clear();
        // The new filter starts at the library's default intensity. Callers that want the stored
        // value call setIntensity afterwards, as restoreStatus2 does.
        GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
        // A resource id of 0 means no lookup table. The filter is kept at intensity 0 so that
        // index 0 still holds a GPUImageLookupFilter.
        if (bean.getFilterResId() != 0) {
            // The lookup-table bitmap is decoded from resources on each call.
            lookupFilter.setBitmap(BitmapFactory.decodeResource(activity.getResources(), bean.getFilterResId()));
        } else {
            lookupFilter.setIntensity(0);
        }
        filterGroup.addFilter(lookupFilter);
        imageView.setFilter(filterGroup);
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /**
     * Needs the views from initViews, because the background is resized and reloaded at once from
     * the new media's size and path.
     */
    public void setMedia(final MediaBean media) {
        this.media = media;
        loadBackground(media.getPath());
    }

    public void updateTextSticker(TextStickerData textStickerData) {
        setStickersLocked(false);
        // Does nothing unless the last selected sticker is a text sticker. Otherwise its data is
        // swapped, it is refreshed, and it is passed to replace so the sticker view draws the new
        // text.
        if (selectedSticker != null && selectedSticker instanceof TextSticker) {
            ((TextSticker) selectedSticker).setTextData(textStickerData);
            ((TextSticker) selectedSticker).refresh();
            stickerView.replace(selectedSticker);
        }
    }

    public void export(int maxEdge, final ExportCallback callback) {
        // Built before any chain or media change, so the JSON describes the state from before this
        // export. The same string reaches the callback on every branch.
        final String json = EditStatusParser.getInstance().toJson(maxEdge, media.getDisplayPath(), media.getPath(), stickerView.getStickerList(), filterConfig, intensity);

        //stickers are drawn into a bitmap and layered over the image as a filter before saving
        if (stickerView != null && stickerView.getStickerCount() > 0) {
            // Stickers stay locked after export until onResume or updateTextSticker unlocks them.
            setStickersLocked(true);
            final Bitmap bitmap = stickerView.createBitmap();
            GPUImageTwoInputFilter filter = new GPUImageNormalBlendFilter();
            filter.setBitmap(bitmap);
            if (filterGroup == null) {
                filterGroup = new GPUImageFilterGroup();
            }
            // Walks backwards so each removal does not shift indices still to be visited. Any
            // blend filter from an earlier export is dropped, so only one sticker layer is ever in
            // the chain.
            for (int i = filterGroup.getFilters().size() - 1; i >= 0; i--) {
                if (filterGroup.getFilters().get(i) instanceof GPUImageNormalBlendFilter) {
                    filterGroup.getFilters().remove(i);
                }
            }
            // Appended after the lookup filter at index 0, so the sticker layer is blended over
            // the already filtered image.
            filterGroup.addFilter(filter);
            imageView.setFilter(filterGroup);

            final String newPath = media.getPath();
            // Keeps the file name after the last slash. For example, "/x/y/a.jpg" gives "a.jpg".
            // With no slash, lastIndexOf gives -1, so the start is 0 and the whole path is used.
            String suffix = newPath.substring(newPath.lastIndexOf("/") + 1);
            FileUtils.createOrExistsDir(StoragePaths.picturesDir);
            // Saving completes asynchronously. The callback fires from the listener, not from
            // export.
            imageView.saveToPictures(StoragePaths.picturesDir, suffix, new GPUImageView.OnPictureSavedListener() {
                @Override
                public void onPictureSaved(Uri uri) {
                    // Width and height come from the sticker bitmap rather than from the original
                    // media.
                    MediaBean mediaBean = buildMedia(media.getDisplayPath(), uri, bitmap.getWidth(), bitmap.getHeight());
                    // The saved file replaces media, keeping the original display path, so later
                    // calls to getMedia and export refer to it.
                    media = mediaBean;
                    callback.onExported(media, json);
                }
            });
        } else if (filterGroup != null && filterGroup.getMergedFilters() != null && filterGroup.getMergedFilters().size() > 0) {
            final String newPath = media.getPath();
            String suffix = newPath.substring(newPath.lastIndexOf("/") + 1);
            FileUtils.createOrExistsDir(StoragePaths.picturesDir);
            imageView.saveToPictures(StoragePaths.picturesDir, suffix, new GPUImageView.OnPictureSavedListener() {
                @Override
                public void onPictureSaved(Uri uri) {
                    MediaBean mediaBean = buildMedia(media.getDisplayPath(), uri, media.getWidth(), media.getHeight());
                    media = mediaBean;
                    callback.onExported(media, json);
                }
            });
        } else {
            // Nothing to render. The callback receives the unchanged media synchronously.
            callback.onExported(media, json);
        }
    }

    private MediaBean buildMedia(String originDisplayPath, Uri uri, int w, int h) {
        // If the Uri cannot be mapped to a file, null is returned, and export stores that null in
        // media and passes it to the callback.
        File file = UriUtils.uri2File(uri);
        if (file != null) {
            // The MIME type is fixed to image/jpeg for every saved picture.
            return new MediaBean(originDisplayPath, file.getAbsolutePath(), w, h, 0, "image/jpeg");
        }
        return null;
    }


    /**
     * Receives the media after export and the JSON built before saving.
     */
    public interface ExportCallback {
        void onExported(MediaBean media, String json);
    }
}
