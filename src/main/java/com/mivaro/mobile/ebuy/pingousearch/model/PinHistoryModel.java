/*
 * ORMLite entity for one search history entry. The search word is the id column, so saving the
 * same word again targets the same row. dateTime holds the creation time in milliseconds, stored
 * as a string.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类的描述：查询搜索历史数据
 * 
 */
@DatabaseTable(tableName = "table_pin_history")
public class PinHistoryModel implements Serializable {
	private static final long serialVersionUID = 4673416740677403212L;

	/** id */
	@DatabaseField(id = true)
	private String historyWord;
	/** 时间 */
	@DatabaseField(columnName = "datetime")
	private String dateTime;

	/**
	 * No-argument constructor that ORMLite uses to create instances when reading rows.
	 */
	public PinHistoryModel() {
	}

	public PinHistoryModel(String search) {
		setHistoryWord(search);
		// Millis are stored as text, so ordering by this column compares strings; that matches
		// numeric order only while the values have the same number of digits.
		setDateTime(System.currentTimeMillis() + "");
	}

	public String getHistoryWord() {
		return historyWord;
	}

	public void setHistoryWord(String historyWord) {
		this.historyWord = historyWord;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

}
