/*
 * Binds one bundle item view for a fixed set meal: a product picture, a quantity label and a plus
 * icon between items. The constructor looks up the child views once, and setData fills them from
 * one BundleInfos. A click opens DiscountPackageDialog with the whole list stored earlier by
 * getFixedSetMealList.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.DiscountPackageDialog;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class FixedSetMealServe {

    private BaseActivity mActivity;
    private View view;
    private ImageView mGoodsPicIv;
    private TextView mGoodsNumTv;
    private ImageView mGoodsAddIv;

    /**
     * Starts empty, so a click before getFixedSetMealList is called opens nothing.
     */
    private List<BundleInfos> bundleInfoses = new ArrayList<>();

    public FixedSetMealServe(BaseActivity activity, View view) {
        mActivity = activity;
        this.view = view;
        findView(view);
    }

    private void findView(View view) {
        mGoodsPicIv = (ImageView) view.findViewById(R.id.iv_pin_goods_pic);
        mGoodsNumTv = (TextView) view.findViewById(R.id.tv_goods_num);
        mGoodsAddIv = (ImageView) view.findViewById(R.id.pin_icon_add);
    }

    /**
     * Stores the given list reference as it is; the dialog later reads whatever that list holds at
     * click time.
     */
    public void getFixedSetMealList(List<BundleInfos> list) {
        bundleInfoses = list;
    }

    public void setData(final BundleInfos infos, int itemSize, int index, final int total) {
        // The plus icon is hidden only when index equals itemSize; for example itemSize 3 with
        // index 3 hides it, while index 2 shows it.
        if (index == itemSize) {
            mGoodsAddIv.setVisibility(View.GONE);
        } else {
            mGoodsAddIv.setVisibility(View.VISIBLE);
        }

        // Uses the item's own picture URL when there is one, otherwise builds an image URL from
        // the sub item and vendor codes.
        if (!TextUtils.isEmpty(infos.getPicUrl())) {
            Meteor.with(mActivity).loadImage(infos.getPicUrl(), mGoodsPicIv);
        } else {
            Meteor.with(mActivity).loadImage(ImageUrlBuilder.buildImgMoreURI(infos.getSubItemCode(), infos
                    .getVendorCode(), 1, 400), mGoodsPicIv);
        }
        // The quantity is turned into a string and inserted into the localized discount-number
        // format.
        mGoodsNumTv.setText(String.format(mActivity.getResources().getString(R.string.pin_goods_item_discount_num),
                infos.getSubAmount() + ""));
        // Each setData call replaces the click listener, so the dialog gets the total from the
        // latest call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty list makes the click do nothing.
                if (bundleInfoses != null && bundleInfoses.size() > 0) {
                    DiscountPackageDialog dialog = new DiscountPackageDialog(mActivity, bundleInfoses,
                            total);
                    dialog.show();
                }

            }
        });

    }

}
