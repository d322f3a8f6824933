/*
 * Builds picture-selector media entries from the plain files directly inside one directory, and
 * can wrap them in a single folder entry. scanMedia reads the configuration object returned by
 * PictureSelectionConfig.c() and keeps each file that passes its type, mime-list, GIF and duration
 * checks. For each kept file it derives an id, size, dimensions and duration and creates a
 * LocalMedia. scanFolder sorts that list with MediaSorter and fills a LocalMediaFolder from the
 * first entry, the entry count and the list.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import config.MediaType;
import config.MimeTypeUtils;
import model.MediaInfo;
import tools.AndroidQUtils;
import tools.IdUtils;
import tools.MediaFileUtils;
import tools.MediaSorter;

public final class MediaScanner
{
    public static ArrayList<LocalMedia> scanMedia(Context context, String path)
    {
        // A null or empty path gives null, while a missing directory gives an empty list;
        // scanFolder treats both as having no folder.
        if (TextUtils.isEmpty(path))
        {
            return null;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        File dir = new File(path);
        if (!dir.exists())
        {
            return localMediaList;
        }

        // Subdirectories are filtered out, so nested folders are not scanned.
        File[] files = dir.listFiles(new FileFilter()
        {
            @Override
            public boolean accept(File file)
            {
                return !file.isDirectory();
            }
        });

        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null)
        {
            return localMediaList;
        }

        PictureSelectionConfig selectionConfig = PictureSelectionConfig.c();

        MessageDigest messageDigest;
        try
        {
            // If MD5 is unavailable, the digest stays null and ids fall back to the modified time
            // in seconds.
            messageDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            messageDigest = null;
            e.printStackTrace();
        }

        for (File mediaFile : files)
        {
            String filePath = mediaFile.getAbsolutePath();
            String mimeType = MediaFileUtils.getMimeType(filePath);

            boolean isValid;
            // Compares a with the MediaType values: an image, video or audio match admits only
            // that kind of mime type, and any other value admits every file.
            if (selectionConfig.a == MediaType.image())
            {
                isValid = MimeTypeUtils.isImage(mimeType);
            }
            else if (selectionConfig.a == MediaType.video())
            {
                isValid = MimeTypeUtils.isVideo(mimeType);
            }
            else if (selectionConfig.a == MediaType.audio())
            {
                isValid = MimeTypeUtils.isAudio(mimeType);
            }
            else
            {
                isValid = true;
            }

            if (!isValid)
            {
                continue;
            }

            // When a list of mime types is configured, only those types are taken
            List<String> queryMimeTypeList = selectionConfig.P;
            // An empty or null list means no mime-type restriction.
            if (queryMimeTypeList != null && queryMimeTypeList.size() > 0)
            {
                if (!queryMimeTypeList.contains(mimeType))
                {
                    continue;
                }
            }

            boolean isGif = MimeTypeUtils.isGif(mimeType);
            // GIF files are dropped whenever D is false.
            if (!selectionConfig.D)
            {
                if (isGif)
                {
                    continue;
                }
            }

            long duration = 0;

            long size = mediaFile.length();
            long id;

            if (messageDigest != null)
            {
                // digest() resets the MessageDigest, so one instance can serve every file; the id
                // is the low 64 bits of the MD5 of the path bytes, so the same path always gets
                // the same id.
                messageDigest.update(filePath.getBytes());
                id = new BigInteger(1, messageDigest.digest()).longValue();
            }
            else
            {
                id = mediaFile.lastModified() / 1000;
            }

            // Derived from the directory name only, so every file in this scan shares the same
            // folder id.
            long folderId = IdUtils.hashToId(dir.getName().hashCode());
            int width;
            int height;
            long dateModified = mediaFile.lastModified() / 1000;

            // Anything that is neither video nor audio is measured as an image, and its duration
            // stays 0.
            if (MimeTypeUtils.isVideo(mimeType))
            {
                MediaInfo info = MediaFileUtils.getVideoInfo(context, filePath);
                width = info.getWidth();
                height = info.getHeight();
                duration = info.getDuration();
            }
            else if (MimeTypeUtils.isAudio(mimeType))
            {
                MediaInfo info = MediaFileUtils.getAudioInfo(context, filePath);
                width = info.getWidth();
                height = info.getHeight();
                duration = info.getDuration();
            }
            else
            {
                MediaInfo info = MediaFileUtils.getImageInfo(context, filePath);
                width = info.getWidth();
                height = info.getHeight();
            }

            if (MimeTypeUtils.isVideo(mimeType) || MimeTypeUtils.isAudio(mimeType))
            {
                // With r = 3000 and q = 0, a duration of 2000 is skipped and 5000 is kept, because
                // a zero q turns off the upper check.
                if (selectionConfig.r > 0 && duration < selectionConfig.r)
                {
                    continue;
                }

                if (selectionConfig.q > 0 && duration > selectionConfig.q)
                {
                    continue;
                }

                // Video and audio files with no duration or no bytes are dropped; images get no
                // such check.
                if (duration == 0 || size <= 0)
                {
                    continue;
                }
            }

            LocalMedia localMedia = LocalMedia.y(
                id,
                filePath,
                filePath,
                mediaFile.getName(),
                dir.getName(),
                duration,
                selectionConfig.a,
                mimeType,
                width,
                height,
                size,
                folderId,
                dateModified);
            // b0 receives the file path only when AndroidQUtils.isAndroidQ() is true, and null
            // otherwise.
            localMedia.b0(AndroidQUtils.isAndroidQ() ? filePath : null);
            localMediaList.add(localMedia);
        }

        return localMediaList;
    }

    public static LocalMediaFolder scanFolder(Context context, String path)
    {
        ArrayList<LocalMedia> localMediaList = scanMedia(context, path);
        LocalMediaFolder localMediaFolder = null;

        // A null or empty scan returns a null folder.
        if (localMediaList != null && localMediaList.size() > 0)
        {
            // Sorting first decides which entry supplies the folder's fields below.
            MediaSorter.sort(localMediaList);

            LocalMedia firstMedia = localMediaList.get(0);
            localMediaFolder = new LocalMediaFolder();
            localMediaFolder.o(firstMedia.l());
            localMediaFolder.m(firstMedia.m());
            localMediaFolder.n(firstMedia.j());
            localMediaFolder.j(firstMedia.b());
            // The folder count is the number of entries kept after filtering, not the number of
            // files in the directory.
            localMediaFolder.p(localMediaList.size());
            localMediaFolder.l(localMediaList);
        }

        return localMediaFolder;
    }
}
