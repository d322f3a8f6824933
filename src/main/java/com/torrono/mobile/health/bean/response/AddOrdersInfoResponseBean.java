/*
 * Declares no members of its own and relies wholly on Response.
 */
package com.torrono.mobile.health.bean.response;

public class AddOrdersInfoResponseBean extends Response {
}
