/*
 * Handles the streaming SDK reply when the next stream is fetched for a device. On success it
 * records the stream's serial number in the manager and in BipHelper.serialNumList, builds a
 * device-specific URL from the device ip, saves the stream info under that URL, and gives it to
 * DMC_SetUri for the udn. On any failure it calls manager.onStreamingFailed instead.
 */
package com.zalnera.dlna;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLEncoder;

final class NextStreamingCallback implements PPStreamingSDK.Streaming_Callback {
	final DLNAConnectedDevice device;
	final String udn;
	final DLNAManager manager;

	NextStreamingCallback(DLNAManager dlnaManager, DLNAConnectedDevice devNew, String udn) {
		this.manager = dlnaManager;
		this.device = devNew;
		this.udn = udn;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo response,
			Object userData) {
  
		LogUtils.error("DMC getNextStreaming handle="+handle+", error="+error);
		// Success needs a nonzero handle, error 0, and non-null bipInfo, playInfo and playUrl. If
		// any one is missing, the request is treated as failed.
		if(handle != 0 && error == 0 && response != null && response.bipInfo != null
				&& response.playInfo != null && response.playUrl != null){
			// The serial number is read from the raw play URL before it is rewritten for the
			// device.
			manager.serialNum =  DLNAManager.getSerialNum(response.playUrl);
			
			String detailUrl = manager.parsePlayUrl(response.playUrl, this.device.ip);
			DLNAManager.saveStreamInfo(detailUrl, manager.streamParams, response.playInfo);
			BipHelper.serialNumList.add(manager.serialNum);
			LogUtils.error("after openStreamSDK serialNumList ="+BipHelper.serialNumList.size());
			
			String playUrl = response.playUrl;
			if(manager.playType==PlayType.LIVE&&TextUtils.isEmpty(manager.liveStartTime)){
        		long svrTime=manager.getSvrTime()/1000;
        		Uri oriUri=Uri.parse(playUrl);
        		String playLink = oriUri.getQueryParameter("playlink");
        		String newUrl = DLNAManager.removeQueryParameter(playUrl,oriUri,"playlink");
        		
        		String newPlayLink="pptv://playlink/"+playLink;
        		Uri addTimeUri = Uri.parse(newPlayLink);
        		newPlayLink=DLNAManager.removeQueryParameter(newPlayLink,addTimeUri,"svrtime");
        		newPlayLink=String.format("%s&%s=%s", newPlayLink,"svrtime",String.valueOf(svrTime));
        		Uri addTimeUriFinal = Uri.parse(newPlayLink);
        		newPlayLink=addTimeUriFinal.getPath().substring(1)+"?"+addTimeUriFinal.getQuery();
        		try {
        			newPlayLink=String.format("%s&%s=%s", newUrl,"playlink", URLEncoder.encode(newPlayLink,"UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			
			// Sends the rewritten device URL, not the raw playUrl.
			DLNASdkUIReceiver.DMC_SetUri(manager.context, udn, detailUrl);
		} else {
			manager.onStreamingFailed();
		}
	}
}
