package com.mivaro.mobile.cshop.cshop.model.durianlist;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺动态列表结果：code 为 1 时 data 为当前页的内容
 */
public class DurianListResult implements Serializable {
	public String code;
	public List<DurianListData> data;
}
