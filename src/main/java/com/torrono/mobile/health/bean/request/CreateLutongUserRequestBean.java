/*
 * Adds no fields; an instance carries only the appCode inherited from BaseRequest.
 */
package com.torrono.mobile.health.bean.request;

public class CreateLutongUserRequestBean extends BaseRequest {

}
