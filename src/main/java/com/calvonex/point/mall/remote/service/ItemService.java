/*
 * Reads item data through ApiClient.getByPath, each method building its path from a URLConfig
 * constant and passing the matching response class with the callback; none sends headers.
 */
package com.calvonex.point.mall.remote.service;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.mall.remote.response.GetInventoryAmountResponse;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;
import com.calvonex.point.mall.remote.response.ItemListResponse;

/**
 * 商品API，获取商品列表、根据商品Id获取商品详情及库存
 */
public class ItemService extends ApiClient{

    /**
     * Builds the query by hand, e.g. page 2, pageSize 20, orgId 7 gives ITEM_URL +
     * "?page=2&page_size=20&org_id=7"; int values need no URL encoding.
     */
    public void getItemList (final int page, final int pageSize, final int orgId,
                           final ResponseCallback<ItemListResponse> callback) {
        super.getByPath(URLConfig.ITEM_URL + String.format(
                        "?page=%s&page_size=%s&org_id=%s", page, pageSize, orgId),
                callback,
                ItemListResponse.class);
    }

    /**
     * The id becomes a path segment, e.g. 42 gives ITEM_URL + "/42"; getItemInventory forms its
     * path the same way.
     */
    public void getItemDetail (long id, final ResponseCallback<GetItemDetailResponse> callback) {
        super.getByPath(URLConfig.ITEM_URL + "/" + id, callback, GetItemDetailResponse.class);
    }

    public void getItemInventory(long id, final ResponseCallback<GetInventoryAmountResponse> callback) {
        super.getByPath(URLConfig.INVENTORY_AMOUNT_URL + "/" + id, callback, GetInventoryAmountResponse.class);
    }
}
