package model;

/**
 * 枚举每个功能的媒体选择规则
 */
public enum MediaSelectType {
    /**
     * 对应选择图片
     */
    SELECT_PHOTO,
    /**
     * 对应选择图片，并且可以拍照
     */
    SELECT_AND_TAKE_PHOTO,
    /**
     * 选择视频
     */
    SELECT_VIDEO,
    /**
     * 选择视频，并且可以录制视频
     */
    SELECT_AND_RECORD_VIDEO,
    /**
     * 选择图片和视频
     */
    SELECT_PHOTO_AND_VIDEO,
    /**
     * 选择图片或视频，只能一种
     */
    SELECT_PHOTO_OR_VIDEO,
    /**
     * 仅拍照
     */
    TAKE_PHOTO,
    /**
     * 仅录制视频
     */
    RECORD_VIDEO,
    /**
     * 拍照和录制视频
     */
    ALL
}
