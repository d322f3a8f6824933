/*
 * Adds no fields to Response; it only gives the set-default-address reply a type of its own.
 */
package com.torrono.mobile.health.bean.response;

public class SetDefaultAddressResponseBean extends Response {
}
