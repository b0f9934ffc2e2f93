package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * Reply of QueryAddValueTaxTask: the stored VAT invoice details.
 */
public class QueryAddValueTaxBean implements Serializable {

    public String code;
    public String msg;
    public PromoteInvoiceBean data;
}
