package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.adapter;

/**
 * This class declares only the type and has no fields or methods.
 */
class PinSearchBlockAdapter$1 {}
