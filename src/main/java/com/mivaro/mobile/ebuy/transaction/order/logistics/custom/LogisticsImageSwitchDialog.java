/*
 * Full-screen dialog that shows delivery items one at a time in an ImageSwitcher, with an index
 * counter and the product name. The dialog is its own view factory and touch listener; onCreate
 * wires both, then updateView shows the item at pictureIndex. A horizontal swipe of over 100
 * pixels moves the index by one and calls updateView again with a slide animation, and any shorter
 * touch closes the dialog. updateView picks an image source for the item and falls back to a
 * bundled drawable when loading yields nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareImageView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryDetailModel;

import java.util.List;

/**
 * Describe:图片批量展示
 */
public class LogisticsImageSwitchDialog extends Dialog implements View.OnTouchListener, ViewSwitcher.ViewFactory {

    private Context mContext;
    private ImageSwitcher imageSwitcher;
    private float touchDownX;
    private List<DeliveryDetailModel> deliveryDetailModelList;
    private int pictureIndex;
    private int pictureSize;
    private TextView textDesc;
    private TextView textNum;
    private String vendorCode;
    private String omsOrderId;
    private String pageInfoTaskFlag;


    /**
     * The list must be non-null and non-empty, because its size is read here and onCreate shows
     * item 0 at once. The size is cached here, and that cached value bounds forward swipes in
     * onTouch.
     */
    public LogisticsImageSwitchDialog(Context context, List<DeliveryDetailModel> deliveryDetailModels, String vendorCode, String omsOrderId, String pageInfoTaskFlag) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.vendorCode = vendorCode;
        this.omsOrderId = omsOrderId;
        pictureIndex = 0;
        deliveryDetailModelList = deliveryDetailModels;
        pictureSize = deliveryDetailModelList.size();
        this.pageInfoTaskFlag = pageInfoTaskFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistics_imageswitch);
        textNum = (TextView) findViewById(R.id.text_num);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
        textDesc = (TextView) findViewById(R.id.text_desc);
        View viewBackground = findViewById(R.id.view_backgroud);
        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewBackground.setAlpha(0.9F);
        // The factory is set before updateView, since the switcher's image calls act on the child
        // views the factory creates.
        imageSwitcher.setFactory(this);
        imageSwitcher.setOnTouchListener(this);
        updateView();
    }


    private void updateView() {
        // Example: pictureIndex 0 in a list of 3 gives 1, the solidus string, then 3.
        textNum.setText((pictureIndex + 1) + mContext.getString(R.string.solidus) + deliveryDetailModelList.size());
        textDesc.setText(deliveryDetailModelList.get(pictureIndex).getProductName());
        DeliveryDetailModel model = deliveryDetailModelList.get(pictureIndex);
        String url;
        // Source precedence: the review_gift flag wins, then a non-empty product image URL, then
        // item type 1, and otherwise a URL built from a code and the part number. The two literal
        // markers are still handed to the loader. If it returns no drawable, onLoadCompleted uses
        // them to pick a placeholder.
        if ("review_gift".equals(pageInfoTaskFlag)) {
            url = "review_gift";
        } else if (!TextUtils.isEmpty(model.getProductImgUrl())) {
            url = model.getProductImgUrl();
        } else if ("1".equals(model.getItemType())) {
            url = "local";
        } else {
            String tempCode;
            // The supplier code is used only when it is non-empty and the item type is mptm or
            // lyHwg. For example, an mptm item with an empty supplier code falls back to
            // vendorCode.
            if (!TextUtils.isEmpty(model.getSupplierCode())
                    && ("mptm".equals(model.getItemType())
                    || "lyHwg".equals(model.getItemType()))) {
                tempCode = model.getSupplierCode();
            } else {
                tempCode = vendorCode;
            }
            url = TSCommonUtil.getUrl(tempCode, model.getPartNumber());
        }
        Meteor.with(mContext).loadImage(url, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (imageInfo != null && imageInfo.getDrawable() != null) {
                    imageSwitcher.setImageDrawable(imageInfo.getDrawable());
                } else {
                    int imageId;
                    if (url.equals("review_gift")) {
                        imageId = R.drawable.ts_order_review_gift;
                    } else if ("local".equals(url)) {
                        imageId = R.drawable.order_center_yanbao;
                    } else {
                        // Any other source that yields no drawable shows the store product image
                        // when omsOrderId is non-empty, and the default background otherwise.
                        if (!TextUtils.isEmpty(omsOrderId)) {
                            imageId = R.drawable.order_center_store_product_big;
                        } else {
                            imageId = R.drawable.default_backgroud;
                        }
                    }
                    imageSwitcher.setImageResource(imageId);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean touchEvent = true;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true for ACTION_DOWN is what lets the switcher keep receiving this
            // gesture, so the matching ACTION_UP reaches the branch below.
            touchDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            float touchUpX = event.getX();

            // The finger moved right by more than 100 pixels, so the previous item is shown. Down
            // at 300 and up at 450 gives 150, so the index drops by one. On item 0 nothing happens
            // and the dialog stays open.
            if (touchUpX - touchDownX > 100) {

                if (pictureIndex != 0) {
                    pictureIndex--;
                    imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_left_in));
                    imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out));
                    updateView();
                }

            } else if (touchDownX - touchUpX > 100) {

                // The finger moved left by more than 100 pixels, so the next item is shown unless
                // the last one is already showing. The animations are set before updateView so
                // that the new image slides in from the right.
                if (pictureIndex != pictureSize - 1) {
                    pictureIndex++;
                    imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in));
                    imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_left_out));
                    updateView();
                }

            } else {
                // A movement of 100 pixels or less in either direction counts as a tap and closes
                // the dialog.
                dismiss();
            }
        } else {

            touchEvent = false;
        }
        return touchEvent;
    }

    @Override
    public View makeView() {

        // ImageSwitcher calls this once for each of its two child views. Each view starts on the
        // default background, so the slot is filled until a load result replaces it.
        SquareImageView squareImageView = new SquareImageView(mContext);
        squareImageView.setImageResource(R.drawable.default_backgroud);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        squareImageView.setLayoutParams(layoutParams);
        squareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        squareImageView.setBackgroundResource(R.color.white);

        return squareImageView;
    }
}
