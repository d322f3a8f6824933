package com.torrono.mobile.lib.video.edit.util;

/**
 * Hands an exported video on to the publish step: navigate() tells the listener to publish.
 */
public class PublishNavigator {

    public interface Listener {
        void onPublish();

        void onSkip();
    }

    private final Listener listener;

    public PublishNavigator(Listener listener) {
        this.listener = listener;
    }

    public void navigate() {
        if (listener != null) {
            listener.onPublish();
        }
    }
}
