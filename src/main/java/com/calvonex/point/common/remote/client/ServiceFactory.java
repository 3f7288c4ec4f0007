/*
 * Gives callers one static entry point to each remote service class in the login, personal, mall,
 * lottery, guess and version-check areas.
 */
package com.calvonex.point.common.remote.client;

import com.calvonex.point.checkversion.VersionCheckService;
import com.calvonex.point.guess.remote.client.GuessBetApi;
import com.calvonex.point.guess.remote.client.GuessMatchApi;
import com.calvonex.point.login.remote.service.LoginService;
import com.calvonex.point.lottery.remote.service.LotteryOrderService;
import com.calvonex.point.lottery.remote.service.LotteryQueryService;
import com.calvonex.point.mall.remote.service.CmsService;
import com.calvonex.point.mall.remote.service.ItemService;
import com.calvonex.point.personal.remote.service.BillService;
import com.calvonex.point.personal.remote.service.CouponsListService;
import com.calvonex.point.personal.remote.service.OrderService;
import com.calvonex.point.personal.remote.service.PointService;

/**
 * Each getter builds a new service on every call, with nothing cached.
 */
public class ServiceFactory {
	public static LoginService getLoginService() {
		return new LoginService();
	}
	
	/**
	 * Returns the personal-package OrderService; the mall one is reached through
	 * getMallExchangeService.
	 */
	public static OrderService getPersonalService() {
		return new OrderService();
	}

    public static BillService getPersonalBillService() {
        return new BillService();
    }

    public static PointService getPersonalPointService() {
        return new PointService();
    }

	public static ItemService getMallGoodsService() {
		return new ItemService();
	}

    /**
     * Written fully qualified because its simple name clashes with the imported personal
     * OrderService.
     */
    public static com.calvonex.point.mall.remote.service.OrderService getMallExchangeService() {
        return new com.calvonex.point.mall.remote.service.OrderService();
    }

    public static CouponsListService getPersonalCouponsService() {
        return new CouponsListService();
    }

	public static CmsService getMallService() {
		return new CmsService();
	}
	//开奖
	public static LotteryOrderService getLotteryService() {
		// Returns LotteryOrderService, while getLotteryRecordService returns LotteryQueryService.
		return new LotteryOrderService();
	}
	//开奖记录
	public static LotteryQueryService getLotteryRecordService() {
		return new LotteryQueryService();
	}
	//竞猜
	public static GuessMatchApi getGuessService() {
		// getGuessService returns GuessMatchApi and getGuessRecordService returns GuessBetApi;
		// both come from a remote.client package rather than remote.service.
		return new GuessMatchApi();
	}
	//押注
	public static GuessBetApi getGuessRecordService() {
		return new GuessBetApi();
	}
	public static VersionCheckService getCheckVersionService() {
        return new VersionCheckService();
    }
}
