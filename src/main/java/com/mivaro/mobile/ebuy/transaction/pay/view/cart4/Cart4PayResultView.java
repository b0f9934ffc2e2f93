/*
 * Shows the result panel after a payment: setPayResult fills a title, up to three tip lines, an
 * optional promotion summary and a bank-transfer block, and setBtnList wires the two action
 * buttons. init inflates the layout once, binds every child view into fields and starts the panel
 * GONE, so nothing shows until setPayResult gets at least one non-empty input. Each section is
 * switched to VISIBLE or GONE on every call, so the panel can be filled again with new data. The
 * "other" button may be set later, from a network callback, after setBtnList has returned; the "go
 * to order" button is always wired at once.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TelePayModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4Order;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4DetailNewModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4LeaseModel;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4PromotionModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.RemindSignByTodayResultTask;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;
import com.mivaro.mobile.ebuy.transaction.pay.view.Cart4PromotionDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSCustomDialog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *     支付结果 View
 */

public class Cart4PayResultView extends LinearLayout {
    /**
     * Bound once in init from the inflated layout; later methods write to these fields without
     * looking the views up again.
     */
    TextView tvTsPayCart4ResultTitle;
    TextView tvTsPayCart4ResultTips1;
    TextView tvTsPayCart4ResultTips2;
    TextView tvTsPayCart4ResultTips3;
    TextView tvTsPayCart4ResultBtnOther;
    TextView tvTsPayCart4ResultBtnGoto;
    /**
     * Wraps the company sub-layout so setPayResult can fill or hide it with one call.
     */
    CompanyHolder companyHolder;

    /**
     * Every constructor calls init, so the view is ready whether it is built in code or inflated
     * from XML.
     */
    public Cart4PayResultView(Context context) {
        super(context);
        init();
    }

    public Cart4PayResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Cart4PayResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Cart4PayResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Inflating with this as the parent makes this LinearLayout the root of the layout's
        // children, so the findViewById calls below search its own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_cart4_pay_result,this);
        tvTsPayCart4ResultTitle = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_title);
        tvTsPayCart4ResultTips1 = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_tips1);
        tvTsPayCart4ResultTips2 = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_tips2);
        tvTsPayCart4ResultTips3 = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_tips3);
        tvTsPayCart4ResultBtnOther = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_btn_other);
        tvTsPayCart4ResultBtnGoto = (TextView) findViewById(R.id.tv_ts_pay_cart4_result_btn_goto);
        companyHolder = new CompanyHolder(findViewById(R.id.ll_ts_pay_cart4_result_company));
        // Hidden until setPayResult receives something to show.
        setVisibility(GONE);
    }

    public void setPayResult(String title, String tips1, Cart4PromotionModel promotionModel,
                                            String tips2, String tips2ByStatus,String tips3,String tips3ByStatus,
                             TelePayModel telePayModel, Cart4LeaseModel cart4LeaseModel){
        // The panel hides only when all nine inputs are empty or null. For example, if only
        // telePayModel is non-null, the panel shows, the title and tip lines hide, and only the
        // company block is filled.
        if (TextUtils.isEmpty(title)
                &&TextUtils.isEmpty(tips1)
                &&promotionModel==null
                &&TextUtils.isEmpty(tips2)
                &&TextUtils.isEmpty(tips2ByStatus)
                &&TextUtils.isEmpty(tips3)
                &&TextUtils.isEmpty(tips3ByStatus)
                &&telePayModel==null
                &&cart4LeaseModel==null){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            // Each section sets GONE in its else branch, because a section shown by an earlier
            // call would otherwise stay visible.
            if (!TextUtils.isEmpty(title)){
                tvTsPayCart4ResultTitle.setVisibility(VISIBLE);
                tvTsPayCart4ResultTitle.setText(title);
            }else {
                tvTsPayCart4ResultTitle.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(tips1)){
                tvTsPayCart4ResultTips1.setVisibility(VISIBLE);
                // With a promotion model, setPromotionInfo builds the text. Without one, the text
                // is the tip prefix plus tips1, and the drawable and click listener are cleared so
                // no icon or dialog left from an earlier promotion remains.
                if (promotionModel!=null){
                    setPromotionInfo(tips1, promotionModel);
                }else{
                    tvTsPayCart4ResultTips1.setText(getResources().getString(R.string.ts_cart4_pay_tips)+tips1);
                    setDrawableRight(tvTsPayCart4ResultTips1, null);
                    tvTsPayCart4ResultTips1.setOnClickListener(null);
                }
            }else {
                tvTsPayCart4ResultTips1.setVisibility(GONE);
            }
            // tips2 takes precedence; tips2ByStatus is used only when tips2 is empty.
            if (!TextUtils.isEmpty(tips2)) {
                tvTsPayCart4ResultTips2.setVisibility(VISIBLE);
                tvTsPayCart4ResultTips2.setText(tips2);
            } else if (!TextUtils.isEmpty(tips2ByStatus)){
                tvTsPayCart4ResultTips2.setVisibility(VISIBLE);
                tvTsPayCart4ResultTips2.setText(tips2ByStatus);
            } else {
                tvTsPayCart4ResultTips2.setVisibility(GONE);
            }
            // The status text is put into a resource format string, not shown as it is.
            if (!TextUtils.isEmpty(tips3ByStatus)){
                tvTsPayCart4ResultTips3.setVisibility(VISIBLE);
                tvTsPayCart4ResultTips3.setText(getContext().getString(R.string.ts_cart4_pay_yjsd, tips3ByStatus));
            }else {
                tvTsPayCart4ResultTips3.setVisibility(GONE);
            }
            // A null model hides the whole company block.
            companyHolder.setCompanyData(telePayModel);

            // 分期
            if (cart4LeaseModel != null && !TextUtils.isEmpty(cart4LeaseModel.getLeaseTerm())
                    && !TextUtils.isEmpty(cart4LeaseModel.getLeaseTermAmount())) {
                // This runs after the tips1 branch, so when the lease term and the amount are both
                // set it replaces any tips1 text. It also replaces the formatted tips3 text with
                // the raw tips3ByStatus, or "" when that is empty. It does not change the
                // visibility, drawable or listener set above.
                tvTsPayCart4ResultTips1.setText(getContext().getString(R.string.ts_cart4_pay_fqs, cart4LeaseModel.getLeaseTerm()) + getContext().getString(R.string.ts_cart4_pay_fqhk) + cart4LeaseModel.getLeaseTermAmount());
                tvTsPayCart4ResultTips3.setText(TextUtils.isEmpty(tips3ByStatus)?"":tips3ByStatus);
            }
        }
    }

    /**
     * 设置包税和优惠
     * @param price
     * @param promotionInfo
     */
    private void setPromotionInfo(String price, final Cart4PromotionModel promotionInfo){
        // The caller has already checked that promotionInfo is non-null, so this list is non-null
        // here. It may still be empty when no promotion field is set.
        List<String> promotionList = getPromotionList(promotionInfo);
        if (ListUtil.isNotEmpty(promotionList)){
            // With exactly one promotion, the line is final and has no icon. With two or more,
            // only the first is shown inline, and an info icon plus a click that opens a dialog
            // with the full model expose the rest. For example, if the discount and the reward are
            // both set, the size is 2, so the line shows the discount entry, the icon and the
            // dialog.
            if (promotionList.size()==1){
                tvTsPayCart4ResultTips1.setText(getResources().getText(R.string.ts_cart4_pay_tips)+price + getTaxationStr(promotionInfo.getTaxMoney()) + getResources().getString(R.string.ts_cart4_pay_fh)+promotionList.get(0));
                setDrawableRight(tvTsPayCart4ResultTips1,null);
                tvTsPayCart4ResultTips1.setOnClickListener(null);
            }else {
                tvTsPayCart4ResultTips1.setText(getResources().getText(R.string.ts_cart4_pay_tips)+price + getTaxationStr(promotionInfo.getTaxMoney()) +
                        getResources().getString(R.string.ts_cart4_pay_fh)+promotionList.get(0));
                setDrawableRight(tvTsPayCart4ResultTips1,getResources().getDrawable(R.drawable.ts_pay_cart4_result_info));
                tvTsPayCart4ResultTips1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setSPMClick("777", "051","777051002", null,null);
                        Cart4PromotionDialog cart4PromotionDialog=  new Cart4PromotionDialog(getContext(),promotionInfo);
                        cart4PromotionDialog.show();
                    }
                });
            }
        }else {
            // If no promotion fields are set, the line falls back to the plain prefix and price,
            // the same as having no model.
            tvTsPayCart4ResultTips1.setText(getResources().getText(R.string.ts_cart4_pay_tips)+price);
            setDrawableRight(tvTsPayCart4ResultTips1,null);
            tvTsPayCart4ResultTips1.setOnClickListener(null);
        }
    }

    private void setDrawableRight(TextView textView,Drawable drawable){
        if (textView!=null&&drawable!=null){
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }else if(textView!=null){
            // A null drawable clears all four compound slots, not only the right one.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 获取优惠情况
     * @param cart4PromotionModel
     * @return
     */
    private List<String> getPromotionList(Cart4PromotionModel cart4PromotionModel) {
        // Returns null for a null model. Otherwise it returns entries in a fixed order: discount,
        // reward, then copper, each with its resource label in front. The list is empty when all
        // three are empty.
        List<String> strings=null;
        if (cart4PromotionModel!=null){
            strings=new ArrayList<String>();
            if (!TextUtils.isEmpty(cart4PromotionModel.getEppDiscount())){
                strings.add(getResources().getString(R.string.ts_cart4_pay_zflj)+cart4PromotionModel.getEppDiscount());
            }
            if (!TextUtils.isEmpty(cart4PromotionModel.getRewardAmount())){
                strings.add(getResources().getString(R.string.ts_cart4_pay_jljze)+cart4PromotionModel.getRewardAmount());
            }
            if (!TextUtils.isEmpty(cart4PromotionModel.getCopperAmount())){
                strings.add(getResources().getString(R.string.ts_cart4_pay_tbyh)+cart4PromotionModel.getCopperAmount());
            }
        }

        return strings;

    }

    private String getTaxationStr(String taxationStr) {
        // Returning "" lets callers concatenate the result unconditionally; an empty tax adds
        // nothing to the line.
        if (TextUtils.isEmpty(taxationStr)){
            return "";
        }else {
            return getResources().getString(R.string.ts_cart4_pay_hsf, taxationStr);
        }
    }



    /**
     * detailNewModel must be non-null, because getOrderBtnList is called on it directly. Only the
     * first button in the list decides what the "other" button shows.
     */
    public void setBtnList(final String orderId, final Cart4DetailNewModel detailNewModel){
        List<CommBtnModel> commBtnModels = detailNewModel.getOrderBtnList();
        if (ListUtil.isNotEmpty(commBtnModels)) {
            final CommBtnModel specialBtn = commBtnModels.get(0);
            if ("4".equals(specialBtn.getBtnType())){
                // The task runs asynchronously, so until the callback fires the "other" button
                // keeps whatever state it had before.
                RemindSignByTodayResultTask task = new RemindSignByTodayResultTask();
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // The callback may arrive after the screen has closed. getActivity also
                        // returns null when the context is not the expected activity type, and in
                        // that case the callback changes nothing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Using "1".equals means null or any other data falls back to the
                            // button from the model.
                            if ("1".equals(result.getData())) {
                                tvTsPayCart4ResultBtnOther.setVisibility(VISIBLE);
                                tvTsPayCart4ResultBtnOther.setText(getContext().getString(R.string.daka_get_yunzuan));
                                tvTsPayCart4ResultBtnOther.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatisticsTools.setSPMClick("777", "051", "777051003", null, null);
                                        // The target is built from a configured base URL plus a
                                        // fixed path.
                                        BaseModule.homeBtnForward(getContext(), SuningUrl.VIP_SUNING_COM + "m/toIndex.htm");
                                    }
                                });
                            }
                            else {
                                setOtherBtn(orderId,specialBtn);
                            }
                        }
                    }
                });
                task.execute();
            }else {
                setOtherBtn(orderId, specialBtn);
            }
        }else {
            setOtherBtn(orderId,null);
        }

        // Wired at once, whatever happens to the "other" button.
        tvTsPayCart4ResultBtnGoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToOrder(detailNewModel);
            }
        });
    }

    /**
     * A null button shows a fixed "home" label that starts the home page. Otherwise the label
     * comes from the model: type "2" routes to a page with the orderId in a Bundle, any other type
     * forwards to the button's URL, and the click is then logged by type.
     */
    private void setOtherBtn(final String orderId,final CommBtnModel specialBtn) {
        if (specialBtn==null){
            tvTsPayCart4ResultBtnOther.setVisibility(VISIBLE);
            tvTsPayCart4ResultBtnOther.setText(getResources().getString(R.string.cart4_to_home));
            tvTsPayCart4ResultBtnOther.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseModule.startHome(getContext());
                    StatisticsTools.setSPMClick("777", "051", "777051009", null, null);
                }
            });
        }else {
            tvTsPayCart4ResultBtnOther.setVisibility(VISIBLE);
            tvTsPayCart4ResultBtnOther.setText(specialBtn.getBtnName());
            tvTsPayCart4ResultBtnOther.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("2".equals(specialBtn.getBtnType())){
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        BaseModule.pageRouter(BaseModule.getApplication(), 0, 270009,bundle);
                    }else{
                        BaseModule.homeBtnForward(getContext(),specialBtn.getBtnUrl());
                    }
                    setSPMClick(specialBtn.getBtnType());
                }
            });
        }
    }


    /**
     * Inner class so it can use the outer view's getContext and the VISIBLE/GONE constants. It
     * owns the views of the company block.
     */
    class CompanyHolder{
        final View view;
        TextView tvTsPayCart4ResultBankCode;
        TextView tvTsPayCart4ResultNeedAttention;
        TextView tvTsPayCart4ResultBankName;
        TextView tvTsPayCart4ResultBankNum;
        TextView tvTsPayCart4ResultBankLocation;

        CompanyHolder(View view){
            this.view=view;
            tvTsPayCart4ResultBankCode = (TextView) view.findViewById(R.id.tv_ts_pay_cart4_result_bank_code);
            tvTsPayCart4ResultNeedAttention = (TextView) view.findViewById(R.id.tv_ts_pay_cart4_result_need_attention);
            tvTsPayCart4ResultBankName = (TextView) view.findViewById(R.id.tv_ts_pay_cart4_result_bank_name);
            tvTsPayCart4ResultBankNum = (TextView) view.findViewById(R.id.tv_ts_pay_cart4_result_bank_num);
            tvTsPayCart4ResultBankLocation = (TextView) view.findViewById(R.id.tv_ts_pay_cart4_result_bank_location);
        }

        /**
         * Toggles the whole company block. A false value uses GONE, so the block takes no space.
         */
        public void setVisibility(boolean visibility){
            view.setVisibility(visibility?VISIBLE:GONE);
        }

        public void setCompanyData(final TelePayModel telePayModel){
            // Each of the five rows shows only when its own field is non-empty, so a model with
            // only a name shows just the name row.
            if (telePayModel!=null){
                setVisibility(true);
                if (!TextUtils.isEmpty(telePayModel.getTelePayCode())){
                    tvTsPayCart4ResultBankCode.setVisibility(VISIBLE);
                    // The code is split into groups of 3,3,3 and the account number below into
                    // groups of 4,4,4,4 by the shared formatter before being put into the format
                    // string.
                    tvTsPayCart4ResultBankCode.setText(getContext().getString(R.string.ts_cart4_pay_company_code,
                            TSTextViewUtil.formatNumByInterval(telePayModel.getTelePayCode(),null,new int[]{3,3,3})));
                }else{
                    tvTsPayCart4ResultBankCode.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(telePayModel.getTelePayName())){
                    tvTsPayCart4ResultBankName.setVisibility(VISIBLE);
                    tvTsPayCart4ResultBankName.setText(getContext().getString(R.string.ts_cart4_pay_company_name,
                            telePayModel.getTelePayName()));
                }else{
                    tvTsPayCart4ResultBankName.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(telePayModel.getTelePayAccount())){
                    tvTsPayCart4ResultBankNum.setVisibility(VISIBLE);
                    tvTsPayCart4ResultBankNum.setText(getContext().getString(R.string.ts_cart4_pay_company_num,
                            TSTextViewUtil.formatNumByInterval(telePayModel.getTelePayAccount(),null,new int[]{4,4,4,4})));
                }else{
                    tvTsPayCart4ResultBankNum.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(telePayModel.getTelePayBank())){
                    tvTsPayCart4ResultBankLocation.setVisibility(VISIBLE);
                    tvTsPayCart4ResultBankLocation.setText(getContext().getString(R.string.ts_cart4_pay_company_location,
                            telePayModel.getTelePayBank()));
                }else{
                    tvTsPayCart4ResultBankLocation.setVisibility(GONE);
                }
                // The listener is attached only when the day is present. When it is absent, the
                // view is hidden, so its old listener can never be clicked.
                if (!TextUtils.isEmpty(telePayModel.getTelePayDay())){
                    tvTsPayCart4ResultNeedAttention.setVisibility(VISIBLE);
                    tvTsPayCart4ResultNeedAttention.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog text is the day put into a tips format string. The click
                            // is also logged.
                            new TSCustomDialog(getContext(),null,
                                    getContext().getString(R.string.ts_cart4_pay_company_tips,
                                            telePayModel.getTelePayDay()),
                                    getContext().getString(R.string.ts_cart4_pay_dialog_ok),true).show();
                            StatisticsTools.setSPMClick("777", "051","777051012", null,null);
                        }
                    });

                }else {
                    tvTsPayCart4ResultNeedAttention.setVisibility(GONE);
                }
            }else {
                setVisibility(false);
            }
        }

    }

    /**
     * Maps a button type to its click event code; unknown types log nothing. The switch reads
     * btnType directly, so the type must be non-null here.
     */
    private void setSPMClick(String btnType){
        switch (btnType){
            case "1":
                StatisticsTools.setSPMClick("777", "051","777051008", null,null);
                break;
            case "2":
                StatisticsTools.setSPMClick("777", "051","777051006", null,null);
                break;
            case "3":
                StatisticsTools.setSPMClick("777", "051","777051007", null,null);
                break;
            case "4":
                StatisticsTools.setSPMClick("777", "051","777051005", null,null);
                break;
            default:
        }
    }

    /**
     * The order of choice is: a non-empty detail URL first, then a route to a page when the first
     * order's pay type is "2", and otherwise the order list. The click statistic is logged only on
     * that last path, because the first two return early.
     */
    private void goToOrder(Cart4DetailNewModel detailNewModel){
        Context context = getContext();
        if (null != detailNewModel) {
            if (!TextUtils.isEmpty(detailNewModel.getJstOrderDetailUrl())) {
                BaseModule.homeBtnForward(context, detailNewModel.getJstOrderDetailUrl());
                return;
            } else if (ListUtil.isNotEmpty(detailNewModel.getOrderList()) && "2".equals(detailNewModel.getOrderList().get(0).getPayType())) {
                Bundle bundle = new Bundle();
                Cart4Order order = detailNewModel.getOrderList().get(0);
                bundle.putString("orderId", order.getOrderId());
                // The vendor code is added only when the list has at least one entry, and only the
                // first is passed.
                if (order.getVendorCodeArr() != null && order.getVendorCodeArr().size() > 0) {
                    bundle.putString("vendorCode", order.getVendorCodeArr().get(0));
                }

                BaseModule.pageRouter(BaseModule.getApplication(), 0, 270004, bundle);
                return;
            }
        }
        StatisticsTools.setSPMClick("777", "051","777051004", null, null);
        TransactionIntent.toOrder(context,true);
    }
    /**
     * Replaces only the top padding and keeps the current left, right and bottom values.
     */
    public void setPaddingTop(int hh){
        this.setPadding(getPaddingLeft(),hh,getPaddingRight(),getPaddingBottom());
    }

    private SuningBaseActivity getActivity() {
        // The instanceof check returns null instead of throwing a ClassCastException when the view
        // was created with some other Context, such as a wrapper.
        return (SuningBaseActivity) ((getContext() instanceof SuningBaseActivity) ? getContext() : null);
    }
}
