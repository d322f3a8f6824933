/*
 * A two-way contract between the video editing screen and its menus. Most methods are void
 * notices, many carrying an ArrayList of MediaBean clips, stickers or time intervals. Only
 * getCurrentPosition and getDuration return values, which lets a menu read the playback position
 * and length.
 */
package listener;

import com.torrono.mobile.lib.video.edit.view.sticker.Sticker;

import java.util.ArrayList;

import model.MediaBean;
import model.TimeIntervalBean;

/**
 * 视频编辑页的菜单（剪辑、贴纸/文字）通知编辑页的事件，以及菜单向编辑页读取播放进度
 */
public interface VideoEditListener {
    /** 菜单展开或收起时画面让出的底部高度 */
    void onSurfaceSizeChanged(int orientation, boolean portrait);

    void onAddVideo();

    /** 删除片段后的片段列表 */
    void onClipsEdited(ArrayList<MediaBean> mediaBeans);

    /** 撤销后的片段列表 */
    void onClipsReplaced(ArrayList<MediaBean> mediaBeans);

    void onSplit(ArrayList<MediaBean> videoList, long cutPositionMill, String cutPoint);

    void onCutMenuClosed(ArrayList<MediaBean> mediaBeans, boolean add);

    void onAddText();

    void onCutComplete(ArrayList<MediaBean> mediaBeans);

    /**
     * progress is a long, the same type that getCurrentPosition returns.
     */
    void onSeek(long progress);

    void onPlayStateChanged(boolean play);

    /** 调整顺序后的片段列表 */
    void onClipsChanged(ArrayList<MediaBean> mediaBeans);

    /** 贴纸菜单关闭，只保留 ignores 中的贴纸 */
    void onStickerEditClosed(ArrayList<Sticker> ignores);

    /** 当前进度上显示的贴纸；null 或空时按当前进度计算 */
    void onStickersSelected(ArrayList<Sticker> stickers);

    void onStickerFocus(Sticker sticker, boolean focused);

    void onAddImageSticker();

    void onStickerTimingsConfirmed(ArrayList<TimeIntervalBean> timeList);

    long getCurrentPosition();

    long getDuration();
}
