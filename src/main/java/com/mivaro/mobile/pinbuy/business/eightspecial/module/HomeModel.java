/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.module;

public class HomeModel {
}
