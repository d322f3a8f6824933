/*
 * Sends two chained requests through HealthApi2. fetchPopupWindowInfo asks which agreement popup
 * applies to the current user, and when one is returned, addPopupLog records it by its id. Both
 * read appCode and userId from AppConfig at call time. reset only clears
 * AppConfig.hasRequestedEnterPopup.
 */
package com.torrono.mobile.health.tool;

import com.torrono.mobile.health.bean.request.AddPopuLogRequestBean;
import com.torrono.mobile.health.bean.request.GetPopuWindowInfoRequestBean;
import com.torrono.mobile.health.bean.response.BaseResponseBean;
import com.torrono.mobile.health.bean.response.PopupWindowResponseBean;
import com.torrono.mobile.health.common.AppConfig;
import com.torrono.mobile.health.net.HealthApi2;

public class PopupUtils {
    /**
     * 登录后允许再次请求进入应用弹窗
     */
    public static void reset() {
        AppConfig.hasRequestedEnterPopup = false;
    }

    public static void fetchPopupWindowInfo() {
        GetPopuWindowInfoRequestBean requestBean = new GetPopuWindowInfoRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        // VIP users are asked with order type "month" and all others with "free"; the popup type
        // is fixed.
        requestBean.setOrderType(AppConfig.isVip() ? "month" : "free");
        requestBean.setPopupType("user_agreement");
        HealthApi2.getInstance().getPopuWindowInfo(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<PopupWindowResponseBean>>() {
            @Override
            public void success(BaseResponseBean<PopupWindowResponseBean> data) {
                // Only code 0 with non-null data logs the popup, passing its id as the strategy
                // id; other codes and failures do nothing.
                if (data.getCode() == 0) {
                    PopupWindowResponseBean popupWindowResponseBean = data.getData();
                    if (popupWindowResponseBean != null) {
                        addPopupLog(popupWindowResponseBean.getId());
                    }
                }
            }

            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * Sends the strategy id for the current appCode and userId and ignores the reply either way.
     */
    public static void addPopupLog(String strategyId) {
        AddPopuLogRequestBean requestBean = new AddPopuLogRequestBean();
        requestBean.setAppCode(AppConfig.appCode);
        requestBean.setUserId(AppConfig.userId);
        requestBean.setStrategyId(strategyId);
        HealthApi2.getInstance().addPopuLog(requestBean, new HealthApi2.ResultCallback<BaseResponseBean<Object>>() {

            @Override
            public void success(BaseResponseBean<Object> data) {

            }

            @Override
            public void failure(String msg) {

            }
        });
    }
}
