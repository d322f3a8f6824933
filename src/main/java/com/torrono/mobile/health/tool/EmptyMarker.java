/*
 * Declares a final class with no fields, methods or behavior.
 */
package com.torrono.mobile.health.tool;

public final class EmptyMarker {
}
