/*
 * Fills a horizontal row with square thumbnails of a media item, loaded through Glide. init stores
 * the bean and frame size and rebuilds the ImageViews only when their count differs. For a video
 * it loads a cover if none is held yet and requests one frame per cell; for an image it loads the
 * same picture into every cell.
 */
package com.torrono.mobile.lib.video.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import model.MediaBean;

/**
 *  显示视频编辑时的帧缩略图
 *
 */
public class VideoEditFrameView extends LinearLayout {

    private int mFrameSize;
    private MediaBean mBean;
    private BitmapDrawable mCover;

    public VideoEditFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void setImageFrames() {
        int childCount = this.getChildCount();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(mFrameSize, mFrameSize)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        for(int i=0; i<childCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            Glide.with(VideoEditFrameView.this)
                    .asBitmap()
                    .load(mBean.getPath())
                    .apply(options)
                    .into(imageView);
        }
    }

    private void setVideoFrames() {
        int childCount = this.getChildCount();
        for(int i=0; i<childCount; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            String path = mBean.getPath();
            // Glide's frame option takes microseconds, so cell i shows the frame at i seconds;
            // cell 3 requests 3,000,000 µs.
            long frameTime = i * 1000 * 1000;
            // The cover serves as the placeholder while each frame decodes. Frames may be disk
            // cached, while the image path turns disk caching off.
            RequestOptions options = new RequestOptions()
                    .frame(frameTime)
                    .centerCrop()
                    .override(mFrameSize, mFrameSize)
                    .placeholder(mCover)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(VideoEditFrameView.this)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 本地视频的封面图
     */
    public BitmapDrawable getLocalVideoBitmap(String videoPath) {
        BitmapDrawable bitmapDrawable = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            Bitmap bitmap = mmr.getFrameAtTime();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropEdge = Math.min(width, height);
            // Center-crops to a square of the shorter side, then scales it to the frame size: 1920
            // x 1080 gives a 1080 edge starting at x 420, y 0.
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, (width - cropEdge) / 2, (height - cropEdge) / 2, cropEdge, cropEdge);
            bitmap = Bitmap.createScaledBitmap(resizeBmp, mFrameSize, mFrameSize, true);
            bitmapDrawable = new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Throwable t) {
                // release() 在较新的SDK中声明了受检异常，这里原样抛出
                throw rethrow(t);
            }
        }
        return bitmapDrawable;
    }

    public void init(MediaBean bean, int frameWidth, int frameCount) {
        if(bean == null) return;
        // A bean equal to the current one returns before any reload and leaves the cells as they
        // are.
        if(bean.equals(mBean)) return;
        mFrameSize = frameWidth;
        mBean = bean;
        if(getChildCount() != frameCount) {
            this.removeAllViews();
            LinearLayout.LayoutParams params = new LayoutParams(frameWidth, frameWidth);
            for (int i = 0; i < frameCount; i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.addView(image, params);
            }
        }
        if (mBean.isVideo()) {
            if (mCover == null) mCover = getLocalVideoBitmap(mBean.getPath());
            setVideoFrames();
        } else {
            setImageFrames();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
