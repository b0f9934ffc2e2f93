/*
 * Gives the two row models of a sold-out recommendation list a shared getType tag, so a mixed list
 * can tell them apart. The main product, built on the detail bean, reports 0, and each recommended
 * item, built on the enroll bean, reports 1.
 */
package com.mivaro.mobile.pinbuy.business.common.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

public class SoldOutRecBean {
    public static final int TYPE_SOLD_OUT_MAIN_PROD = 0;
    public static final int TYPE_SOLD_OUT_ENROLL_BEAN = 1;

    public interface BaseSoldOutRecBean {
        int getType();
    }

    public static class SoldOutMainProd extends DataDetailBasicBean implements BaseSoldOutRecBean {
        /**
         * The parser in SoldOutRecTask never sets this, so it stays false unless other code sets
         * it.
         */
        public boolean isSoldOutRecEmpty;

        @Override
        public int getType() {
            return TYPE_SOLD_OUT_MAIN_PROD;
        }
    }

    public static class SoldOutRecProd extends HomeBean.EnrollsBean implements BaseSoldOutRecBean {
        @Override
        public int getType() {
            return TYPE_SOLD_OUT_ENROLL_BEAN;
        }
    }
}
