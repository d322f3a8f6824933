/*
 * Requests several videos at once by a comma-joined code string and a platform id, which is preset
 * at field initialization and can be replaced.
 */
package com.torrono.mobile.health.bean.request;

public class VideoByCodesRequestBean extends Request {

    //codes	视频code，可多个，逗号分隔	字符串
    private String codes;
    //platform	平台标识	字符串	tx-10
    private String platform = "tx-10";

    public String getCodes() {
        return codes;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
