package com.torrono.mobile.health.bean.request;

public class DeleteActionCourseRequestBean extends BaseRequest {

}
