/*
 * Handles the streaming SDK's reply after a stream is opened for a DLNA renderer, and on success
 * sends a playable URI to that device. Results go into shared DLNAManager state: box play info,
 * quality list, serial number, play type, bandwidth type and current ft. The error code and the
 * "errormessage" query parameter taken from bipInfo reach the dmc listener before any failure
 * check. An incomplete response or missing box play info ends in manager.onStreamingFailed();
 * otherwise DMC_SetUri runs only after the stream info is saved.
 */
package com.zalnera.dlna;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.PlayType;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.utils.LogUtils;

final class OpenStreamingCallback implements PPStreamingSDK.Streaming_Callback {
	final String udn;
	final DLNAConnectedDevice device;
	final DLNAManager manager;

	OpenStreamingCallback(DLNAManager dlnaManager, String udn, DLNAConnectedDevice device) {
		this.manager = dlnaManager;
		this.udn = udn;
		this.device = device;
	}

	@Override
	public final void invoke(long handle, long error, PPStreamingSDK.ResponseInfo response,
			Object userData) {
        // boxPlay is replaced only when playInfo is present; otherwise the earlier value stays and
        // is what the check further down tests.
        if(this.manager.context != null && response != null && response.playInfo!=null){
            this.manager.boxPlay = DLNAManager.parseBoxPlay(this.manager.context,response.playInfo);
        }
        String errorMessage=null;
        if(response!=null&&response.bipInfo!=null){
        	try {
				Uri Url = Uri.parse(response.bipInfo);
				errorMessage=Url.getQueryParameter("errormessage");
				LogUtils.error("invoke: errorMessage="+errorMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		// Play type and bandwidth type are set here even when the checks below later fail the
		// request.
		if(error == 0 && response != null && response.playUrl != null){			
			boolean isRtmp="2".equalsIgnoreCase(manager.protocolType)||"3".equalsIgnoreCase(manager.protocolType);
			if(isRtmp){
				if(response.playUrl.startsWith("rtmp://")){
					manager.playType = PlayType.LIVE;
				}else{
					manager.playType = PlayType.VOD;
				}
			}else{
				Uri uri = Uri.parse(response.playUrl);
	            String streamType = uri.getQueryParameter("type");
	            // A missing or unrecognised "type" parameter leaves playType unchanged.
	            if(!TextUtils.isEmpty(streamType)){
		            if(streamType.equalsIgnoreCase("ppvod2")||streamType.equalsIgnoreCase("ppvodunicom")){
		                manager.playType = PlayType.VOD;
		            }else if(streamType.equalsIgnoreCase("zalnera3")||streamType.equalsIgnoreCase("ppliveunicom")){
		                manager.playType= PlayType.LIVE;
		            }
	            }
	            String playlink = uri.getQueryParameter("playlink");
	            if(!TextUtils.isEmpty(playlink)){
	            	manager.bwType="-1";
		    		// Only the single character after "bwtype=" is kept, so a playlink containing
		    		// "bwtype=1" gives "1"; a playlink without it gives "-1".
		    		int index = playlink.indexOf("bwtype=");
		    		if(index>=0){
		    			manager.bwType=playlink.substring(index+7,index+8);
		    		}
	            }
			}
		
			LogUtils.error("s_playType ="+manager.playType);
		}
		
		if(manager.dmcListener != null){
			LogUtils.error("onPlayInfoErrorCode ="+error+",msg="+errorMessage);
			manager.dmcListener.onPlayInfoErrorCode(udn, String.valueOf(error),errorMessage);
		}
		
		
		// A zero handle, a nonzero error, or an empty bipInfo, playInfo or playUrl counts as
		// failure.
		if(handle == 0 || error != 0 || response == null || TextUtils.isEmpty(response.bipInfo) || TextUtils.isEmpty(response.playInfo) || TextUtils.isEmpty(response.playUrl)){
			LogUtils.error("invoke error="+error);
			manager.onStreamingFailed();
			return;
		}
		
		if(manager.boxPlay == null || manager.boxPlay.fts == null) {
			LogUtils.error("getBoxPlay error");
			manager.onStreamingFailed();
			return;
		}
		
		// The list is rebuilt for each reply and keeps only items with ft from 0 to 3, so ft -1 or
		// 5 is skipped.
		manager.ftList.clear();
		
		for(int i=0; i<manager.boxPlay.fts.size(); i++){
			BoxPlay2.Channel.Item item = manager.boxPlay.fts.get(i);
			if(item.ft < 0 || item.ft > 3){
				continue;
			}
			manager.ftList.add(item);
		}
		
		if(response != null && response.playUrl != null){
			manager.serialNum =  DLNAManager.getSerialNum(response.playUrl);
		}
		
		// Same classification as above, applied again once the response has passed every check.
		boolean isRtmp="2".equalsIgnoreCase(manager.protocolType)||"3".equalsIgnoreCase(manager.protocolType);
		if(isRtmp){
			if(response.playUrl.startsWith("rtmp://")){
				manager.playType = PlayType.LIVE;
			}else{
				manager.playType = PlayType.VOD;
			}
		}else{
			Uri uri = Uri.parse(response.playUrl);
            String streamType = uri.getQueryParameter("type");
            if(!TextUtils.isEmpty(streamType)){
	            if(streamType.equalsIgnoreCase("ppvod2")||streamType.equalsIgnoreCase("ppvodunicom")){
	                manager.playType  = PlayType.VOD;
	            }else if(streamType.equalsIgnoreCase("zalnera3")||streamType.equalsIgnoreCase("ppliveunicom")){
	                manager.playType = PlayType.LIVE;
	            }
            }
            String playlink = uri.getQueryParameter("playlink");
            if(!TextUtils.isEmpty(playlink)){
            	manager.bwType="-1";
	    		int index = playlink.indexOf("bwtype=");
	    		if(index>=0){
	    			manager.bwType=playlink.substring(index+7,index+8);
	    		}
            }
		}
		
		
		int default_ft = manager.parseVideoUrlFt(response.playUrl);
		LogUtils.error("default_ft="+default_ft+", user_ft="+manager.currentFt);
		// A negative parse result keeps the user's choice, so -1 with currentFt 2 leaves 2.
		manager.currentFt = default_ft < 0 ? manager.currentFt : default_ft;

		String detailUrl = manager.parsePlayUrl(response.playUrl, this.device.ip);
		// The detail URL, built from the play URL and the device IP, is stored with the stream
		// params and playInfo before it is sent.
		DLNAManager.saveStreamInfo(detailUrl, manager.streamParams, response.playInfo);
		BipHelper.serialNumList.add(manager.serialNum);
		LogUtils.error("after openStreamSDK serialNumList ="+BipHelper.serialNumList.size());
		LogUtils.error("openStreaming handle="+handle+", error="+error+", playUrl="+response.playUrl);

		// Last step; it runs only after every earlier check has passed.
		DLNASdkUIReceiver.DMC_SetUri(manager.context, udn, detailUrl);
	}
}
