/*
 * Bottom dialog that shows a phone number and offers copy, dial and cancel. The type string given
 * at construction decides which statistics codes are sent. The constructor records an SPM click at
 * once when page, module and code are all set, and a show event when one is set. Each button later
 * sends its own click code through setClickEvent; only types 0 and 1 set those codes, so under
 * other types the buttons send nothing.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class PhoneCallAndCopyDialog extends Dialog implements View.OnClickListener {


      private Context mContext;
      private TextView textPhoneNum;
      private String phoneNum;

      /**
       * Empty by default, and setClickEvent skips empty codes.
       */
      private String clickCall = "";
      private String clickCopy = "";
      private String clickCancle = "";

      //打点
      private String pageName;
      private String modelName;
      private String staticCallName;

    /**
     * Type 0 sets only event codes, so no SPM click is recorded. Type 7 sets no show event, and an
     * unknown type records nothing at all.
     */
    public PhoneCallAndCopyDialog(Context context, String num, String type) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        phoneNum = num;

        String showEventStr = "";
        if ("0".equals(type)) {
            showEventStr = "775002029";
            clickCall = "775002021";
            clickCopy = "775002022";
            clickCancle = "775002023";
        } else if ("1".equals(type)) {
            showEventStr = "775002013";
            clickCall = "775002014";
            clickCopy = "775002015";
            clickCancle = "775002016";

            pageName = "775";
            modelName = "006";
            staticCallName = "775006004";
        } else if ("2".equals(type)) {
            //订单详情物流配送派送员点击打点
            pageName = "775";
            modelName = "002";
            staticCallName = "775002003";
            showEventStr = staticCallName;
        } else if ("3".equals(type)) {
            //订单详情安装服务信息点击打点
            showEventStr = "776014007";
            pageName = "780";
            modelName = "014";
            staticCallName = "780014004";
        } else if ("4".equals(type)) {
            //订单详情物流配送派送员联系电话点击打点
            showEventStr = "775006001";
            pageName = "775";
            modelName = "002";
            staticCallName = "775006001";
        } else if ("5".equals(type)) {
            //订单详情安装服务邮箱点击打点
            showEventStr = "775006002";
            pageName = "775";
            modelName = "006";
            staticCallName = "775006002";
        } else if ("6".equals(type)) {
            //物流详情-中转仓电话
            showEventStr = "776021001";
            pageName = "776";
            modelName = "021";
            staticCallName = "776021001";
        } else if ("7".equals(type)) {
            //物流详情-中转仓电话点
            pageName = "775";
            modelName = "006";
            staticCallName = "775006003";
        }
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(staticCallName)) {
            StatisticsTools.setSPMClick(pageName, modelName, staticCallName, null, null);
        }
        setClickEvent(showEventStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The attributes object is edited in place to dock the dialog at the bottom with content
        // height.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setContentView(R.layout.dialog_phone_call_and_copy);
        textPhoneNum = (TextView) findViewById(R.id.text_phone_num);
        TextView textCopy = (TextView) findViewById(R.id.text_copy);
        textCopy.setOnClickListener(this);
        TextView textCall = (TextView) findViewById(R.id.text_call);
        textCall.setOnClickListener(this);
        TextView textCancel = (TextView) findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(this);

        // The number is set here, not in the constructor, because the views exist only after
        // setContentView.
        textPhoneNum.setText(phoneNum);
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_copy) {
            //复制
            setClickEvent(clickCopy);
            // The dialog is dismissed first, then the shown number is copied through
            // OrderCommUtils, which needs the context to be a SuningBaseActivity.
            dismiss();
            OrderCommUtils.copyClipboard((SuningBaseActivity)mContext, textPhoneNum.getText().toString());
        } else if (id == R.id.text_call) {
            //呼叫
            setClickEvent(clickCall);
            dismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            // ACTION_DIAL opens a prefilled dialer and needs no call permission. The
            // resolveActivity check avoids ActivityNotFoundException on devices without a dialer,
            // where the tap then only dismisses the dialog.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        } else if (id == R.id.text_cancel) {
            //取消
            setClickEvent(clickCancle);
            dismiss();
        }
    }

    /**
     * 打点
     */
    private void setClickEvent(String showEventStr) {
        // Shared by the show event and the three buttons; empty codes send nothing.
        if (!TextUtils.isEmpty(showEventStr)) {
            StatisticsTools.setClickEvent(showEventStr);
        }
    }
}
