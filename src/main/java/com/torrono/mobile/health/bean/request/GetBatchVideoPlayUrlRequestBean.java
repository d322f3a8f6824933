/*
 * Holds a code, a type, a urlKey and a needDecode flag for a batch video play URL request.
 */
package com.torrono.mobile.health.bean.request;

public class GetBatchVideoPlayUrlRequestBean extends BaseRequest {
    private String code;
    /**
     * needDecode is false unless setNeedDecode(true) is called.
     */
    private boolean needDecode;
    private String type;
    private String urlKey;

    public void setCode(String code) {
        this.code = code;
    }

    public void setNeedDecode(boolean needDecode) {
        this.needDecode = needDecode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}
