package com.torrono.mobile.health.bean.response;

/**
 * 体脂删除具体条目响应类
 */

public class DeleteBodyFatDataResponseBean extends Response {
}
