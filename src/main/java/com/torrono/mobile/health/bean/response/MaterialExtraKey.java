/*
 * Six string constants used as key names, read as MaterialExtraKey.X; the interface has no
 * methods. The values mix snake_case and camelCase, so each must be used exactly as written.
 */
package com.torrono.mobile.health.bean.response;

public interface MaterialExtraKey {
    String MATERIAL_CODE = "material_code";
    String MATERIAL_TYPE = "material_type";

    /**
     * 素材列表，素材条目展现形式 字段key
     */
    String MATERIAL_CONTENT_LIST_TYPE = "materialContentListType";

    /**
     * 素材详情某种的展现形式 字段key
     */
    String MATERIAL_CONTENT_TYPE = "materialContentType";

    /**
     * 弹窗
     */
    String POPUP_DURATION = "popup_duration";

    /**
     * 资源
     */
    String IMAGE_URL = "image_url";

}
