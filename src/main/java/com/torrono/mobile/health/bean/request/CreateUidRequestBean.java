/*
 * Declares no fields of its own, leaving only the inherited appCode to set.
 */
package com.torrono.mobile.health.bean.request;

public class CreateUidRequestBean extends BaseRequest {

}
