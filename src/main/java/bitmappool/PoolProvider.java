/*
 * Pulls the memory cache from the given source and builds a BitmapArrayPool from that source's
 * buffer source.
 */
package bitmappool;

import pool.MemoryCache;
import pool.PoolSource;
import resource.ResourceHolder;

public class PoolProvider implements ResourceHolder
{
    private final MemoryCache cache;
    private final BitmapArrayPool pool;

    public PoolProvider(PoolSource source) {
        this.cache = source.getMemoryCache();
        this.pool = new BitmapArrayPool(source.getBufferSource());
    }
}
