/*
 * Declares no members of its own, so it behaves exactly as Response does.
 */
package com.torrono.mobile.health.bean.response;

public class GsgResponse extends Response {

}
