/*
 * Plain holder for four string attributes of one picture file, set and read only through
 * accessors. It has no constructor logic, so each field stays null until its setter runs, and the
 * class does not implement Serializable.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

public class EvaPicInfo{

	
	private String file_resId;
	private String file_key;
	private String file_path;
	private String file_state;

	public String getFile_key() {
		return file_key;
	}

	public String getFile_path() {
		return file_path;
	}

	public String getFile_resId() {
		return file_resId;
	}

	public String getFile_state() {
		return file_state;
	}

	public void setFile_key(String file_key) {
		this.file_key = file_key;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public void setFile_resId(String file_resId) {
		this.file_resId = file_resId;
	}

	public void setFile_state(String file_state) {
		this.file_state = file_state;
	}


}
