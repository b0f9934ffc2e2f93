/*
 * Holds one touch sample and prints it as "[x,y,time,scale]". Each setter stores its value after
 * DeviceInfoHelper.normalizeFloat.
 */
package com.example.slidingdraglayout;

class TouchSample {
	private float   offsetX;
	private float   offsetY;
	private long    timestamp;
	private float   scale;

	private float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = DeviceInfoHelper.normalizeFloat(offsetX);
	}

	private float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = DeviceInfoHelper.normalizeFloat(offsetY);
	}

	private long getTimestamp() {
		return timestamp;
	}

	private float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = DeviceInfoHelper.normalizeFloat(scale);
	}

	/**
	 * The timestamp is fixed here, while floats left unset print as 0.0.
	 */
	public TouchSample(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "[" + getOffsetX() + "," + getOffsetY() + "," + getTimestamp() + "," + getScale() + "]";
	}
}
