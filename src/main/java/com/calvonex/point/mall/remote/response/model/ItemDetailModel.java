/*
 * Full detail of one item as returned by ItemService.getItemDetail: the base ItemModel plus lists
 * of attributes, images and prices. The image and price entries each carry their own itemId field
 * next to the item. Every field is null until set, and the getters hand back the stored lists
 * themselves.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.List;

public class ItemDetailModel extends BaseModel {

    private ItemModel item;  //商品基本信息

    private List<ItemAttributeModel> itemAttributes; //商品属性

    private List<ItemImageModel> itemImages; //商品图片信息

    private List<ItemPriceModel> itemPrices; //商品价格信息

    public ItemModel getItem() {
        return item;
    }

    public List<ItemAttributeModel> getItemAttributes() {
        return itemAttributes;
    }

    public List<ItemImageModel> getItemImages() {
        return itemImages;
    }

    public List<ItemPriceModel> getItemPrices() {
        return itemPrices;
    }

    public void setItem(ItemModel item) {
        this.item = item;
    }

    public void setItemAttributes(List<ItemAttributeModel> itemAttributes) {
        this.itemAttributes = itemAttributes;
    }

    public void setItemImages(List<ItemImageModel> itemImages) {
        this.itemImages = itemImages;
    }

    public void setItemPrices(List<ItemPriceModel> itemPrices) {
        this.itemPrices = itemPrices;
    }
}
