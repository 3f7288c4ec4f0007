/*
 * Response model carrying the id of a newly created lottery order; the fixed serialVersionUID
 * keeps serialized forms compatible.
 */
package com.calvonex.point.lottery.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * 创建抽奖订单的结果
 */
public class CreateLotteryOrderModel extends BaseModel {

    private static final long serialVersionUID = 3650917724870452112L;

    /**
     * 订单id
     */
    private Long id;

    public Long getId() {
        return id;
    }
}
