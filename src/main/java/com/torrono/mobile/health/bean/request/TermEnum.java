/*
 * Three period values whose ordinals run DAY 0, WEEK 1, MONTH 2.
 */
package com.torrono.mobile.health.bean.request;

public enum TermEnum {
    DAY, WEEK, MONTH
}
