package com.nostra13.universalimageloader.cache.a;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base memory cache. Stores not strong references to objects.
 */
public abstract class a_2 implements b {
    private final Map<String, Reference<Bitmap>> a;

    /**
     * Constructor
     */
    public a_2() {
        // The synchronized map makes single calls thread-safe. Iterating over the keys still needs
        // the map's lock, which a() takes.
        a = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());
    }

    @Override
    public Bitmap b(String key) {
        Reference<Bitmap> reference = a.get(key);
        // Returns null both for an absent key and for a bitmap already collected.
        return (reference != null) ? reference.get() : null;
    }

    /**
     * Creates {@linkplain Reference not strong} reference of value
     */
    protected abstract Reference<Bitmap> a(Bitmap value);

    @Override
    public Collection<String> a() {
        synchronized (a) {
            return new HashSet<String>(a.keySet());
        }
    }

    @Override
    public boolean a(String key, Bitmap value) {
        // Replaces any existing entry for the key and always reports success.
        a.put(key, a(value));
        return true;
    }

    @Override
    public Bitmap a(String key) {
        Reference<Bitmap> bmpRef = a.remove(key);
        return (bmpRef == null) ? null : bmpRef.get();
    }

    @Override
    public void b() {
        a.clear();
    }
}
