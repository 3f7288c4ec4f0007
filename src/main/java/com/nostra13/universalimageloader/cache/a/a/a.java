package com.nostra13.universalimageloader.cache.a.a;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Cache wrapper which tries to avoid duplicates by using a supplied Comparator<String>.
 *
<p>
 * Before an image is put into the cache, it compares the current image url with all urls
 * in the cache. The comparator must accept two uris and return whether they are the same.
 * If one is found, it is evicted from the cache.
 *
<p>
 * In order to reduce calls to the comparator, make sure the cache size isn't too large.
 */
public class a implements com.nostra13.universalimageloader.cache.a.b {
    private final com.nostra13.universalimageloader.cache.a.b a;
    private final Comparator<String> b;

    /**
     * Every call except a put delegates straight to wrappedCache.
     */
    public a(com.nostra13.universalimageloader.cache.a.b wrappedCache, Comparator<String> keyComparator) {
        this.a = wrappedCache;
        this.b = keyComparator;
    }

    @Override
    public Bitmap b(String key) {
        return a.b(key);
    }

    @Override
    public Collection<String> a() {
        return a.a();
    }

    @Override
    public boolean a(String key, Bitmap value) {
        // Evict any key matches
        synchronized (a) {
            String comparatorEvictionKey = null;

            Collection<String> keys = a.a();
            // Only the first key the comparator reports equal is evicted. Each put costs up to one
            // comparison per cached key, so 500 keys means up to 500 calls.
            for (String entryKey : keys) {
                if (b.compare(key, entryKey) == 0) {
                    comparatorEvictionKey = entryKey;
                    break;
                }
            }

            if (comparatorEvictionKey != null) {
                a.a(comparatorEvictionKey);
            }
        }

        // Add the bitmap into the cache
        return a.a(key, value);
    }

    @Override
    public Bitmap a(String key) {
        return a.a(key);
    }

    @Override
    public void b() {
        a.b();
    }
}
