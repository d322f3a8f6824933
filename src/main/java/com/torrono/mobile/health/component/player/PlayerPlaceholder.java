/*
 * Declares an empty final class with no members.
 */
package com.torrono.mobile.health.component.player;

public final class PlayerPlaceholder {
}
