/*
 * Typed ResponseCallback for version-check replies; subclasses supply the handling.
 */
package com.calvonex.point.checkversion;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;

public abstract class VersionCheckCallback extends ResponseCallback<VersionResponse> {

    public VersionCheckCallback(Context context) {
        super(context);
    }
}
