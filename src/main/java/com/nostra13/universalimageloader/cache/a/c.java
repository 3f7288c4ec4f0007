package com.nostra13.universalimageloader.cache.a;

import java.util.Collection;

/**
 * Defines map, collection and getter/setter for key and value.
 */
@Deprecated
public interface c<K, V> {
    /** Returns all keys of cache */
    Collection<K> a();

    /** Puts value into cache by key */
    boolean a(K key, V value);

    /** Returns value by key. If there is no value for key then null will be returned. */
    V b(K key);

    /**
     * Removes item by key and returns its value. If there is no value for key then null will be returned.
     */
    V a(K key);

    /** Removes all items from cache */
    void b();
}
