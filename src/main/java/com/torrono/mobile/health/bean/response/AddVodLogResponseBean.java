package com.torrono.mobile.health.bean.response;

/**
 * 播放记录
 */

public class AddVodLogResponseBean  extends Response{
}
