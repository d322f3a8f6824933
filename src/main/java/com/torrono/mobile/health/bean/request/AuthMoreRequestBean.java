/*
 * Adds no fields, so an instance carries only the appCode inherited from BaseRequest.
 */
package com.torrono.mobile.health.bean.request;

public class AuthMoreRequestBean extends BaseRequest {

}
