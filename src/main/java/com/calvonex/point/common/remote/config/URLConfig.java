/*
 * Collects the relative request paths used for remote calls and turns them into full addresses.
 * Each path is built once, at class load, by prefixing one of two service-name segments. The
 * absolute-URL helpers keep any value that already starts with http and otherwise prepend a root
 * read from HdbEnvironment under a fixed property key. Two more getters read other property keys.
 */
package com.calvonex.point.common.remote.config;

import com.calvonex.point.common.HdbEnvironment;

/**
 * 网络请求路径管理器
 */
public class URLConfig {
    /**
     * 服务名
     */
    public static String HDB_SERVICE_NAME = "hdb/";
    public static String HDI_SERVICE_NAME = "hdi/";

    /**
     * Derived fields are concatenated during class initialization in textual order, so this holds
     * hdi/sms/sms/code. Reassigning HDI_SERVICE_NAME later does not change it.
     */
    public static String SMSCODE_URL = HDI_SERVICE_NAME + "sms/sms/code";

    /**
     * 账户
     */
    public static String ACCOUNTS_ORDERS_URL = HDB_SERVICE_NAME + "uc/accounts/orders";

    public static String ACCOUNTS_BILLS_URL = HDB_SERVICE_NAME + "uc/accounts/bills";

    public static String ACCOUNTS_POINT_URL = HDB_SERVICE_NAME + "uc/accounts/points";

    public static String ACCOUNTS_LOTTERY_POINT_URL = HDB_SERVICE_NAME + "qrf/qrf_transactions";

    /**
     * 登录、登出
     */
    public static String LOGIN_URL = HDB_SERVICE_NAME + "uc/authentications/sms_login";
    public static String LOGOUT_URL = HDB_SERVICE_NAME + "passport/authentications";

    /**
     * 商品管理
     */
    public static String ITEM_URL = HDB_SERVICE_NAME + "item/v1/items";


    /**
     * 库存管理
     */
    public static String INVENTORY_AMOUNT_URL = HDB_SERVICE_NAME + "inventory";

    /**
     * 订单
     */
    public static String ORDER_URL = HDB_SERVICE_NAME + "order/purchase_orders";

    /**
     * CMS
     */
    public static String CMS_BASE_URL = HDB_SERVICE_NAME + "cms/";
    public static String CMS_BARNER_ITEMS_URL = CMS_BASE_URL + "cms_banner_items";
    public static String CMS_CONTENT_ITEMS_URL = CMS_BASE_URL + "cms_content_items";
    public static String CMS_FIRST_PAGE_URL = CMS_BASE_URL + "cms_content/firstPage";

    /**
     * 抽奖
     */
    public static String LOTTERY_ORDER_URL = HDB_SERVICE_NAME + "lottery/orders";
    public static String LOTTERY_ACTIVITY_URL = HDB_SERVICE_NAME + "lottery/activities";
    public static String LOTTERY_ACTIVITY_LIST_URL = HDB_SERVICE_NAME + "cms/cms_chou_items";
    public static String SERVER_TIMER_URL = HDB_SERVICE_NAME + "cms/server_time";
    public static String Lottery_BET_NUM_URL = HDB_SERVICE_NAME + "lottery/activities/betting_num";

    /**
     * 券码
     */
    public static String COUPONS_URL = HDB_SERVICE_NAME + "order/purchase_orders";

    /**
     * 竞猜
     */
    public static String GUESS_MATCH_URL = HDB_SERVICE_NAME + "guess/matches";
    public static String GUESS_BET_URL = HDB_SERVICE_NAME + "guess/bets";

    /**
     * 版本检查更新
     */
    public static String VERSION_CHECK_URL = HDB_SERVICE_NAME + "cms/cms_content/version_android";


    /**
     * A url starting with http, which also covers https, is returned unchanged. Anything else,
     * including null, is concatenated onto the root, with null appended as the text null. No
     * separator is inserted, so getAbsoluteServiceURL(ITEM_URL) gives the service.url value
     * directly followed by hdb/item/v1/items.
     */
    public static String getAbsoluteServiceURL(String url) {
        if (url != null && url.startsWith("http"))
            return url;
        else
            return getServiceURL() + url;
    }
    /**
     * Same rule as getAbsoluteServiceURL, but prefixes the service.api.url property instead.
     */
    public static String getAbsoluteServiceApiURL(String url){
        if (url != null && url.startsWith("http"))
            return url;
        else
            return getServiceApiURL() + url;
    }

    /**
     * 获取当前服务根地址
     */
    public static String getServiceURL() {
        return HdbEnvironment.getProperty("service.url");
    }

    public static String getServiceApiURL() {
        return HdbEnvironment.getProperty("service.api.url");
    }


    public static String getServiceAboutUsURL() {
        return HdbEnvironment.getProperty("service.aboutus.url");
    }

    public static String getServiceRuleURL() {
        return HdbEnvironment.getProperty("service.rule.url");
    }


}
