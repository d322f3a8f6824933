package com.torrono.mobile.lib.video.edit.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.List;

import model.MediaBean;

/**
 * Reads the device's photos and videos from MediaStore a page at a time, newest first, and
 * probes video files for their duration, size and rotation.
 */
public class MediaPagingHelper {

    /** Appends up to pageSize images from start on; returns the start of the next page. */
    public static int loadImagePage(List<MediaBean> list, Context context, int start, int pageSize) {
        return start + query(list, context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, start, pageSize);
    }

    /** Appends up to pageSize videos from start on; returns the start of the next page. */
    public static int loadVideoPage(List<MediaBean> list, Context context, int start, int pageSize) {
        return start + query(list, context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, start, pageSize);
    }

    /** Appends the images of page number page; returns the next page number. */
    public static int loadNextPage(List<MediaBean> list, Context context, int page, int pageSize) {
        query(list, context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, page * pageSize, pageSize);
        return page + 1;
    }

    /** Duration (ms), size and rotation of a video file; zeros when it cannot be read. */
    public static MediaBean probeMedia(String path) {
        MediaBean bean = new MediaBean(path, 0, 0, 0, "video/mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            bean.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            bean.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            bean.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            bean.setRotation((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
        } catch (RuntimeException e) {
            // unreadable file: zeros stay
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bean;
    }

    /** Fills in the duration, size and rotation of the videos whose values are still missing. */
    public static void fillMediaInfo(List<MediaBean> list) {
        if (list == null) {
            return;
        }
        for (MediaBean bean : list) {
            if (bean == null || !bean.isVideo() || (bean.getDuration() > 0 && bean.getWidth() > 0 && bean.getHeight() > 0)) {
                continue;
            }
            MediaBean probed = probeMedia(bean.getPath());
            if (bean.getDuration() <= 0) bean.setDuration(probed.getDuration());
            if (bean.getWidth() <= 0) bean.setWidth(probed.getWidth());
            if (bean.getHeight() <= 0) bean.setHeight(probed.getHeight());
            if (bean.getRotation() == 0) bean.setRotation(probed.getRotation());
        }
    }

    private static int query(List<MediaBean> list, Context context, Uri uri, boolean video, int start, int pageSize) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.MIME_TYPE};
        String order = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        int count = 0;
        try (Cursor cursor = query(context, uri, columns, order, start, pageSize)) {
            while (cursor != null && count < pageSize && cursor.moveToNext()) {
                String mime = cursor.getString(3);
                list.add(new MediaBean(cursor.getString(0), cursor.getInt(1), cursor.getInt(2),
                        video ? cursor.getLong(4) : 0, mime != null ? mime : (video ? "video/mp4" : "image/jpeg"), true));
                count++;
            }
        } catch (RuntimeException e) {
            // no media access: nothing is added
        }
        return count;
    }

    private static Cursor query(Context context, Uri uri, String[] columns, String order, int start, int pageSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bundle args = new Bundle();
            args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order);
            args.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
            args.putInt(ContentResolver.QUERY_ARG_OFFSET, start);
            return context.getContentResolver().query(uri, columns, args, null);
        }
        // Older resolvers take no limit or offset: the cursor holds every row, it is placed before the
        // page's first row here, and the caller stops after pageSize rows.
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, order);
        if (cursor != null) {
            cursor.moveToPosition(start - 1);
        }
        return cursor;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
