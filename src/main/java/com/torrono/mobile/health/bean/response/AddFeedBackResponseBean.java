package com.torrono.mobile.health.bean.response;

/**
 * 增加用户反馈
 */
public class AddFeedBackResponseBean extends Response {
}
