/*
 * Asks for one video's details by id, with three option strings preset at field initialization:
 * additionType, authTimeout and outputType. Each has a setter, so callers need only set videoId
 * unless they want other options.
 */
package com.torrono.mobile.health.bean.request;

public class VideoInfoRequestBean extends BaseRequest {

    //视频id
    private String videoId;

    //additionType	附加信息类型	可选值：all（视频标题。截图、视频质量、状态、带宽、宽高等）
    // html（全量附加信息）image（相对截图地址列表）video（相对视频地址列表）info（视频信息:视频标题，宽高，帧率，码率，时长）state（状态信息，用于判断上传结果，1、0、-1）cos（第三方云存储，如腾讯云等）	video
    private String additionType = "video";

    /**
     * Held as text, not a number, so no numeric parsing or range check happens here.
     */
    private String authTimeout = "3600";

    //outputType
    //cdn为CDN服务URL
    //cos为第三方云存储服务URL，当前只判断腾讯云点播标识
    private String outputType = "cdn";

    public String getAdditionType() {
        return additionType;
    }

    public String getAuthTimeout() {
        return authTimeout;
    }

    public String getOutputType() {
        return outputType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAdditionType(String additionType) {
        this.additionType = additionType;
    }

    public void setAuthTimeout(String authTimeout) {
        this.authTimeout = authTimeout;
    }

    public void setOutputType(String outputType) {
        this.outputType = outputType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
