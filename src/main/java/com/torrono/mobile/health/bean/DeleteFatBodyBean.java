/*
 * An empty class with no state, so an instance carries meaning only through its type.
 */
package com.torrono.mobile.health.bean;

public class DeleteFatBodyBean {
}
