/*
 * Extends CommonResponse directly instead of a generic wrapper and adds one result field holding a
 * LotteryBetNumModel map; the getter returns whatever was last set, null until then.
 */
package com.calvonex.point.lottery.remote.response;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryBetNumModel;

public class LotteryBetNumResponse extends CommonResponse {

    private LotteryBetNumModel result;

    public LotteryBetNumModel getResult() {
        return result;
    }

    public void setResult(LotteryBetNumModel result) {
        this.result = result;
    }
}
