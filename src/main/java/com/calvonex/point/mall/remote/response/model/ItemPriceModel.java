/*
 * One price option in ItemDetailModel's itemPrices list: a points amount and a cash amount for the
 * item named by itemId, with its own id. Both amounts are boxed Longs that read null when not set.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.SequencedModel;

public class ItemPriceModel extends SequencedModel {

    private Long id;
    private Long itemId;
    private Long pointsPrice;
    private Long cashPrice;

    public Long getCashPrice() {
        return cashPrice;
    }

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getPointsPrice() {
        return pointsPrice;
    }

    public void setCashPrice(Long cashPrice) {
        this.cashPrice = cashPrice;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setPointsPrice(Long pointsPrice) {
        this.pointsPrice = pointsPrice;
    }
}
