package com.torrono.mobile.health.bean.response;

/**
 * 鉴权
 */

public class AuthResponseBean extends Response {
}
