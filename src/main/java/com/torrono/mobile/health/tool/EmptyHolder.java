/*
 * Declares an empty final class with no members, so it carries no state or behavior.
 */
package com.torrono.mobile.health.tool;

public final class EmptyHolder {}
