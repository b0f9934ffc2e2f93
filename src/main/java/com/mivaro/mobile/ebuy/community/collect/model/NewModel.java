/*
 * Empty serializable class with a fixed serialVersionUID and no other members.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import java.io.Serializable;

public class NewModel implements Serializable {

	private static final long serialVersionUID = 1L;

}
