/*
 * Form for rating a setter on an order line. It reads SetterPrepareInfo from the intent and
 * finishes at once if that is missing. It then loads setter details with SetterInfoTask and fills
 * the header and selectable labels from the result. Two star ratings, free text capped at 500
 * characters with voice dictation appended, and the chosen labels feed buildSubmitRequest. Network
 * results are routed by task id in onNetResult: the publish id reports elapsed time, opens
 * SetterEvaluateSuccessActivitys and closes the form. Voice input is gated by a runtime permission
 * request using request code 9.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.util.MessageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.SetterLabelAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.CustomScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterEvaluateRequest;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterLabel;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterPrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.task.SetterInfoTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推手首页：进行评价页面
 */
public class SetterEvaluteActivity extends SuningBaseActivity {
    /**
     * Both ids are final and initialised with constants, so they are constant expressions and can
     * be used as case labels in onNetResult's switch.
     */
    private final int setterInfoTaskId = 0x9100;
    private final int publishTaskId = 0x9101;
    private Button submitButton;
    private CircleImageView headIcon;
    private TextView nameText;
    private TextView levelText;
    private ImageView goodsImage;
    RatingBar speedRating;
    TextView speedRatingText;
    RatingBar serviceRating;
    TextView serviceRatingText;
    private ImageView voiceIcon;
    EditText contentEdit;
    TextView textCountView;
    private LinearLayout labelContainer;
    CustomScrollView scrollView;
    private BlockView labelView;
    private SetterLabelAdapter labelAdapter;
    /**
     * Read by buildSubmitRequest; each entry is sent as one "type_id_name" string.
     */
    final List<SetterLabel> tagList = new ArrayList<>();
    /**
     * The publish-success branch subtracts this from the current time to get the duration it
     * reports to BPSTools.
     */
    long startTimeMillis;
    /**
     * Last accepted text; it is restored when a dictated result would push the content past 500
     * characters.
     */
    String lastContent;
    private final View.OnClickListener voiceClickListener = new VoiceClickListener(this);
    /**
     * handle ratingbar change event
     **/
    private final RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingChangeListener(this);

    private SetterPrepareInfo prepareInfo;
    private SetterInfo setterInfo;
    int selectedTagIndex = -1;
    /**
     * Copied from prepareInfo in onCreate; when true, fillSetterInfo keeps the goods image hidden.
     */
    private boolean anonymous = false;
    boolean canSubmit = true;
    private final TextWatcher textChangeWatcher = new GoodsTextWatcher(this);
    private final View.OnClickListener submitClickListener = new SubmitClickListener(this);
    /**
     * Both permissions must be granted before voice input starts; see checkAndRequestPermissions.
     */
    String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
    List<String> pendingPermissions = new ArrayList<>();

    /**
     * Scans characters in order and stops at the first CJK ideograph. For "abc中" it returns true
     * at index 3; an empty string returns false, and a null argument throws at font.length().
     */
    static boolean containsChinese(String font) {
        boolean result = false;
        int length = font.length();
        for (int i = 0; i < length; i++) {
            if (isCjkChar(font.charAt(i))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Check if the given character is a CJK character.
     */
    private static boolean isCjkChar(char c) {
        // Only the three ideograph blocks count. CJK punctuation and full-width forms are in other
        // blocks and return false.
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the parsed text is empty, nothing is appended and control goes straight to super.
        String result = EvaluateUtil.parseVoiceResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(result)) {
            String newContent = contentEdit.getText().toString() + result;
            // Example: 490 existing characters plus 15 dictated gives 505, which is over 500. The
            // field is reset to lastContent and the dictated text is dropped. This path returns
            // before super.onActivityResult and leaves the counter unchanged.
            if (newContent.length() > 500) {
                contentEdit.setText(this.lastContent);
                return;
            }
            contentEdit.setText(newContent);
            this.lastContent = newContent;
            contentEdit.setSelection(newContent.length());
            // The counter reads as used/limit, for example "37/500".
            String des = newContent.length() + "/500";
            textCountView.setText(des);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_setter, true);
        setSatelliteMenuVisible(false);
        prepareInfo = (SetterPrepareInfo) getIntent().getSerializableExtra("SetterPagePrepareInfo");
        if (prepareInfo == null) {
            // With no prepare info the activity closes before any views are looked up or any
            // listeners are bound.
            finish();
        } else {
            // Set before initData so the value is in place when the setter-info result reaches
            // fillSetterInfo.
            anonymous = prepareInfo.anonymous;
            initViews();
            initData();
            // bindListeners must follow initData, because it registers a listener on labelAdapter,
            // which initData creates.
            bindListeners();
            //统计上报
            getPageStatisticsData().setPageName(getStatisticsTitle());
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("100052/null");
            getPageStatisticsData().setLayer4(getString(R.string.eva_page_eva_wait_setter_eva));
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistic_title_publish_setter_evaluate);
    }

    private void initViews() {
        scrollView = (CustomScrollView) findViewById(R.id.whole_scoll_view);
        labelContainer = (LinearLayout) findViewById(R.id.yingLayout);
        labelView = (BlockView) findViewById(R.id.labelLayout);
        headIcon = (CircleImageView) findViewById(R.id.setter_head_icon);
        nameText = (TextView) findViewById(R.id.name);
        levelText = (TextView) findViewById(R.id.level_name);
        goodsImage = (ImageView) findViewById(R.id.goodsImage);
        submitButton = (Button) findViewById(R.id.submit);
        speedRating = (RatingBar) findViewById(R.id.speed_ratingbar);
        speedRatingText = (TextView) findViewById(R.id.tv_speed_ratingbar_txt);
        serviceRating = (RatingBar) findViewById(R.id.service_ratingbar);
        serviceRatingText = (TextView) findViewById(R.id.tv_service_ratingbar_txt);
        voiceIcon = (ImageView) findViewById(R.id.voiceIv);

        contentEdit = (EditText) findViewById(R.id.evau_goods_text);
        contentEdit.setOnTouchListener(new GoodsTextTouchListener(this));
        textCountView = (TextView) findViewById(R.id.textNumTv);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.setter_comment);
    }

    private void initData() {
        SetterInfoTask task = new SetterInfoTask();
        // Tagging the task with setterInfoTaskId lets onNetResult route its response to
        // fillSetterInfo.
        task.setParams(prepareInfo.orderId, prepareInfo.orderItemId);
        task.setId(setterInfoTaskId);
        executeNetTask(task);

        // The label block is limited to two lines and emptied. The adapter starts with no data and
        // is attached only when fillSetterInfo receives a non-empty label list.
        labelView.setMaxLine(2);
        labelView.removeAllViews();
        labelAdapter = new SetterLabelAdapter(this, null);
    }

    private void bindListeners() {
        voiceIcon.setOnClickListener(voiceClickListener);

        contentEdit.addTextChangedListener(textChangeWatcher);
        submitButton.setOnClickListener(submitClickListener);
        /** Set item click listener **/
        labelAdapter.setOnItemClickListener(new GiftItemClickListener(this));

        // Both rating bars share one listener instance.
        speedRating.setOnRatingBarChangeListener(ratingChangeListener);
        serviceRating.setOnRatingBarChangeListener(ratingChangeListener);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
            case setterInfoTaskId:
                if (result.isSuccess()) {
                    setterInfo = (SetterInfo) result.getData();
                    fillSetterInfo();
                } else {
                    // On failure only the label section is hidden; name, level and icon keep their
                    // layout defaults.
                    labelContainer.setVisibility(View.GONE);
                }
                break;
            case publishTaskId:
                if (result.isSuccess()) {
                    //统计耗时
                    long endTime = System.currentTimeMillis();
                    // Reports the time in milliseconds from startTimeMillis to the arrival of the
                    // publish success.
                    BPSTools.success(this, getString(R.string.cp_setter_publish_name), (endTime - startTimeMillis));
                    hideLoadingView();
                    // The success screen gets prepareInfo under "evaluateSetterPrepareInfo", and
                    // finish() removes this form so back does not return to it.
                    Intent intent = new Intent(this, SetterEvaluateSuccessActivitys.class);
                    intent.putExtra("evaluateSetterPrepareInfo", prepareInfo);
                    startActivity(intent);
                    finish();
                } else {
                    MessageUtil.showToast(result.getErrorMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * @return submit request
     */
    final SetterEvaluateRequest buildSubmitRequest() {
        SetterEvaluateRequest request = new SetterEvaluateRequest();
        request.orderId = prepareInfo.orderId;
        request.orderItemId = prepareInfo.orderItemId;
        request.productCode = prepareInfo.productCode;
        request.evaluateType = "5";
        request.platform = "android";
        // The text is trimmed before EvaluateTextUtil.formatContent runs on it.
        request.content = EvaluateTextUtil.formatContent(contentEdit.getText().toString().trim());
        // getRating returns a float, and the cast truncates it, so a rating of 4.5 would be sent
        // as "4".
        request.serviceScore = String.valueOf((int) serviceRating.getRating());
        request.speedScore = String.valueOf((int) speedRating.getRating());
        request.sourceFlag = "1";
        request.setterId = prepareInfo.setterId;


        List<String> labests = new ArrayList<>();
        for (int k = 0; k < tagList.size(); k++) {
            // Each label is joined as type, id and name with underscores; type 1, id 20 and name
            // "fast" give "1_20_fast".
            labests.add(tagList.get(k).getLabelType() + "_" + tagList.get(k).getLabelId() + "_" + tagList.get(k).getLabelName());
        }
        request.labels = labests;
        // setterType is sent only when setter info has loaded and carries a non-empty type.
        if (setterInfo != null && !TextUtils.isEmpty(setterInfo.setterType)) {
            request.setterType = setterInfo.setterType;
        }

        return request;
    }

    /**
     * fill setter info views
     */
    private void fillSetterInfo() {
        if (setterInfo == null) {
            return;
        }
        headIcon.setImageResource(R.drawable.setter_icon);
        // The goods thumbnail appears only when the evaluation is not anonymous and a goods code
        // is present.
        if (!anonymous && !TextUtils.isEmpty(prepareInfo.goodsCode)) {
            goodsImage.setVisibility(View.VISIBLE);
            EvaluateTextUtil.loadGoodsImage(this, goodsImage, prepareInfo.goodsCode, prepareInfo.vendorCode, "", prepareInfo.shopType, prepareInfo.imageVersion);
        } else {
            goodsImage.setVisibility(View.GONE);
        }
        nameText.setText(setterInfo.setterName);

        String setterTypeCode = "";
        // A type of "3" selects the "other" text. An empty type or any other value selects the
        // "owner" text.
        if (TextUtils.isEmpty(setterInfo.setterType)) {
            setterTypeCode = getResources().getString(R.string.setter_type_owner);
        } else {
            if (setterInfo.setterType.equals("3")) {
                setterTypeCode = getResources().getString(R.string.setter_type_other);

            } else {
                setterTypeCode = getResources().getString(R.string.setter_type_owner);
            }
        }
        levelText.setText(setterTypeCode);
        List<SetterLabel> labesList = setterInfo.labels;
        // The label section is shown and the adapter attached only for a non-empty list; a null or
        // empty list hides it.
        if (labesList != null && labesList.size() > 0) {
            labelContainer.setVisibility(View.VISIBLE);
            labelAdapter.setData(labesList);
            labelView.setAdapter(labelAdapter);

        } else {
            labelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * @param rating
     * @param tv
     * @description shows the text for the given rating in tv
     */
    final void showRatingLabel(float rating, TextView tv) {
        // Exact comparisons match whole-star values 1 to 5 only. A rating of 0 or a fractional
        // value such as 2.5 leaves the text unchanged.
        if (rating == 1.0) {
            tv.setText(R.string.eva_very_bad);
        } else if (rating == 2.0) {
            tv.setText(R.string.eva_bad);

        } else if (rating == 3.0) {
            tv.setText(R.string.eva_soso);

        } else if (rating == 4.0) {
            tv.setText(R.string.eva_good);

        } else if (rating == 5.0) {
            tv.setText(R.string.eva_very_good);

        }
    }

    /**
     * Returns true if the text view can be scrolled.
     */
    private boolean isTextScrollable(EditText view) {
        // The maximum scroll is the text layout height minus the view height inside its compound
        // paddings. With a layout of 600, a view of 300 and paddings of 20 and 20, that gives 340.
        // The method returns true when the text is scrolled down at all or is not yet at the
        // bottom. Shorter text gives a value at or below zero, which returns false.
        int scrollY = view.getScrollY();
        Layout layout = view.getLayout();
        int maxScrollY = layout.getHeight()
                - (view.getHeight() - view.getCompoundPaddingTop() - view
                .getCompoundPaddingBottom());
        if (maxScrollY == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < maxScrollY - 1);
    }

    /**
     * check or request permission method
     */
    final void checkAndRequestPermissions() {
        // Emptied on each call so repeated taps do not accumulate entries from earlier checks.
        pendingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            int hasPermission = ContextCompat.checkSelfPermission(this,
                    permissions[i]);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        if (pendingPermissions.isEmpty()) {
            // With every permission already granted, voice input starts without a prompt.
            EvaluateUtil.startVoiceInput(this);
        } else {
            // Only the missing permissions are requested, under code 9, which
            // onRequestPermissionsResult matches.
            ActivityCompat
                    .requestPermissions(
                            this,
                            pendingPermissions
                                    .toArray(new String[pendingPermissions
                                            .size()]),
                            9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 9) {
            // grantResults has one entry per requested permission, so one or two. Any denial, or
            // an empty array from a cancelled prompt, falls through to the toast.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EvaluateUtil.startVoiceInput(this);

            } else if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                EvaluateUtil.startVoiceInput(this);

            } else {
                MessageUtil.showToast(getResources().getString(R.string.permission_audiorecord_open));
                return;
            }
        }
    }
}
