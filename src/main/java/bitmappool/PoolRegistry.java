/*
 * Holds one static config shared by all subclasses; only the first non-null setConfig call sticks.
 */
package bitmappool;

public abstract class PoolRegistry
{
    public interface PoolConfig
    {
    }

    private static PoolConfig config;

    public void setConfig(final PoolConfig config) {
        if (PoolRegistry.config == null) {
            PoolRegistry.config = config;
        }
    }
}
