/*
 * Binds ResponseCallback to ItemListResponse so subclasses receive a typed result; the context
 * passes straight to the superclass.
 */
package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.ItemListResponse;

/**
 * Fixes the response type to ItemListResponse. It stays abstract, so each caller subclasses it.
 */
public abstract class ItemListCallback extends ResponseCallback<ItemListResponse> {
	public ItemListCallback(Context context) {
		super(context);
	}
}
