/*
 * Shows a translucent popup with one promotional image, set up by its caller through setters
 * before it is shown. The caller passes an AdsLanjie and/or a HomeBean.AdsBean and sets mode
 * flags. onCreate inflates the layout, sets which extra views are visible and wires the click
 * listeners. onStart loads the image each time the dialog starts. onClick reads the flags at click
 * time to report click statistics and then routes to a URL, opens sharing or enables saving the
 * image.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.io.File;

/**
 * Modes are checked in a fixed priority in onClick: group first, then new person, then red pocket,
 * then the plain advert.
 */
public class PingouAdvertiseDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    RelativeLayout guideRelativeLayout;
    ImageView closeButton;
    ImageView main_advertise_iv;
    /**
     * Source of the image, the red-pocket text and the target URL for every mode except new
     * person.
     */
    AdsLanjie mAdverContent;
    /**
     * Image and target URL used by the new-person mode.
     */
    HomeBean.AdsBean mNewPersonGroupBean;
    boolean isFromGroup = false;
    boolean isFromNewPerson = false;
    boolean isFromRedPocket = false;

    LinearLayout mNewPersonGroupLayout;
    TextView mLookOtherTv;
    TextView mGoodsPoint1Tv;
    TextView mGoodsPoint2Tv;
    TextView mGoodsPoint3Tv;
    private TextView mShareRedPocketTv;
    private String fromGroupOrOrder;


    /**
     * The context is kept for inflating views, loading images, reading strings and starting the
     * share activity.
     */
    public PingouAdvertiseDialog(Context context) {
        super(context, R.style.Theme_Translucent);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pingou_advertise_guide, null);
        setContentView(view);
        // Touching outside cancels the dialog without going through onClick, so no click
        // statistics are reported for that case.
        setCanceledOnTouchOutside(true);
        initView(view);
        setListener();

    }

    private void initView(View view) {
        guideRelativeLayout = (RelativeLayout) view.findViewById(R.id.guideRelativeLayout);
        closeButton = (ImageView) view.findViewById(R.id.closeButton);
        main_advertise_iv = (ImageView) view.findViewById(R.id.main_advertise_iv);

        mNewPersonGroupLayout = (LinearLayout) view.findViewById(R.id.layout_new_person_dialog);
        mLookOtherTv = (TextView) view.findViewById(R.id.tv_look_other);

        mGoodsPoint1Tv = (TextView) view.findViewById(R.id.tv_good_point1);
        mGoodsPoint2Tv = (TextView) view.findViewById(R.id.tv_good_point2);
        mGoodsPoint3Tv = (TextView) view.findViewById(R.id.tv_good_point3);

        mShareRedPocketTv = (TextView)view.findViewById(R.id.tv_red_pocket);

        // Flags are read here only once, from onCreate, so they must be set before the first show
        // to affect visibility. The new-person layout ends up gone in all three branches; only
        // red-pocket mode shows the share text.
        if (isFromNewPerson) {
            mNewPersonGroupLayout.setVisibility(View.GONE);
            mShareRedPocketTv.setVisibility(View.GONE);
        } else if (isFromRedPocket) {
            mShareRedPocketTv.setVisibility(View.VISIBLE);
            mNewPersonGroupLayout.setVisibility(View.GONE);
        } else {
            mNewPersonGroupLayout.setVisibility(View.GONE);
            mShareRedPocketTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every show, so data set between shows is picked up the next time the
        // dialog appears.
        if (mAdverContent != null) {
            //设置图片
            if (!TextUtils.isEmpty(mAdverContent.getImgUrl())) {
                if (mAdverContent.getImgUrl().startsWith("//")) {
                    Meteor.with(mContext)
                            .loadImage(mAdverContent.getImgUrl().replace("//", "http://"), main_advertise_iv, R.drawable.pingou_default_backgroud);
                } else {
                    Meteor.with(mContext)
                            .loadImage(mAdverContent.getImgUrl(), main_advertise_iv, R.drawable.pingou_default_backgroud);
                }
            }

            // The description is copied into the red-pocket text even when that view is hidden.
            if (!TextUtils.isEmpty(mAdverContent.getDescription())) {
                mShareRedPocketTv.setText(mAdverContent.getDescription());
                SuningLog.i("TAGG", "红包分享的文案: " + mAdverContent.getDescription());
            }

        }

        // This loads into the same ImageView as the advert branch, so when both beans are set this
        // second request is issued last.
        if (mNewPersonGroupBean != null && !TextUtils.isEmpty(mNewPersonGroupBean.getImgUrl())) {
            //设置图片
            if (mNewPersonGroupBean.getImgUrl().startsWith("//")) {
                Meteor.with(mContext)
                        .loadImage(mNewPersonGroupBean.getImgUrl().replace("//", "http://"), main_advertise_iv, R.drawable.pingou_default_backgroud);
            } else {
                Meteor.with(mContext)
                        .loadImage(mNewPersonGroupBean.getImgUrl(), main_advertise_iv, R.drawable.pingou_default_backgroud);
            }


        }


    }

    private void setListener() {
        guideRelativeLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        main_advertise_iv.setOnClickListener(this);
        mLookOtherTv.setOnClickListener(this);
    }

    public void setData(AdsLanjie data) {
        mAdverContent = data;
    }

    public void setNewPersonData(HomeBean.AdsBean data) {
        mNewPersonGroupBean = data;
    }

    public void setIsFromGroup(boolean isFrom) {
        isFromGroup = isFrom;
    }

    public void setIsFromNewPerson(boolean isFrom) {
        isFromNewPerson = isFrom;
    }

    public void setIsFromRedPocket(boolean isFrom) {
        isFromRedPocket = isFrom;
    }

    /**
     * Only the exact string "0" selects share channel 5; any other value, including null, selects
     * channel 4.
     */
    public void fromGroupOrOrder(String str) {
        fromGroupOrOrder = str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guideRelativeLayout:
            case R.id.closeButton:
                // Background and close-button taps always dismiss. Group mode reports its own
                // event, red-pocket mode reports nothing, and every other mode reports the generic
                // close event.
                if (isFromGroup) {
                    StatisticsTools.setClickEvent("871216002");
                    PinStatisticsUtil.setSPMClickForNormal("873", "216", "871216002");
                } else if (!isFromRedPocket) {
                    StatisticsTools.setClickEvent("160107");
                    PinStatisticsUtil.setSPMClickForNormal("16", "16", "160107");
                }

                this.dismiss();
                break;
            case R.id.main_advertise_iv:
                // In group and new-person modes the dialog stays open after routing, because only
                // the plain-advert path calls dismiss.
                if (isFromGroup) {
                    //对应上报：871216001
                    doForwardOrSave();
                    StatisticsTools.setClickEvent("871216001");
                    PinStatisticsUtil.setSPMClickForNormal("873", "216", "871216001");

                } else if (isFromNewPerson) {
                    //对应上报：871031001
                    doNewPersonJump();
                    StatisticsTools.setClickEvent("871031001");
                    PinStatisticsUtil.setSPMClickForNormal("16", "031", "871031001");
                } else {
                    StatisticsTools.setClickEvent("160106");
                    PinStatisticsUtil.setSPMClickForNormal("16", "16", "160106");
                    // Red-pocket sharing needs mAdverContent to be set, since its target URL is
                    // read without a null check. The dialog also stays open while the share screen
                    // starts.
                    if (isFromRedPocket) {
                        String title = mContext.getString(R.string.share_pin_red_pocket_title);
                        String content = mContext.getString(R.string.share_pin_red_pocket_content);
                        String targetUrl = mAdverContent.getTargetUrl();

                        // Passed through to the share screen as the "shareFrom" extra.
                        int rymkSince = 4385;
                        String sharePictureUrl = "";
                        int channel_share; //分享频道
                        // Both channels share the same title, content, URL, share ways and local
                        // drawable; only the channel and the reported events differ.
                        if ("0".equals(fromGroupOrOrder)) {
                            channel_share = 5;
                            toShare(title, content, targetUrl, "1,2,3", R.drawable.pinbuy_red_packet_img, rymkSince, sharePictureUrl, channel_share);
                            StatisticsTools.setClickEvent("871201001");
                            PinStatisticsUtil.setSPMClickForNormal("873", "032", "871032001");
                        } else {
                            channel_share = 4;
                            toShare(title, content, targetUrl, "1,2,3", R.drawable.pinbuy_red_packet_img, rymkSince, sharePictureUrl, channel_share);
                            StatisticsTools.setClickEvent("871302001");
                            PinStatisticsUtil.setSPMClickForNormal("875", "302", "871302001");
                        }

                    } else {
                        // Routing is skipped when there is no advert or URL, but the dialog is
                        // dismissed either way.
                        doForward();
                        this.dismiss();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing when the bean is missing or its target URL is empty.
     */
    private void doNewPersonJump() {
        if (mNewPersonGroupBean != null && !TextUtils.isEmpty(mNewPersonGroupBean.getTargetUrl())) {
            String targetUrl = mNewPersonGroupBean.getTargetUrl();
            PageRouterUtils.homeBtnForward(targetUrl);

        }
    }

    /**
     * With a target URL the tap routes away. Without one, the tap only installs a long-press
     * handler, so saving works only after a first tap, and later taps run this again and replace
     * the handler.
     */
    private void doForwardOrSave() {

        if (mAdverContent != null && !TextUtils.isEmpty(mAdverContent.getTargetUrl())) {
            String targetUrl = mAdverContent.getTargetUrl();
            PageRouterUtils.homeBtnForward(targetUrl);

        } else {
            main_advertise_iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The drawing cache captures whatever the view currently shows, which is the
                    // placeholder if the remote image has not loaded.
                    main_advertise_iv.setDrawingCacheEnabled(true);
                    main_advertise_iv.buildDrawingCache();
                    Bitmap bitmap = main_advertise_iv.getDrawingCache();

                    try {
                        // insertImage returns null when the media store rejects the bitmap, and
                        // that case shows the failure toast.
                        String savedUri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "title", "description");
                        if (savedUri == null) {
                            SuningToaster.showMessage(mContext, mContext.getString(R.string.act_myreward_save_failed));
                            return false;
                        }
                        // Asks the media scanner to index a fixed external-storage file path,
                        // independent of the URI just returned.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                                Environment.getExternalStorageDirectory().getPath().toString() + "/Boohee/image.jpg"))));
                        SuningToaster.showMessage(mContext, mContext.getString(R.string.act_myreward_save_success));
                    } catch (Exception e) {
                        SuningToaster.showMessage(mContext, mContext.getString(R.string.act_myreward_save_failed));
                    }

                    return false;
                }
            });

        }
    }

    /**
     * Packs every argument into intent extras for ShareActivity. channel is converted to a String
     * under "channelType", while localUrl and shareFrom stay ints.
     */
    private void toShare(String title, String content, String webpageUrl, String shareWays, int localUrl,
                         int shareFrom, String pictureUrl, int channel) {
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("webpageUrl", webpageUrl);
        intent.putExtra("shareWays", shareWays);
        intent.putExtra("localUrl", localUrl);
        intent.putExtra("shareFrom", shareFrom);
        intent.putExtra("pictureUrl", pictureUrl);
        intent.putExtra("channelType", String.valueOf(channel));
        mContext.startActivity(intent);
    }

    /**
     * Routes only when an advert with a non-empty target URL exists, otherwise it does nothing.
     */
    private void doForward() {
        if (mAdverContent != null && !TextUtils.isEmpty(mAdverContent.getTargetUrl())) {
            String targetUrl = mAdverContent.getTargetUrl();
            PageRouterUtils.homeBtnForward(targetUrl);
        }
    }
}
