/*
 * Routes DMC result messages by their what code to the listener held by the DLNA manager, and each
 * case does nothing when no listener is set. Code 2000 is a polling loop. Each run reads volume,
 * mute, position, duration and transport state for the uuid in msg.obj, reports progress, sends
 * any pending seek, and posts itself again so that runs start about one second apart. The other
 * codes pass Bundle values or the set-URL result to the listener. All cases share state through
 * static fields of DLNASdkUIReceiver.
 */
package com.zalnera.dlna;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.utils.LogUtils;

final class DMCMessageHandler extends Handler {
	private static void clearPending() {
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// ==========================================================================
		// 广播动作 当前控制连接设备，播放进度 结果通知
		case 2000: {

			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {
				
				// Marks when the synchronous queries begin, so their running time can be taken off
				// the next delay.
				long startTime = System.currentTimeMillis();
				
				String uuid = (String)msg.obj;
				
				long volume = PPTVSdkMgr.getInstance().getDLNAManager().DMC_GetVolume(uuid);
				boolean mute = PPTVSdkMgr.getInstance().getDLNAManager().DMC_GetMute(uuid);
				long position = PPTVSdkMgr.getInstance().getDLNAManager().DMC_GetPosition(uuid);
				long duration = PPTVSdkMgr.getInstance().getDLNAManager().DMC_GetDuration(uuid);
				String state = PPTVSdkMgr.getInstance().getDLNAManager().DMC_GetTransportState(uuid);
				// Stores position and duration only when the duration is known, so a zero report
				// keeps the last good values.
				if(duration>0){
					DLNASdkUIReceiver.currentPosition = position; 
					DLNASdkUIReceiver.totalTime = duration; 
				}
				// Turns a null state into an empty string so the equals checks below don't throw.
				if(state == null){
					state = "";
				}
				listener.onProgressUpdate(uuid, (int)position, (int)duration);

				Log.e( DLNASdkUIReceiver.TAG, "ON_PLAYSTATECHANGED  156 ,seekPosition:" + DLNASdkUIReceiver.mSeekPosition + ",mSeekForChangeFt:" + DLNASdkUIReceiver.mSeekForChangeFt + ",mHistoryPosition:" + DLNASdkUIReceiver.mHistoryPosition + ",duration:" + duration + ",position:" + position + ",state:" + state );
				if(state.equals("PLAYING") || state.equals("PAUSED_PLAYBACK")){
					// After a quality change the renderer starts again near zero. A position from
					// 1 to 4, with mSeekForChangeFt set and a saved history position, seeks back
					// once, and clearing the flags afterwards stops a second seek.
					if(position>0 && position<5 ){//切换清晰度后 发送seek操作
						if(DLNASdkUIReceiver.mSeekForChangeFt && DLNASdkUIReceiver.mHistoryPosition>0 && duration>0){
							Log.e( DLNASdkUIReceiver.TAG, "seek for changeFt" );
							long tmpTime = PPTVSdkMgr.getInstance().getDLNAManager().changeFtDuration;
							PPTVSdkMgr.getInstance().getDLNAManager().DMC_Seek(uuid, DLNASdkUIReceiver.mHistoryPosition, tmpTime);
							PPTVSdkMgr.getInstance().getDLNAManager().changeFtDuration = 0;
							DLNASdkUIReceiver.mHistoryPosition = 0;
							DLNASdkUIReceiver.mSeekForChangeFt = false;
						}
					}
					
					// A pending seek is sent only once the duration is known, and -1 marks it as
					// used.
					if(DLNASdkUIReceiver.mSeekPosition > 0){
						if(duration>0){
							PPTVSdkMgr.getInstance().getDLNAManager().DMC_Seek(uuid, DLNASdkUIReceiver.mSeekPosition, duration);
							DLNASdkUIReceiver.mSeekPosition = -1;
						}
					}
				}
				
				
				// Volume and mute are reported only when they differ from the cached static
				// values.
				if(DLNASdkUIReceiver.mVolume != volume){
					DLNASdkUIReceiver.mVolume = volume;
					
					listener.onVolumeChanged(uuid, DLNASdkUIReceiver.mVolume);
				}
				if(DLNASdkUIReceiver.mMute != mute){
					DLNASdkUIReceiver.mMute = mute;
					
					listener.onMuteChanged(uuid, DLNASdkUIReceiver.mMute);
				}
							
				//每隔1s向UI回传一次视频播放进度
				long delay = 1000-(System.currentTimeMillis()-startTime);
				// For example, queries taking 300 ms give a 700 ms delay, and 1200 ms is clamped
				// to 0.
				if(delay < 0)
					delay = 0;
				
				// sendMessageDelayed makes this handler the target, so the loop keeps running here
				// until the listener becomes null.
				Message mess = DLNASdkUIReceiver.mHandler.obtainMessage(2000);
				mess.obj = uuid;
				sendMessageDelayed(mess, delay);
			}			
			break;
		}
		// ==========================================================================
		// 广播动作 当前控制连接设备，音量 结果通知
		case 2400: {

			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {
				String uuid = (String)msg.obj;
				Bundle data = msg.getData();
				long volume = data.getLong("volume");
				listener.onVolumeChanged(uuid, volume);
			}
			break;
		}
		// ==========================================================================
		// 广播动作 当前控制连接设备，静音状态 结果通知
		case 2500: {

			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {
				String uuid = (String)msg.obj;
				Bundle data = msg.getData();
				boolean mute = data.getBoolean("mute");
				listener.onMuteChanged(uuid, mute);
			}
			break;
		}
		case 2100:
		{

			// Set before the listener check, so the URL-change check in case 2300 is armed even
			// when no listener is set.
			DLNASdkUIReceiver.afterSetUrl = true;
			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {

				String udn = (String)msg.obj;
				
				int error = msg.arg1;
				
				LogUtils.error("DLNASdkUIReceiver ON_DMC_SET_URL error="+error);
				
				// On success, remembers the device and updates its last-connected record from the
				// state it reports right now.
				if(error == 0){
					DLNASdkUIReceiver.mCurDevUdn = udn;
					// 同步取得设备当前播放状态，
					String curState = DLNASdkService.getDLNASdk().GetTransportState(udn);
					// 更新保持当前选择设备列表
					DLNASdkService.updateDeviceLastConnectedDate(udn, curState);
				}
				
				listener.onSetUrl(udn, error);
				
				// Set after every set-URL result, whether it succeeded or failed.
				PPTVSdkMgr.getInstance().getDLNAManager().changeFtComplete = true;
				
			}
			break;
		}
		case 2200: {

			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {

				String uuid = (String)msg.obj;
				
				Bundle data = msg.getData();
				String value = data.getString("caps");
				
				listener.onGetCaps(uuid, value);
			}
			break;
		}
		case 2300: {

			OnDMCListener listener = PPTVSdkMgr.getInstance().getDLNAManager().getOnDMCListener();
			if (listener != null) {

				String uuid = (String)msg.obj;
				
				Bundle data = msg.getData();
				String value = data.getString("uri");
				
				// Once a URL has been set, a different uri reported by the current device resets
				// the shared state and raises onError before the uri is passed on.
				if(DLNASdkUIReceiver.afterSetUrl && !value.equals(DLNASdkUIReceiver.mCurUrl) && uuid.equals(DLNASdkUIReceiver.mCurDevUdn)){
					DLNASdkUIReceiver.resetDLNAState();
					listener.onError(uuid, 2, 70101, 0);
				}

				listener.onPlayUrlChanged(uuid, value); 
				
				LogUtils.error("DLNASdkUIReceiver ON_DMC_PLAYURL_CHANGED uri="+value);
			}
			break;
		}
		default:
			break;
		}
	}
}
