package com.calvonex.point.common.redirect;

import android.app.Activity;

/**
 * 导航器接口
 */
public interface Redirector {
	/**
	 * 按照URL跳转到其他页面界面
	 * @param url
	 */
	public void redirect(Activity activity, String url);

	/**
	 * 按照URL跳转到其他页面界面并获取返回值
	 * @param url
	 */
	public void redirectForResult(Activity activity, String url, int requestCode);
}
