/*
 * Receives SDK error reports, logs the device udn, code and message, and then passes the error to
 * the owning service's onErrorCallback.
 */
package com.zalnera.dlna;

import com.zalnera.videoplayer.utils.LogUtils;

final class ServiceErrorCallback implements DLNASdk.IErrorCallback {
	final DLNASdkService service;

	ServiceErrorCallback(DLNASdkService dLNASdkService) {
		this.service = dLNASdkService;
	}

	@Override
	public final void OnError(DLNASdk.DLNAErrorInfo error, Object userData) {
		LogUtils.error(DLNASdkService.TAG+"    OnError uuid="+error.udn+",error:"+error.code+",msg="+error.msg);
		this.service.onErrorCallback(error);
	}
}
