package config;

import com.torrono.mobile.health.component.player.AppContext;

import java.io.File;

import model.MediaSelectType;

/**
 * 媒体选择与编辑的选项和目录。目录都以路径分隔符结尾，可直接拼接文件名。
 */
public class StoragePaths {
    public static final int MAX_PICTURE_COUNT = 9;

    // 选择选项，reset() 恢复默认
    public static MediaSelectType selectType = MediaSelectType.ALL;
    public static int maxSelectCount = MAX_PICTURE_COUNT;
    public static boolean sendOrigin;
    public static boolean multiSelect;
    public static boolean openEditor;
    public static boolean closeAllPages;

    // 目录，init() 按应用目录设置
    public static String dir;
    public static String cacheDir;
    public static String tempDir;
    public static String cutDir;
    public static String renderDir;
    public static String videoDir;
    public static String picturesDir;
    public static String exportDir;

    static {
        init();
    }

    /**
     * Places every directory under the app's external files folder, or its internal one when
     * there is no external storage.
     */
    public static void init() {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = AppContext.getContext().getFilesDir();
        }
        String root = base.getAbsolutePath() + File.separator;
        dir = root + "filter" + File.separator;
        cacheDir = root + "cache" + File.separator;
        tempDir = root + "temp" + File.separator;
        cutDir = root + "cut" + File.separator;
        renderDir = root + "render" + File.separator;
        videoDir = root + "video" + File.separator;
        picturesDir = root + "pictures" + File.separator;
        exportDir = root + "export" + File.separator;
    }

    /**
     * Makes the work directories that the editors, the recorder and the exports write into; the
     * selection options stay as the last start set them, for the screens after the chooser.
     */
    public static void reset() {
        for (String path : new String[]{dir, cacheDir, tempDir, cutDir, renderDir, videoDir, picturesDir, exportDir}) {
            new File(path).mkdirs();
        }
    }
}
