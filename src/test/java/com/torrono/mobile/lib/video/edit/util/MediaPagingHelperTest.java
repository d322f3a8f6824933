package com.torrono.mobile.lib.video.edit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.editor.PictureJobsTest;
import model.MediaBean;

/** The album's paging over the media store: pages in order, a short last page, then no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPagingHelperTest {
    @Test
    public void imagesComePageByPageUntilTheEnd() {
        PictureJobsTest.Media.images.clear();
        for (int i = 0; i < 5; i++) {
            PictureJobsTest.Media.images.add(new Object[]{"/p/" + i + ".jpg", 40, 30, i == 4 ? null : "image/png"});
        }
        Robolectric.setupContentProvider(PictureJobsTest.Media.class, "media");
        List<MediaBean> list = new ArrayList<>();
        int next = MediaPagingHelper.loadImagePage(list, RuntimeEnvironment.getApplication(), 0, 2);
        assertEquals(2, next);
        next = MediaPagingHelper.loadImagePage(list, RuntimeEnvironment.getApplication(), next, 2);
        next = MediaPagingHelper.loadImagePage(list, RuntimeEnvironment.getApplication(), next, 2);
        assertEquals(5, next);
        assertEquals(5, MediaPagingHelper.loadImagePage(list, RuntimeEnvironment.getApplication(), next, 2));
        assertEquals(5, list.size());
        assertEquals("/p/3.jpg", list.get(3).getPath());
        // a row without a type is a picture, marked as coming from the album (the editor's discard keeps those)
        assertFalse(list.get(4).isVideo());
        assertTrue(list.get(4).isFromPhotoAlbum());
    }
}
