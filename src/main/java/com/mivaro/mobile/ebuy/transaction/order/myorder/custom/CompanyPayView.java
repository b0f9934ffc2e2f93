/*
 * Panel that shows bank transfer payment details for an order: a remittance code, an account name,
 * an account number and a bank, plus a tap target for instructions. Each constructor inflates the
 * layout and adds it as the only child. updateView then sizes and fills the text, and its
 * instruction tap logs statistics and opens a dialog that cannot be cancelled.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 对公转账提示框
 *
 */
public class CompanyPayView extends LinearLayout {
    private TextView textCode, textInstruction, textUserName, textUserAccount, textUserBank;
    private String pageType;

    public CompanyPayView(Context context) {
        super(context);
        View view = initView();
        addView(view);
    }

    public CompanyPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = initView();
        addView(view);
    }

    public CompanyPayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = initView();
        addView(view);
    }

    private View initView() {
        // Inflating with a null parent drops the root element's layout_ attributes, so addView
        // gives the root default LinearLayout params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_compay_pay, null);
        textCode = (TextView) rootView.findViewById(R.id.text_code);
        textInstruction = (TextView) rootView.findViewById(R.id.text_instruction);
        textUserName = (TextView) rootView.findViewById(R.id.text_user_name);
        textUserAccount = (TextView) rootView.findViewById(R.id.text_user_account);
        textUserBank = (TextView) rootView.findViewById(R.id.text_user_bank);
        return rootView;
    }

    /**
     * 订单/子订单详情页面，更新页面数据
     */
    public void updateView(final TelePayModel telePayModel, final Context context, String pageType) {
        this.pageType = pageType;
        // Page type "1" uses 13sp and any other value uses 15sp; the instruction text keeps its
        // own size.
        float textSize = 15.0f;
        if ("1".equals(this.pageType)) {
            textSize = 13.0f;
        }
        textCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textUserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textUserAccount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textUserBank.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Each line is a label, a separator, a space and the value, and the value is passed to
        // setTextColor. The code uses color ff6600 and the other three lines use 333333.
        String telePayCode = context.getString(R.string.hui_kuan_code_recognition) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + telePayModel.getTelePayCode();
        TSCommonUtil.setTextColor(telePayCode, textCode, telePayModel.getTelePayCode(), ContextCompat.getColor(context, R.color.color_ff6600));

        String userName = context.getString(R.string.user_name) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + telePayModel.getTelePayName();
        TSCommonUtil.setTextColor(userName, textUserName, telePayModel.getTelePayName(), ContextCompat.getColor(context, R.color.color_333333));

        String userAccount = context.getString(R.string.accout) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + telePayModel.getTelePayAccount();
        TSCommonUtil.setTextColor(userAccount, textUserAccount, telePayModel.getTelePayAccount(), ContextCompat.getColor(context, R.color.color_333333));

        String userBank = context.getString(R.string.create_user_bank) + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + telePayModel.getTelePayBank();
        TSCommonUtil.setTextColor(userBank, textUserBank, telePayModel.getTelePayBank(), ContextCompat.getColor(context, R.color.color_333333));

        textInstruction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String statisticsId;
                // This reads the field at tap time, so a later updateView changes which events are
                // logged. For "0" the SPM id and the click event id differ (776030002 and
                // 776012002); otherwise both are 777001003.
                if ("0".equals(CompanyPayView.this.pageType)) {
                    StatisticsTools.setSPMClick("776", "030", "776030002", null, null);

                    statisticsId = "776012002";
                } else {
                    StatisticsTools.setSPMClick("777", "001", "777001003", null, null);

                    statisticsId = "777001003";
                }
                StatisticsTools.setClickEvent(statisticsId);

                // The message is the instruction string formatted with the pay day.
                // setCancelable(false) stops back and outside taps from closing the dialog. The
                // context must be a SuningBaseActivity for the showDialog cast.
                CustomDialog customDialog = new CustomDialog.Builder()
                        .setTitle(null)
                        .setMessage(context.getString(R.string.company_pay_instruction_, telePayModel.getTelePayDay()))
                        .setRightButton(context.getString(R.string.cart_settle_i_know), R.color.white, R.color.cart1_text_ff6600, null)
                        .setContentTextGravity(Gravity.LEFT)
                        .setCancelable(false)
                        .create();
                ((SuningBaseActivity) context).showDialog(customDialog);
            }
        });
    }
}
