/*
 * Carries the receiver address and invoice details used to submit an order. Two constructors fill
 * the private fields: the shorter one sets the address, invoice title, message, invoice type and
 * the self-operated flag, and the longer one chains to it and then adds the VAT company fields,
 * the detail address, the account number and the virtual flag. The amount and taxpayer number are
 * set afterwards through setters. Payment type, coupon numbers, SMS code, slide token and card
 * numbers are public fields written directly.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.bean;

import java.io.Serializable;

/**
 * What the order page hands to ShopCartPresenter for submitting: the receiver address (district and
 * town ids without their parent prefix), the invoice choice and, for VAT invoices, the company
 * details.
 */
public class SubmitOrderInfoBean implements Serializable {

    private String cityName;
    private String addressNo;
    private String consignee;
    private String phonenum;
    private String address;
    private String cityCode;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String districtId;
    private String districtName;
    private String townId;
    private String townName;
    private String deliveryArea;
    private String deliveryAddrMain;
    private String deliverRegionCode;
    private String invoiceTitle;
    private String customerMsg;
    private String regAddr;
    private String regPhone;
    private String accntBank;
    private String bankAccntNum;
    private String taxPayerAddr;
    private String taxPayerName;
    private String taxPayerPhone;
    private String certNo;
    private String addDetailAddress;
    private String accountNo;
    private String virtualFlag;
    private boolean suningSelf;
    /**
     * Stays 0 until setAmount is called, because neither constructor takes it.
     */
    private int amount;
    /**
     * Filled only through setTaxPayerNo, so it is null after either constructor until that call.
     */
    private String taxPayerNo;
    /**
     * Public even though both constructors also set it, so callers may change the invoice type
     * after building the object.
     */
    public int invoiceType;
    /**
     * These six public fields take no constructor argument and stay null until written.
     */
    public String orderPayType;
    public String couponNos;
    public String smsCode;
    public String slideToken;
    public String cardNumbers;

    /**
     * With this constructor the VAT company fields, addDetailAddress, accountNo and virtualFlag
     * all stay null.
     */
    public SubmitOrderInfoBean(String cityName, String addressNo, String consignee, String phonenum, String address, String cityCode, String provinceId, String provinceName, String cityId, String districtId, String districtName, String townId, String townName, String deliveryArea, String deliveryAddrMain, String deliverRegionCode, String invoiceTitle, String customerMsg,
            int invoiceType, boolean suningSelf) {
        this.cityName = cityName;
        this.addressNo = addressNo;
        this.consignee = consignee;
        this.phonenum = phonenum;
        this.address = address;
        this.cityCode = cityCode;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.districtId = districtId;
        this.districtName = districtName;
        this.townId = townId;
        this.townName = townName;
        this.deliveryArea = deliveryArea;
        this.deliveryAddrMain = deliveryAddrMain;
        this.deliverRegionCode = deliverRegionCode;
        this.invoiceTitle = invoiceTitle;
        this.customerMsg = customerMsg;
        this.invoiceType = invoiceType;
        this.suningSelf = suningSelf;
    }

    /**
     * Calls the shorter constructor first so the shared fields are set in exactly the same way,
     * then fills the eleven extra values.
     */
    public SubmitOrderInfoBean(String cityName, String addressNo, String consignee, String phonenum, String address, String cityCode, String provinceId, String provinceName, String cityId, String districtId, String districtName, String townId, String townName, String deliveryArea, String deliveryAddrMain, String deliverRegionCode, String invoiceTitle, String customerMsg,
            int invoiceType, boolean suningSelf, String regAddr, String regPhone, String accntBank, String bankAccntNum, String taxPayerAddr, String taxPayerName, String taxPayerPhone, String certNo, String addDetailAddress, String accountNo, String virtualFlag) {
        // A constructor call through this must be the first statement, so the extra fields are
        // assigned only after it.
        this(cityName, addressNo, consignee, phonenum, address, cityCode, provinceId, provinceName, cityId, districtId, districtName, townId, townName, deliveryArea, deliveryAddrMain, deliverRegionCode, invoiceTitle, customerMsg, invoiceType, suningSelf);
        this.regAddr = regAddr;
        this.regPhone = regPhone;
        this.accntBank = accntBank;
        this.bankAccntNum = bankAccntNum;
        this.taxPayerAddr = taxPayerAddr;
        this.taxPayerName = taxPayerName;
        this.taxPayerPhone = taxPayerPhone;
        this.certNo = certNo;
        this.addDetailAddress = addDetailAddress;
        this.accountNo = accountNo;
        this.virtualFlag = virtualFlag;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public String getDeliveryAddrMain() {
        return deliveryAddrMain;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getCustomerMsg() {
        return customerMsg;
    }

    public String getTaxPayerNo() {
        return taxPayerNo;
    }

    /**
     * Returns the same field as getDeliveryAddrMain, so both give the main delivery address.
     */
    public String getDetailedAddress() {
        return deliveryAddrMain;
    }

    public boolean isSuningSelf() {
        return suningSelf;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTaxPayerNo(String taxPayerNo) {
        this.taxPayerNo = taxPayerNo;
    }
}
