package com.calvonex.point.common.redirect;

/**
 * 导航器类型
 * 
 */
public enum RedirectorType {
	/**
	 * URLRedirect picks a constant by URL prefix, and each constant maps to one registered
	 * redirector.
	 */
	APP, // 本地APP界面
	INTERNALHTTP, // 本地HTTP界面
	EXTERNALHTTP; // 外部HTTP界面
}
