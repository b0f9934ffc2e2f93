/*
 * Event type for the second cart step; its only id constant marks a receiver update.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class Cart2Event extends SuningEvent {

	public static int ID_UPDATE_RECEIVER = 1;
	
	public Cart2Event(int id, Object data) {
		super(id, data);
	}
	
}
