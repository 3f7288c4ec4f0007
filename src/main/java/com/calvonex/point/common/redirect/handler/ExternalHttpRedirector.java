/*
 * Hands web addresses to whatever app handles ACTION_VIEW once URLUtil.isValidUrl accepts them;
 * otherwise nothing happens.
 */
package com.calvonex.point.common.redirect.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.calvonex.point.common.redirect.Redirector;

public class ExternalHttpRedirector implements Redirector {

	@Override
	public void redirect(Activity activity, String url) {
		// redirect to external HTTP URL
		if (url != null && URLUtil.isValidUrl(url)) {
			Uri uri = Uri.parse(url);// 传入的string类型和uri不同
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

    @Override
	public void redirectForResult(Activity activity, String url, int requestCode) {
        // requestCode is dropped and the plain startActivity path is used.
        redirect(activity, url);
	}
}
