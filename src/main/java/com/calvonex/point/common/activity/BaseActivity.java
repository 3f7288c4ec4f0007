/*
 * Base class for the app's screens. On create it loads the stored user name, reports an app
 * launch, hides the title bar and locks the screen to portrait. Around each resume and pause it
 * reports page start and end with that name and pageTitle, so subclasses must set pageTitle before
 * onResume for the title to be logged. It also holds one shared image-loading option set.
 */
package com.calvonex.point.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.calvonex.point.R;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseActivity extends Activity {
	public String userName = "";
	
	protected String pageTitle = "";
	protected DisplayImageOptions displayOptions;

	@Override
	public Resources getResources() {
		// Every call resets the configuration to its defaults, which puts the font scale back to
		// 1, so text ignores the system font-size setting; this runs on every resource lookup.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public DisplayImageOptions getDisplayOptions() {
		// Built once and reused. One placeholder colour drawable covers loading, an empty URI and
		// failure, and RGB_565 stores 2 bytes per pixel instead of 4.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(getResources().getDrawable(R.color.loadfailimg))
					.showImageForEmptyUri(getResources().getDrawable(R.color.loadfailimg))
					.showImageOnFail(getResources().getDrawable(R.color.loadfailimg))
					.build();
		}
		return displayOptions;
	}
	
	public void goBack(View v) {
		// Calls Activity's own onBackPressed, so any subclass override of onBackPressed is
		// bypassed; the View parameter lets an XML onClick attribute bind to it.
		super.onBackPressed();
		Log.d("activity", "ddd");
	}

	public void info(View v) {
	}

	@Override
	protected void onResume() {
		LogAgentUtils.onPageStart(this, userName, getPageTitle());
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogAgentUtils.onPageEnd(this, userName, getPageTitle());
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the launch report below has it; null becomes empty so the
		// log calls always get a string.
		userName = SharePreferenceUtils.getUserName(this);
		if (userName == null) {
			userName = "";
		}
		LogAgentUtils.launchApp(this, userName);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
