/*
 * Lists player states, from prepared through destroyed.
 */
package model;

public enum PlayerState {
    PREPARED, PLAYING, PAUSE, STOP, DESTROY
}
