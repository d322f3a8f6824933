package com.torrono.mobile.health.bean.request;

public class GetActionCourseRequestBean extends BaseRequest {

}
