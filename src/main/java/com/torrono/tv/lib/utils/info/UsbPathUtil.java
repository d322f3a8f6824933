/*
 * Lists mounted storage volume paths and separates the extra volumes from the built-in ones.
 * getAvailableStorageList reads the volume paths through StorageManager's getVolumePaths method by
 * reflection and keeps the ones that exist. It rewrites each path with a leading and trailing
 * slash. getAvailableExtendStorageList then drops built-in paths, using either the list
 * UsbPathList returns for Build.MODEL or, when that list is empty, the primary external storage
 * directory.
 */
package com.torrono.tv.lib.utils.info;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UsbPathUtil {

    //获取可用扩展存储空间目录列表
    public static ArrayList<String> getAvailableExtendStorageList(Context context) {
        // Paths here are already in "/…/" form, which the comparisons below depend on.
        ArrayList<String> availableStorageList = getAvailableStorageList(context);
        ArrayList<String> availableExtendStorageList = new ArrayList<>();
        if (availableStorageList != null && availableStorageList.size() > 0) {
            // A model-specific list takes priority; the primary-storage fallback below is used
            // only when it is null or empty.
            String[] usbPathList = UsbPathList.getUsbPathList(Build.MODEL);
            if (usbPathList != null && usbPathList.length > 0) {
                for (String availableStorage : availableStorageList) {
                    boolean isExtendStorage = true;
                    for (String usbPath : usbPathList) {
                        // Brings each listed path into the same shape as the volume paths; e.g.
                        // "mnt/sda" becomes "/mnt/sda/", otherwise equals() below would never
                        // match.
                        if (usbPath != null && !usbPath.startsWith("/")) {
                            usbPath = "/" + usbPath;
                        }
                        if (usbPath != null && !usbPath.endsWith("/")) {
                            usbPath += "/";
                        }
                        // Any match marks the volume for exclusion; the loop continues, but
                        // further matches cannot change the result.
                        if (availableStorage.equals(usbPath)) {
                            isExtendStorage = false;
                        }
                    }
                    if (isExtendStorage) {
                        availableExtendStorageList.add(availableStorage);
                    }
                }
            } else {
                // Normalized the same way so that, e.g., "/storage/emulated/0" becomes
                // "/storage/emulated/0/" and can be removed by equality.
                String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (externalStoragePath != null && !externalStoragePath.startsWith("/")) {
                    externalStoragePath = "/" + externalStoragePath;
                }
                if (externalStoragePath != null && !externalStoragePath.endsWith("/")) {
                    externalStoragePath += "/";
                }
                // remove() by value is a no-op when the primary path is not among the volumes,
                // leaving all of them as extended storage.
                availableStorageList.remove(externalStoragePath);
                availableExtendStorageList.addAll(availableStorageList);
            }
        }
        return availableExtendStorageList;
    }

    //获取可用存储空间目录列表
    public static ArrayList<String> getAvailableStorageList(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        //调用getVolumePaths方法获得手机存储列表
        Class<StorageManager> storageManagerClass = StorageManager.class;
        Method getVolumePaths;
        String[] paths = null;
        ArrayList<String> paths2 = new ArrayList<>();
        try {
            // getVolumePaths is looked up by name on StorageManager; any of the caught reflection
            // errors leaves the returned list empty.
            getVolumePaths = storageManagerClass.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object invoke = getVolumePaths.invoke(storageManager);
            paths = (String[]) invoke;
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File file = new File(path);
                // Only paths that exist on the filesystem are kept.
                if (file.exists()) {
                    // Appends the trailing slash, then adds the leading one; e.g. "storage/usb"
                    // becomes "/storage/usb/".
                    if (!path.endsWith("/")) {
                        path += "/";
                    }
                    if (!path.startsWith("/")) {
                        path = "/" + path;
                    }
                    paths2.add(path);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return paths2;
    }
}
