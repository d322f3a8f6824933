/*
 * Adds no fields or methods, so it carries only what BaseRequest holds.
 */
package com.torrono.mobile.health.bean.request;

public class GetCommonConfigRequest extends BaseRequest {

}
