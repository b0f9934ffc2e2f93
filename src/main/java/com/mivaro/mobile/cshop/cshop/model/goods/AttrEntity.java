package com.mivaro.mobile.cshop.cshop.model.goods;

import java.io.Serializable;

/**
 * 商品展示属性
 */
public class AttrEntity implements Serializable {
}
