package com.calvonex.point.common.redirect.handler;

import android.app.Activity;
import android.content.Intent;

import com.calvonex.point.common.redirect.Redirector;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.guess.activity.GuessListActivity;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.lottery.activity.LotteryListActivity;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.mall.activity.GoodDetailActivity;
import com.calvonex.point.mall.activity.GoodHotActivity;
import com.calvonex.point.mall.activity.GoodListActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AppRedirector implements Redirector {
    // 参数分割标志符
    private static String querySeparator = "?";
    private static String paramSeparator = "&";
    private static String keyValueSeparator = "=";
   
    // Url路径
    private static String goodsDetailPath  = "exchangeGoodsDetail";  // 商品列表详情
    private static String goodsListPath  = "exchangeGoodsList";  // 商品列表
    private static String selectedCouponsPath  = "selectedCoupons";  // 商品热门
    private static String personalCenterPath = "personalCenter"; // 个人中心
    private static String homePath = "homepage"; // 首页
    private static String loginPath = "userLogin";
    //开奖
    private static String lottoListPath = "lottoActivityList"; // 开奖列表
    //竞猜
    private static String guessListPath = "guessBallList"; // 竞猜列表

    // 如果是底部tab的管理的activity，需要添加激活tab的索引
    private static String[] tabRoutes = new String[] {
        homePath,
        personalCenterPath
    };

    // 路径对应的Activity
    private static Map<String, Class<? extends Activity>> routeActivities = new HashMap<String, Class<? extends Activity>>();

    static {
        // 商品列表详情
    	routeActivities.put(goodsDetailPath, GoodDetailActivity.class);
    	//商品列表
    	 routeActivities.put(goodsListPath, GoodListActivity.class);
    	    // 热门商品列表详情
    	routeActivities.put(selectedCouponsPath, GoodHotActivity.class);
    	 // 个人中心
        routeActivities.put(personalCenterPath, MainActivity.class);
        
        // 首页
        routeActivities.put(homePath, MainActivity.class);

        // 登录页面
        routeActivities.put(loginPath, LoginPageActivity.class);
        
        //开奖
        routeActivities.put(lottoListPath, LotteryListActivity.class);
        //竞猜
        routeActivities.put(guessListPath, GuessListActivity.class);
    }

    // 默认构造器
    public AppRedirector() {
    }


    public String getPersonalCenterURL() {
    	return URLRedirect.PREFIX_INTERNAL_APP_REDIRECT + personalCenterPath;
    }
    
    public String getGoodsDetailURL(long goodsId) {
    	return URLRedirect.PREFIX_INTERNAL_APP_REDIRECT + goodsDetailPath + querySeparator + URLRedirect.PARAMETER_GOODS_ID + keyValueSeparator + goodsId;
    }
    
    @Override
    public void redirect(Activity activity, String url) {
        Intent intent = buildIntent(activity, url);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void redirectForResult(Activity activity, String url, int requestCode) {
        Intent intent = buildIntent(activity, url);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The url must start with PREFIX_INTERNAL_APP_REDIRECT, because that many characters are cut
     * off blindly. A path missing from routeActivities gives null, and nothing is opened.
     */
    public Intent buildIntent(Activity activity, String url) {
        // 获取URL的path,去除PREFIX_INTERNAL_APP_REDIRECT
        String path = url.substring(URLRedirect.PREFIX_INTERNAL_APP_REDIRECT.length());

        // Stays empty when the URL has no ?, so no extras besides a tab index are added.
        Map<String, String> params = new HashMap<String, String>();

        if (path.indexOf(querySeparator) >= 0) {
            int queryIndex = path.indexOf(querySeparator);

            String routePath = path.substring(0, queryIndex);

            // 解析URL中的参数
            String[] queries = path.substring(queryIndex + 1).split(paramSeparator);
            if (queries != null && queries.length > 0) {
                for (String query : queries) {
                    // A pair with no =, an empty value or a second = is dropped; values are not
                    // URL-decoded, and a repeated key keeps its last value.
                    String[] parts = query.split(keyValueSeparator);
                    if(parts != null && parts.length == 2) {
                        params.put(parts[0], parts[1]);
                    }
                }
            }

            // From here path holds only the route, which is both the table key and what the tab
            // check compares.
            path = routePath;
        }

        // 获取对应的Activity
        Class<? extends Activity> actClass = routeActivities.get(path);
        if (actClass == null) {
            return null;
        }

        // 创建Intent
        Intent intent = new Intent(activity, actClass);

        // 设置Intent的参数
        if (params.size() > 0) {
        	Set<Map.Entry<String, String>> entries = params.entrySet();
        	for (Map.Entry<String, String> entry : entries) {
	        	// Every extra put here is a String.
	        	intent.putExtra(entry.getKey(), entry.getValue());
			}
        }

        // 如果是底部TAB管理的URL,需要传当前激活TAB标识符
        int index = 0;
        // homepage gets tab index 0 and personalCenter 1, both opening MainActivity; the index is
        // the position in tabRoutes, so reordering that array changes the tabSelection value sent.
        for (String tab : tabRoutes) {
            if (tab.equals(path)) {
                intent.putExtra(URLRedirect.PARAMETER_TAB_SELECTION, index);
            }
            index++;
        }

        return intent;
    }
    
    public String getHomePageURL() {
    	return URLRedirect.PREFIX_INTERNAL_APP_REDIRECT + homePath;
    }
    
}
