package app.picture.engine;

/**
 * Configuration handed out by app.config2.ConfigProvider.
 */
public class CommonConstants {
}
