/*
 * Receives the version-check reply for MainActivity. On success it stores the result in
 * versionModel first, because showUpdateDialog reads appUrl from that field, and then asks for the
 * dialog; a null result shows nothing. Errors are ignored, so a failed check shows no dialog.
 */
package com.calvonex.point.main.activity;

import android.content.Context;

import com.calvonex.point.checkversion.VersionCheckCallback;
import com.calvonex.point.checkversion.VersionModel;
import com.calvonex.point.checkversion.VersionResponse;
import com.calvonex.point.common.remote.response.CommonResponse;

class MainVersionCallback extends VersionCheckCallback {
    final MainActivity activity;

    MainVersionCallback(MainActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, VersionResponse response) {
        VersionModel model = response.getResult();
        activity.versionModel = model;
        activity.showUpdateDialog(model);
    }

    @Override
    public void onError(int statusCode, CommonResponse response) {
    }
}
