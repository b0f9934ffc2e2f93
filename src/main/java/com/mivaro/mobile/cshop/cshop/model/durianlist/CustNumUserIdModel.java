/*
 * Its one public field, data, holds the user number returned for a shop, and stays null when the
 * response omits it.
 */
package com.mivaro.mobile.cshop.cshop.model.durianlist;

import java.io.Serializable;

/**
 * 店铺会员编码查询结果：data 为店铺对应的用户编号
 */
public class CustNumUserIdModel implements Serializable {
	public String data;
}
