package com.calvonex.point.common.redirect;

import android.app.Activity;

import com.calvonex.point.common.redirect.handler.AppRedirector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * 定向跳转工具类
 * 提供了便捷的方法
 * 1、从服务器端接口返回的URL链接中，获取界面跳转的目标UI;
 * 2、可以直接构建出可被解析并跳转到目标UI的特定格式的URL;
 * 基本的工作机制为，
 * 1、注册导航器到导航器注册器;
 * 2、从接收的url中获取导航器类型，解析当前URL为导航器的合理入参;
 * 3、传递入参给导航器并执行跳转;
 */
public class URLRedirect {
	
	public static final String FROM_GOODDETAIL = "1001";
	
	public static final String FROM_COUPONADAPTER = "1000";
	
    // 定向跳转器注册器
    private static RedirectorRegistry redirectorRegistry = new RedirectorRegistry();
    
    /**
     * A plain prefix test, so https addresses also match.
     */
    public static final String PREFIX_EXTERNAL_HTTP_REDIRECT = "http";

    public static final String PREFIX_INTERNAL_HTTP_REDIRECT = "hengdabi://web?";
    public static final String PREFIX_INTERNAL_APP_REDIRECT = "hengdabi://";
    public static final String PARAMETER_ORG_TITLE = "title";
    public static final String service_title = "云帆服务条款";
    public static final String about_us_title = "关于我们";
    /**
     * Same key string as PARAMETER_ORG_TITLE; InternalHttpRedirector reads it as both the page
     * title query key and the extra name.
     */
    public static final String PARAMETER_PAGE_TITLE = "title";
    public static final String PARAMETER_TARGET_URL = "targetURL";
    public static final String PARAMETER_NEED_LOGIN = "needLogin";
    public static final String PARAMETER_HIDE_APP_HEADER = "hideAppHeader";
    public static final String PARAMETER_ORDER_DETAIL_MODEL = "orderDetailModel";
    public static final String PARAMETER_COUPON_REDIRECT_CODE = "couponRedirectCode";
    public static final String PARAMETER_COUPON_TIEM_MODEL = "couponsItemModel";
    public static final String PARAMETER_POINT_MODEL = "pointModel";
    public static final String PARAMETER_ORDER_TIEM_MODEL = "orderItemModel";
    public static final String PARAMETER_TAB_SELECTION ="tabSelection";
    public static final String PARAMETER_GOODS_ID ="goodsId";
    public static final String PARAMETER_ORG_ID ="orgId";
    public static final String PARAMETER_URL = "url";
    public static final String PARAMETER_ORDER_ID = "orderId";
    public static final String PARAMETER_ORDER_NUM = "lottery_order_num";
    public static final String PARAMETER_ORDER_PNG = "lottery_order_png";
    public static final String PARAMETER_ORDER_TITLE = "lottery_order_title";
    // 定向跳转器
    private static AppRedirector urlBuilder = new AppRedirector();
    
    /**
     * 构造商品详情的URL
     */
    public static String getGoodsDetailTargetURL(long goodsId) {
    	return (urlBuilder.getGoodsDetailURL(goodsId));
    }

    /**
     * 构造个人中心的URL
     */
    public static String getPersonalCenterTargetURL() {
    	return (urlBuilder.getPersonalCenterURL());
    }

    /**
     * 构造首页的URL
     */
    public static String getHomePageTargetURL() {
    	return (urlBuilder.getHomePageURL());
    }
    
    public static String getInternalHttpURL(String url)
    {
    	String internalHttpUrl = "";
    	try
    	{
	    	// Null, empty or all-whitespace input gives the empty string, as does the encoding
	    	// exception below.
	    	if(url == null || url.trim().length() == 0)
	    	{
	    		return internalHttpUrl;
	    	}
	    	
	    	//encode url
	    	url = URLEncoder.encode(url, "UTF-8");

	    	internalHttpUrl = PREFIX_INTERNAL_HTTP_REDIRECT + PARAMETER_URL + "=" + url;

    	}
    	catch (UnsupportedEncodingException e)
    	{
    	}

    	return internalHttpUrl;
    }
    
    /**
     * Dispatches by prefix; null or empty input, and any string matching neither scheme prefix,
     * does nothing.
     */
    public static void redirect(Activity activity, String url)
    {
    	if(url == null || url.length() == 0)
    	{
    		return;
    	}
    	
    	if(url.startsWith(PREFIX_EXTERNAL_HTTP_REDIRECT))
    	{
    		redirectorRegistry.getRedirector(RedirectorType.EXTERNALHTTP).redirect(activity, url);
    	} 
    	else if(url.startsWith(PREFIX_INTERNAL_APP_REDIRECT))
    	{
    		if(url.startsWith(PREFIX_INTERNAL_HTTP_REDIRECT))
    		{
    			redirectorRegistry.getRedirector(RedirectorType.INTERNALHTTP).redirect(activity, url);
    		}
    		else
    		{
    			redirectorRegistry.getRedirector(RedirectorType.APP).redirect(activity, url);
    		}
    	}
    }

    /**
     * Same routing as redirect, passing requestCode on; the external handler does not use it.
     */
    public static void redirectForResult(Activity activity, String url, int requestCode)
    {
    	if(url == null || url.length() == 0)
    	{
    		return;
    	}
    	
    	if(url.startsWith(PREFIX_EXTERNAL_HTTP_REDIRECT))
    	{
    		redirectorRegistry.getRedirector(RedirectorType.EXTERNALHTTP).redirectForResult(activity, url, requestCode);
    	}
    	else if(url.startsWith(PREFIX_INTERNAL_APP_REDIRECT))
    	{
    		if(url.startsWith(PREFIX_INTERNAL_HTTP_REDIRECT))
    		{
    			redirectorRegistry.getRedirector(RedirectorType.INTERNALHTTP).redirectForResult(activity, url, requestCode);
    		}
    		else
    		{
    			redirectorRegistry.getRedirector(RedirectorType.APP).redirectForResult(activity, url, requestCode);
    		}
    	}
    }
}
