/*
 * Decides, after fetching or reading cached app update info, whether and how an app update
 * proceeds, and also stages a hot-fix download. Each entry point creates a fresh UpdateListener
 * and sets whether a failed fetch may fall back to cached info, then either fetches via
 * CheckUpdate or reads the cache. Both paths converge on handleAppStoreInfo, which reports to the
 * VersionInfoListener if one is set and otherwise to the UpdateListener. update() routes by switch
 * type and pack type to a VersionUpgrade strategy kept in mVersionUpgrade so destory() can release
 * it. The static flags isRuning and sIsForceUpdate are shared by all instances.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.download.DownloadHelper;
import com.mivaro.mobile.download.task.SimpleDownloadTask;
import com.mivaro.mobile.download.util.FileUtils2;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.host.version.request.AppUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.request.CheckUpdate;
import com.mivaro.mobile.pinbuy.host.version.request.HotFixUpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.request.UpdateInfo;
import com.mivaro.mobile.pinbuy.host.version.utils.UpdateUtils;
import com.mivaro.mobile.pinbuy.host.version.view.DownloadReceiver;
import com.mivaro.mobile.util.ChannelUtils;

import java.io.File;

/**
 * 版本更新逻辑控制，后台SWITCH、PACK_TYPE 不同返回值，处理不同的业务逻辑。
 * PACK_TYPE=1 ,非灰度,PACK_TYPE=2 灰度版本,几种组合定义 与PACK_TYPE不同取值进行不同的判断
 *
 */
public class VersionUpdateControl {
	/**
	 * Pack type values compared with getPacktype(): "1" is a normal release and "2" a gray
	 * release; any other value ends the flow inside update().
	 */
	public static String PACK_TYPE_UPDATE_NURMAL = "1";
	public static String PACK_TYPE_UPDATE_GRAY = "2";
	/**
	 * Switch type values from getSwitchType(): "0" ends without showing anything, "1" is the only
	 * value that allows silent download, and "2" forces the update once the context is
	 * VersionUpdateActivity.
	 */
	public static String SWITCH_TYPE_NOT_UPDATE = "0";
	public static String SWITCH_TYPE_NURMAL = "1";
	public static String SWITCH_TYPE_FORCE = "2";
	/**
	 * Shared across instances; endUpdate and clearStatus reset it to false, and isRuning() reads
	 * it.
	 */
	public static boolean isRuning = false;
	/**
	 * Intent extra key that carries the manual flag to VersionUpdateActivity.
	 */
	public static final String KEY_IS_MANUAL_UPDATE="is_Manual_Update";
	/**
	 * 是否为强制 更新
	 */
	public static boolean sIsForceUpdate = false;
	/**
	 * When set, this listener takes precedence over mUpdateListener for both results and errors.
	 */
	private VersionInfoListener mVersionUpdateListener;
	/**
	 * 用于弹出通知栏图标
	 */
	private int NOTIFICATION_ID_ICON = 100;

	private UpdateListener mUpdateListener;
	boolean mAutoUpdateFlag = false;
	/**
	 * When true, silent download is ruled out and the checkCancelNum call is skipped; the flag is
	 * also forwarded to the activity and to VersionNormalUpdate.
	 */
	private boolean mManualUpdateFlag = false;
	/**
	 * Set from a successful fetch or from the cache; it must be non-null before
	 * handleAppStoreInfo, update() or the pack checks run, since they dereference it directly.
	 */
	private AppUpdateInfo mAppUpdateInfo;
	/**
	 * 在使用主页线程检查更新时，是否使用缓存的AppUpdateInfo;
	 */
	private boolean useAppStoreCache = false;
	protected Context mContext;
	public VersionUpgrade mVersionUpgrade;


	public VersionUpdateControl(Context context) {
		mContext = context;
	}

	public void setAutoUpdateFlag(boolean autoFlag) {
		mAutoUpdateFlag = autoFlag;
	}

	public void setVerUpListener(VersionInfoListener listener) {
		mVersionUpdateListener = listener;
	}


    public void setManualUpdateFlag( boolean mManualUpdateFlag) {
        this.mManualUpdateFlag = mManualUpdateFlag;
    }



    private void initListener() {
        mUpdateListener = new UpdateListener();
    }

	/**
	 * 在homeactivity中检测 更新
	 */
	public void homeUpdate() {
		// True lets a failed fetch fall back to the cached info instead of reporting an error.
		useAppStoreCache = true;
		initListener();
		loadAppStoreInfo();
	}

	/**
	 * 检测更新 入口，走网络请求
	 */
	public void startUpdate() {
		// False sends a failed fetch to handleAppStoreError.
		useAppStoreCache = false;
		initListener();
		loadAppStoreInfo();
	}
	
	/**
	 * 检测更新 入口，读取缓存
	 */
	public void startUpdateFromCache() {
		useAppStoreCache = true;
		initListener();
		// Skips the network entirely and uses whatever saveUpdateInfo last stored.
		mAppUpdateInfo = UpdateUtils.readUpdateInfo();
		handleAppStoreInfo();
	}

	public static void clearStatus() {
		isRuning = false;
		sIsForceUpdate = false;
	}

	/**
	 * 开始更新逻辑处理
	 */
	private void loadAppStoreInfo() {
		CheckUpdate checkUpdate = new CheckUpdate();
		checkUpdate.httpGet(new CheckUpdate.UpdateListener(){

			@Override
			public void onSuccess(UpdateInfo info) {
				// Caching first means later cache reads see this result; the hot-fix check runs
				// before the update decision and the plugin check runs after it.
				mAppUpdateInfo = info.getmAppUpdateInfo();
				UpdateUtils.saveUpdateInfo(mAppUpdateInfo);
				checkHoxFixVersion(info.getHotFixUpdateInfo());
				handleAppStoreInfo();
				CheckUpdate.checkPluginUpdate(mContext.getApplicationContext());
			}

			@Override
			public void onFail() {
				// Only the home and cache-based entry points fall back here; startUpdate reports
				// the failure instead.
				if(useAppStoreCache){
					mAppUpdateInfo = UpdateUtils.readUpdateInfo();
					handleAppStoreInfo();
				}else{
					handleAppStoreError();
				}
			}
			
		});
	}
	
	/**
	 * When the server file version differs from the stored "patchversion" value, starts a hot-fix
	 * download into the private "fix" directory. When they match, it renames the jar named after
	 * the stored "patchapkversion" code to the current app version code and stores that code.
	 * Example: stored 120, current 121 renames 120.jar to 121.jar and saves 121; the stored code
	 * is kept if the file is absent or the rename fails. An empty file version does nothing.
	 */
	private void checkHoxFixVersion(HotFixUpdateInfo fixUpdateInfo){
		String verionname = fixUpdateInfo.getFileversion();
		if(!TextUtils.isEmpty(verionname)){
			String verionnametemp = SuningSP.getInstance().getPreferencesVal("patchversion", "");
			if(!verionnametemp.equals(verionname)){
				String filePath = mContext.getDir("fix", Context.MODE_PRIVATE).getPath();
				File fileinfo = new File(filePath);
				if(!fileinfo.exists()){
					fileinfo.mkdirs();
				}
				//更新成功后修改文件名
				String name = mContext.getDir("fix", Context.MODE_PRIVATE)+"/" + verionname+".temp";
				//最终的merge文件名
				String namejar = mContext.getDir("fix", Context.MODE_PRIVATE)+"/" + verionname+".jar";
				File tempfile = new File(name);
				if(tempfile.exists()){
					tempfile.delete();
				}
				SimpleDownloadTask task = new SimpleDownloadTask();
				task.setDownloadPath(fixUpdateInfo.getFileaddr());
				task.setFilePath(filePath);
				task.setVersion(fixUpdateInfo.getFileversion());
				// The file version must be a decimal integer string here, for example "7" gives
				// version code 7; otherwise Integer.valueOf throws NumberFormatException.
				task.setVersionCode(Integer.valueOf(fixUpdateInfo.getFileversion()));
				task.setSign(fixUpdateInfo.getSign());
				DownloadHelper.startSimpleDownload(mContext,task,DownloadReceiver.EBUY_HOT_PLUGIN_UPDATE_ACTION);
			}else{
				int curVeriosncode = ChannelUtils.getVersionCode(SuningApplication.getInstance().getApplicationContext());
				int cacheversioncode = SuningSP.getInstance().getPreferencesVal("patchapkversion", 0);
				if(cacheversioncode != curVeriosncode){
					File file = new File(FileUtils2.getComFileDirectory(SuningApplication.getInstance().getApplicationContext()),cacheversioncode+".jar");
					File file1 = new File(FileUtils2.getComFileDirectory(SuningApplication.getInstance().getApplicationContext()),curVeriosncode+".jar");
					if(file.exists()){
						if(file.renameTo(file1)){
							SuningSP.getInstance().putPreferencesVal("patchapkversion", curVeriosncode);
						}
					}
				}

			}
		}
	}

	/**
	 * 成功获取 app更新信息
	 */
	private void handleAppStoreInfo() {
		// An update exists exactly when the package address is non-empty. With a
		// VersionInfoListener the flow always ends after reporting; without one, endUpdate runs
		// only when there is no update, leaving the flow open after onHaveUpdate.
		boolean update = !TextUtils.isEmpty(mAppUpdateInfo.getPackAddr());
		if (mVersionUpdateListener != null) {
			mVersionUpdateListener.onSuccess(this, update);
			endUpdate();
		} else {
			if (update) {
				mUpdateListener.onHaveUpdate(this);
			} else {
				mUpdateListener.onNoUpdate(this);
				endUpdate();
			}
		}
	}

	/**
	 * 获取app信息出错 处理
	 */
	private void handleAppStoreError() {
		// The error goes to exactly one listener, then the flow always ends.
		if (mVersionUpdateListener != null) {
			mVersionUpdateListener.onError(this);
		} else {
			mUpdateListener.onError(this);
		}
		endUpdate();
	}

	/**
	 * 非手动更新、非灰度包 判断取消的次数
	 * 
	 * @return 手动或者灰度 返回true
	 */
	private boolean isNormalUpdateNotKeepCancel() {
		// True when the check is manual, when the pack type is anything but "1", or when
		// VersionUpdateC.checkCancelNum() returns true; a manual check returns true without
		// calling checkCancelNum because of short-circuit evaluation.
		return mManualUpdateFlag || false==PACK_TYPE_UPDATE_NURMAL.equals(mAppUpdateInfo.getPacktype()) || VersionUpdateC.checkCancelNum();
	}

	/**
	 * 判断 非灰度、非手动、WiFi下更新
	 * 
	 * @return true 不弹出 对话框，;false 弹出对话框
	 */
	public boolean isNormalSilenceDownload() {
		// Manual checks always get the dialog path.
		if (mManualUpdateFlag) {
			return false;
		}
		boolean isWifi = NetUtils.isWifi(mContext);
		boolean updateNurmal = PACK_TYPE_UPDATE_NURMAL.equals(mAppUpdateInfo.getPacktype());
		String switchType = mAppUpdateInfo.getSwitchType();
		// All three must hold; for example a gray pack on Wi-Fi returns false, so the update
		// activity path is taken instead.
		if (SWITCH_TYPE_NURMAL.equals(switchType) && isWifi && updateNurmal) {
			return true;
		}
		return false;
	}

	public boolean isVersionUpdateView() {

		// update() uses this to decide whether to launch the activity or to route to a strategy.
		return mContext instanceof VersionUpdateActivity;
	}
	
	/**
	 * start 更新Activtiy
	 */
	public void showUpdateControlView(){
		Intent intent = new Intent();
		// NEW_TASK is required when starting an activity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(KEY_IS_MANUAL_UPDATE,mManualUpdateFlag);
		intent.setClass(mContext, VersionUpdateActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 非灰度更新
	 */
	private void normalUpdate(boolean force) {
		SuningLog.i("Robin","--VersionUpdateControl---非灰度发布:mContext::"+mContext);
		mVersionUpgrade = new VersionNormalUpdate(mContext, this);
		// The cast is needed because setManualUpdateFlag is called only on VersionNormalUpdate,
		// not on VersionUpgrade.
		VersionNormalUpdate versionNormalUpdate=(VersionNormalUpdate)mVersionUpgrade;
		versionNormalUpdate.setManualUpdateFlag(mManualUpdateFlag);
		mVersionUpgrade.setAppUpdateInfo(mAppUpdateInfo);
		mVersionUpgrade.update();
	}

	/**
	 * 强制更新
	 */
	private void forceUpdate() {
		// Calls VersionUpdateC.resetTotleCancelNum() and sets sIsForceUpdate, so
		// isForceUpdateVersion() reports true until update() or clearStatus resets it.
		VersionUpdateC.resetTotleCancelNum();
		sIsForceUpdate = true;
		mVersionUpgrade = new VersionForceUpdate(mContext, this);
		mVersionUpgrade.setAppUpdateInfo(mAppUpdateInfo);
		mVersionUpgrade.update();
	}

	/**
	 * 灰度单独操作
	 */
	private void grayUpdate() {
		mVersionUpgrade = new VersionGrayUpdate(mContext, this);
		mVersionUpgrade.setAppUpdateInfo(mAppUpdateInfo);
		mVersionUpgrade.update();
	}

	/**
	 * 更新逻辑 中转
	 */
	protected void update() {

		/**判断管控参数 **/
		String swithcType = mAppUpdateInfo.getSwitchType();
		// Switch "0" ends at once, whatever the pack type.
		if (SWITCH_TYPE_NOT_UPDATE.equals(swithcType)) {

			/**不需要弹 更新窗**/
			endUpdate();
		} else {

			/**判断是否是 静默下载**/
			if (isNormalSilenceDownload()) {
				normalUpdate(false);
			}else {
				/**如果调用startUpdate自动更新检测,不是处于VersionUpdateActivity **/
				if (!isVersionUpdateView()) {
					// Outside the activity this only launches VersionUpdateActivity and ends; the
					// strategy routing below runs only when mContext is that activity.
					showUpdateControlView();
					endUpdate();
				} else {

					/**可以弹 更新窗**/

					/**判断 版本类型 **/
					String packType = mAppUpdateInfo.getPacktype();

					// Cleared before routing so only the force branch leaves it true.
					sIsForceUpdate = false;
					// Order matters: a force switch wins over any pack type, then gray, then
					// normal with the cancel check; an unknown pack type ends the flow.
					if (SWITCH_TYPE_FORCE.equals(swithcType)) {

						/**强制更新**/
						forceUpdate();
					} else if (PACK_TYPE_UPDATE_GRAY.equals(packType)) {

						/**灰度下载**/
						grayUpdate();
					} else if (PACK_TYPE_UPDATE_NURMAL.equals(packType)) {

						/**非灰度下载**/

						/**判断是否有三次忽略控制 **/
						if (isNormalUpdateNotKeepCancel()) {
							normalUpdate(true);
						} else {
							endUpdate();
						}
					}else {
						endUpdate();
					}
				}
			}
		}
	}

	/**
	 * 在通知栏显示图标,手动检查更新
	 */
	public void showNotificationStatus(){
		// Both notification methods post under NOTIFICATION_ID_ICON and differ only in the small
		// icon, so either one replaces the other and clearNotification removes whichever is shown.
		Intent intent = new Intent(mContext, VersionUpdateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(KEY_IS_MANUAL_UPDATE,true);
		// With a fixed request code and FLAG_UPDATE_CURRENT, repeated posts reuse one
		// PendingIntent and refresh its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, R.string.app_name, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(mContext).setAutoCancel(true)
				.setTicker(mContext.getString(R.string.act_update_find_newer))
				.setContentTitle(mContext.getString(R.string.app_name)).setContentText(mContext.getResources().getString((R.string.act_update_to_update)))
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.icon_info_small).setWhen(System.currentTimeMillis());
		Notification notification = null;
		// build() is used above JELLY_BEAN (API 16); on 16 and below the older getNotification()
		// is used.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
			notification = builder.build();
		}else{
			notification = builder.getNotification();
		}
		NotificationManager notificationManger = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManger != null) {
			notificationManger.notify(NOTIFICATION_ID_ICON, notification);
		}
		
	}
	
	/**
	 * 在通知栏显示图标,启动检查更新
	 */
	public void showNotification(){
		Intent intent = new Intent(mContext, VersionUpdateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Opening from the notification always counts as a manual check.
		intent.putExtra(KEY_IS_MANUAL_UPDATE,true);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, R.string.app_name, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(mContext).setAutoCancel(true)
				.setTicker(mContext.getString(R.string.act_update_find_newer))
				.setContentTitle(mContext.getString(R.string.app_name)).setContentText(mContext.getResources().getString((R.string.act_update_to_update)))
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon_info).setWhen(System.currentTimeMillis());
		Notification notification = null;
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
			notification = builder.build();
		}else{
			notification = builder.getNotification();
		}
		NotificationManager notificationManger = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManger != null) {
			notificationManger.notify(NOTIFICATION_ID_ICON, notification);
		}
    }

    public void clearNotification() {
    	NotificationManager notificationManger = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManger != null) {
			notificationManger.cancel(NOTIFICATION_ID_ICON);
		}
    }
    
    public static boolean isForceUpdateVersion(){
		return sIsForceUpdate;		
	}
    
    public static boolean isRuning(){
		return isRuning;		
	}

	/**
	 * With restartActivity true and the context being VersionUpdateActivity, the activity is
	 * finished first; exceptions from the reset are logged rather than thrown.
	 */
	protected void endUpdate(boolean restartActivity) {
		if (restartActivity && mContext instanceof VersionUpdateActivity) {
			((VersionUpdateActivity) mContext).finish();
		}
		try {
			isRuning = false;
			hideInnerLoadView();
		} catch (Exception e) {
			SuningLog.e("Exception", e.getMessage());
		}
	}

	protected void endUpdate() {
		// Every no-argument end finishes the update activity when it is the context.
		endUpdate(true);
	}
	
	public void destory() {
		SuningLog.e("Robin","-VersionUpdateControl-destory--");
		// Nothing to release if update() never created a strategy.
		if (mVersionUpgrade != null) {
			mVersionUpgrade.destory();
		}
	}
	
	protected void hideInnerLoadView(){
		// Only contexts of the base activity type have a loading view to hide; other contexts are
		// ignored.
		if(mContext instanceof SuningBaseActivity){
			((SuningBaseActivity)mContext).hideLoadingView();
		}
	}
	
}
