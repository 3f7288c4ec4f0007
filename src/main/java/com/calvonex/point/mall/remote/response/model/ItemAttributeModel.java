package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.SequencedModel;

/**
 * 商品属性信息，ItemDetailModel.itemAttributes 的元素
 */
public class ItemAttributeModel extends SequencedModel {
}
