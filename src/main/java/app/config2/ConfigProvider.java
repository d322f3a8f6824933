/*
 * Declares a single source of the CommonConstants configuration, which ConfigHolder implements.
 */
package app.config2;

import app.picture.engine.CommonConstants;

public interface ConfigProvider {


    CommonConstants getConfig();
}
