package com.torrono.mobile.health.bean.response;

/**
 * 删除锻炼记录的响应
 */

public class DeletePracticeCourseResponse extends Response {

}
