/*
 * Enum with the single constant INSTANCE and no fields or methods.
 */
package singleton;

public enum  Singleton {
    /* 实例 */
    INSTANCE
}
