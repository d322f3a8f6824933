/*
 * An empty class with no fields or methods.
 */
package com.torrono.mobile.health.bean.response;

public class OrderConfigBean {

}
