/*
 * Holds one flag, hasWhiteBgPic, which starts as true and can be serialized.
 */
package com.mivaro.mobile.pinbuy.business.common.bean;

import java.io.Serializable;

public class WhiteBgPicFlagBean implements Serializable {
    public boolean hasWhiteBgPic = true;
}
