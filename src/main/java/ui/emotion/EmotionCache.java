/*
 * Holds one process-wide emoji set fetched from the server. getInstance creates the shared
 * instance on its first call. loadEmotions sends the app code and returns at once. When a
 * successful, non-empty reply arrives, it replaces the list, marks the cache loaded and starts one
 * Glide download per URL, storing each bitmap on its bean when ready. getBitmap2 then looks up a
 * bitmap by name, so it returns null for any bean whose download has not finished. EmotionFragment
 * reads the list through getEmotions.
 */
package ui.emotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrono.mobile.health.HealthApplication;
import com.torrono.mobile.health.bean.EmotionBean;
import com.torrono.mobile.health.bean.request.BaseRequest;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

import java.util.List;

public class EmotionCache {
    private static EmotionCache instance;
    private final Context context;
    /**
     * Set only by a successful, non-empty response and never cleared.
     */
    private boolean loaded;
    private List<EmotionBean> emotions;

    private EmotionCache(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is stored; context arguments passed on later calls are
     * ignored.
     */
    public synchronized static EmotionCache getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionCache(context);
        }
        return instance;
    }

    /**
     * Linear search by exact name, and the first match wins. Returns null for an empty name, no
     * list, no match, or a bean whose bitmap has not arrived yet.
     */
    public Bitmap getBitmap2(String name) {
        if (!TextUtils.isEmpty(name) && (emotions != null) && (emotions.size() > 0)) {
            for (EmotionBean emotion : emotions) {
                if (name.equals(emotion.getName())) {
                    return emotion.getBitmap();
                }
            }
        }
        return null;
    }

    public List<EmotionBean> getEmotions() {
        return emotions;
    }

    public void loadEmotions() {
        BaseRequest request = new BaseRequest();
        request.setAppCode(AppConfig.appCode);
        HealthApi2.getInstance().getAllEmoji(request, new HealthApi2.ResultCallback<BaseResponseBean<List<EmotionBean>>>() {
            @Override
            public void success(BaseResponseBean<List<EmotionBean>> response) {
                List<EmotionBean> emotions = response.getData();
                // A code other than 0, or null or empty data, leaves both the list and the loaded
                // flag as they were.
                if ((response.getCode() == 0) && (emotions != null) && (emotions.size() > 0)) {
                    loaded = true;
                    EmotionCache.this.emotions = emotions;
                    for (EmotionBean emotion : EmotionCache.this.emotions) {
                        if (!TextUtils.isEmpty(emotion.getUrl())) {
                            // Using the application context keeps these loads independent of any
                            // screen's lifecycle.
                            Glide.with(HealthApplication.getInstance())
                                    .load(emotion.getUrl())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            // Only a BitmapDrawable supplies a bitmap; any other
                                            // drawable type is skipped.
                                            if (resource instanceof BitmapDrawable) {
                                                emotion.setBitmap(((BitmapDrawable) resource).getBitmap());
                                            }
                                        }
                                    });
                        }
                    }
                }
            }

            // Errors are swallowed, so the cache keeps whatever list and flag it already had.
            @Override
            public void failure(String error) {
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
