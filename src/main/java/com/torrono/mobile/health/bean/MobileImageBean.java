/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.torrono.mobile.health.bean;

public class MobileImageBean {

}
