package com.torrono.mobile.health.bean.request;

public class AddActionCourseRequestBean extends BaseRequest {

}
