/*
 * Holds a user id and a boxed Long id for a tips request.
 */
package com.torrono.mobile.health.bean.request;

public class IntegralGiftTipsRequest extends BaseRequest {
    /**
     * A Long, not a long, so it stays null rather than 0 until set.
     */
    private Long id;
    private String userId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
