/*
 * Empty Response subclass that gives the logout reply its own type.
 */
package com.torrono.mobile.health.bean.response;

public class LogoutResponseBean extends Response {
}
