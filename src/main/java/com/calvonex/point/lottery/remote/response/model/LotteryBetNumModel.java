/*
 * A HashMap with Long keys and Integer values and no added members.
 */
package com.calvonex.point.lottery.remote.response.model;

import java.util.HashMap;

public class LotteryBetNumModel extends HashMap<Long, Integer> {

    private static final long serialVersionUID = 414234552187307752L;

}
