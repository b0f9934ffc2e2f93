/*
 * Public-field record of VAT invoice details; getArea is its only logic.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 增值税发票资质：单位名称、纳税人识别号、注册地址和电话、开户银行和账号，以及收票人姓名、手机和地址
 */
public class Cart2VATInfo {
    public String orgPartyName;
    public String certNo;
    public String regAddr;
    public String regPhone;
    public String bankName;
    public String bankDepositAcnt;
    public String consigneeName;
    public String consigneeMobileNum;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String townName;
    public String address;

    /**
     * 收票地址所在地区：省、市、区、镇名称相连，空的部分略去
     */
    public String getArea() {
        // The parts are concatenated with no separator and null parts are skipped; for example
        // 江苏省, 南京市, null, 玄武区 gives 江苏省南京市玄武区. The street address is not included.
        StringBuilder area = new StringBuilder();
        for (String name : new String[]{provinceName, cityName, districtName, townName}) {
            if (name != null) {
                area.append(name);
            }
        }
        return area.toString();
    }
}
