package com.zalnera.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.Statistics;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayCostHelper;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.pptv.qos.QosManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class PPTVVideoViewManager {

	// Config Type
	/** 修改配置 */
	public static final String Config_Prefix = "pptv://config/?";
	/**
	 * Matched against the "type" query parameter in getOnlineHelper to decide whether live-back
	 * timing values are read.
	 */
	public static final String Type_Live = "zalnera3";
	public static final String Type_Vod = "ppvod2";
	public static final String Type_LiveUnicom = "ppliveunicom";
	public static final String Type_VodUnicom = "ppvodunicom";
	/** 编码地址 */
	public static final int ENCRYPTED_URL = 1;
	/** SDK调用方式 */
	public static final int SDK_URL = 2;
	/** HTTP播放 */
	public static final int HTTP_URL = 3;
	/** 多码率HTTP播放 */
	public static final int MULTIPLEHTTP_URL = 4;

	public static final int ERROR_STREAMINGSDK = 3;

	/**
	 * getPlayerHelper appends one of these two values as accessType, chosen by whether the device
	 * is on wifi.
	 */
	public static final String AccessType_Wifi = "wifi";
	public static final String AccessType_3G = "3g";

	/**
	 * Appended to s_ppType when userType is "1", so the request type becomes
	 * "phone.android.vip.sdk".
	 */
	public static final String Play_VIP_Type = ".vip";
	// Play Type
	/** 启动播放 */
	public static final String Play_Prefix = "pptv://player/?";
	/**
	 * getPlayerHelper asks MediaSDK for the rtsp port only when playProtocol contains this text;
	 * any other protocol gets the http port.
	 */
	public static final String Play_Protocol_Rtsp = "rtsp";
	public static final String Play_Protocol_Http = "http";
	/**
	 * Default playProtocol appended when the URL has none; it contains no "rtsp", so the http port
	 * is used.
	 */
	public static final String Play_Protocol = "m3u8|mp4";

	/**
	 * Values of s_cp: getPlayerHelper picks EPG for a vid that is all digits or shorter than 20
	 * characters and PPYun otherwise; offline play sets EPG.
	 */
	public static final String Play_CP_EPG = "1";
	public static final String Play_CP_Cloud = "2";
	public static final String Play_CP_PPYun = "3";

	public int s_ad_playtime = 0;
	/**
	 * Request string rebuilt by getPlayerHelper and passed to openStreaming; extractQueryParam
	 * edits it in place.
	 */
	public String s_player_uri;
	public String s_cid;
	public String s_sid;
	public String s_vt;
	public String s_playinfo = "";
	public String s_ppType = "phone.android";
	public String s_playProtocol;
	public String s_sectionid = "";

	/** 修改码率 */
	public Integer s_ft = -1;

	/** 修改播放方式。点播或直播 */
	public PlayType s_playType = PlayType.VOD;

	/** 是否是本地播放|需要加速播放|是否是互联网正常播放 */
	public boolean s_isplay_url = false;
	/**
	 * Set to false for direct-URL and CDN playback; resetState sets it back to true.
	 */
	public boolean s_isp2p_play = true;
	/**
	 * When getPlayerHelper finds a non-empty cdnurl, play() hands this URL straight to the view
	 * and opens no streaming handle.
	 */
	public String s_cdn_url = "";
	public boolean s_autoSkip = false;

	public String s_http_proxy = "";

	public String player_url = "";

	/** 播放预加载缓冲时间 */
	public int s_player_buffer_time = 0;
	/** 播放预加载缓冲数据大小 */
	public int s_player_buffer_size = 0;
	/** 设置P2P播放起播类型 **/
	public String s_player_p2ptype = "1";

	/** 设置播放错误码 */
	public String s_player_errorcode = "0";

	/**
	 * Default platform value; a non-empty "platform" query parameter replaces it on each parse.
	 */
	public String platform = "32";
	public String s_keywords = "";

	public String s_source = "26";

	public boolean s_isLooping = false;

	public boolean s_asyncdnsresolver = false;

	public boolean s_isLowDelay = false;

	public boolean s_isLiveBack = false;

	public boolean s_isstartpause = false;

	public boolean s_isp2pStart = false;

	public String s_userKind = "";

	public String s_userType = "";

	public String s_cataId = "";

	public String s_cataName = "";

	public String s_cdncataIds = "";

	public String s_realcdnip = "";

	public String s_bitrate = "";

	public String s_bwtype = "-1";

	public String s_need_pay = "0";

	public String s_program_nature = "2";

	public String s_carris_traffic_plan = "";

	public String s_rid = "";

	public String s_phone_code = "";

	public String s_common_ext = "";

	public String s_beginTime = "";
	public String s_endTime = "";

	public String s_serial;
	public String s_deviceid;
	public String s_apkname;
	public String s_romver;
	public String s_romchannel;
	public String s_playerType = "1";
	public String s_source_channel = "";
	public int s_watch_time = 0;
	public long s_play_delay = 0;
	public int s_play_success = 1;
	public String s_cp = "";

	public String s_siteid = "";
	public String s_virtualid = "";
	public String s_v_videoType = "";
	public String s_v_url = "";

	public String s_limitDuration = "";

	public String s_curp2pnetmode = "1";

	/**
	 * Bitrate ladder sent when the URL gives no m3u8Softfts; it is also the resetState default.
	 */
	public String s_m3u8Softfts = "3|2|1|0";
	public String s_userName = "";
	public String s_traceid;
	public String s_userid = "";
	public String s_playMode = "1";
	public String s_swtype = "0";
	public String s_userToken = "";
	public String s_tokenid = "";
	public String s_pushid = "";
	public boolean s_isplayermute = false;
	public String s_Isstartedp2psdk = "0";
	public String s_nddp = "1";
	public String s_controlmode = "2";
	public String s_userMode = "-1";

	public String s_isaudio = "0";
	public String s_ppi = "";

	/**
	 * Replaced by a fresh lowercase UUID on every getPlayerHelper parse and always appended to
	 * s_player_uri.
	 */
	public String s_vvid = "";
	public boolean s_isneedplayad = true;

	public String s_latitude;
	public String s_longitude;
	public String s_accuracy;

	/** 端上打点相关内容 */
	public int s_play_status = 0;
	public int s_buffer_count = 0;
	public int s_buffer_time = 0;
	public int s_max_buffer_count = 0;
	public long s_max_buffer_time = 0;
	public int s_drag_count = 0;
	public int s_drag_time = 0;

	private static final int TIMEOUT_SHORT_MS = 1000;
	private static final int TIMEOUT_LONG_MS = 2000;

	public String s_cdnip;

	/**
	 * Every public method that uses the view checks it for null first and returns a neutral value
	 * (0, -1 or null) without it.
	 */
	PPTVVideoView videoView;

	/**
	 * Null until play or playUrl stores the application context; the constructor's ctx is used
	 * only for statistics.
	 */
	Context context = null;
	DACHelper dacHelper = null;
	DACWatch dacWatch = null;
	private QosManager qosManager;
	public PlayCostHelper playCostHelper = null;
	BoxPlay2 boxPlay = null;
	public List<BoxPlay2.Channel.Item> mFtList = new ArrayList<BoxPlay2.Channel.Item>();
	/**
	 * Set by getOnlineHelper from the live playlink and used by getPPTVMediaInfo; zero in either
	 * one disables the live time fields.
	 */
	public long delaytime = 0;
	public long svrtime = 0;
	public boolean isLiveStart = true;
	/**
	 * Decimal seconds read by getSeekTime; getPlayerHelper overwrites it with the seekTime
	 * parameter, which may be null.
	 */
	public String s_seekTime = "0";
	/**
	 * Streaming SDK handle from openStreaming; 0 means none is open. changeFt needs it non-zero,
	 * and closeStreamSDK closes it only when positive.
	 */
	public long mHandle = 0;
	/**
	 * Serial number of the local m3u8 connection, also registered in BipHelper.serialNumList;
	 * closeStreamSDK removes it and clears it.
	 */
	public String mSerialNum = "";

	Statistics statistics;

	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerMessageHandler(this);
	OnStreamingListener streamingListener = null;

	private BasePlayerStatusListener playerStatusListener;

	/**
	 * QosManager is created before Statistics because Statistics takes it as an argument; the
	 * context field stays null here.
	 */
	public PPTVVideoViewManager(PPTVVideoView view, Context ctx) {
		videoView = view;
		dacHelper = new DACHelper(this);
		playCostHelper = new PlayCostHelper();
		qosManager = new QosManager(this);
		statistics = new Statistics(this, qosManager);
		statistics.init(ctx);
	}

	/**
	 * 取出参数值，并把该参数从s_player_uri中去掉
	 */
	private String extractQueryParam(Uri uri, String key) {
		// Checks the name set first so that a missing key returns null while a key that is present
		// with no value returns an empty string.
		Set<String> paramSet = uri.getQueryParameterNames();

		boolean isFound = false;
		for (String name : paramSet) {
			if (name.equals(key)) {
				isFound = true;
				break;
			}
		}

		String value = null;
		if (isFound) {
			value = uri.getQueryParameter(key);
			if (value == null)
				value = "";

			// Cuts "key=value" out of s_player_uri by text position, so that text must still be in
			// s_player_uri. Example: "?a=1&token=x&b=2" becomes "?a=1&b=2"; for a trailing
			// "?a=1&token=x", the "&" left before the key is dropped, giving "?a=1".
			int firstAt = s_player_uri.indexOf("" + key + "=");
			String before = s_player_uri.substring(0, firstAt);
			int secondAt = s_player_uri.indexOf("&", firstAt);
			String after = "";
			if (secondAt > 0)
				after = s_player_uri.substring(secondAt + 1);
			else
				before = before.substring(0, before.length() - 1);

			s_player_uri = before + after;
		}

		return value;
	}

	/**
	 * Restores per-play defaults before each parse. s_userKind, s_userType, s_userToken, s_userid
	 * and s_nddp are not reset here, so values from an earlier play stay, and getPlayerHelper only
	 * takes URL values for the first three when they are empty.
	 */
	private void resetState() {
		platform = "32";
		s_player_errorcode = "0";
		s_realcdnip = "";
		s_http_proxy = "";
		s_userName = "";
		s_isplay_url = false;
		s_isp2p_play = true;
		s_isstartpause = false;
		isLiveStart = true;
		s_isp2pStart = false;
		s_playProtocol = "";
		s_cid = "";
		s_ad_playtime = 0;
		s_player_p2ptype = "1";
		s_isLooping = false;
		s_asyncdnsresolver = false;
		s_isLowDelay = false;
		s_isLiveBack = false;
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";
		s_source = "26";
		s_keywords = "";
		s_cataId = "";
		s_cataName = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";
		s_isaudio = "0";
		s_ppi = "";
		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "0";
		s_rid = "";
		s_ft = -1;

		//设置CDN&&站点相关参数
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		
		s_cp = "";
		s_tokenid = "";
		s_pushid = "";
		s_keywords = "";
		s_Isstartedp2psdk = "0";
		s_cataId = "";
		s_cataName = "";
		s_latitude = "0.0";
		s_longitude = "0.0";
		s_accuracy = "0.0";
		mSerialNum = "";
		s_swtype = "0";
		s_playerType = "1";
		s_controlmode = "2";
		s_userMode = "-1";
		s_source_channel = "";
		s_cdnip = "";
		s_bitrate = "";
		s_bwtype = "-1";
		s_need_pay = "0";
		// Set to "1" here although the field initializer is "2", so the value before the first
		// parse differs from the value after any parse.
		s_program_nature = "1";
		s_phone_code = "";
		s_common_ext = "";
		s_watch_time = 0;
		s_play_delay = 0;
		s_play_success = 1;
		s_buffer_count = 0;
		s_buffer_time = 0;
		s_drag_count = 0;
		s_drag_time = 0;
		s_play_status = 0;
	}

	/**
	 * 当前码率为付费可看的VIP码率时不播放广告
	 */
	public void ftCanPlay() {
		// Can only turn ads off: when the current ft is a VIP bitrate the user may watch. It never
		// sets s_isneedplayad back to true.
		if (boxPlay != null && boxPlay.channel != null) {
			LogUtils.error("ftCanPlay s_ft =" + s_ft);
			if (s_ft != -1) {

				BoxPlay2.Channel.Item item = boxPlay.getItem(s_ft);

				if (item != null) {
					LogUtils.error("ftCanPlay item.vip ="
							+ item.vip
							+ ",item.watch ="
							+ item.watch);
				}

				if (item != null && item.vip == 1 && item.watch == 1) {
					s_isneedplayad = false;
				}
			}
		}

	}

	/**
	 * Sends two separate notifications. The view's listener gets onError(1, 0, 0) only when no
	 * network is available, while the streaming listener gets every failure, with the code cast to
	 * int and bipInfo, or an empty string when info is null.
	 */
	void notifyFailed(long error, PPStreamingSDK.ResponseInfo info) {
		if (videoView != null
				&& videoView.getPlayStatusListener() != null
				&& !NetworkUtils.isNetworkAvailable(context)) {
			LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
			videoView.getPlayStatusListener().onError(1, 0, 0);
		}

		if (streamingListener != null) {
			String bipinfo = "";
			if (info != null) {
				bipinfo = info.bipInfo;
			}

			streamingListener.onFailed((int) error, bipinfo);
		}
	}

	void applyResponseInfo(PPStreamingSDK.ResponseInfo info) {
		// The ft read from the returned play URL wins over the requested s_ft; -1, meaning no ft
		// was found, keeps the requested value. boxPlay and its channel are dereferenced without
		// checks, so they must be set before this runs.
		int default_ft = parseVideoUrlFt(info.playUrl);
		LogUtils.error("default_ft=" + default_ft + ", user_ft=" + s_ft);
		s_ft = (default_ft < 0 ? s_ft.intValue() : default_ft);
		if (TextUtils.isEmpty(s_cid))
			s_cid = boxPlay.channel.id;

		videoView.QosInit(info.playInfo);

		s_sectionid = boxPlay.channel.sectionId;

		// The CDN host for the chosen ft comes from the matching Dt entry; s_cdnip is unchanged
		// when there is none.
		BoxPlay2.Dt dt = boxPlay.getDt(s_ft);
		if (dt != null)
			s_cdnip = dt.sh;

		// set bit rate
		if (s_playType == PlayType.VOD) {
			if (boxPlay.channel.file != null
					&& boxPlay.channel.file.itemList != null) {
				for (BoxPlay2.Channel.Item item : boxPlay.channel.file.itemList) {
					if (item.ft == s_ft) {
						s_bitrate = item.bitrate;
						break;
					}
				}
			}
		} else if (s_playType == PlayType.LIVE) {
			if (boxPlay.channel.stream != null
					&& boxPlay.channel.stream.itemList != null) {
				for (BoxPlay2.Channel.Item item : boxPlay.channel.stream.itemList) {
					if (item.ft == s_ft) {
						s_bitrate = item.bitrate;
						break;
					}
				}
			}
		}

	}

	/**
	 * getPlayerHelper runs first and fills the fields from the parameters; the VOD, URL-play and
	 * non-P2P flags are then forced afterwards so that parse does not overwrite them.
	 */
	private boolean playDirectUrl(String rtspUrl, String playerUri)
			throws Exception {
		boolean ret = false;
		LogUtils.error("PPTVVideoViewManager playUrl: url=" + rtspUrl
				+ ",param=" + playerUri);
		if (null == videoView) {
			LogUtils.error("mVideoView == null");
		} else {
			PPTVPlayerItem item;
			playerUri = Play_Prefix + playerUri;
			getPlayerHelper(context, playerUri);
			s_playType = PlayType.VOD;
			s_isplay_url = true;
			s_isp2p_play = false;
			item = new PPTVPlayerItem();
			item.mRefer = rtspUrl;
			videoView.startPPTVPlayer(item, false, true);
			ret = true;
		}
		return ret;
	}

	/**
	 * Parses the SDK's play-info XML into a BoxPlay2 through BoxPlayHandler2.
	 */
	static BoxPlay2 parseBoxPlay(Context context, String playinfoStr) {
		BoxPlay2 parseTest = (new BoxPlayHandler2(context))
				.parseXMLforStreamSDK(playinfoStr);
		return parseTest;
	}

	/**
	 * Returns null for an empty input or when the URI has no serialnum parameter.
	 */
	static String getSerialNum(String uri) {
		if (!TextUtils.isEmpty(uri)) {
			Uri mediaUrl = Uri.parse(uri);
			return mediaUrl.getQueryParameter("serialnum");
		}
		return null;
	}

	/**
	 * Does the same text splice as extractQueryParam but on the given string, and returns the
	 * result without touching any field.
	 */
	private static String removeQueryParam(String target, Uri mediaUrl,
			String key) {
		Set<String> paramSet = mediaUrl.getQueryParameterNames();

		boolean isFound = false;
		for (String name : paramSet) {
			if (name.equals(key)) {
				isFound = true;
				break;
			}
		}

		if (isFound) {
			mediaUrl.getQueryParameter(key);

			int firstAt = target.indexOf("" + key + "=");
			String before = target.substring(0, firstAt);
			int secondAt = target.indexOf("&", firstAt);
			String after = "";
			if (secondAt > 0)
				after = target.substring(secondAt + 1);
			else
				before = before.substring(0, before.length() - 1);

			target = before + after;
		}

		return target;
	}

	private boolean playRecordStream(String rtspUrl, String playerUri)
			throws Exception {
		// Wraps the URL in the local record.m3u8 address on the MediaSDK http port, using the
		// current global serial. Example: sdk_SerialNum 5 gives serialnum=5, registers "5", plays
		// it, then moves the counter to 6.
		mSerialNum = BipHelper.sdk_SerialNum + "";
		rtspUrl = "http://127.0.0.1:"
				+ MediaSDK.getPort("http")
				+ "/record.m3u8?type=multi-hls&programtotaltime=0&serialnum="
				+ mSerialNum + "&" + rtspUrl;
		BipHelper.serialNumList.add(mSerialNum);
		playDirectUrl(rtspUrl, playerUri);
		BipHelper.sdk_SerialNum++;
		return true;
	}

	/**
	 * Chooses which cost value from DACParam sendDacForSdk puts into the error report.
	 */
	private static final class ErrorPhase {

		public static final int DETAIL_COST = 1;
		public static final int PLAY_COST = 2;
		public static final int NO_COST = 3;

		private static final int[] phases = { DETAIL_COST, PLAY_COST, NO_COST };

		private ErrorPhase() {
		}

		private static int[] values() {
			return phases.clone();
		}

	}

	/**
	 * 自动跳过片头片尾
	 * @param auto 是否自动跳过
	 */
	public void autoSkip(boolean auto) {
		s_autoSkip = auto;
	}

	/**
	 * 动态修改码率
	 * @param ft
	 */
	public void changeFt(Integer ft) {
		LogUtils.error("changeFt ft: " + ft + ", mHandle=" + mHandle
				+ ", s_ft=" + s_ft + ",mVideoView =" + videoView);
		// Acts only when a view exists, a streaming handle is open and the ft actually changes.
		if (videoView != null && mHandle != 0 && s_ft != ft) {
			boolean isDraggable = false;
			// VOD, or a live stream with an end time (a bounded window), can resume at the current
			// position; plain live restarts from 0.
			if (s_playType == PlayType.VOD || !TextUtils.isEmpty(s_endTime)) {
				isDraggable = true;
			}
			s_ft = ft;
			int pos = videoView.getCurrentPosition();
			LogUtils.error("changeFt: " + ft.toString() + ", isVod="
					+ isDraggable + ", pos=" + pos);
			// Stops the view and closes the local m3u8 connection of the current serial before
			// asking the SDK for the new stream.
			videoView.stop(true, false, isDraggable ? pos : 0);
			BipHelper.serialNumList.remove(mSerialNum);
			LogUtils.error("closeM3U8Connection serialnum =" + mSerialNum);
			P2PEngineUtilNew.closeM3U8Connection(mSerialNum);
			PPStreamingSDK.NextStreamingInfo nextStreamingInfo = new PPStreamingSDK.NextStreamingInfo();
			nextStreamingInfo.reasonType = 1;
			nextStreamingInfo.param = "ft=" + ft;
			// Position is in milliseconds and sent in whole seconds. Example: ft 2 at 65432 ms
			// gives "ft=2&seekTime=65".
			if (isDraggable)
				nextStreamingInfo.param = nextStreamingInfo.param + "&seekTime="
						+ pos / 1000;

			// 打点逻辑使用
			if (playCostHelper != null) {
				playCostHelper.streamSdkStartTime = System.currentTimeMillis();
				playCostHelper.streamSdkEndTime = 0;
			}

			int rt = PPStreamingSDK.getNextStreaming(mHandle, nextStreamingInfo,
					new NextStreamingCallback(this), null);
			// A non-zero return means the request was not accepted, so failure is reported at once
			// with code 0 and no response info.
			if (rt != 0) {
				LogUtils.error("getNextStreaming failed=" + rt);
				notifyFailed(0, null);
			}
		}
	}

	/**
	 * 改变视窗比例
	 * 
	 * @param scaleType
	 *            视窗比例类型
	 */
	public void changeScaleType(Integer scaleType) {
		if (videoView != null) {
			videoView.changeScaleType(scaleType);
		}
	}

	/**
	 * Can be called repeatedly: the handle is closed only when positive and then zeroed, and the
	 * serial is handled only when non-empty.
	 */
	public void closeStreamSDK() {
		LogUtils.error("closeStreamSDK mHandle =" + mHandle
				+ ",mSerialNum =" + mSerialNum);
		if (mHandle > 0) {
			PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
			closeInfo.closeType = 1;
			closeInfo.param = "0";
			PPStreamingSDK.closeStreaming(mHandle, closeInfo);
			mHandle = 0;
		}

		if (!TextUtils.isEmpty(mSerialNum)) {
			// Copied because the field is cleared before the connection is closed.
			String temp = mSerialNum;
			BipHelper.serialNumList.remove(mSerialNum);
			mSerialNum = "";
			LogUtils.error("closeStreamSDK serialnum =" + temp);
			P2PEngineUtilNew.closeM3U8Connection(temp);
			LogUtils.error("after closeStreamSDK serialNumList ="
					+ BipHelper.serialNumList.size());
		}
	}

	public void decode(Uri mediaUrl) {

		String encodedurl = mediaUrl.getQueryParameter("encodeurl");

		if (encodedurl == null || encodedurl.isEmpty()
				|| !encodedurl.contains("pptv://code")) {
			return;
		}

		PPStreamingSDK.DecodeInfo decodeInfo = new PPStreamingSDK.DecodeInfo();
		PPStreamingSDK.decode(encodedurl, decodeInfo);
		if (decodeInfo.dst != null) {
			String src = decodeInfo.dst;
			String[] kv = src.split("&");

			if (kv != null) {
				for (int index = 0; index < kv.length; index++) {
					String kv_pair[] = kv[index].split("=");

					if (kv_pair.length < 2) {
						continue;
					}

					String key = kv_pair[0];
					String value = kv_pair[1];

					if (kv_pair.length == 2) {
						// do parse kv
						if (key.equalsIgnoreCase("a")) {
							s_sid = value;
							LogUtils.error("decode s_cid =" + value);
							s_cid = value;
						} else if (key.equalsIgnoreCase("vt")) {
							s_vt = value;
						} else if (key.equalsIgnoreCase("f")) {
							s_ft = ParseUtil.parseInt(value);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取绝对时间 单位为秒
	 * 
	 * @return the time of the video
	 */
	public long getAbsTime() {
		// Converts the view position from milliseconds to whole seconds.
		return videoView != null ? videoView.getCurrentPosition() / 1000 : 0;
	}

	/**
	 * 快进、快退后相对的偏移时间
	 * 
	 * @return the relative time of the video after seek
	 */
	public long getBoxplayTimeOffset() {
		return videoView != null ? videoView.getBoxplayTimeOffset() : 0;
	}

	public int getCurrentFt() {
		return s_ft;
	}

	/**
	 * 获取当前播放的位置
	 * 
	 * @return the position of the current video player is
	 */
	public int getCurrentPosition() {
		return videoView != null ? videoView.getCurrentPosition() : 0;
	}

	public Integer getCurrentScaleType() {
		return videoView != null ? videoView.getCurrentScaleType() : Integer.valueOf(0);
	}

	/**
	 * get down load speed
	 * 
	 * @return the current download speed
	 */
	public int getDownLoadSpeed() {
		return videoView != null ? videoView.getDownLoadSpeed() : 0;
	}

	/**
	 * 获取当前片源的总长度，秒
	 * 
	 * @return the duration of the video
	 */
	public long getDuration() {
		return videoView != null ? videoView.getDuration() / 1000 : 0;
	}

	/**
	 * Returns the decoded encodeurl parameter, or null when it is absent.
	 */
	public String getEncodeUrl(String encodeUrl)
			throws UnsupportedEncodingException {
		Uri mediaUrl = Uri.parse(encodeUrl);
		return mediaUrl.getQueryParameter("encodeurl");
	}

	/**
	 * get the FT list of the current video
	 * 
	 * @return FT list of current video
	 */
	public List<BoxPlay2.Channel.Item> getFtList() {
		return mFtList;
	}

	/**
	 * 获取当前片源的水印信息，无水印返回null
	 * 
	 * @return logo
	 */
	public BoxPlay2.Logo getLogoInfo() {
		return (boxPlay != null ? boxPlay.logo : null);
	}

	// for live back
	public void getOnlineHelper(Context context, String rtspUrl)
			throws Exception {
		// A null URL returns before the fields are cleared, so the earlier values stay.
		if (rtspUrl == null)
			return;
		// Cleared first so that a URL whose type is not zalnera3 leaves no values from an earlier
		// call.
		delaytime = 0;
		svrtime = 0;
		s_rid = "";
		Uri mediaUrl = Uri.parse(rtspUrl);
		// The playlink value is parsed as a query under the player prefix; Long.parseLong throws
		// if delaytime or svrtime is missing or not a number.
		if (Type_Live.equals(mediaUrl.getQueryParameter("type"))) {
			Uri playlinkUrl = Uri.parse("pptv://player/?"
					+ mediaUrl.getQueryParameter("playlink"));
			delaytime = Long.parseLong(playlinkUrl
					.getQueryParameter("delaytime"));
			svrtime = Long.parseLong(playlinkUrl.getQueryParameter("svrtime"));
			s_rid = playlinkUrl.getQueryParameter("name");
		}
	}

	/**
	 * 拼接PPTVMediaInfo
	 * 
	 * @return PPTVMediaInfo
	 */
	public PPTVMediaInfo getPPTVMediaInfo() {
		PPTVMediaInfo mediaInfo = new PPTVMediaInfo();
		// Both terms are rounded down to 5-second steps for bid. Example: svrtime 10000, delaytime
		// 30, seek 0 and position 12345 ms give 9970 + 10 = 9980 for bid and 9970 + 12 = 9982 for
		// currentServerTime.
		if (delaytime != 0 && svrtime != 0 && videoView != null) {
			mediaInfo.bid = (svrtime - delaytime - getSeekTime()) / 5 * 5
					+ videoView.getCurrentPosition() / 1000 / 5 * 5;
			mediaInfo.currentServerTime = (svrtime - delaytime - getSeekTime()) / 5 * 5
					+ videoView.getCurrentPosition() / 1000;
		} else {
			mediaInfo.bid = 0;
			mediaInfo.currentServerTime = 0;
		}
		mediaInfo.buftm = s_player_buffer_time;
		mediaInfo.bufsz = s_player_buffer_size;
		mediaInfo.ps = s_play_status;
		// Built from whole seconds, so the millisecond position moves in 1000 ms steps.
		mediaInfo.pos = getRelTime() * 1000;
		mediaInfo.rid = s_rid;

		mediaInfo.vvid = s_vvid;

		return mediaInfo;
	}

	public PPTVPlayCost getPPTVPlayCost() {
		// playADType is 0 when no ad was wanted, 2 when an ad was wanted but its first download
		// time is 0, and 1 otherwise. All cost fields stay at their defaults when playCostHelper
		// is null.
		PPTVPlayCost pptvplaycost = new PPTVPlayCost();
		if (playCostHelper != null) {
			pptvplaycost.streamSdkCost = playCostHelper.getStreamSdkCost();
			pptvplaycost.requestAdCost = playCostHelper.getRequestAdCost();
			pptvplaycost.p2pFristKeyCost = playCostHelper.getFristKeyCost();
			pptvplaycost.videoPlayCost = s_play_delay;
			pptvplaycost.downloadFristAdCost = playCostHelper.downloadFristAdTime;

			if (!s_isneedplayad)
				// 不请求广告
				pptvplaycost.playADType = 0;
			else if (pptvplaycost.downloadFristAdCost == 0)
				// 广告下载失败
				pptvplaycost.playADType = 2;
			else
				// 广告成功下载
				pptvplaycost.playADType = 1;
		}
		return pptvplaycost;
	}

	public PPTVVideoView getPPTVVideoView() {
		return videoView;
	}

	public int getPlayState() {
		return videoView != null ? videoView.getPlayState() : -1;
	}

	public int getPlayType() {
		return videoView != null ? videoView.getPlayType() : -1;
	}

	public void getPlayerHelper(Context context, String rtspUrl)
			throws Exception {
		if (TextUtils.isEmpty(rtspUrl)) {
			return;
		}

		resetState();

		LogUtils.error("getPlayerHelper userName_from_sn=" + BipHelper.userName_from_sn);
		// User name and token taken from the serial-number data win over the values in the URL,
		// since the URL values are used only when these fields are empty.
		if (!TextUtils.isEmpty(BipHelper.userName_from_sn)) {
			s_userName = BipHelper.userName_from_sn;
		}

		LogUtils.error("getPlayerHelper userToken_from_sn empty="
				+ TextUtils.isEmpty(BipHelper.userToken_from_sn));
		if (!TextUtils.isEmpty(BipHelper.userToken_from_sn)) {
			s_userToken = BipHelper.userToken_from_sn;
		}

		s_player_uri = rtspUrl;
		LogUtils.error("getPlayerHelper s_player_uri=" + s_player_uri);

		Uri mediaUrl = Uri.parse(s_player_uri);

		// Runs before the other parameters so that sid, cid, vt and ft from an encrypted URL are
		// already set when playType and ft are decided.
		decode(mediaUrl);

		s_cdn_url = mediaUrl.getQueryParameter("cdnurl");
		if (!TextUtils.isEmpty(s_cdn_url)) {
			// Everything after "cdnurl=" is taken as-is, so the CDN URL may hold its own "?" and
			// "&". In that case the rest of the parsing is skipped and s_player_uri keeps the
			// original text.
			s_cdn_url = rtspUrl.substring(rtspUrl.indexOf("cdnurl=") + "cdnurl=".length());
		} else {
			String keyData;

			// appid
			keyData = mediaUrl.getQueryParameter("appid");
			if (!TextUtils.isEmpty(keyData))
				BipHelper.s_appid = keyData;

			// appplt
			keyData = mediaUrl.getQueryParameter("appplt");
			if (!TextUtils.isEmpty(keyData))
				BipHelper.s_appplt = keyData;

			// token
			keyData = extractQueryParam(mediaUrl, "token");
			if (keyData != null && TextUtils.isEmpty(s_userToken))
				s_userToken = keyData;

			if (!TextUtils.isEmpty(s_userToken)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "token",
						s_userToken);
			}

			// port
			keyData = mediaUrl.getQueryParameter("playProtocol");
			if (TextUtils.isEmpty(keyData)) {
				keyData = Play_Protocol;
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"playProtocol", Play_Protocol);
			}
			short port = -1;
			if (!keyData.contains(Play_Protocol_Rtsp)) {
				port = MediaSDK.getPort("http");
			} else {
				port = MediaSDK.getPort("rtsp");
			}
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "port", port);

			// endTime
			if (!TextUtils.isEmpty(keyData = mediaUrl
					.getQueryParameter("endTime")))
				s_endTime = keyData;

            //statiscts data
            if (!TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("tunnel")))
                BipHelper.s_tunnel = keyData;

            if (!TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("terminalCategory")))
                BipHelper.s_terminalCategory = keyData;

			// playType
			keyData = mediaUrl.getQueryParameter("playType");
			if (TextUtils.isEmpty(keyData)) {
				if (TextUtils.isEmpty(s_vt)) {
					s_playType = PlayType.VOD;
				} else {
					if (s_vt.substring(0, 1).equals("3")) {
						s_playType = PlayType.VOD;
					} else {
						s_playType = PlayType.LIVE;
					}
				}
			} else {
				if (ParseUtil.parseInt(keyData) == PlayType.VOD.getValue()) {
					s_playType = PlayType.VOD;
				} else if (ParseUtil.parseInt(keyData) == PlayType.LIVE
						.getValue()) {
					s_playType = PlayType.LIVE;
				}
			}

			// username
			keyData = extractQueryParam(mediaUrl, "username");
			if (keyData != null && TextUtils.isEmpty(s_userName)) {
				s_userName = keyData;
				BipHelper.last_username = s_userName;
			}
			try {
				if (!TextUtils.isEmpty(s_userName)) {
					// The name is UTF-8 URL-encoded before it is appended; if encoding throws, the
					// name is left out of the request.
					s_player_uri = String.format("%s&%s=%s", s_player_uri,
							"username",
							URLEncoder.encode(s_userName, "UTF-8"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// userkind
			keyData = extractQueryParam(mediaUrl, "userkind");
			if (keyData != null && TextUtils.isEmpty(s_userKind))
				s_userKind = keyData;

			if (!TextUtils.isEmpty(s_userKind)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"userkind",
						s_userKind);
			}

			// usertype
			keyData = extractQueryParam(mediaUrl, "userType");
			if (keyData != null && TextUtils.isEmpty(s_userType))
				s_userType = keyData;

			if (!TextUtils.isEmpty(s_userType)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"userType", s_userType);
			}

			// isUnicomChannel
			TextUtils.isEmpty(mediaUrl.getQueryParameter("isUnicomChannel"));

			// accessType
			if (NetworkUtils.isWifiNetwork(context)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"accessType", AccessType_Wifi);
			} else {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"accessType", AccessType_3G);
			}

			// playmode
			s_playMode = mediaUrl.getQueryParameter("playMode");
			if (TextUtils.isEmpty(s_playMode))
				s_playMode = "1";

			// Ads play by default unless isNeedPlayAd is given as false.
			s_isneedplayad = mediaUrl.getBooleanQueryParameter("isNeedPlayAd", true);

			s_isstartpause = mediaUrl
					.getBooleanQueryParameter("startpause", false);

			if (!TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("sid"))) {
				// Only an all-digit sid other than "0" is kept; any other sid is removed from the
				// request. The vid branch runs only when no sid is given.
				if (Pattern.compile("^[0-9]+$").matcher(keyData).find()
						&& !"0".equals(keyData)) {
					s_sid = keyData;
				} else {
					// sid not avaiable
					extractQueryParam(mediaUrl, "sid");
				}
			} else {
				if (!TextUtils.isEmpty(keyData = mediaUrl
						.getQueryParameter("vid"))) {
					s_cid = keyData;
					// Example: vid "12345" is all digits, giving EPG; a 32-character id with
					// letters gives PPYun.
					if (Pattern.compile("^[0-9]+$").matcher(keyData).find()
							|| keyData.length() < 20) {
						s_cp = Play_CP_EPG;
					} else {
						s_cp = Play_CP_PPYun;
					}
				}
			}

			// Cloud play (a PPYun vid with no sid) turns the P2P settings off: curp2pnetmode,
			// playMode and isstartedp2psdk are appended as 0, and any isstartedp2psdk in the URL
			// is removed first.
			if (Play_CP_PPYun.equalsIgnoreCase(s_cp)
					&& TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("sid"))) {
				s_ppType = "phone.android.cloudplay";

				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"curp2pnetmode", Integer.valueOf(0));
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"playMode", Integer.valueOf(0));
				keyData = extractQueryParam(mediaUrl, "isstartedp2psdk");

				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"isstartedp2psdk", Integer.valueOf(0));

				s_playMode = "0";
				s_curp2pnetmode = "0";
				s_Isstartedp2psdk = "0";

			} else if (!TextUtils.isEmpty(s_userType)
					&& s_userType.equals("1")) {
				s_ppType = "phone.android";
				s_ppType += Play_VIP_Type;
			} else {
				s_ppType = "phone.android";
			}

			if (!TextUtils.isEmpty(s_ppType)) {
				// A reference comparison: it is false only when s_ppType holds the same literal
				// assigned in the cloud-play branch. So ".sdk" is added to "phone.android" and
				// "phone.android.vip" but not to the cloud-play type.
				if (s_ppType != "phone.android.cloudplay") {
					s_ppType += ".sdk";
				}

				s_player_uri = String.format("%s&%s=%s", s_player_uri, "ppType",
						s_ppType);
			}

			if (!TextUtils.isEmpty(keyData = mediaUrl
					.getQueryParameter("source"))) {
				s_source = keyData;
			}

			// Search keywords are read only when the source is "4".
			if (s_source.equals("4")) {
				s_keywords = mediaUrl.getQueryParameter("keywords");
			}

			s_http_proxy = mediaUrl.getQueryParameter("http_proxy");

			// cdncataIds
			s_cdncataIds = mediaUrl.getQueryParameter("cdncataIds");

			// islooping
			keyData = mediaUrl.getQueryParameter("islooping");
			if (!TextUtils.isEmpty(keyData)) {
				if ("1".equals(keyData))
					s_isLooping = true;
			}

			// asyncDNSResolver
			keyData = mediaUrl.getQueryParameter("asyncDNSResolver");
			if (!TextUtils.isEmpty(keyData)) {
				if ("1".equals(keyData))
					s_asyncdnsresolver = true;
			}

			// islowdelay
			keyData = mediaUrl.getQueryParameter("islowdelay");
			if (!TextUtils.isEmpty(keyData)) {
				if ("1".equals(keyData))
					s_isLowDelay = true;
			}

			keyData = mediaUrl.getQueryParameter("isliveback");
			if (!TextUtils.isEmpty(keyData)) {
				if ("1".equals(keyData))
					s_isLiveBack = true;
			}

			s_player_p2ptype = mediaUrl.getQueryParameter("P2pType");

			// A ft in the URL overrides the "f" value from decode. The ft is appended again only
			// when it is not -1.
			keyData = extractQueryParam(mediaUrl, "ft");
			if (!TextUtils.isEmpty(keyData)) {
				s_ft = ParseUtil.parseInt(keyData);
			}

			if (s_ft != -1) {
				s_player_uri = String.format("%s&%s=%d", s_player_uri, "ft",
						s_ft);
			}

			s_limitDuration = mediaUrl.getQueryParameter("limitDuration");
			keyData = mediaUrl.getQueryParameter("curp2pnetmode");
			// After resetState the mode is "1", so the URL value, even null, replaces it. After
			// the cloud-play branch it is "0", and only an explicit parameter changes it.
			if (keyData != null || !"0".equals(s_curp2pnetmode))
				s_curp2pnetmode = keyData;

			keyData = mediaUrl.getQueryParameter("m3u8Softfts");
			s_m3u8Softfts = keyData;
			if (TextUtils.isEmpty(s_m3u8Softfts)) {
				s_m3u8Softfts = "3|2|1|0";
				// The default "3|2|1|0" is appended URL-encoded, as "3%7C2%7C1%7C0".
				s_player_uri = String.format("%s&%s=%s", s_player_uri,
						"m3u8Softfts", URLEncoder.encode(s_m3u8Softfts, "UTF-8"));
			}

			s_isaudio = mediaUrl.getQueryParameter("isaudio");
			if (TextUtils.isEmpty(s_isaudio))
				s_isaudio = "0";

			s_ppi = mediaUrl.getQueryParameter("ppi");


			s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
			BipHelper.last_vvid = s_vvid;
			if (!TextUtils.isEmpty(s_vvid)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "vvid",
						s_vvid);
			}

			s_beginTime = mediaUrl.getQueryParameter("beginTime");
			s_endTime = mediaUrl.getQueryParameter("endTime");
			s_seekTime = mediaUrl.getQueryParameter("seekTime");

			s_tokenid = mediaUrl.getQueryParameter("tokenid");
			s_pushid = mediaUrl.getQueryParameter("pushid");

			s_cataId = mediaUrl.getQueryParameter("cataId");
			// Removed from the request; the field becomes null when the parameter is absent.
			s_cataName = extractQueryParam(mediaUrl, "cataName");

			// users location
			if (!TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("latitude"))) {
				s_latitude = keyData;
			}
			if (!TextUtils.isEmpty(keyData = mediaUrl
					.getQueryParameter("longitude"))) {
				s_longitude = keyData;
			}
			if (!TextUtils.isEmpty(keyData = mediaUrl
					.getQueryParameter("accuracy"))) {
				s_accuracy = keyData;
			}

			keyData = extractQueryParam(mediaUrl, "nddp");
			if (!TextUtils.isEmpty(keyData)) {
				s_nddp = keyData;
			}

			if (!TextUtils.isEmpty(s_nddp)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "nddp",
						s_nddp);
			}

			// Always appended with value 0.
			s_player_uri = String.format("%s&%s=%s", s_player_uri,
					"m3u8seekback", 0);

			// For these four keys the parameter is removed from the request. Only the fallback
			// value is stored: when the parameter is given, the field keeps its previous value.
			keyData = extractQueryParam(mediaUrl, "userid");
			if (TextUtils.isEmpty(keyData))
				s_userid = NetworkUtils.getMacAddress(context);
			keyData = extractQueryParam(mediaUrl, "serial");
			if (TextUtils.isEmpty(keyData))
				s_serial = NetworkUtils.getMacAddress(context);
			keyData = extractQueryParam(mediaUrl, "deviceid");
			if (TextUtils.isEmpty(keyData))
				s_deviceid = BipHelper.s_imei;
			keyData = extractQueryParam(mediaUrl, "traceid");
			if (TextUtils.isEmpty(keyData))
				s_traceid = s_sid;

            s_isplayermute = mediaUrl.getBooleanQueryParameter("ismute", false);
            //hls live start
            isLiveStart = mediaUrl.getBooleanQueryParameter("islivestart",true);

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"swtype"))) {
				s_swtype = keyData;
			}
			keyData = extractQueryParam(mediaUrl, "apkname");
			if (TextUtils.isEmpty(keyData))
				s_apkname = PackageUtils.getPackageName(context);
			s_romver = extractQueryParam(mediaUrl, "romver");
			s_romchannel = extractQueryParam(mediaUrl, "romchannel");

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"playerType"))) {
				s_playerType = keyData;
			}

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"SourceChannel"))) {
				s_source_channel = keyData;
			}

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"ControlMode"))) {
				s_controlmode = keyData;
			}

			// usermode and platform are read without being removed from the request.
			if (!TextUtils.isEmpty(keyData = mediaUrl.getQueryParameter("usermode"))) {
				s_userMode = keyData;
			}

			if (!TextUtils.isEmpty(keyData = mediaUrl
					.getQueryParameter("platform"))) {
				platform = keyData;
			}

			// NeedPay, ProgramNature, CarrisTrafficPlan, PhoneCode and CommonExt are removed from
			// the request; a non-empty value replaces the field's default.
			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"NeedPay"))) {
				s_need_pay = keyData;
			}

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"ProgramNature"))) {
				s_program_nature = keyData;
			}

			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"CarrisTrafficPlan"))) {
				s_carris_traffic_plan = keyData;
			}
			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"PhoneCode"))) {
				s_phone_code = keyData;
			}
			if (!TextUtils.isEmpty(keyData = extractQueryParam(mediaUrl,
					"CommonExt"))) {
				s_common_ext = keyData;
			}

			
		}
	}

	public BasePlayerStatusListener getPlayerStatusListener() {
		return playerStatusListener;
	}

	public QosManager getQosManager() {
		return qosManager;
	}

	/**
	 * 获取直播的相对时间 单位为秒
	 * 
	 * @return the position of the video player(live stream) have been played
	 */
	public long getRelTime() {
		return videoView != null ? videoView.getCurrentPosition() / 1000 : 0;
	}

	/**
	 * get the aspect ratio setting list
	 * 
	 * @return the aspect ratio list
	 */
	public List<Integer> getScaleTypeList() {
		return videoView != null ? videoView.getScaleTypeList() : null;
	}

	// 调用SDK播放时，获取SDKURL。
	public String getSdkUrl(String sdkUrl) throws UnsupportedEncodingException {
		// Returns only the query part of the inner URL, so play() can append its parameters to the
		// player string.
		return Uri.parse(getEncodeUrl(sdkUrl)).getQuery();
	}

	// for live back
	public int getSeekTime() {
		// Integer.parseInt throws if a non-empty seekTime is not a decimal integer.
		return TextUtils.isEmpty(s_seekTime) ? 0 : Integer.parseInt(s_seekTime);
	}

	public Statistics getStatistics() {
		return statistics;
	}

	/**
	 * 获取直播的服务器时间
	 *
	 * @return server time of live stream
	 */
	public long getSvrTime() {
		return videoView != null ? videoView.getSvrTime() : 0;
	}

	/**
	 * 初始化播放界面
	 * 
	 * @param context
	 *            上下文
	 * @param coverView
	 *            封面的控件
	 */
	public void initVideoView(final Context context, final ImageView coverView) {
		if (videoView != null)
			videoView.init(context, coverView, dacHelper,BipHelper.s_libPath);
	}

	/**
	 * URL-decodes the URL and reads only the single character after the first "ft=". Example:
	 * "...&ft=2&..." gives 2, and "ft=12" gives 1. Returns -1 for a null URL or one with no "ft="
	 * followed by a character.
	 */
	public int parseVideoUrlFt(String urlNotEncoded) {
		if (urlNotEncoded != null) {
			urlNotEncoded = URLDecoder.decode(urlNotEncoded);
			String toFind = "ft=";
			if (urlNotEncoded.contains(toFind)
					&& (urlNotEncoded.indexOf(toFind) + toFind.length()) < urlNotEncoded
							.length())
				return ParseUtil.parseInt(""
						+ urlNotEncoded.charAt(urlNotEncoded
								.indexOf(toFind) + toFind.length()));
		}
		return -1;
	}

	/**
	 * 暂停播放
	 * 
	 * @param shouldPause
	 *            true 暂停点播
	 * 
	 */
	public void pause(boolean shouldPause) {
		LogUtils.error("PPTVVideoViewManager pause");
		if (videoView != null) {
			videoView.pause(shouldPause);
		}
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            音、视频播放参数
	 */
	public boolean play(final Context context, String url) throws Exception {
		LogUtils.error("PPTVVideoViewManager play: last mHandle=" + mHandle
				+ " ,param=" + url);
		boolean ret = false;
		if (null == videoView) {
			LogUtils.error("mVideoView == null");
		} else {
			this.context = context.getApplicationContext();
			int from_pattern;
			// The prefix lets Uri parsing treat the caller's parameters as a query.
			url = Play_Prefix + url;
			from_pattern = switchParamFrom(url);

			LogUtils.error("PPTVVideoViewManager urlType=" + from_pattern);

			if (from_pattern == HTTP_URL) {
				// Plain HTTP: the encodeurl value is played as it is, with no streaming handle.
				ret = playDirectUrl(getEncodeUrl(url), url);

			} else if (from_pattern == MULTIPLEHTTP_URL) {
				// Wraps the stream in the local record.m3u8 address the same way playRecordStream
				// does, registering the serial before play and moving the global counter
				// afterwards.
				String rtspUrl = getEncodeUrl(url);
				int sn = BipHelper.sdk_SerialNum;
				mSerialNum = sn + "";
				rtspUrl = "http://127.0.0.1:"
						+ MediaSDK.getPort("http")
						+ "/record.m3u8?type=multi-hls&programtotaltime=0&serialnum="
						+ mSerialNum + "&" + rtspUrl;
				BipHelper.serialNumList.add(mSerialNum);
				playDirectUrl(rtspUrl, url);
				mSerialNum = sn + "";
				BipHelper.sdk_SerialNum++;
				ret = true;
			} else {
				if (from_pattern == SDK_URL) {
					url += ("&" + getSdkUrl(url));
				}

				if (playCostHelper != null) {
					playCostHelper.reset();
				}

				// The view is put into play state 13 before parsing and opening begin.
				videoView.setPlayState(13);
				getPlayerHelper(this.context, url);

				if (null != s_cdn_url && !s_cdn_url.isEmpty()) {
					LogUtils.error("cdn: " + s_cdn_url);
					PPTVPlayerItem item = new PPTVPlayerItem();
					item.mRefer = s_cdn_url;
					s_isp2p_play = false;
					videoView.startPPTVPlayer(item, true, true);
				} else {
					LogUtils.error("s_player_uri=" + s_player_uri);
					// 标记启动P2p引擎
					if (dacHelper != null) {
						dacHelper.playStopPhase = 30;
						dacHelper.sdkruning = s_Isstartedp2psdk.equals("1");
					}
					dacWatch = new DACWatch();
					dacWatch.start();
					// Any earlier handle and local connection are released before a new handle is
					// opened, so only one is open at a time.
					closeStreamSDK();
					// 打点逻辑add
					if (playCostHelper != null) {
						playCostHelper.streamSdkStartTime = System
								.currentTimeMillis();
					}
					mHandle = PPStreamingSDK.openStreaming(s_player_uri,
							new OpenStreamingCallback(this), null);
					LogUtils.error("openStreaming: mHandle=" + mHandle);
				}
				// On the SDK path, success means openStreaming returned a positive handle. The CDN
				// branch opens no handle, leaves mHandle as it was and reports success.
				ret = !TextUtils.isEmpty(s_cdn_url) || mHandle > 0;
			}
		}

		return ret;
	}

	/**
	 * 调用广告落地页
	 */
	public void playAdDetail() {
		LogUtils.error("PPTVVideoViewManager playAdDetail");
		if (videoView != null)
			videoView.clickToDetail();
	}

	/**
	 * 直接播放指定地址
	 * 
	 * @param rtspUrl
	 *            播放地址
	 * @param param
	 *            播放参数
	 * 
	 * @return boolean true 方法调用成功，开始播放 false 方法调用失败
	 * 
	 */
	public boolean playUrl(final Context context, String rtspUrl, String param)
			throws Exception {
		// A null context returns false without trying to play.
		boolean ret = false;
		if (null == context) {
			return ret;
		} else {
			this.context = context.getApplicationContext();
			ret = playDirectUrl(rtspUrl, param);
		}
		return ret;
	}

	/**
	 * 点播片源重播
	 */
	public void replay() {
		LogUtils.error("PPTVVideoViewManager replay");
		if (videoView != null)
			videoView
					.replay();
	}

	/**
	 * 继续播放点播，需要在onPause的时候调用
	 */
	public void resume() {
		LogUtils.error("PPTVVideoViewManager resume");
		if (videoView != null) {
			videoView.resume();
		}
	}

	/**
	 * 跳到指定位置点播，方法调用后会自动继续播放
	 * 
	 * @param seekToTime
	 *            seek time in seconds
	 */
	public void seek(int seekToTime) {
		LogUtils.error("PPTVVideoViewManager seek");
		// Seconds are converted to milliseconds; the true argument asks for an exact seek.
		if (videoView != null)// 精准seek
			videoView.seekTo(seekToTime * 1000, true);
	}

	public void sendDacForSdk(Context context, DACParam param) {
		if(dacWatch == null) {
			LogUtils.error("mDACWatch == null");
		}else {
			dacWatch.stop(true);
			
			// Error codes 410 to 414 report the detail cost, 420 to 4226 report the play cost, and
			// others report none. Example: errorcode "412" puts param.detailcost in the report.
			int errorPhase = ErrorPhase.NO_COST;
			
			if (ParseUtil
					.parseInt(param.errorcode) >= 410
					&& ParseUtil
							.parseInt(param.errorcode) <= 414) {
				errorPhase = ErrorPhase.DETAIL_COST;
			} else if (ParseUtil
					.parseInt(param.errorcode) >= 420
					&& ParseUtil
							.parseInt(param.errorcode) <= 4226) {
				errorPhase = ErrorPhase.PLAY_COST;
			}

			// 发送失败请求
			DACService.addDacReport(15, dacWatch);
			if(context != null) {
				String resolvedip = null;
				// resolvedip stays the requested domain unless the lookup returns at least one
				// address; a failed lookup is only logged.
				try {
					resolvedip = param.reqdomain;
					InetAddress[] addresses = InetAddress
							.getAllByName(param.reqdomain);
					if ((addresses != null) && (addresses.length > 0)) {
						resolvedip = addresses[0].getHostAddress();
					}
				} catch (Exception ex) {
					LogUtils.error(ex.toString().trim());
				}
				try {
					DacInterfaceInfo dacInterfaceInfo = new DacInterfaceInfo(UtilMethod.getDacBaseInfo(context, this));

					dacInterfaceInfo.errorCode = "1";

					String costtime = "";
					if (errorPhase == ErrorPhase.DETAIL_COST) {
						costtime = param.detailcost;
					} else if (errorPhase == ErrorPhase.PLAY_COST) {
						costtime = param.playcost;
					} else {
						costtime = "";
					}

					// Nine "::"-separated fields: the request URI, cost, response code, resolved
					// IP, cache header, content length and three empty slots. Null values become
					// empty strings.
					dacInterfaceInfo.errorReason = String.format(
							"%s::%s::%s::%s::%s::%s::%s::%s::%s",
							param.requri, (costtime == null ? ""
									: costtime),
							(param.resonsecode == null ? ""
									: param.resonsecode),
							(resolvedip == null ? "" : resolvedip),
							(param.xcache == null ? "" : param.xcache),
							(param.contentlength == null ? ""
									: param.contentlength), "", "", "");
					
					LogUtils.error("+++error resquest->" + dacInterfaceInfo.errorReason);
					
					DACService.get(context, this).sendRequest(
							dacInterfaceInfo);

				} catch (Exception e) {
					LogUtils.error(e.getMessage());
				}
			}
			
			
		}
	}

	/**
	 * The listener is also handed to the view, so a listener set before the view exists reaches
	 * only this field.
	 */
	public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
		playerStatusListener = listener;
		if (videoView != null)
			videoView.setStatusListener(listener);
	}

	public void setOnStreamingListener(OnStreamingListener listener) {
		streamingListener = listener;
	}

	/**
	 * 设置音量
	 */
	public void setVolume(float volume) {
		if (videoView != null) {
			videoView.setVolume(volume);
		}
	}

	/**
	 * 播放单个本地点播的播放方法
	 * 
	 * @param context
	 *            上下文
	 * @param mDownloadInfo
	 *            DownloadInfo
	 */
	public void startPPTVPlayerForOffline(final Context context,
			DownloadInfo mDownloadInfo) {
		LogUtils.error("startPPTVPlayerForOffline");
		if (null == videoView) {
			LogUtils.error("mVideoView == null");
		} else {
			String playlink = "";
			try {
				// The file name is encoded inside the ppvod2 playlink, and the whole playlink is
				// encoded again as the playlink value, so the name stays intact after both levels
				// are decoded. Only p2p.onlylocal=1 data is used.
				playlink = URLEncoder.encode(String.format(
						"ppvod2:///%s?%s=%s&%s=%s&%s=%s&%s=%s",
						mDownloadInfo.cid, "platform", BipHelper.s_platform,
						"ft", mDownloadInfo.ft, "p2p.onlylocal", "1",
						"storage",
						URLEncoder.encode(mDownloadInfo.mFileName, "UTF-8")),
						"UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode Exception");
				e.printStackTrace();
				return;
			}

			String localUrl = String.format(
					"http://127.0.0.1:%d/record.m3u8?%s=%s",
					MediaSDK.getPort("http"),
					"playlink", playlink);
			// getPlayerHelper is not called, so apart from s_cp and s_cid the fields keep their
			// values from the previous session.
			s_cp = Play_CP_EPG;
			s_cid = mDownloadInfo.cid;
			PPTVPlayerItem item = new PPTVPlayerItem();
			item.mRefer = localUrl;
			item.mVid = s_cid;
			videoView.startPPTVPlayer(item, false, true);
		}
	}

	/**
	 * 结束播放
	 * 
	 * @param bStop
	 *            boolean true 播放全部停止 false 播放全部结束但播放器未停止，给用户保留最后一帧画面
	 * 
	 */
	public void stop(boolean bStop) {
		LogUtils.error("PPTVVideoViewManager stop");
		if (videoView != null) {
			// The view is stopped at its current position before the SDK handle and local
			// connection are closed.
			videoView.stop(bStop, false, videoView.getCurrentPosition());

			closeStreamSDK();
		}
	}

	/**
	 * 关闭暂停广告
	 */
	public void stopPauseAD() {
		if (videoView != null)
			videoView.stopPauseAD();
	}

	/* 匹配传入字段类型 */
	public int switchParamFrom(String param) {
		int ret = -1;
		String content = "";

		try {
			content = getEncodeUrl(param);
		} catch (Exception e) {
			return ret;
		}

		if (TextUtils.isEmpty(content)) {
			return ret;
		}

		if (content.startsWith("pptv://code")) {
			ret = ENCRYPTED_URL;
		} else if (content.startsWith("pptv://")) {
			ret = SDK_URL;
		} else if (content.startsWith("http://")) {
			ret = HTTP_URL;
		} else if (content.contains("playlist") && content.contains("storage")) {
			ret = MULTIPLEHTTP_URL;
		}
		return ret;
	}

	/**
	 * 销毁播放器,在onDestroy的时候调用
	 *
	 */
	public void unInitVideoView() {
		LogUtils.error("PPTVVideoViewManager unInitVideoView");
		if (videoView != null)
			videoView.uninit();
	}
}
