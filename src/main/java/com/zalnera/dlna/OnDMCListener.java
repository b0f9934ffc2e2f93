/*
 * Callbacks that a controller UI gets for a connected renderer. DMCMessageHandler delivers
 * progress, volume, mute, set-URL, caps and URL-change events through these methods.
 */
package com.zalnera.dlna;

public interface OnDMCListener extends OnDLNADeviceListener{

	void onCompletion(String uuid);

	void onError(String uuid, int what, int extra, int detailCode);

	void onDeviceDisconnected(String uuid);
	
	void onProgressUpdate(String uuid, int currentPosition, int duration);

	void onPlayStateChanged(String uuid, String state);

	void onVolumeChanged(String udn, long volume);

	void onMuteChanged(String udn, boolean mute);

    public void onSetUrl(String uuid, long error);

	public void onGetCaps(String uuid, String value);

	public void onPlayUrlChanged(String uuid, String value);
	public void onPlayInfoErrorCode(String uuid, String code,String msg);
}
