package com.mivaro.mobile.cshop.cshop.model.durianlist;

import java.io.Serializable;

/**
 * 动态的发布者
 */
public class DurianUserModel implements Serializable {
}
