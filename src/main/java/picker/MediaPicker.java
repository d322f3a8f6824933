/*
 * Starts photo capture or album selection in VideoSourceActivity and reads back the picks kept by
 * SelectionManager. openCamera and openAlbum first write maxCount into the static
 * StoragePaths.maxSelectCount, then start the screen with the fourth argument true only when
 * maxCount is above 1. The two permission helpers each build an RxPermissions for the given
 * activity and pass the caller one Boolean result.
 */
package picker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torrono.mobile.lib.video.edit.activity.VideoSourceActivity;

import java.util.ArrayList;

import app.camera.SelectionManager;
import config.StoragePaths;
import io.reactivex.functions.Consumer;
import model.MediaBean;
import model.MediaSelectType;

/**
 * 选图入口：打开相机或相册（VideoSourceActivity），选中的图片由 SelectionManager 保存，
 * 在调用方的 onActivityResult 中读取。
 */
public class MediaPicker {

    public static void openCamera(Activity activity, int maxCount) {
        // Static and shared: each open call overwrites the limit left by the previous one.
        StoragePaths.maxSelectCount = maxCount;
        // maxCount > 1 is false for 1, 0 or a negative count, so those all take the single-pick
        // path.
        VideoSourceActivity.start(activity, MediaSelectType.TAKE_PHOTO, false, maxCount > 1, 0);
    }

    public static void openAlbum(Activity activity, int maxCount) {
        StoragePaths.maxSelectCount = maxCount;
        VideoSourceActivity.start(activity, MediaSelectType.SELECT_PHOTO, false, maxCount > 1, 0);
    }

    public static ArrayList<MediaBean> getSelectedList() {
        // Returns whatever SelectionManager holds, including picks from an earlier session if
        // clearSelected was not called.
        return SelectionManager.getSelectedList();
    }

    public static void clearSelected() {
        SelectionManager.clearSelected();
    }

    /**
     * Taking a photo also needs the storage permissions; the result is true only when all are
     * granted.
     */
    @SuppressLint("CheckResult")
    public static void requestCameraPermission(FragmentActivity activity, Consumer<Boolean> result) {
        // RxPermissions emits one Boolean for the whole request, so a single denial makes it
        // false.
        new RxPermissions(activity).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(result);
    }

    @SuppressLint("CheckResult")
    public static void requestStoragePermission(FragmentActivity activity, Consumer<Boolean> result) {
        // Asks only for the two storage permissions; true only when both are granted.
        new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(result);
    }
}
