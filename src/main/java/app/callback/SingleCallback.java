/*
 * Generic callback that hands one value of any type to its listener.
 */
package app.callback;

/**
 * 单回调  
 * SingleCallback.java
 */
public interface SingleCallback<T> {
    void onCall(T t);
}
