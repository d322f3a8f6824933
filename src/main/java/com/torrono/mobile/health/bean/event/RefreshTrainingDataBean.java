/*
 * Empty marker class with no data, so only its type carries meaning.
 */
package com.torrono.mobile.health.bean.event;

public class RefreshTrainingDataBean {

}
