/*
 * Describes one property with an id, a name and a list of options, each option being a choice that
 * is toggled on its own. The nested options class carries its own id, name and checked flag, so
 * the checked state lives on each option rather than on the property.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluateTagMoreItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int proptyId;
	private String proptyName;
	private ArrayList<options> options;

	public EvaluateTagMoreItem() {
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so changes made through either reference
	 * are shared.
	 */
	public EvaluateTagMoreItem(int proptyId, String proptyName, ArrayList<options> options) {
		this.proptyId = proptyId;
		this.proptyName = proptyName;
		this.options = options;
	}

	public int getProptyId() {
		return proptyId;
	}

	public void setProptyId(int proptyId) {
		this.proptyId = proptyId;
	}

	public String getProptyName() {
		return proptyName;
	}

	public void setProptyName(String proptyName) {
		this.proptyName = proptyName;
	}

	public ArrayList<options> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<options> options) {
		this.options = options;
	}

	public static class options implements Serializable {

		private static final long serialVersionUID = 1L;
		private int optionId;
		private String optionName;
		private boolean isChecked;

		public int getOptionId() {
			return optionId;
		}

		public void setOptionId(int optionId) {
			this.optionId = optionId;
		}

		public String getOptionName() {
			return optionName;
		}

		public void setOptionName(String optionName) {
			this.optionName = optionName;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		/**
		 * Flips isChecked; a new option starts unchecked, so one call selects it.
		 */
		public void changeIsChecked() {
			isChecked = !isChecked;
		}
	}
}
