package com.nostra13.universalimageloader.cache.a;

import android.graphics.Bitmap;

/**
 * Defines map, collection and getter/setter for Bitmaps
 */
public interface b extends c<String, Bitmap> {
}
