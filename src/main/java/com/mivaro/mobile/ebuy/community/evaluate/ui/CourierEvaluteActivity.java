/*
 * Hosts the screen where a user rates a courier for a delivered order. onCreate reads the prepared
 * order info and a submitted flag from the launching intent, binds every view, and, only when the
 * info is present, starts a courier-info query, fills an eight-item gift strip and attaches the
 * listeners. Network results come back through onNetResult, routed by task id: the query result
 * fills the courier header, and a successful publish hands off to either a courier main page or
 * the waiting-evaluation list before finishing. Voice input is gated by a storage and audio
 * permission check, and recognised text returned in onActivityResult is appended to the review box
 * under a 500-character cap. buildRequest turns the text, the chosen gift code and the three star
 * ratings into the publish request.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.CourierInfo;
import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.components.view.HorizontalListView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.util.MessageUtil;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.GiftListAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.config.EvaluateConstant;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateRequest;
import com.mivaro.mobile.ebuy.community.evaluate.model.GiftItem;
import com.mivaro.mobile.ebuy.community.evaluate.custom.CustomScrollView;
import com.mivaro.mobile.ebuy.community.evaluate.task.CourierInfoTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.CourierRoleUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CourierEvaluteActivity extends SuningBaseActivity {
    /**
     * The review text box: onActivityResult appends voice results to it, buildRequest reads, trims
     * and filters it, and it gets its own touch listener in bindViews.
     */
    EditText goodsText;
    //总的scrollview
    CustomScrollView wholeScrollView;
    //上次文本输入
    String lastContent;
    //发表开始时间
    long startTime;
    /**
     * 快递员初始信息
     */
    private CourierPagePrepareInfo courierPrepareInfo;
    /**
     * 是否提交成功
     */
    private boolean isSubmitted;
    /**
     * 快递员信息
     */
    private CourierInfo courierInfo;
    /**
     * 快递员头像
     */
    private CircleImageView courierHeadIcon;
    /**
     * 快递员等级图标
     */
    CircleImageView headerLevelIcon;
    /**
     * 快递员姓名
     */
    private TextView nameText;
    /**
     * 积分等级图标
     */
    private ImageView levelIcon;
    /**
     * 积分等级
     */
    private TextView levelNameText;
    /**
     * 商品图片
     */
    private ImageView goodsImage;
    /**
     * 礼物选择列表
     */
    private HorizontalListView giftList;
    //是否允许提交
    boolean enableSubmit = true;
    /**
     * 快递综合评分
     */
    RatingBar evaluateRatingBar;
    /**
     * evaluateTxt, sellerTxt and consistentTxt are looked up in bindViews next to the three rating
     * bars; setRatingText writes a satisfaction phrase into whichever TextView it is given.
     */
    TextView evaluateTxt;
    /**
     * 快递员服务评分
     */
    RatingBar sellerRatingBar;
    TextView sellerTxt;
    /**
     * 商品相符
     */
    RatingBar goodsConsistentBar;
    TextView consistentTxt;
    /**
     * Tapping this icon runs voiceClickListener, which is attached only when the prepared order
     * info was present.
     */
    private ImageView voiceIv;
    //输入字数
    TextView textNumText;
    //提交按钮
    private Button submitButton;
    //查询快递员情况
    private final int queryTaskId = 37120;
    //发表评价
    private final int publishTaskId = 37121;
    //適配器
    GiftListAdapter giftAdapter;
    //FrameLayout
    FrameLayout productImgFrame;


    /**
     * Filled once with eight items by initGiftItems and then handed to the adapter as its data, so
     * the list must be filled before setData is called.
     */
    final List<GiftItem> gifts = new ArrayList<GiftItem>();

    //快递员等级图标数组
    private final int[] courierLevelIcons = new int[]{R.drawable.heart_1, R.drawable.heart_1,
            R.drawable.small_flower, R.drawable.gf_1, R.drawable.small_supercar, R.drawable.shit_1,
            R.drawable.ship_1, R.drawable.beer_1, R.drawable.quantou_1};
    //积分用户等级图标数组
    private final int[] levelIcons = new int[]{R.drawable.level1, R.drawable.level1, R.drawable.level2,
            R.drawable.level3, R.drawable.level4, R.drawable.level5,
            R.drawable.level6, R.drawable.level7, R.drawable.level8,
            R.drawable.level9, R.drawable.level10,};
    //语音
    private final View.OnClickListener voiceClickListener = new VoiceClickListener(this);
    //匿名状态
    private boolean anonymous = false;
    /**
     * 评分改变事件
     */
    private final RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingChangeListener(this);
    //输入字数变化事件
    private final TextWatcher goodsTextWatcher = new GoodsTextWatcher(this);
    //提交事件
    private final View.OnClickListener submitClickListener = new SubmitClickListener(this);
    //暂时选中的礼物
    int selectedIndex = -1;
    //権限
    String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Rebuilt on each checkPermissionsAndStart call; it is cleared first so permissions found
     * missing on an earlier check are not requested again after being granted.
     */
    List<String> deniedPermissions = new ArrayList<String>();
    //礼物code
    String giftCode;


    /**
     * Scans character by character and stops at the first CJK ideograph, so "ok好" returns true at
     * index 2; an empty string returns false and a null target throws on length().
     */
    static boolean containsChinese(String target) {
        boolean isChinese = false;
        int length = target.length();
        for (int i = 0; i < length; i++) {
            if (isChineseChar(target.charAt(i))) {
                isChinese = true;
                break;
            }
        }
        return isChinese;
    }

    /**
     * Only these three Unicode blocks count; characters outside the Basic Multilingual Plane
     * arrive as surrogate halves through charAt and never match.
     */
    private static boolean isChineseChar(char c) {
        boolean result = false;
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // An empty or null result means the returned intent carried no text for this request, and
        // only the superclass handler runs.
        String path = EvaluateUtil.getResultText(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(path)) {
            String text = goodsText.getText().toString();
            String target = text + path;
            // The cap counts existing text plus the new result: 490 existing characters plus a
            // 15-character result gives 505, so the box is reset to lastContent and the method
            // returns before the superclass handler.
            if (target.length() > 500) {
                goodsText.setText(lastContent);
                return;
            } else {
                goodsText.setText(target);
                lastContent = target;
                // Moves the cursor to the end so typing continues after the appended text.
                goodsText.setSelection(target.length());
                // The counter reuses target and shows a value such as "120/500".
                target = target.length() + "/500";
                textNumText.setText(target);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_courier, true);
        setSatelliteMenuVisible(false);
        //获取传递参数
        courierPrepareInfo = (CourierPagePrepareInfo) getIntent().getSerializableExtra("CourierPagePrepareInfo");
        isSubmitted = getIntent().getBooleanExtra("isSubmit", false);
        // Views are bound even without prepared info, so the header title and submit button
        // visibility are always set.
        bindViews();
        // With no prepared info, no query runs, the gift strip stays empty and no listeners are
        // attached, leaving the page inert.
        if (null != courierPrepareInfo) {
            // anonymous has to be set before the courier query returns, because fillCourierInfo
            // reads it to decide whether the product image is shown.
            anonymous = courierPrepareInfo.anonymous;
            initGiftList();
            bindListeners();
            getPageStatisticsData().setPageName(getStatisticsTitle());
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("100052/null");
            getPageStatisticsData().setLayer4(getString(R.string.eva_page_eva_wait_cou_eva));
        }

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistic_title_publish_evaluate);
    }

    private void bindViews() {
        productImgFrame = (FrameLayout) findViewById(R.id.product_img_frame);
        wholeScrollView = (CustomScrollView) findViewById(R.id.whole_scoll_view);
        courierHeadIcon = (CircleImageView) findViewById(R.id.courier_head_icon);
        headerLevelIcon = (CircleImageView) findViewById(R.id.header_level_icon);
        nameText = (TextView) findViewById(R.id.name);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        levelNameText = (TextView) findViewById(R.id.level_name);
        goodsImage = (ImageView) findViewById(R.id.goodsImage);
        submitButton = (Button) findViewById(R.id.submit);
        giftList = (HorizontalListView) findViewById(R.id.gift_list);
        //HorizontalListView设置高度为宽度的1/3
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftList.getLayoutParams();
        layoutParams.width = getScreenWidth();
        layoutParams.height = layoutParams.width / 3;
        giftList.setLayoutParams(layoutParams);
        evaluateRatingBar = (RatingBar) findViewById(R.id.evau_ratingbar);
        evaluateTxt = (TextView) findViewById(R.id.evau_txt);
        sellerRatingBar = (RatingBar) findViewById(R.id.seller_ratingbar);
        sellerTxt = (TextView) findViewById(R.id.evasell_txt);
        goodsConsistentBar = (RatingBar) findViewById(R.id.goods_consistent_bar);
        consistentTxt = (TextView) findViewById(R.id.evaconsistent_txt);
        voiceIv = (ImageView) findViewById(R.id.voiceIv);
        goodsText = (EditText) findViewById(R.id.evau_goods_text);
        goodsText.setOnTouchListener(new GoodsTextTouchListener(this));
        textNumText = (TextView) findViewById(R.id.textNumTv);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.courier_comment);

        // An already submitted evaluation hides the submit button, so the page becomes read-only
        // for submission.
        if (isSubmitted) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    private void initGiftList() {
        // Tagging the task with queryTaskId lets onNetResult tell its result apart from the
        // publish result.
        CourierInfoTask courierInfoTask = new CourierInfoTask();
        courierInfoTask.setParams(courierPrepareInfo.orderId, courierPrepareInfo.orderItemId);
        courierInfoTask.setId(queryTaskId);
        executeNetTask(courierInfoTask);
        // The adapter starts with no data and receives the gifts list only after initGiftItems has
        // filled it.
        giftAdapter = new GiftListAdapter(this, null, getScreenWidth());
        giftList.setAdapter(giftAdapter);
        initGiftItems();
        giftAdapter.setData(gifts);

    }


    /**
     * 绑定监听器
     */
    private void bindListeners() {
        voiceIv.setOnClickListener(voiceClickListener);
        goodsText.addTextChangedListener(goodsTextWatcher);
        submitButton.setOnClickListener(submitClickListener);
        giftList.setOnItemClickListener(new GiftItemClickListener(this));
        // One listener instance serves all three bars; its callback receives the RatingBar that
        // changed, which is how the bars are told apart.
        evaluateRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        sellerRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        goodsConsistentBar.setOnRatingBarChangeListener(ratingChangeListener);
    }


    @Override
    public void onNetResult(final SuningJsonTask task, final SuningNetResult result) {
        // Results that arrive after the activity has started finishing are dropped, so no views
        // are touched on a closing screen.
        if (!isFinishing()) {
            switch (task.getId()) {
                case queryTaskId: //查询快递员信息
                    if (result.isSuccess()) {
                        // A failed query is ignored, so the header keeps its layout defaults.
                        courierInfo = (CourierInfo) result.getData();
                        fillCourierInfo();
                    }
                    break;
                case publishTaskId:
                    if (result.isSuccess()) {
                        // Milliseconds elapsed since startTime, reported together with the publish
                        // success event.
                        long cost = System.currentTimeMillis() - startTime;
                        BPSTools.success(CourierEvaluteActivity.this, getString(R.string.cp_courier_publish_name), cost);

                        hideLoadingView();
                        Intent intent = new Intent();
                        // Chooses the destination after a successful publish: the courier main
                        // page, or the waiting-evaluation list.
                        if (!CourierRoleUtil.shouldReturnToWaitList()) {
                            intent.setClass(this, CourierMainPageActivity.class);
                            // The main page receives the same prepared info, isSubmit set to true
                            // and the gift code sent with the evaluation.
                            intent.putExtra("CourierPagePrepareInfo", courierPrepareInfo);
                            intent.putExtra("isSubmit", true);
                            intent.putExtra("giftCode", giftCode);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, EvaluateConstant.EVA_COURIEREVA_RETURN);
                        } else {
                            intent.setClass(this, WaitEvaluateListActivity.class);
                            intent.putExtra("updateAgain", true);
                            intent.putExtra("fromFlag", "GoodsEvaluateSuccessActivitys");
                            intent.putExtra("startIndex", 1);
                            // CLEAR_TOP with SINGLE_TOP brings an existing list instance to the
                            // top with these extras instead of stacking a new one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                        // Both branches close this page; on failure the page stays open and shows
                        // the server's error message.
                        finish();
                    } else {
                        MessageUtil.showMessage(result.getErrorMessage());
                    }
                    break;
            }
        }
    }

    /**
     * 创建请求bean
     */
    final EvaluateRequest buildRequest() {
        // Text is trimmed, filtered and formatted before sending; giftCode stays null unless a
        // gift code was assigned; source and platform are fixed values.
        EvaluateRequest request = new EvaluateRequest();
        request.orderItemId = courierPrepareInfo.orderItemId;
        request.orderId = courierPrepareInfo.orderId;
        request.source = "5";
        request.platform = "android";
        String origin = goodsText.getText().toString().trim();
        origin = EvaluateTextUtil.filterContent(origin);
        origin = EvaluateTextUtil.formatContent(origin);
        request.content = origin;
        request.deliveryNo = courierPrepareInfo.deliveryNo;
        request.giftCode = giftCode;
        // Casting truncates ratings, so 4.5 stars is sent as "4" and an untouched bar as "0".
        request.overallScore = String.valueOf((int) evaluateRatingBar.getRating());
        request.serviceScore = String.valueOf((int) sellerRatingBar.getRating());
        request.consistentScore = String.valueOf((int) goodsConsistentBar.getRating());
        return request;
    }

    /**
     * 初始化gifts集合
     */
    private void initGiftItems() {
        GiftItem giftItem;
        // Gift codes "1" to "8" follow position in this chain, with icons and names taken from
        // drawables and string resources.
        for (int i = 0; i < 8; i++) {
            giftItem = new GiftItem();
            if (i == 0) {
                giftItem.setIconRes(R.drawable.heart_1);
                giftItem.setName(getResources().getString(R.string.love));
                giftItem.setCode("1");
            } else if (i == 1) {
                giftItem.setIconRes(R.drawable.flo_1);
                giftItem.setName(getResources().getString(R.string.fol));
                giftItem.setCode("2");
            } else if (i == 2) {
                giftItem.setIconRes(R.drawable.gf_1);
                giftItem.setName(getResources().getString(R.string.grilfriends));
                giftItem.setCode("3");
            } else if (i == 3) {
                giftItem.setIconRes(R.drawable.small_supercar);
                giftItem.setName(getResources().getString(R.string.cars));
                giftItem.setCode("4");
            } else if (i == 4) {
                giftItem.setIconRes(R.drawable.shit_1);
                giftItem.setName(getResources().getString(R.string.shits));
                giftItem.setCode("5");
            } else if (i == 5) {
                giftItem.setIconRes(R.drawable.ship_1);
                giftItem.setName(getResources().getString(R.string.ships));
                giftItem.setCode("6");
            } else if (i == 6) {
                giftItem.setIconRes(R.drawable.beer_1);
                giftItem.setName(getResources().getString(R.string.beers));
                giftItem.setCode("7");
            } else if (i == 7) {
                giftItem.setIconRes(R.drawable.quantou_1);
                giftItem.setName(getResources().getString(R.string.tou));
                giftItem.setCode("8");
            }
            // Every pass adds an item, so the list always ends with exactly eight gifts.
            gifts.add(giftItem);
        }
    }

    /**
     * 填充快递员信息
     */
    private void fillCourierInfo() {
        // A successful query without data leaves the header views as they were.
        if (null != courierInfo) {
            // An empty avatar URL shows the default courier drawable; otherwise the image loader
            // fetches the URL and uses the same drawable as its fallback.
            if (TextUtils.isEmpty(courierInfo.headImageUrl)) {
                courierHeadIcon.setImageResource(R.drawable.courier_icon);
            } else {
                Meteor.with(this).loadImage(courierInfo.headImageUrl, courierHeadIcon, R.drawable.courier_icon);
            }

            //设置商品图片
            if (anonymous || TextUtils.isEmpty(courierPrepareInfo.productCode)) {
                goodsImage.setVisibility(View.GONE);
            } else {
                goodsImage.setVisibility(View.VISIBLE);
                EvaluateTextUtil.loadGoodsImage(this, goodsImage,
                        courierPrepareInfo.productCode, courierPrepareInfo.supplierCode,
                        "", courierPrepareInfo.productType, courierPrepareInfo.imageVersion);
            }
            //名字
            nameText.setText(courierInfo.name);
            //积分等级
            levelNameText.setText(courierInfo.levelName);
            //显示积分等级对应的图标
            showLevelIcon(courierInfo.level);
            //显示快递员等级
            showCourierLevel(courierInfo.courierLevel);
        }
    }

    /**
     * 显示快递员等级
     */
    private void showCourierLevel(String courierLevel) {
        // The pattern matches one digit that has an icon, so values such as "9", "10" or "-1"
        // hide the frame. After it matches, parsing cannot throw.
        if (TextUtils.isEmpty(courierLevel) || !courierLevel.matches("[0-8]")) {
            productImgFrame.setVisibility(View.GONE);
        } else {
            // courierLevelIcons holds nine entries, so every index allowed by the pattern, 0 to 8,
            // is in range.
            int index = 1;
            try {
                index = Integer.valueOf(courierLevel);
            } catch (NumberFormatException e) {
            }
            headerLevelIcon.setImageResource(courierLevelIcons[index]);
            productImgFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示状态积分等级图标
     *
     * @param level 积分等级
     */
    private void showLevelIcon(final String level) {
        // Non-numeric or null levels fall back to index 1, because Integer.valueOf throws
        // NumberFormatException for both; so do levels without an icon, such as "11".
        int index = 1;
        try {
            index = Integer.valueOf(level);
        } catch (NumberFormatException e) {

        }
        if (index < 0 || index >= levelIcons.length) {
            index = 1;
        }
        // Indices 0 and 1 share the same icon, so level "0" looks the same as the fallback.
        int res = levelIcons[index];
        levelIcon.setImageResource(res);
    }

    /**
     * 设置满意度
     */
    final void setRatingText(final float rating, final TextView text) {
        // Only whole-star values update the text; a rating such as 3.5 or 0 leaves the previous
        // phrase unchanged.
        if (rating == 1.0) {
            text.setText(R.string.eva_very_bad);
        } else if (rating == 2.0) {
            text.setText(R.string.eva_bad);
        } else if (rating == 3.0) {
            text.setText(R.string.eva_soso);
        } else if (rating == 4.0) {
            text.setText(R.string.eva_good);
        } else if (rating == 5.0) {
            text.setText(R.string.eva_very_good);
        }
    }

    private boolean isScrollable(final EditText editText) {
        boolean result = false;
        int offset = editText.getScrollY();
        // Compares the laid-out text height with the visible height inside the compound padding.
        int scrollHeight = editText.getLayout().getHeight();
        int height = editText.getHeight()
                - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollHeight - height;
        // Example: 600 pixels of text in a 400-pixel box gives 199 after the decrement, so offset
        // 0 counts as scrollable; text of 300 pixels gives -101 and offset 0 does not.
        if (scrollDifference != 0) {
            scrollDifference--;
            if (offset > 0 || offset < scrollDifference) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Each required permission is checked; if all are granted, voice input starts at once,
     * otherwise only the missing ones are requested with code 9.
     */
    final void checkPermissionsAndStart() {
        deniedPermissions.clear();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(requiredPermissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            EvaluateUtil.startVoiceInput(this);
        } else {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 9) {
            // The number of grant results equals the number of permissions actually requested, one
            // or two, and all must be granted; an empty result or any denial shows the
            // audio-permission message.
            if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                EvaluateUtil.startVoiceInput(this);
            } else {
                MessageUtil.showMessage(getResources().getString(R.string.permission_audiorecord_open));
            }
        }

    }
}
