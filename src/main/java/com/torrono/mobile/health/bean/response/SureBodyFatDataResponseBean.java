package com.torrono.mobile.health.bean.response;

/**
 * 确认体脂数据
 */

public class SureBodyFatDataResponseBean extends Response {
}
