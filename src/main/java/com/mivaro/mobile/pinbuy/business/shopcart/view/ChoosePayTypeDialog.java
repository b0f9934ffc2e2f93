/*
 * Offers a bottom-anchored sheet for choosing how to pay, with one row and one check box per
 * method, and reports the choice through a callback. The owner sets which optional methods to
 * offer and the listener, then calls showPayTypeDialog, which shows the dialog, ticks the current
 * method and shows or hides a tip line. Every row, check box and the close text share one click
 * listener. Picking a method ticks only that box, notifies the listener and dismisses; close only
 * dismisses.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;

public class ChoosePayTypeDialog extends Dialog {

    /**
     * Int codes passed to setCheckBoxStatus and to OnPayTypeSelectedListener; any other value
     * leaves all three boxes unticked.
     */
    public static final int TYPE_YFB_PAY = 0;//翼富宝支付
    public static final int TYPE_ALI_PAY = 1;//支付宝支付
    public static final int TYPE_WX_PAY = 2;//微信支付
    
    /**
     * String codes for the same three methods, kept apart from the int codes above; nothing in
     * this class maps one to the other.
     */
    public static final String ORDER_PAY_TYPE_EPP = "01";//翼富宝支付
    public static final String ORDER_PAY_TYPE_ALI = "13";//支付宝支付
    public static final String ORDER_PAY_TYPE_WX = "08";//微信支付
    
    private Context mContext;
    /**
     * Both flags default to false and are read only in onCreate, so they must be set before the
     * first show; a change made later does not show or hide the rows.
     */
    private boolean isSurportAliPay;
    private boolean isSurportWXPay;
    private OnPayTypeSelectedListener mOnPayTypeSelectedListener;
    
    /**
     * Called with TYPE_YFB_PAY, TYPE_ALI_PAY or TYPE_WX_PAY just before the dialog dismisses
     * itself.
     */
    public interface OnPayTypeSelectedListener{
        void onPayTypeSelected(int payType);
    }
    
    public ChoosePayTypeDialog(Context context) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pin_shopcart_choose_pay_type_dialog,
                                null, false);
        
        LinearLayout layoutYfbPay = (LinearLayout)contentView.findViewById(R.id.layout_yfb_pay);
        LinearLayout layoutAliPay = (LinearLayout)contentView.findViewById(R.id.layout_ali_pay);
        LinearLayout layoutWxPay = (LinearLayout)contentView.findViewById(R.id.layout_wx_pay);
        
        CheckBox chbYfbPay = (CheckBox)contentView.findViewById(R.id.chb_yfb_pay);
        CheckBox chbAliPay = (CheckBox)contentView.findViewById(R.id.chb_ali_pay);
        CheckBox chbWxPay = (CheckBox)contentView.findViewById(R.id.chb_wx_pay);
        
        TextView txtClose = (TextView)contentView.findViewById(R.id.txt_close);
        
        // Both the whole row and its box get the listener, so a tap anywhere on the row selects
        // that method.
        layoutYfbPay.setOnClickListener(listener);
        chbYfbPay.setOnClickListener(listener);
        
        layoutAliPay.setOnClickListener(listener);
        chbAliPay.setOnClickListener(listener);
        
        layoutWxPay.setOnClickListener(listener);
        chbWxPay.setOnClickListener(listener);
       
        txtClose.setOnClickListener(listener);
        
        // The first row has no flag and is always shown; the other two are removed from the
        // layout, not just hidden, when their flag is false.
        layoutAliPay.setVisibility(isSurportAliPay ? View.VISIBLE : View.GONE);
        layoutWxPay.setVisibility(isSurportWXPay ? View.VISIBLE : View.GONE);
        
        setContentView(contentView);
        
        Window window = this.getWindow();
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        
        setCanceledOnTouchOutside(true);
    }
    
    public void showPayTypeDialog(int currentPayType, String tips){
        // show() must run first, because on the first call it triggers onCreate, and before that
        // the findViewById lookups below would find no views.
        super.show();
        
        setCheckBoxStatus(currentPayType);
        
        TextView txtOverDiductTip = (TextView)findViewById(R.id.txt_over_diduct_tip);
        // A null or empty tips hides the tip line, so a tip from an earlier call does not linger.
        if(!TextUtils.isEmpty(tips)){
            txtOverDiductTip.setText(tips);
            txtOverDiductTip.setVisibility(View.VISIBLE);
        }else{
            txtOverDiductTip.setVisibility(View.GONE);
        }
    }
    
    /**
     * Looks the boxes up again through the dialog instead of keeping fields, so it only works once
     * the content view is set. For a known code exactly one box ends up checked; for example 1
     * checks only the TYPE_ALI_PAY box and unchecks the other two.
     */
    private void setCheckBoxStatus(int currentPayType){
        CheckBox chbYfbPay = (CheckBox)findViewById(R.id.chb_yfb_pay);
        CheckBox chbAliPay = (CheckBox)findViewById(R.id.chb_ali_pay);
        CheckBox chbWxPay = (CheckBox)findViewById(R.id.chb_wx_pay);
        
        chbYfbPay.setChecked(currentPayType==TYPE_YFB_PAY);
        chbAliPay.setChecked(currentPayType==TYPE_ALI_PAY);
        chbWxPay.setChecked(currentPayType==TYPE_WX_PAY);
        
    }
    
    private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A tap on a check box toggles it before this runs; setCheckBoxStatus then forces it
            // back to checked, so tapping an already ticked box leaves it ticked and reselects
            // that method.
            if (id == R.id.layout_yfb_pay || id == R.id.chb_yfb_pay) {
                setCheckBoxStatus(TYPE_YFB_PAY);
                if(mOnPayTypeSelectedListener!=null){
                    mOnPayTypeSelectedListener.onPayTypeSelected(TYPE_YFB_PAY);
                }
                // The dialog closes whether or not a listener is set.
                ChoosePayTypeDialog.this.dismiss();
            } else if (id == R.id.layout_ali_pay || id == R.id.chb_ali_pay) {
                setCheckBoxStatus(TYPE_ALI_PAY);
                if(mOnPayTypeSelectedListener!=null){
                    mOnPayTypeSelectedListener.onPayTypeSelected(TYPE_ALI_PAY);
                }
                ChoosePayTypeDialog.this.dismiss();
            } else if (id == R.id.layout_wx_pay || id == R.id.chb_wx_pay) {
                setCheckBoxStatus(TYPE_WX_PAY);
                if(mOnPayTypeSelectedListener!=null){
                    mOnPayTypeSelectedListener.onPayTypeSelected(TYPE_WX_PAY);
                }
                ChoosePayTypeDialog.this.dismiss();
            } else if (id == R.id.txt_close) {
                ChoosePayTypeDialog.this.dismiss();
            }
        }
    };

    public void setSurportAliPay(boolean isSurportAliPay) {
        this.isSurportAliPay = isSurportAliPay;
    }
   
    public void setSurportWXPay(boolean isSurportWXPay) {
        this.isSurportWXPay = isSurportWXPay;
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns notifications off.
     */
    public void setOnPayTypeSelectedListener(
            OnPayTypeSelectedListener listener) {
        this.mOnPayTypeSelectedListener = listener;
    } 
    
}
