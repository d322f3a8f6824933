/*
 * Keeps one lazily created ConfigHolder, built under a lock on the class, and implements
 * ConfigProvider around an optional inner provider field.
 */
package app.config2;

import app.picture.engine.CommonConstants;

public class ConfigHolder implements ConfigProvider{

    private static ConfigHolder instance;

    private ConfigProvider provider;



    @Override
    public CommonConstants getConfig() {
        if (provider == null) return null;
        provider.getConfig();
        return null;
    }


    private ConfigHolder() {
    }


    public static ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                // Rechecking inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) instance = new ConfigHolder();
            }

        }
        return instance;
    }
}
