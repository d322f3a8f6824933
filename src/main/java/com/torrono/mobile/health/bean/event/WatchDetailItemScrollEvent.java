/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.torrono.mobile.health.bean.event;

public class WatchDetailItemScrollEvent {
}
