package com.torrono.mobile.health.bean.response;

/**
 * 取消合同
 */
public class CancelContractResponse extends Response {
}
