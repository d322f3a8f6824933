/*
 * Adds no fields, so the request carries only what BaseRequest holds.
 */
package com.torrono.mobile.health.bean.request;

public class HasBodyFatRecordRequestBean extends BaseRequest {

}
