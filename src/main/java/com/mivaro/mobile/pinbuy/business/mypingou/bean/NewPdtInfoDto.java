package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * One new goods of a collected shop as the collect list answers it; the list shows none of its fields.
 */
public class NewPdtInfoDto {
}
