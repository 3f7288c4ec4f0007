/*
 * Values shared across the app: activity request and result codes, intent extra keys, main tab
 * indices, order and paging sizes, customer-service contacts, and the page names passed to the
 * analytics logging calls.
 */
package com.calvonex.point.common.constant;

public class AppConstants {
	/**
	 * Boxed Integer, like ORDER_LIMIT_NUM and PAGE_SIZE, so it unboxes when used in int
	 * expressions.
	 */
	public static final Integer ANDROID_DEVICE_TYPE = 2;
	// 积分兑换商品一次最多购买数量
	public static final Integer ORDER_LIMIT_NUM = 50;
	// 操作按钮回调(intent)
	public static final int IntentRequest100 = 100;
	/**
	 * Request codes start at 100 and result codes at 200, so the two sets never collide.
	 */
	public static final int IntentRequest101 = 101;
	
	// 操作按钮回调(result)
	public static final int IntentResult200 = 200;
	public static final int IntentResult201 = 201;
	public static final int IntentResult300 = 300;
	public static final int IntentResult301 = 301;
	/**
	 * Used as the request code when WebViewActivity and WebViewUrlClient open the login screen,
	 * and matched in WebViewActivity.onActivityResult.
	 */
	public static final int IntentResult400 = 400;
	public static final int IntentResult500 = 500;

	public static final String TOMAIN = "tomain";
	
	// 首页tab
	public static final int MainTabMall = 0;
	public static final int MainTabPersonal = 1;

	public static final String IntentToMainTab  = "tomaintab";
	public static final String IntentToLoginPage = "tologinpage";
	public static final String IntentToSettingPage = "tosettingpage";
	
	public static final Integer PAGE_SIZE = 10;
	public static final String loginByNumber = "13000000000";
	public static final String loginByCode = "123456";
	
	public static final String SERVICE_MAIL = "service@support.example";
	public static final String SERVICE_PHONE = "400-000-0000";

	/*********
	 * LOG config
	 ***********/
	public static final String HOME = "Home";
	/**
	 * Page names for logging. GoodListShare and GOODSLIST differ in text, so they are separate
	 * keys.
	 */
	public static final String GoodListShare = "goodslist";
	public static final String LOTTERYLIST = "LotteryList";
	public static final String LOTTERYDETAIL = "LotteryDetail";
	public static final String LOTTERYPLAYRESULT = "LotteryPlayResult";
	public static final String MATCHLIST = "MatchList";
	public static final String MATCHHISTORYLIST = "MatchHistoryList";
	public static final String MATCHDETAIL = "MatchDetail";
	public static final String GOODSLIST = "GoodsList";
	public static final String GOODSDETAIL = "GoodsDetail";
	public static final String GOODSEXCHANGERESULT = "GoodsExchangeResult";
	public static final String USERCENTER = "UserCenter";
	public static final String USERLOGIN = "UserLogin";
	public static final String USERORDERLIST = "UserOrderList";
	public static final String USERCOUPONLIST = "UserCouponList";
	public static final String COUPONDETAIL = "CouponDetail";
	public static final String USERPOINTS = "UserPoints";
	public static final String SETTINGS = "Settings";
	public static final String SCAN = "Scan";
	public static final String EXCHANGEORDERDETAIL = "ExchangeOrderDetail";
	public static final String LOTTERYORDERDETAIL = "LotteryOrderDetail";
	public static final String USERLOTTERYHISTORYLIST = "UserLotteryHistoryList";
	/**
	 * Set as the page title for hdb/laba pages and put under PageObject in the Click.Play event,
	 * so the same name appears in page and event logs.
	 */
	public static final String LABA = "LaBa";
	public static final String GUESS_MATCH_ID = "guess_match_id";
	public static final String LOTTERY_ACTIVITY_ID = "lottery_activity_id";
	public static final String LOTTERY_ITEM_ID = "lottery_item_id";
	
}
