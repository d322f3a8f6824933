/*
 * Callback pair that reports success and completion for an item identified by an int index.
 */
package com.torrono.mobile.health.tool;

public interface CompletionCallback {

    void onSuccess(int index);

    void onCompletion(int index);
}
