/*
 * Introduces nothing beyond Response, so it carries only inherited state.
 */
package com.torrono.mobile.health.bean.response;

public class AddWatchRecordResponseBean extends Response {
}
