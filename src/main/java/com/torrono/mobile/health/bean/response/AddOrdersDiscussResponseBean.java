/*
 * Adds no fields; everything it reports comes from Response.
 */
package com.torrono.mobile.health.bean.response;

public class AddOrdersDiscussResponseBean extends Response {
}
