/*
 * Holds static helpers for product images and share posters. returnBitmap downloads and decodes a
 * bitmap synchronously, reading the body through readStream. The loadPictureForList overloads load
 * images asynchronously with Meteor: they try a white-background picture first and fall back to a
 * default picture, recording that failure in a shared WhiteBgPicFlagBean. The two fill methods
 * bind bitmaps, the user's nickname and formatted prices into an inflated poster view, which
 * loadBitmapFromView can then render to a bitmap. init720pDimens scales a view against a
 * 750-unit-wide design, and getfString trims price strings.
 */
package com.mivaro.mobile.pinbuy.business.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 图片处理类
 *
 */
public class ImageUtil extends SuningImageUtil {

	/**
	 * Blocks while it downloads and decodes, so it must not run on the main thread. It returns
	 * null when the URL is malformed, the request fails or the bytes cannot be decoded; every
	 * failure is logged, not thrown.
	 */
	public static Bitmap returnBitmap(String url, boolean is565) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		// A 12 KB scratch buffer for the decoder. These options are only passed to decodeByteArray
		// when is565 is true.
		options.inTempStorage = new byte[12 * 1024];
		if (is565) {
			// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory
			// but drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		InputStream is = null;
		HttpURLConnection conn = null;
		byte[] bitmapBytes;
		Bitmap bitmap = null;
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
			// The task URL filter from SuningCaller may rewrite the address before connecting;
			// without a filter the parsed URL is used as is.
			SuningHurlStack.UrlFilter hurlFilter = SuningCaller.getInstance().getTaskUrlFilter();
			if (hurlFilter != null) {
				myFileUrl = hurlFilter.performFiltering(myFileUrl);
			}
		} catch (MalformedURLException e) {
			SuningLog.e("SuningImageUtil MalformedURLException", e);
		}

		// myFileUrl stays null only when parsing threw, and in that case no connection is made and
		// null is returned.
		if (null != myFileUrl) {
			try {
				conn = HttpUrlConnectionUtils.openConnection(myFileUrl);
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				// readStream already closes the stream, so the close in finally runs on a stream
				// that is already closed.
				bitmapBytes = readStream(is);
				if (is565) {
					bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, options);
				} else {
					bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
				}
			} catch (IOException e) {
				SuningLog.e("IOException", e.getMessage());
			} catch (Exception ee) {
				SuningLog.e("returnBitmapFail", ee);
			} catch (NoClassDefFoundError error) {
				SuningLog.e("returnBitmapFail", error);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					SuningLog.e("IOException", e.getMessage());
				}
			}
		}

		return bitmap;
	}

	/**
	 * 讲图片流转换为字节数组
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Copies the stream in 1 KB chunks until read returns -1. An empty stream gives an empty
		// array. The caller's stream is closed before the bytes are returned.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		inputStream.close();
		return bos.toByteArray();
	}

	/**
	 * 优先加载白底图，白图加载失败加载非白底图
	 * @param activity
	 * @param imageView
	 * @param picWhite
	 * @param defPic
	 */
	public static void loadPictureForList(final Activity activity, final ImageView imageView, final String picWhite, final String defPic, final WhiteBgPicFlagBean whiteBgPicFlag){
		// whiteBgPicFlag must be non-null. Once a white-background load fails, the flag is set to
		// false, so later calls that share the same bean go straight to defPic.
		if(whiteBgPicFlag.hasWhiteBgPic){
			Meteor.with(activity).loadImage(picWhite, imageView, R.drawable.pin_default_backgroud , new LoadListener() {
				@Override
				public void onLoadCompleted(View view, ImageInfo imageInfo) {
					// A null ImageInfo counts as a failure. The fallback loads defPic into the
					// callback's view, with the same placeholder.
					if(imageInfo == null || !imageInfo.isLoadSuccess()){
						whiteBgPicFlag.hasWhiteBgPic = false;
						Meteor.with(activity)
								.loadImage(defPic, view, R.drawable.pin_default_backgroud);
					}
				}
			});
		}else{
			Meteor.with(activity).loadImage(defPic, imageView, R.drawable.pin_default_backgroud);
		}
	}

	/**
	 * 优先加载白底图，白图加载失败加载非白底图
	 * @param activity
	 * @param imageView
	 * @param priceMap
	 * @param picUrlMap
	 * @param prodCode
	 * @param supplierCode
	 * @param actId
	 * @param cityCode
	 */
	public static void loadPictureForList(final Activity activity, final ImageView imageView,
									final HashMap<String, String> priceMap,final HashMap<String, String> picUrlMap,
									final String prodCode, final String supplierCode, final String actId, final String cityCode, final WhiteBgPicFlagBean whiteBgPicFlag){
		// A null priceMap gives "" rather than null, so that case takes the default-picture branch
		// below instead of only showing the placeholder.
		final String priceValue =  null != priceMap ? priceMap.get(TextViewUtil.createPriceMapKey(prodCode, supplierCode)) : "";
		// Null means there is no entry for this prodCode/supplierCode key, so no URL is requested
		// and only the placeholder resource is shown.
		if(priceValue == null){
			imageView.setImageResource(R.drawable.pin_default_backgroud);
		}else{
			final String defPic = TextViewUtil.achievePicUrl(picUrlMap, prodCode, supplierCode, actId, cityCode);
			// When priceValue is non-empty, it is itself used as the white-background URL. When it
			// is empty, picWhite equals defPic.
			final String picWhite = "".equals(priceValue) ? defPic : priceValue;

			if("".equals(priceValue)){
				// Loads only the default picture. On failure it puts the placeholder back instead
				// of trying a second URL.
				Meteor.with(activity).loadImage(picWhite, imageView, R.drawable.pin_default_backgroud , new LoadListener() {
					@Override
					public void onLoadCompleted(View view, ImageInfo imageInfo) {
						if(imageInfo == null || !imageInfo.isLoadSuccess()){
							imageView.setImageResource(R.drawable.pin_default_backgroud);
						}
					}
				});
			}else{
				// Delegates to the overload above, which tries priceValue first and falls back to
				// defPic while updating the shared flag.
				loadPictureForList(activity, imageView, picWhite, defPic,whiteBgPicFlag);
			}
		}
	}

	/**
	 * 判断图片切去协议后地址 是否相同
	 * @param urlX 图片地址
	 * @param urlY 目标地址
	 * @return
     */
	private static boolean judgeImageUrlSame(String urlX, String urlY){
		// An empty or null URL on either side is never treated as a match.
		if(TextUtils.isEmpty(urlX) || TextUtils.isEmpty(urlY)){
			return false;
		}
		return cutImageUrl(urlX).equals(cutImageUrl(urlY));
	}

	/*
         * 切图片地址协议
         */
	private static String cutImageUrl(String url) {

		if (url.indexOf("//") != -1) {
			String[] urls = url.split("//");
			if (urls.length > 1) {
				url = urls[1].substring(urls[1].indexOf("/"),
						urls[1].length());
			}
		}
		return url;
	}

	/**
	 * 加载view从View转换为bitmap
	 *
	 * @param v
	 * @return
	 */
	public static Bitmap loadBitmapFromView(View v) {
		// Measures with an UNSPECIFIED spec, so the view takes its natural content size instead of
		// a parent's bounds. The resulting width and height must be non-zero, because
		// Bitmap.createBitmap rejects zero dimensions.
		v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int w = v.getMeasuredWidth();
		int h = v.getMeasuredHeight();
		v.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// Fills white before drawing, so transparent areas of the view come out white in the
		// bitmap rather than transparent.
		c.drawColor(Color.WHITE);
		v.layout(0, 0, w, h);
		v.draw(c);
		return bitmap;
	}
	/**
	 * 填充小程序海报-分享给朋友
	 *
	 * @param creatorImg    拼团主人头像
	 * @param creatorName   拼团主人昵称
	 * @param barcodeImg    二维码图片
	 * @param shareContent  分享内容
	 * @param type
	 */
	public static void fillAppletWXAppCircleCreator(BaseActivity context, View view, Bitmap prodImg, Bitmap creatorImg, Bitmap barcodeImg, String shareContent, String wxAppPrice, String price, int type, boolean isRemarkSelf) {
		// Every id below must exist in the inflated poster layout, because each result is used
		// without a null check.
		ImageView productImageView = (ImageView)view.findViewById(R.id.img_wxapp_for_circle_prod);
		ViewGroup layoutGroupCreator = (ViewGroup) view.findViewById(R.id.layout_group_creator);
		HeaderImageView imgGroupCreatorHeader = (HeaderImageView) view.findViewById(R.id.img_group_creator_header);
		TextView txtGroupCreatorName = (TextView) view.findViewById(R.id.txt_group_creator_name);
		TextView txtShareContent = (TextView) view.findViewById(R.id.pin_wxapp_share_content);
		RelativeLayout layoutWXAppForCircle = (RelativeLayout) view.findViewById(R.id.layout_wxapp_for_circle_price);
		TextView txtWXAppForCircleprice = (TextView) view.findViewById(R.id.txt_wxapp_for_circle_price);
		TextView txtWXAppForEbuyPrice = (TextView) view.findViewById(R.id.txt_wxapp_for_ebuy_price);
		ImageView imgWXAppRemarkSelf = (ImageView) view.findViewById(R.id.img_wxapp_remark_sn_self);
		LinearLayout layoutBarCode = (LinearLayout)view.findViewById(R.id.layout_wxapp_creator_barcode);
		HeaderImageView imgBarCode = (HeaderImageView)view.findViewById(R.id.img_wxapp_barcode);
		View vSplitLine = view.findViewById(R.id.v_wxapp_barcode_split_line);
		if (prodImg != null) {
			productImageView.setImageBitmap(prodImg);
		} else {
			productImageView.setImageResource(R.mipmap.default_node_bg);
		}

		if (creatorImg != null) {
			imgGroupCreatorHeader.setImageBitmap(creatorImg);
		} else {
			imgGroupCreatorHeader.setImageResource(R.mipmap.groupdetail_headerview);
		}
		String name = "";
		// The nickname comes from the signed-in user. When there is no user info or the nickname
		// is empty, the fallback string resource is shown.
		if (context.getUserService().getUserInfo() != null) {
			name = context.getUserService().getUserInfo().nickName;
		}
		txtGroupCreatorName.setText(TextUtils.isEmpty(name) ? context.getString(R.string.pin_wxapp_for_no_nickname) : name);
		txtShareContent.setText(shareContent);

		String priceStr = context.getString(R.string.global_yuan) + wxAppPrice;
		SpannableString spannableString = SpannableString.valueOf(priceStr);
		RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
		// The span starts at index 1, past the first character of the currency prefix, and ends
		// before the decimal point. With a one-character prefix, "12.50" gives poi 3, which
		// enlarges "12" by 1.2x. poi must exceed 1 or the span would be empty.
		int poi = !priceStr.contains(".") ? priceStr.length() : priceStr.indexOf(".");
		if (poi > 1) {
			spannableString.setSpan(span, 1, poi, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		txtWXAppForCircleprice.setText(spannableString);

		// OR-ing the flag keeps the paint's existing flags and adds a strike-through to the
		// original price.
		txtWXAppForEbuyPrice.setPaintFlags(txtWXAppForEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		txtWXAppForEbuyPrice.setText(context.getString(R.string.global_yuan) + price);

		imgBarCode.setImageBitmap(barcodeImg);//二维码图片

		imgWXAppRemarkSelf.setVisibility(isRemarkSelf ? View.VISIBLE : View.GONE);

		// Group sharing shows the creator block and hides the price block, with the barcode
		// aligned to the bottom. Any other type shows prices, aligns the barcode to the top and
		// shows the split line.
		if (type == Constants.SHAER_FROM_GROUP_DETAIL) {//分享到群
			layoutGroupCreator.setVisibility(View.VISIBLE);
			layoutWXAppForCircle.setVisibility(View.GONE);
			layoutBarCode.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			vSplitLine.setVisibility(View.GONE);
		} else {//分享到朋友圈
			layoutGroupCreator.setVisibility(View.GONE);
			layoutWXAppForCircle.setVisibility(View.VISIBLE);
			layoutBarCode.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			vSplitLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载团头像
	 * @param imageView
	 * @param url 图片地址
	 */
	public static void loadMemHeaderPic(Context context, HeaderImageView imageView, String url) {
		// A null imageView makes this a no-op. An empty url shows the default header without a
		// request.
		if(imageView != null) {
			if(TextUtils.isEmpty(url)) {
				imageView.setImageResource(R.mipmap.groupdetail_headerview);
			} else {
				if(!url.startsWith("http:") && !url.startsWith("https:")) {
					url = "http:" + url;
				}
				Meteor.with(context).loadImage(url, imageView, R.mipmap.groupdetail_headerview);
			}
		}
	}


	/**
	 * 填充小程序海报-分享到朋友圈、群
	 *  @param isUseSimpleLayout
	 * @param prodImg    商品海报
	 * @param creatorImg   拼团用户头像
	 * @param barcodeImg    二维码图片
	 * @param shareContent  分享内容
	 * @param wxAppPrice
	 * @param type  分享方式
	 * @param goodsFlag  见 GoodsDetailUtils
	 */
	public static void newFillAppletWXAppCircleCreator(boolean isUseSimpleLayout, BaseActivity context, View view, Bitmap prodImg, Bitmap creatorImg, Bitmap barcodeImg, String shareContent, String wxAppPrice, String price, int type, String goodsFlag, String activityFlag) {
		// Unlike the older fill method, this one adds a second share-content line, the pin_pic
		// image and badge selection from goodsFlag and activityFlag, and applies margins in dp.
		ImageView productImageView = view.findViewById(R.id.img_wxapp_for_circle_prod) ;
		ViewGroup layoutGroupCreator = view.findViewById(R.id.layout_group_creator);
		HeaderImageView imgGroupCreatorHeader = view.findViewById(R.id.img_group_creator_header);
		TextView txtGroupCreatorName = view.findViewById(R.id.txt_group_creator_name);
		TextView txtShareContent = view.findViewById(R.id.pin_wxapp_share_content);
		RelativeLayout layoutWXAppForCircle = view.findViewById(R.id.layout_wxapp_for_circle_price);
		TextView txtWXAppForCircleprice = view.findViewById(R.id.txt_wxapp_for_circle_price);
		TextView txtWXAppForEbuyPrice = view.findViewById(R.id.txt_wxapp_for_ebuy_price);
		ImageView imgWXAppRemarkSelf = view.findViewById(R.id.img_wxapp_remark_sn_self);
		TextView shareContent2 = view.findViewById(R.id.pin_wxapp_share_content2);
		LinearLayout layoutBarCode = view.findViewById(R.id.layout_wxapp_creator_barcode);
		HeaderImageView imgBarCode = view.findViewById(R.id.img_wxapp_barcode);
		View vSplitLine = view.findViewById(R.id.v_wxapp_barcode_split_line);
		ImageView imgPic = view.findViewById(R.id.pin_pic);
		// Margins below are converted from dp to pixels as dp * density + 0.5, truncated. At
		// density 3, 6 dp gives 18.5, which becomes 18 px.
		float density = (context.getResources().getDisplayMetrics().density);
		if (prodImg != null) {
			productImageView.setImageBitmap(prodImg);
		} else {
			productImageView.setImageResource(R.mipmap.default_node_bg);
		}

		if (creatorImg != null) {
			imgGroupCreatorHeader.setImageBitmap(creatorImg);
		} else {
			imgGroupCreatorHeader.setImageResource(R.mipmap.groupdetail_headerview);
		}
		String name = "";
		if (context.getUserService().getUserInfo() != null) {
			name = context.getUserService().getUserInfo().nickName;
		}
		txtGroupCreatorName.setText(TextUtils.isEmpty(name) ? context.getString(R.string.pin_wxapp_for_no_nickname) : name);
		txtShareContent.setText(shareContent);
		// An empty wxAppPrice hides the whole price block and skips both the formatting and the
		// original-price checks below.
		if (TextUtils.isEmpty(wxAppPrice)) {
			layoutWXAppForCircle.setVisibility(View.GONE);
		} else {
			if (!isUseSimpleLayout) {
				txtWXAppForCircleprice.setTextSize(18.0f);
				if (!TextUtils.isEmpty(wxAppPrice)) {
					// The text shrinks only when the integer part before a "." has at least 5
					// digits. "12345.6" gets 14sp; "12345" without a dot keeps 18sp.
					if (wxAppPrice.contains(".")) {
						String tempString = wxAppPrice.substring(0, (wxAppPrice.indexOf(".")));
						if (tempString.length() >= 5) {
							txtWXAppForCircleprice.setTextSize(14.0f);
						}
					}
				}
			}
			String priceStr = context.getString(R.string.global_yuan) + getfString(wxAppPrice);
			SpannableString spannableString = SpannableString.valueOf(priceStr);
			RelativeSizeSpan span = new RelativeSizeSpan(1.7f);
			int poi = !priceStr.contains(".") ? priceStr.length() : priceStr.indexOf(".");
			// This span runs from index 1 to the end, so the whole amount after the first prefix
			// character is enlarged 1.7x, decimals included.
			spannableString.setSpan(span, 1, priceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			txtWXAppForCircleprice.setText(spannableString);

			txtWXAppForEbuyPrice.setPaintFlags(txtWXAppForEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			txtWXAppForEbuyPrice.setText(context.getString(R.string.global_yuan) + getfString(price == null ? "" : price));
			// An empty, zero or "-1" original price is treated as absent: it is hidden, and in the
			// full layout the pin_pic top margin becomes 6 dp.
			if (TextUtils.isEmpty(price) || "0.0".equals(price) || "-1".equals(price) || "0".equals(price)) {
				txtWXAppForEbuyPrice.setVisibility(View.GONE);
				if (!isUseSimpleLayout) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgPic.getLayoutParams();
					params.topMargin = (int) (6.0f * density + 0.5f);
				}
			}
		}
		imgBarCode.setImageBitmap(barcodeImg);//二维码图片
		// These checks run in order and the first match wins. If nothing matches, the badge keeps
		// whatever image the layout defines.
		if (GoodsDetailUtils.getInstance().isHWGProdForC(goodsFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_haiwaigou);
		} else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(goodsFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_sn_haiwaigou);
		} else if (GoodsDetailUtils.getInstance().isSelf(goodsFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_sn_self);
		} else if (GoodsDetailUtils.getInstance().isSNOutlets(goodsFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_sn_outlets);
		}

		// This chain runs after the goodsFlag chain, so any activity badge that matches replaces a
		// goods badge already set.
		if (GoodsDetailUtils.getInstance().isHelpGruopProd(activityFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_wish_group);
		} else if (GoodsDetailUtils.getInstance().isChouJiangProd(activityFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_icon_choujiang);
		} else if (GoodsDetailUtils.getInstance().isInviteNewProd(activityFlag)) {
			imgWXAppRemarkSelf.setImageResource(R.drawable.pin_remark_invite_new);
		}

		// The casts require txtShareContent and the price block to sit inside a LinearLayout. The
		// margins are changed in place on the existing params objects.
		LinearLayout.LayoutParams shareContentParams = (LinearLayout.LayoutParams) txtShareContent.getLayoutParams();
		LinearLayout.LayoutParams layoutWXAppForCircleParams = (LinearLayout.LayoutParams) layoutWXAppForCircle.getLayoutParams();
		if (type == Constants.SHAER_FROM_GROUP_DETAIL) {//分享到群
			layoutGroupCreator.setVisibility(View.VISIBLE);
			if (!isUseSimpleLayout) {
				// The full layout spaces group posters with 33 dp above the share content and 18
				// dp above the price block. The simple layout removes the share-content margin.
				shareContentParams.topMargin = (int) (33.0f * density + 0.5f);
				layoutWXAppForCircleParams.topMargin = (int) (18.0f * density + 0.5f);
			} else {
				shareContentParams.topMargin = 0;
			}
			layoutBarCode.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			vSplitLine.setVisibility(View.GONE);
			// The second share-content line appears only on the circle poster.
			shareContent2.setVisibility(View.GONE);
		} else {//分享到朋友圈
			layoutGroupCreator.setVisibility(View.GONE);
			if (!isUseSimpleLayout) {
				shareContentParams.topMargin = (int) (11.0f * density + 0.5f);
			} else {
				shareContentParams.topMargin = (int) (10.0f * density + 0.5f);
			}
			layoutBarCode.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			vSplitLine.setVisibility(View.VISIBLE);
			shareContent2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 统一处理720p手机的dimens
	 *
	 * @param activity
	 * @param view
	 * @param width
	 * @param height
	 */
	public static void init720pDimens(final BaseActivity activity, final View view, final float width, final float height) {
		// A null view is ignored. width and height are design units, and -1 or -2 act as
		// MATCH_PARENT or WRAP_CONTENT.
		if (view == null) {
			return;
		}
		initXDimens(activity, view, width, height);
	}

	private static void initXDimens(final BaseActivity activity, final View view, final float x, final float y) {
		float widthXSize = 1;
		float heightYSize = 1;

		// Inputs near -1 map to -0.5 and inputs near -2 map to -1.5. These are sentinels that
		// initWidgetDimens decodes into MATCH_PARENT and WRAP_CONTENT. Any other value becomes a
		// fraction of a 750-unit design width, so 375 gives 0.5.
		if (x < -0.9F && x > -1.1F) {
			widthXSize = -0.5f;
		} else if (x < -1.9F && x > -2.1F) {
			widthXSize = -1.5f;
		} else {
			widthXSize = x / 750;
		}

		if (y < -0.9F && y > -1.1F) {
			heightYSize = -0.5f;
		} else if (y < -1.9F && y > -2.1F) {
			heightYSize = -1.5f;
		} else {

			// Height also divides by 750 and, later, multiplies by screen width. Sizes therefore
			// keep the design's proportions instead of following screen height.
			heightYSize = y / 750;
		}
		initWidgetDimens(activity, view, widthXSize, heightYSize);
	}

	private static void initWidgetDimens(final BaseActivity activity, final View view, final float
			widthXSize, final float heightYSize) {
		// -0.5 falls in (-1.1, 0) and becomes MATCH_PARENT; -1.5 becomes WRAP_CONTENT. Otherwise
		// the fraction is scaled by screen width and rounded: 0.5 on a 1080-px screen gives 540.
		if (widthXSize < 0 && widthXSize > -1.1F) {
			view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
		} else if (widthXSize < -1.1F) {
			view.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		} else {
			// Without an activity the screen width is unknown, so the existing width is left as it
			// is.
			if (null != activity) {
				view.getLayoutParams().width = (int) ((activity.getScreenWidth()) * widthXSize + 0.5f);
			}
		}

		if (heightYSize < 0 && heightYSize > -1.1F) {
			view.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
		} else if (heightYSize < -1.1F) {
			view.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		} else {
			if (null != activity) {
				view.getLayoutParams().height = (int) ((activity.getScreenWidth()) * heightYSize + 0.5f);
			}
		}
		// Re-setting the same params object tells the view its layout parameters changed, so the
		// new size is applied.
		view.setLayoutParams(view.getLayoutParams());
	}

	/**
	 * Drops needless decimals from a price. "12.0" becomes "12", "12.5" is formatted to "12.50"
	 * and then trimmed to "12.5", and "12.25" stays as it is. A value that does not parse is
	 * returned unchanged.
	 */
	public static String getfString(String name) {

		try {
			// The cast applies before "* 1000", so this compares the integer part times 1000 with
			// the truncated value times 1000. For 12.5 that is 12000 against 12500, which are not
			// equal, so the value keeps decimals.
			if ((int) Float.parseFloat(name) * 1000 == (int) (Float.parseFloat(name) * 1000F)) {
				name = String.valueOf((int) Float.parseFloat(name));
			} else {
				DecimalFormat decimalFormat = new DecimalFormat("######0.00");
				name = decimalFormat.format(Float.parseFloat(name));
				// Only the last "0" is cut, so "12.50" becomes "12.5". A formatted value whose
				// last digit is not zero is kept.
				if (name.endsWith("0")) {
					name = name.substring(0, name.lastIndexOf("0"));
				}
			}
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		return name;
	}
}
