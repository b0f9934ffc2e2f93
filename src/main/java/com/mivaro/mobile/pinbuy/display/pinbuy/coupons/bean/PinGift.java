/*
 * Empty gift type; PinPromotion.gifts holds a list of these.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

public class PinGift {
}
