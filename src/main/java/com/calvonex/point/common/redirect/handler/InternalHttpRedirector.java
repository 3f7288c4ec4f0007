package com.calvonex.point.common.redirect.handler;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.URLUtil;

import com.calvonex.point.common.activity.WebViewActivity;
import com.calvonex.point.common.redirect.Redirector;
import com.calvonex.point.common.redirect.URLRedirect;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class InternalHttpRedirector implements Redirector {
	
	private Intent buildIntent(Activity activity, String url) {
		// redirect to internal HTTP URL
		Intent intent = null;
		if (url != null && url.startsWith(URLRedirect.PREFIX_INTERNAL_HTTP_REDIRECT)) {
			intent = new Intent(activity, WebViewActivity.class);
			String[] params = url.substring(URLRedirect.PREFIX_INTERNAL_HTTP_REDIRECT.length())
			                                 .split("&");
			Map<String, String> urlParams = new HashMap<String, String>();
			for(int i = 0; i < params.length; i++) {
			    // A parameter without a non-empty value after "=" is skipped. The url value must stay
			    // encoded so its own & and = are not split here.
			    String[] paramPair = params[i].split("=");
			    if (paramPair.length > 1) {
			        urlParams.put(paramPair[0], paramPair[1]);
			    }
			}
			
			// Boolean.valueOf gives true only for "true" in any letter case, so a missing flag is
			// false, and this extra is always present.
			boolean hideMainTitleBar = Boolean.valueOf(urlParams.get(URLRedirect.PARAMETER_HIDE_APP_HEADER));
			intent.putExtra(URLRedirect.PARAMETER_HIDE_APP_HEADER, hideMainTitleBar);
			// The title is passed only when the header is shown, and it is not URL-decoded.
			if(!hideMainTitleBar && urlParams.containsKey(URLRedirect.PARAMETER_PAGE_TITLE)) {
			    intent.putExtra(URLRedirect.PARAMETER_PAGE_TITLE, urlParams.get(URLRedirect.PARAMETER_PAGE_TITLE));
			}
			boolean needLogin = Boolean.valueOf(urlParams.get(URLRedirect.PARAMETER_NEED_LOGIN));
			if(needLogin) {
			    intent.putExtra(URLRedirect.PARAMETER_NEED_LOGIN, true);
			}

			String targetUrl = null;
			try {
				if (urlParams.containsKey(URLRedirect.PARAMETER_URL)) {
					targetUrl = URLDecoder.decode(urlParams.get(URLRedirect.PARAMETER_URL), "utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				Log.e("WebView", "decode error for URL: " + urlParams.get(URLRedirect.PARAMETER_URL));
			}
			
			// A url that decodes to something URLUtil rejects drops the whole intent, even with
			// title and flags already set.
			if (targetUrl != null && URLUtil.isValidUrl(targetUrl)) {
	        	intent.putExtra(URLRedirect.PARAMETER_TARGET_URL, targetUrl);
	        } else {
	            intent = null;
	        }
		}
		
		return intent;
	}

	@Override
	public void redirect(Activity activity, String url) {
		Intent intent = buildIntent(activity, url);
		if(intent != null) {
		    activity.startActivity(intent);
		}
	}
	
	@Override
    public void redirectForResult(Activity activity, String url, int requestCode) {
	    Intent intent = buildIntent(activity, url);
        if(intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
