package com.nostra13.universalimageloader.cache.a.a;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.a.a_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Cache which stores memory cache items in {@linkplain WeakReference weak references}. Items can be collected by Garbage
 * Collector, because of this - this cache can't be recommended as cache for important data.<br />
 * <b>NOTE:</b> This cache uses only weak references for stored Bitmaps.
 */
public class c extends a_2 {
    /**
     * Weak references let the collector reclaim a bitmap once nothing else holds it. After that,
     * b(key) returns null while the key still appears in a().
     */
    @Override
    protected Reference<Bitmap> a(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }
}
