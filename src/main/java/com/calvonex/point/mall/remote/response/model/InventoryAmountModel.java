/*
 * Stock count for one item, the payload ItemService.getItemInventory asks for.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class InventoryAmountModel extends BaseModel {
    private static final long serialVersionUID = 3658976703195424269L;
    private Long itemId;
    /**
     * Boxed, so an amount that was never set reads null rather than 0, and unboxing it then throws
     * NullPointerException.
     */
    private Integer amount;

    public Integer getAmount() {
        return amount;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
}
