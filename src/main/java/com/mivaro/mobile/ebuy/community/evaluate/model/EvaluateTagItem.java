/*
 * One selectable review label with an id, a name and a checked state that callers either flip with
 * changeIsChecked or set directly.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

public class EvaluateTagItem implements Serializable {
	private int labelId;
	private String labelName;
	private boolean isChecked;

	/**
	 * Leaves labelId 0, labelName null and the item unchecked until setters run.
	 */
	public EvaluateTagItem() {
	}

	public EvaluateTagItem(int labelId, String labelName) {
		this.labelId = labelId;
		this.labelName = labelName;
		isChecked = false;
	}

	public int getLabelId() {
		return labelId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Toggles the state, so two calls restore the original value.
	 */
	public void changeIsChecked() {
		isChecked = !isChecked;
	}
}
