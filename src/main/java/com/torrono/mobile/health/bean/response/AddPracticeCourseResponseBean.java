/*
 * An empty subtype of Response; all its state is inherited.
 */
package com.torrono.mobile.health.bean.response;

public class AddPracticeCourseResponseBean extends Response {
}
