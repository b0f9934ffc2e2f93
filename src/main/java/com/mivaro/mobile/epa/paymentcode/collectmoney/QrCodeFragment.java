/*
 * Shows the collect-money QR code. onCreateView first draws the link stored in AppPrefs, then asks
 * the server for the current link, stores it and redraws. showCode builds the QR bitmap, merges
 * the logo bitmap into it and hands both to the listener, which also handles the save button. The
 * listener has to be set before the view is created to receive the first, cached code.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.api.CollectMoneyQuery;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyLinkResponse;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.AppPrefs;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.QueryCallback;
import com.mivaro.mobile.epa.paymentcode.util.PaymentBitmapUtil;
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader;

/**
 * 收款二维码: 内容是服务器给的收款链接 (上次的链接先显示, 无网络时也能收款), 中间是头像
 */
public class QrCodeFragment extends Fragment {

    /**
     * Implemented by the host; this fragment calls onQrCodeCreated and onSaveQrCode.
     */
    public interface OnQrCodeListener {
        void onQrCodeCreated(Bitmap codeBitmap, Bitmap logoBitmap);

        void onAmountReasonChanged(String strAmount, String strReason);

        boolean onSaveQrCode();
    }

    private OnQrCodeListener listener;
    private ImageView qrImage;
    private Bitmap logoBitmap;

    public void setOnQrCodeListener(OnQrCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_collect_qrcode, container, false);
        qrImage = (ImageView) view.findViewById(R.id.payment_qrcode);
        PaymentImageLoader.INSTANCE.loadImage(getActivity(), ExchangeRmdNumUtil.getUser().getUserIconURL(),
                (ImageView) view.findViewById(R.id.collect_money_code_head_img), R.drawable.payment_head_portrait);
        // The logo merged into the code is always the bundled default portrait, while the head
        // image view gets the user's icon.
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.payment_head_portrait);
        view.findViewById(R.id.collect_money_save_qrcode_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSaveQrCode();
                }
            }
        });
        // Showing the stored link first lets a code appear without network; an empty stored value
        // shows nothing.
        showCode(AppPrefs.Companion.getInstance().getCollectValue());
        CollectMoneyQuery query = new CollectMoneyQuery();
        query.setAccountNo(ExchangeRmdNumUtil.getUser().getAccountNo());
        query.queryLink(new QueryCallback<CollectMoneyLinkResponse>() {
            @Override
            public void onSuccess(CollectMoneyLinkResponse result) {
                // The new link is stored before the check below, so it is kept even if the
                // fragment is already gone.
                AppPrefs.Companion.getInstance().setCollectValue(result.getUrl());
                // Redraws only while the fragment is alive, because showCode uses its resources
                // and image view.
                if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), QrCodeFragment.this)) {
                    showCode(result.getUrl());
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // An empty message shows no toast, since ToastUtil skips empty text.
                ToastUtil.showMessage(msg);
            }
        });
        return view;
    }

    private void showCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The side is 364/750 of the screen width; for example, a 1080 px wide screen gives 524
        // px, with integer division dropping the fraction.
        int size = getResources().getDisplayMetrics().widthPixels * 364 / 750;
        Bitmap codeBitmap = PaymentBitmapUtil.INSTANCE.mergeWithLogo(
                PaymentBitmapUtil.INSTANCE.createQrCodeBitmap(content, size, size), logoBitmap);
        qrImage.setImageBitmap(codeBitmap);
        if (listener != null) {
            // Called on every draw, so the listener may receive the cached code and then the fresh
            // one.
            listener.onQrCodeCreated(codeBitmap, logoBitmap);
        }
    }
}
