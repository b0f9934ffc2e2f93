/*
 * Shows a centered dialog where the user enters a hoped-for price for a collected goods item, then
 * sends a price-drop notice request for it. show() reads the item's current price into
 * originalPrice and uses it as the input hint. The text watcher checks each edit against that
 * price and shows either an over-price note or a discount figure. Submitting checks the price
 * again with toasts, sends the request with id 200, and onResult passes the entered price to the
 * OnPriceSetListener on success. show() must run before any input is handled, because every check
 * reads originalPrice, which is only assigned there.
 */
package com.mivaro.mobile.ebuy.community.collect.custom.notify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.request.AddPriceNoticeRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.FormatUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CutPricePopup implements View.OnClickListener, SuningNetTask.OnResultListener {
    private SuningBaseActivity activity;
    private CenterDialog dialog;

    private View contentView;
    private GoodsCollect goods;
    private EditText priceInput;
    private ImageView clearButton;
    /**
     * Current price parsed in show(), or 0 when it can't be parsed; every entered price is
     * compared against it.
     */
    private Float originalPrice;

    private TextView errorNote;

    private OnPriceSetListener listener;

    public interface OnPriceSetListener {
        void onPriceSet(String price);
    }

    private CenterDialog.DismissListener dismissListener = new CenterDialog.DismissListener() {

        @Override
        public void onDismissed() {
        }
    };

    /**
     * The dialog and its content view are built once here and reused by every later show() call,
     * so input text and hint carry over between showings.
     */
    public CutPricePopup(SuningBaseActivity act, GoodsCollect gs, OnPriceSetListener l) {
        activity = act;
        goods = gs;
        dialog = new CenterDialog(activity);
        listener = l;

        initViews();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(R.layout.community_collect_cutprice_notice_view, null);

        priceInput = (EditText) contentView.findViewById(R.id.et_goodsdetail_hopeprice);
        errorNote = (TextView) contentView.findViewById(R.id.tv_goodsdetail_errornote);
        clearButton = (ImageView) contentView.findViewById(R.id.di_goodsdetail_delimg);
        TextView closeButton = (TextView) contentView.findViewById(R.id.iv_cutprice_close);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        TextView submitButton = (TextView) contentView.findViewById(R.id.tv_goodsdetail_subscribe);
        submitButton.setOnClickListener(this);

        priceInput.addTextChangedListener(priceWatcher);
    }

    private final TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides both the clear button and the note.
            if (TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.INVISIBLE);
                errorNote.setVisibility(View.INVISIBLE);
            } else {
                String smsText = s.toString();
                // A field holding exactly "0" is cleared. Clearing fires this watcher again with
                // empty text, which then hides the views.
                if (s.toString().length() == 1 && TextUtils.equals("0", smsText)) {
                    s.clear();
                    return;
                }
                clearButton.setVisibility(View.VISIBLE);
                errorNote.setVisibility(View.VISIBLE);

                // With prompts off, a positive price at or above originalPrice, or a negative one,
                // shows the over-price text. A zero or unparsable entry passes.
                if (!isValidPrice(s.toString(), false)) {
                    errorNote.setText(activity.getString(R.string.cmuty_collect_uderprice));
                } else if (isDigits(s.toString())){
                    // originalPrice goes back to a string here, for example "99.0", and
                    // calcDiscount parses it again.
                    String strDiscount = calcDiscount(s.toString(), String.valueOf(originalPrice));
                    if (TextUtils.isEmpty(strDiscount)) {
                        errorNote.setVisibility(View.INVISIBLE);
                    } else {
                        strDiscount = String.format(activity.getString(R.string.cmuty_collect_adddepreciate_discount), strDiscount);
                        errorNote.setText(strDiscount);
                    }
                }
            }
        }
    };

    /**
     * The pattern also matches the empty string, and it rejects signs and decimal points.
     */
    private boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 计算期望价折扣
     */
    private String calcDiscount(String strHopePrice, String strOriginPrice) {
        String strResult = "";
        if (TextUtils.isEmpty(strHopePrice)
                || TextUtils.isEmpty(strOriginPrice)
                || !isDigits(strHopePrice)) {
            return strResult;
        }

        float hopePrice;
        float originPrice;
        try {
            hopePrice = Float.parseFloat(strHopePrice);
            originPrice = Float.parseFloat(strOriginPrice);
        } catch (NumberFormatException e) {
            return strResult;
        }

        // A zero result returns "", which makes the watcher hide the note.
        if (hopePrice == 0) {
            strResult = "";
        } else if (hopePrice > originPrice) {
            strResult = activity.getString(R.string.cmuty_collect_uderprice);
        } else {
            // The discount is on a ten-point scale: a hoped price of 75 against 100 gives 7.5,
            // shown as "7.5". Values below 0.1 are raised to 0.1, so 1 against 1000 (0.01) shows
            // "0.1".
            float discount = hopePrice / originPrice * 10;
            if (discount < 0.1) {
                discount = (float) 0.1;
            }

            DecimalFormat df = new DecimalFormat("0.0");
            strResult = df.format(discount);
        }

        return strResult;
    }

    /**
     * @return true 校验通过，false 校验不通过
     */
    private boolean isValidPrice(String priceStr, boolean prompt) {
        // Outcomes: a positive price below originalPrice passes. A positive price at or above it
        // fails; for example, with originalPrice 99, "99" fails and "98.5" passes. A negative
        // price fails. Zero, which includes empty and unparsable text, fails only when prompt is
        // set.
        float price = 0;
        try {
            priceStr = TextUtils.isEmpty(priceStr) ? "0" : priceStr;
            price = Float.parseFloat(priceStr);
        } catch (NumberFormatException e) {
            // unparsable input counts as 0
        }
        if (price > 0) {
            if (price >= originalPrice) { // 期望价不得高于当前价
                if (prompt) {
                    activity.displayToast(R.string.cmuty_collect_adddepreciate_hopeprice_older);
                }
                return false;
            }
        } else if (price == 0) {
            if (prompt) {
                activity.displayToast(R.string.cmuty_collect_input_hopeprice);
                return false;
            }
        } else {
            if (prompt) {
                activity.displayToast(R.string.cmuty_collect_depreciate_hopeprice_notnull);
            }
            return false;
        }
        return true;
    }

    // 关闭降价提醒窗
    private void resetAndClose() {
        priceInput.setText("");
        dialog.dismiss();
    }

    // 提交降价提醒
    private void submitPrice() {
        // Validation with prompts; a rejected price shows a toast and sends no request.
        if (!isValidPrice(priceInput.getText().toString(), true)) {
            return;
        }

        // The request carries the goods, the raw input text and the city code from the location
        // service.
        String cityCode = Module.getLocationService().getCityPDCode();
        AddPriceNoticeRequest request = new AddPriceNoticeRequest(goods, priceInput.getText().toString(), cityCode);
        // onResult matches this id to route the response.
        request.setId(200);
        request.setOnResultListener(this);
        request.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        request.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_addpricenotice));
        request.execute();
    }

    public void show(GoodsCollect gs) {
        goods = gs;
        try {
            // formatPrice serves only as a null check. The raw goods price string is what gets
            // parsed, and "0" is used when formatPrice returns null.
            originalPrice = Float.parseFloat(FormatUtil.formatPrice(goods.getPrice()) == null ? "0" : goods.getPrice());
        } catch (NumberFormatException e) {
            originalPrice = (float) 0;
        }
        // The hint is set only for a price above 0.0001, with commas removed from the formatted
        // price. Otherwise any hint from an earlier showing stays.
        if (originalPrice > 0.0001) {
            String strPrice = FormatUtil.formatPrice(goods.getPrice()).replace(",", "");
            priceInput.setHint(strPrice);
        }

        dialog.setCenterContent(contentView, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setDismissListener(dismissListener);

        // Clearing these flags lets the EditText take focus so the soft keyboard can appear. The
        // soft input mode then asks for the keyboard and resizes the window around it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id: clear, submit or close.
        if (v.getId() == R.id.di_goodsdetail_delimg) {
            priceInput.setText("");
            errorNote.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.tv_goodsdetail_subscribe) {
            // Statistics are recorded before validation, so a rejected submission still counts as
            // a click.
            StatisticsTools.setClickEvent("18000070");
            StatisticsTools.setSPMClick("WRY", "59", "001", null, null);
            submitPrice();
        } else if (v.getId() == R.id.iv_cutprice_close) {
            resetAndClose();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Only the request with id 200 is handled; other ids are ignored.
        switch (task.getId()) {
        case 200:
            if (result.isSuccess()) {
                // The listener reads the input before resetAndClose empties it; in the reverse
                // order it would receive an empty string.
                listener.onPriceSet(priceInput.getText().toString());
                resetAndClose();
                activity.displayToast(activity.getString(R.string.cmuty_collect_depreciate_set_success));
            } else {
                // On failure the server's message is preferred, with a generic failure text as
                // fallback. The dialog stays open so the price can be edited.
                String errorMsg = result.getErrorMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    activity.displayToast(activity.getString(R.string.cmuty_collect_depreciate_set_fail));
                } else {
                    activity.displayToast(errorMsg);
                }
            }
            break;
        default:
            break;
        }
    }
}
