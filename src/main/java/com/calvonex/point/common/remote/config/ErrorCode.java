/*
 * Builds a fixed table from integer error codes to user-facing messages once, in a static
 * initializer, and offers three read-only static queries. contains and getMessage both read that
 * table, while getCommonMessage returns a fallback text kept outside it. No method adds or removes
 * entries, so the table is complete once the class has loaded.
 */
package com.calvonex.point.common.remote.config;

import android.util.SparseArray;

/**
 * 错误码与错误信息对照表
 */
public class ErrorCode {
    /**
     * Filled only by the static block below; SparseArray keeps its int keys sorted and finds them
     * by binary search.
     */
    private static SparseArray<String> errorMessages;

    public static final Integer INTERNAL_ERROR_CODE = 50555;

    static {
        // 70 is only the starting capacity, and the array grows past it if needed. Insertion order
        // does not matter because keys are kept sorted, and a second put for the same code would
        // replace the earlier message.
        errorMessages = new SparseArray<>(70);

        // The Integer constant is unboxed to int here, since SparseArray keys are primitive ints.
        errorMessages.put(INTERNAL_ERROR_CODE, "服务内部处理错误");

        // 扫码
        errorMessages.put(40104, "此二维码为无效二维码");
        // Codes stored with an empty message still count as present: contains returns true, and
        // getMessage returns that empty string rather than null.
        errorMessages.put(40105, "");
        errorMessages.put(40109, "该二维码已领过恒大币，不可重复参与活动");

        // 抽奖
        errorMessages.put(40201, "");
        errorMessages.put(40202, "该活动尚未开始");
        errorMessages.put(40203, "该活动已结束");
        errorMessages.put(40204, "");
        errorMessages.put(40205, "该活动已结束");
        errorMessages.put(40206, "");
        errorMessages.put(40207, "该活动已结束");
        errorMessages.put(40208, "抱歉，您今日的扫码次数已达上限，请明日重新扫码");
        errorMessages.put(40209, "该二维码已领过恒大币，不可重复参与活动");
        errorMessages.put(50201, "二维码生成失败");

        // 积分
        errorMessages.put(40301, "重复积分交易");
        errorMessages.put(40302, "用户账户不存在");
        errorMessages.put(40303, "您的当前恒大币不足");
        errorMessages.put(40304, "");
        errorMessages.put(40305, "");
        errorMessages.put(40306, "");

        // 商品
        errorMessages.put(40501, "该商品不存在");
        errorMessages.put(40502, "图片不存在");
        errorMessages.put(40503, "价格已更新，请重试");
        errorMessages.put(40504, "该商品已下架");

        // 库存
        errorMessages.put(40604, "商品库存不足");
        errorMessages.put(40605, "商品库存不足");
        errorMessages.put(40610, "商品库存不足");

        // 券码
        errorMessages.put(40900, "");
        errorMessages.put(40901, "");
        errorMessages.put(40910, "");
        errorMessages.put(40911, "");
        errorMessages.put(40912, "");
        errorMessages.put(40920, "该手机号被锁定");

        // 登录
        errorMessages.put(41201, "登录失败");
        errorMessages.put(41202, "");
        errorMessages.put(41203, "用户不存在");
        errorMessages.put(41204, "");
        errorMessages.put(41205, "");

        //短信验证码
        errorMessages.put(40401, "验证码错误");
        errorMessages.put(40402, "验证码错误");
        errorMessages.put(40404, "登录信息已过期");
        errorMessages.put(40405, "验证码错误");
        errorMessages.put(40407, "账户异常");
        errorMessages.put(40408, "验证码错误次数过多，账户将锁定1小时");
        errorMessages.put(50402, "注册失败");
        errorMessages.put(50403, "注册失败");

        //第三方订单
        errorMessages.put(50701, "下单失败");
        errorMessages.put(50702, "");
        errorMessages.put(50703, "库存不足");
        errorMessages.put(50704, "");
        errorMessages.put(50705, "获取订单详情失败");
        errorMessages.put(50706, "获取券码失败");
        errorMessages.put(50708, "恒大币扣除失败");
        errorMessages.put(50710, "获取恒大币数额失败");

        //下单
        errorMessages.put(40701, "下单失败");
        errorMessages.put(40702, "下单失败");
        errorMessages.put(40703, "您的当前恒大币不足");
        errorMessages.put(40704, "获取用户信息失败");
        errorMessages.put(40705, "获取订单详情失败");
        errorMessages.put(20701, "订单无返回数据");


        //短信
        errorMessages.put(41001, "短信发送失败");
        errorMessages.put(41002, "验证码错误");
        errorMessages.put(41003, "短信发送失败");
        errorMessages.put(41004, "手机号码错误，请重新输入");
        errorMessages.put(41005, "手机号码异常");
        errorMessages.put(41006, "信息请求提交过快，请稍后再试");
        errorMessages.put(51001, "短信发送失败");
        // 抽奖活动投注
        errorMessages.put(41601, "您的当前恒大币不足");
        errorMessages.put(41602, "单次投注不能低于10恒大币");
        errorMessages.put(41603, "单次投注不能高于5000恒大币");
        errorMessages.put(41604, "您的当日投注已达上限，明天再来吧");
        errorMessages.put(41605, "投注恒大币必须是10的整数倍");
        errorMessages.put(51601, "服务器开小差了，请稍后再试");
        errorMessages.put(51602, "出了点状况，请稍后再试吧");

        // 现金抽奖活动投注
        errorMessages.put(41502, "");
        errorMessages.put(51501, "");

        // 竞猜
        errorMessages.put(41801, "");
        errorMessages.put(41827, "下单失败");
        errorMessages.put(41828, "");
        errorMessages.put(41829, "您的当前恒大币不足");
        errorMessages.put(41830, "");
        errorMessages.put(41832, "");
        errorMessages.put(41833, "下单失败");
        errorMessages.put(41834, "下单失败");

        // 竞猜
        errorMessages.put(41701, "当前比赛不存在");
        errorMessages.put(41702, "投注异常");
        errorMessages.put(41703, "当前比赛无法下注");
        errorMessages.put(41704, "球队不存在");
        errorMessages.put(41705, "赔率异常");
        errorMessages.put(41706, "暂无更多数据");
        errorMessages.put(51701, "下注失败，请重新尝试");
    }

    /**
     * 判断给定的错误码是否存在于库中
     *
     * @param errorCode 给定的错误码
     * @return 给定的错误码存在错误信息库中返回true，否则返回false
     */
    public static boolean contains(int errorCode) {
        // indexOfKey gives a negative value for a missing code, so only codes put in the static
        // block return true: 40104 gives true, 40103 gives false.
        return errorMessages.indexOfKey(errorCode) >= 0;
    }

    /**
     * 获取当前版本可获取的默认错误信息，当出现错误码无法识别时使用该错误信息
     * @return 默认错误信息
     */
    public static String getCommonMessage() {
        // Returned as a literal rather than read from the table, so every call gives the same
        // text, and no code reaches it through getMessage.
        return "未知的错误";
    }

    /**
     * 通过错误码获取错误信息
     * @param errorCode 给定的错误码
     * @return 错误码对应的错误信息，无法找到错误信息则返回null
     */
    public static String getMessage(int errorCode) {
        // Returns null for a code not in the table, such as 40103, and the stored text for a known
        // code; 40605 and 40610 give the same message. Callers wanting text for any code must
        // handle null themselves.
        return errorMessages.get(errorCode);
    }
}
