/*
 * Collects one order submission: address, device and order type, organisation id, token and the
 * line items. Callers fill it through a constructor, the plain setters or the chainable add
 * methods, then pass it to OrderService.createOrder, which posts it. Every field is a boxed type
 * or a list, so any field left unset stays null.
 */
package com.calvonex.point.mall.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;
import com.calvonex.point.mall.remote.request.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Body for the order POST. The token is a body field here, while getOrderDetail sends it through
 * authHeaders.
 */
public class CreateOrderRequest extends BaseRequest {

    private String addressId;
    private Integer deviceType;
    private Integer orderType;
    private List<OrderModel> items;
    private Long orgId;
    private String token;


    public CreateOrderRequest() {
    }

    /**
     * Delegates with items null; the list comes into being only later, through addOrderModel or
     * setItems.
     */
    public CreateOrderRequest(String token, Integer deviceType, Integer orderType, Long orgId, String addressId) {
        this(token, deviceType, orderType, orgId, addressId, null);
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show in the
     * request; a fixed-size list such as one from Arrays.asList makes addOrderModel throw
     * UnsupportedOperationException.
     */
    public CreateOrderRequest(String token, Integer deviceType, Integer orderType,
                              Long orgId, String addressId, List<OrderModel> items) {
        this.deviceType = deviceType;
        this.orderType = orderType;
        this.orgId = orgId;
        this.addressId = addressId;
        this.items = items;
        this.token = token;
    }

    public String getAddressId() {
        return addressId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public List<OrderModel> getItems() {
        return items;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getToken() {
        return token;
    }


    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setItems(List<OrderModel> items) {
        this.items = items;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CreateOrderRequest addAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public CreateOrderRequest addDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /**
     * Creates an ArrayList on first use and appends in call order; duplicates stay separate
     * entries, e.g. adding the same model twice gives a list of size 2.
     */
    public CreateOrderRequest addOrderModel(OrderModel model) {
        if (this.items == null) {
            items = new ArrayList<>();
        }
        items.add(model);
        return this;
    }

    public CreateOrderRequest addOrderType(Integer orderType) {
        this.orderType = orderType;
        return this;
    }

    public CreateOrderRequest addOrgId(Long orgId) {
        this.orgId = orgId;
        return this;
    }

    public CreateOrderRequest addToken(String token) {
        this.token = token;
        return this;
    }
}
