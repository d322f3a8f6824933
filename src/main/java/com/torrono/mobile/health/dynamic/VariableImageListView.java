/*
 * Shows up to six image paths as thumbnails in a layout chosen by how many paths there are. The
 * constructor works in a fixed order. First it rewrites relative "upload" paths into CDN URLs, in
 * the caller's list itself. Next it inflates the layout for that count and looks up the img1 to
 * img6 slots. Last it loads each path into its slot and sets a click that opens a full-screen
 * preview of the whole list at that image. Resolving paths first means both the loaded thumbnails
 * and the preview see full URLs.
 */
package com.torrono.mobile.health.dynamic;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewNoToolbarActivity;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.common.AppConfig;

import java.util.ArrayList;

import image.ImageUtils2;

/**
 * 变长图片列表
 */
public class VariableImageListView extends RelativeLayout {

    /**
     * This is the caller's list object itself, not a copy, so the URL rewriting in
     * resolveImagePath is visible to the caller and to the preview screen.
     */
    private final ArrayList<String> mData;
    private final Context mContext;

    /**
     * A slot stays null when the inflated layout has no view with that id, because findViewById
     * returns null. initData relies on this to skip such entries.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;

    public VariableImageListView(Context context, ArrayList<String> data) {
        super(context);
        mContext = context;
        mData = data;
        // The order matters: paths must be absolute before initData loads them, and the layout
        // must exist before initData fills its slots.
        resolveImagePath();
        initView();
        initData();
    }

    /**
     * Entry i is shown in slot img(i+1). An entry whose slot the chosen layout lacks is not shown.
     */
    private void initData() {
        for (int i = 0; i < mData.size(); i++) {
            String path = mData.get(i);
            ImageView img = null;
            if (i == 0) {
                img = img1;
            } else if (i == 1) {
                img = img2;
            } else if (i == 2) {
                img = img3;
            } else if (i == 3) {
                img = img4;
            } else if (i == 4) {
                img = img5;
            } else if (i == 5) {
                img = img6;
            }
            if (img == null) {
                continue;
            }
            ImageUtils2.loadCenterCropImage(mContext, path, img);
            // The loop counter is copied into an effectively final local so the anonymous click
            // listener can capture it.
            int index = i;
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets the full path list and starts at the tapped entry, so the
                    // user can swipe to the other images.
                    BGAPhotoPreviewNoToolbarActivity.IntentBuilder builder
                            = new BGAPhotoPreviewNoToolbarActivity.IntentBuilder(mContext)
                            .saveImgDir(null)
                            .previewPhotos(mData)
                            .currentPosition(index);
                    mContext.startActivity(builder.build());
                }
            });
        }
    }

    private void initView() {
        int layoutId;
        // Counts from 2 to 6 pick their own layout. Zero, one, or more than six all fall back to
        // the single-image layout. For example, with 8 paths, only the slots that layout defines
        // receive images.
        switch (mData.size()) {
            case 1:
            default:
                layoutId = R.layout.health_variable_image_list_1;
                break;
            case 2:
                layoutId = R.layout.health_variable_image_list_2;
                break;
            case 3:
                layoutId = R.layout.health_variable_image_list_3;
                break;
            case 4:
                layoutId = R.layout.health_variable_image_list_4;
                break;
            case 5:
                layoutId = R.layout.health_variable_image_list_5;
                break;
            case 6:
                layoutId = R.layout.health_variable_image_list_6;
                break;
        }
        // When attachToRoot is true, inflate returns the root, which is this view, so the id
        // lookups below search the newly added children.
        View relativeLayout = LayoutInflater.from(mContext).inflate(layoutId, this, true);
        img1 = relativeLayout.findViewById(R.id.img1);
        img2 = relativeLayout.findViewById(R.id.img2);
        img3 = relativeLayout.findViewById(R.id.img3);
        img4 = relativeLayout.findViewById(R.id.img4);
        img5 = relativeLayout.findViewById(R.id.img5);
        img6 = relativeLayout.findViewById(R.id.img6);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void resolveImagePath() {
        for (int i = 0; i < mData.size(); i++) {
            String path = mData.get(i);
            // 相对路径补全为完整地址
            if (path.startsWith("upload")) {
                path = AppConfig.cdnResourceUrl + path;
                mData.set(i, path);
            }
        }
    }
}
