/*
 * Lets the user choose gift cards for an order and returns the repriced totals to the caller.
 * initData reads the order context from the Intent and asks ShopCartPresenter for card data. The
 * presenter answers through onSNCardInfoSuccess or onSNCardInfoFailed, which fill a usable tab and
 * an unusable tab with their adapters. The save button has RecCardInfoTask price the current
 * selection through promoteCard or promoteNoCard. On success those methods put the prices into the
 * result Intent and finish. usedAmount and unUsedAmount keep the last reported counts and are
 * reused when tabs are switched. Most IShopCartView callbacks implemented here are empty.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.adapter.UnUseCardAdapter;
import com.mivaro.mobile.pinbuy.business.shopcart.adapter.UseCardAdapter;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.RecCardBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.UseableCardListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.mvp.presenter.ShopCartPresenter;
import com.mivaro.mobile.pinbuy.business.shopcart.mvp.view.IShopCartView;
import com.mivaro.mobile.pinbuy.business.shopcart.task.RecCardInfoTask;
import com.mivaro.mobile.pinbuy.business.shopcart.view.SNCardItemDecoration;
import com.mivaro.mobile.pinbuy.business.shopcart.view.SendValidateCodeDialog;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 礼品卡选择页面
 */
public class PinSNCardActivity extends BaseActivity implements View.OnClickListener, IShopCartView {

    // 业务参数
    public static final String PARAM_ACT_ID = "param_pin_sn_card_act_id";
    /**
     * Intent extra keys read in initData. All of these values go to requestSNCardInfo. The
     * activity id, count, delivery, coupons and coupon flag also go to UseCardAdapter.
     */
    public static final String PARAM_SELECTED_COUNT = "param_pin_sn_card_amount";
    public static final String PARAM_DELIVERY = "param_pin_sn_card_delivery";
    public static final String PARAM_COUPON_NUMBERS = "param_pin_sn_card_coupon_numbers";
    public static final String PARAM_USE_COUPON_FLAG = "param_pin_use_coupon_flag";
    public static final String PARAM_CARD_NUMBERS = "param_pin_sn_card_numbers";
    public static final String PARAM_CHECK_TYPE = "param_pin_sn_card_check_type";
    // 返回参数
    public static final String KEY_SELECTED_CARD_NUMBERS = "key_pin_selected_card_numbers";
    /**
     * Result extra keys written by promoteCard and promoteNoCard before finishing with RESULT_OK.
     */
    public static final String KEY_USABLE_CARD_COUNT = "key_pin_usable_card_count";
    public static final String KEY_SLECTED_CARD_COUNT = "key_pin_selected_card_count";
    public static final String KEY_TOTAL_PRICE = "key_pin_total_price";
    public static final String KEY_CARD_PRICE = "key_pin_card_price";
    public static final String KEY_PAY_PRICE = "key_pin_pay_price";
    public static final String KEY_COUPON_PRICE = "key_pin_coupon_price";
    /**
     * Holds 1 when non-empty card numbers were returned and 0 otherwise.
     */
    public static final String KEY_CHECK_TYPE = "key_pin_check_type";

    private LinearLayout mUseCardTabLayout;
    private TextView mUseCardTabTv;
    private ImageView mUseCardTabIv;
    private LinearLayout mUnUseCardTabLayout;
    private TextView mUnUseCardTabTv;
    private ImageView mUnUseCardTabIv;
    private RelativeLayout mUseSnRvLayout;
    private TextView mUseCardNotice;
    private RecyclerView mUseCardRv;
    private TextView mUseSaveTv;
    private LinearLayout mUnUseSnRvLayout;
    private TextView mUnUseCardNotice;
    private RecyclerView mUnUseCardRv;
    private LinearLayout mNoCardLayout;
    private TextView mNoSnCardTv;

    /**
     * mSortCardList is rebuilt on each successful query. mSortSNCardList is the list given to
     * UseCardAdapter, cleared and refilled so the same instance is passed to setUseCardList every
     * time.
     */
    private List<UseableCardListBean> mSortCardList = new ArrayList<>();
    private List<UseableCardListBean> mSortSNCardList = new ArrayList<>();

    /**
     * Card counts from the latest successful query. They stay 0 until one arrives, so a tab tapped
     * before then shows the empty layout.
     */
    private int usedAmount;
    private int unUsedAmount;

    private UseCardAdapter useAdapter;
    private UnUseCardAdapter unUseCardAdapter;

    private ShopCartPresenter shopCartPresenter;

    private String actId;
    /**
     * The selected count from the Intent. promoteCard's parameter of the same name hides it, and
     * promoteNoCard reads this field explicitly.
     */
    private int amount;
    private DeliveryInfo delivery;
    private String coupons;
    private String useCouponFlag;
    private String cardNumbers;
    /**
     * 0 shows the use-card notice at start; any other value hides it.
     */
    private int checkType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_suning_card, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.pin_sn_card_title);
        // Created before initData, which calls it.
        shopCartPresenter = new ShopCartPresenter(this,this);
        initView();
        initData();
    }

    private void initView() {
        mUseCardTabLayout = (LinearLayout) findViewById(R.id.layout_use_card_tab);
        mUseCardTabLayout.setOnClickListener(this);
        mUseCardTabTv = (TextView) findViewById(R.id.tv_use_card_tab);
        mUseCardTabIv = (ImageView) findViewById(R.id.iv_use_card_indicator);
        mUnUseCardTabLayout = (LinearLayout) findViewById(R.id.layout_unuse_card_tab);
        mUnUseCardTabLayout.setOnClickListener(this);
        mUnUseCardTabTv = (TextView) findViewById(R.id.tv_unuse_card_tab);
        mUnUseCardTabIv = (ImageView) findViewById(R.id.iv_unuse_card_indicator);
        mUseSnRvLayout = (RelativeLayout) findViewById(R.id.layout_use_sn_card);
        mUseCardNotice = (TextView) findViewById(R.id.tv_use_sn_card_notice);
        mUseCardRv = (RecyclerView) findViewById(R.id.rv_use_sn_card);
        mUseSaveTv = (TextView) findViewById(R.id.tv_save_to_use);
        mUseSaveTv.setOnClickListener(this);
        mUnUseSnRvLayout = (LinearLayout) findViewById(R.id.layout_unuse_sn_card);
        mUnUseCardNotice = (TextView) findViewById(R.id.tv_unuse_sn_card_notice);
        mUnUseCardRv = (RecyclerView) findViewById(R.id.rv_unuse_sn_card);
        mNoCardLayout = (LinearLayout) findViewById(R.id.layout_no_sn_card);
        mNoSnCardTv = (TextView) findViewById(R.id.tv_no_sn_crad);
    }

    private void initData() {
        actId = getIntent().getStringExtra(PARAM_ACT_ID);
        amount = getIntent().getIntExtra(PARAM_SELECTED_COUNT, 0);
        delivery = getIntent().getParcelableExtra(PARAM_DELIVERY);
        coupons = getIntent().getStringExtra(PARAM_COUPON_NUMBERS);
        cardNumbers = getIntent().getStringExtra(PARAM_CARD_NUMBERS);
        checkType = getIntent().getIntExtra(PARAM_CHECK_TYPE, 0);
        useCouponFlag = getIntent().getStringExtra(PARAM_USE_COUPON_FLAG);
        // The card lists and tab labels are filled later, when the presenter calls
        // onSNCardInfoSuccess or onSNCardInfoFailed.
        shopCartPresenter.requestSNCardInfo(actId, amount, delivery, coupons, useCouponFlag,cardNumbers,checkType);

        mUseCardRv.setLayoutManager(new LinearLayoutManager(this));
        mUseCardRv.addItemDecoration(new SNCardItemDecoration(0, 20));
        mUnUseCardRv.setLayoutManager(new LinearLayoutManager(this));
        mUnUseCardRv.addItemDecoration(new SNCardItemDecoration(0,20));
        if (checkType == 0) {
            mUseCardNotice.setVisibility(View.VISIBLE);
        } else {
            mUseCardNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Switching tabs only redraws with the stored counts; it does not query again.
        int id = v.getId();
        if (id == R.id.layout_use_card_tab) {
            setUseTab(usedAmount, unUsedAmount);
        } else if (id == R.id.layout_unuse_card_tab) {
            setUnUseTab(usedAmount, unUsedAmount);
        } else if (id == R.id.tv_save_to_use) {
            // The save button does nothing until a successful query has created useAdapter.
            if (useAdapter != null) {
                final String cardNums = useAdapter.getSNCardNumbers();
                final int amount = useAdapter.getCardAmount();
                final int usableCardCount = useAdapter.getUseableCardCount();
                // With a card selected, the order is priced with those cards; otherwise it is
                // priced with none.
                if (useAdapter.isSelectCard()) {
                    promoteCard(cardNums, amount, usableCardCount);
                } else {
                    promoteNoCard();
                }
            }
        }
    }

    /**
     * Reprices the order for the selected cards. It returns the numbers, count and usable-card
     * count from UseCardAdapter together with the server's prices.
     */
    private void promoteCard(final String cardNums, final int amount, final int usableCardCount) {
        RecCardInfoTask infoTask = new RecCardInfoTask(cardNums, "");
        infoTask.setParams(this);
        infoTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // This return-code check is separate from the success check below. If both hold,
                // the validation dialog is shown and the screen also finishes.
                if (task instanceof RecCardInfoTask && "7002".equals(((RecCardInfoTask) task).getReturnCode())) {
                    new SendValidateCodeDialog(PinSNCardActivity.this, cardNums, amount, usableCardCount).show();
                }
                // Only a successful result with non-null bean.data produces a result. Otherwise
                // the screen stays open and nothing is returned.
                if (result != null && result.isSuccess()) {
                    RecCardBean bean = (RecCardBean)result.getData();
                    if (bean != null && bean.data != null) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_SELECTED_CARD_NUMBERS, cardNums);
                        intent.putExtra(KEY_SLECTED_CARD_COUNT, amount);
                        intent.putExtra(KEY_TOTAL_PRICE, bean.data.totalPrice);
                        intent.putExtra(KEY_CARD_PRICE, bean.data.cardPrice);
                        intent.putExtra(KEY_PAY_PRICE, bean.data.payPrice);
                        intent.putExtra(KEY_COUPON_PRICE, bean.data.couponPrice);
                        intent.putExtra(KEY_USABLE_CARD_COUNT, usableCardCount);
                        // For example, cardNums "" gives check type 0.
                        if (!TextUtils.isEmpty(cardNums)) {
                            intent.putExtra(KEY_CHECK_TYPE, 1);
                        } else {
                            intent.putExtra(KEY_CHECK_TYPE, 0);
                        }
                        // RESULT_OK with this Intent hands the prices to the caller's
                        // onActivityResult.
                        PinSNCardActivity.this.setResult(RESULT_OK, intent);
                        PinSNCardActivity.this.finish();
                    }
                }
            }
        });
        infoTask.execute();
    }

    /**
     * Reprices the order with no cards, for when nothing is selected at save time.
     */
    private void promoteNoCard() {
        RecCardInfoTask infoTask = new RecCardInfoTask("", "");
        infoTask.setParams(this);
        infoTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (task instanceof RecCardInfoTask && "7002".equals(((RecCardInfoTask) task).getReturnCode())) {
                    // The dialog gets no card numbers, the count from the launching Intent and 0
                    // usable cards.
                    new SendValidateCodeDialog(PinSNCardActivity.this, "", PinSNCardActivity.this.amount, 0).show();
                }
                if (result != null && result.isSuccess()) {
                    RecCardBean bean = (RecCardBean)result.getData();
                    if (bean != null && bean.data != null) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_SELECTED_CARD_NUMBERS, "");
                        intent.putExtra(KEY_SLECTED_CARD_COUNT, 0);
                        // Unlike promoteCard, which uses the adapter's count, this reports the
                        // usable count from the last query.
                        intent.putExtra(KEY_USABLE_CARD_COUNT, usedAmount);
                        intent.putExtra(KEY_TOTAL_PRICE, bean.data.totalPrice);
                        intent.putExtra(KEY_CARD_PRICE, bean.data.cardPrice);
                        intent.putExtra(KEY_PAY_PRICE, bean.data.payPrice);
                        intent.putExtra(KEY_COUPON_PRICE, bean.data.couponPrice);
                        // Always 0 here, since no cards are applied.
                        intent.putExtra(KEY_CHECK_TYPE, 0);
                        PinSNCardActivity.this.setResult(RESULT_OK, intent);
                        PinSNCardActivity.this.finish();
                    }
                }
            }
        });
        infoTask.execute();
    }

    /**
     * Highlights the usable tab, writes both counts into the tab labels and shows the usable list.
     * When useAmount is 0 it shows the no-card layout with its usable-tab text instead.
     */
    private void setUseTab(int useAmount, int unUseAmount) {
        mUseCardTabTv.setTextColor(getResources().getColor(R.color.color_ff3d33));
        mUseCardTabIv.setVisibility(View.VISIBLE);
        mUnUseCardTabIv.setVisibility(View.INVISIBLE);
        mUnUseCardTabTv.setTextColor(getResources().getColor(R.color.color_222222));
        String sBuilder = String.format(getString(R.string.pin_sn_card_use_tab), "" + useAmount);
        mUseCardTabTv.setText(sBuilder);
        sBuilder = String.format(getString(R.string.pin_sn_card_unuse_tab), "" + unUseAmount);
        mUnUseCardTabTv.setText(sBuilder);

        if (useAmount == 0) {
            mUseSnRvLayout.setVisibility(View.GONE);
            mUnUseSnRvLayout.setVisibility(View.GONE);
            mNoCardLayout.setVisibility(View.VISIBLE);
            mNoSnCardTv.setText(getString(R.string.pin_sn_card_no_use_layout));
        } else {
            mUseSnRvLayout.setVisibility(View.VISIBLE);
            mUnUseSnRvLayout.setVisibility(View.GONE);
            mNoCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setUseTab for the unusable tab. The branch below decides the final visibility, so
     * unUseAmount 0 ends with the no-card layout and its unusable-tab text.
     */
    private void setUnUseTab(int useAmount, int unUseAmount) {
        mUseCardTabTv.setTextColor(getResources().getColor(R.color.color_222222));
        mUseCardTabIv.setVisibility(View.INVISIBLE);
        mUnUseCardTabIv.setVisibility(View.VISIBLE);
        mUnUseCardTabTv.setTextColor(getResources().getColor(R.color.color_ff3d33));
        String sBuilder = String.format(getString(R.string.pin_sn_card_use_tab), "" + useAmount);
        mUseCardTabTv.setText(sBuilder);
        sBuilder = String.format(getString(R.string.pin_sn_card_unuse_tab), "" + unUseAmount);
        mUnUseCardTabTv.setText(sBuilder);
        mUseSnRvLayout.setVisibility(View.GONE);
        mUnUseSnRvLayout.setVisibility(View.VISIBLE);
        mNoCardLayout.setVisibility(View.GONE);

        if (unUseAmount == 0) {
            mUseSnRvLayout.setVisibility(View.GONE);
            mUnUseSnRvLayout.setVisibility(View.GONE);
            mNoCardLayout.setVisibility(View.VISIBLE);
            mNoSnCardTv.setText(getString(R.string.pin_sn_card_no_unuse_layout));
        } else {
            mUseSnRvLayout.setVisibility(View.GONE);
            mUnUseSnRvLayout.setVisibility(View.VISIBLE);
            mNoCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the query fails, returns no data or returns no usable cards.
     */
    public void setNoticeGone() {
        mUseCardNotice.setVisibility(View.GONE);
    }

    /**
     * The IShopCartView callbacks from here to onRecCouponInfoError are empty, because this screen
     * only handles the gift-card results.
     */
    @Override
    public void showCartInfo(ShowCartBean showCartBean) {

    }

    @Override
    public void showCartFail(JSONObject jsonResult) {

    }

    @Override
    public void submitOrderSuccess(JSONObject result) {

    }

    @Override
    public void submitOrderFail(JSONObject jsonResult) {

    }

    @Override
    public void indSubmitOrderSuccess(JSONObject result) {

    }

    @Override
    public void indSubmitOrderFail(JSONObject jsonResult) {

    }

    @Override
    public void toCheckAddress(boolean flage, boolean needSelectAddress, HashMap<String, Object> addresObject) {

    }

    @Override
    public void toSelectAddress() {

    }

    @Override
    public void onRecCouponInfo(RecCouponInfo bean) {

    }

    @Override
    public void onRecCouponInfoError(String code, String info) {

    }

    @Override
    public void onSNCardInfoSuccess(QueryGiftCardListBean bean) {
        // Collects the cards the server marks with chooseStatus "01", each followed by a comma.
        // For example, usable cards A ("01"), B (another status) and C ("01") give "A,C," and
        // selectSize 2.
        StringBuilder sb = new StringBuilder();
        int selectSize = 0;
        if (bean != null && bean.data != null) {
            List<UseableCardListBean> useList = bean.data.useableCardList;
            List<UseableCardListBean> unUseList = bean.data.unusableCardList;
            if (useList != null && useList.size() > 0) {
                usedAmount = useList.size();
                for (int i = 0; i < useList.size(); i ++) {
                    UseableCardListBean cardBean = useList.get(i);
                    if ("01".equals(cardBean.getChooseStatus())) {
                        sb.append(cardBean.getCardNo() + ",");
                        selectSize ++;
                    }
                }
            } else {
                // With no usable cards the notice is hidden, and the sorting step below gets an
                // empty or null list.
                usedAmount = 0;
                setNoticeGone();
            }
            if (unUseList != null && unUseList.size() > 0) {
                unUsedAmount = unUseList.size();
            } else {
                unUsedAmount = 0;
            }
            // On the first response the server's order is used. Once useAdapter exists, the
            // adapter's current order is used instead, so cards keep their on-screen positions
            // when the data is refreshed.
            List<UseableCardListBean> sortList;
            if (useAdapter != null) {
                sortList = useAdapter.getmUseableCardListBean();
            } else {
                sortList = useList;
            }
            mSortCardList.clear();
            // Returns null when useList is null or empty, which leaves mSortCardList empty.
            List<UseableCardListBean> list = sortUseableCardList(sortList, useList);
            if (list != null && list.size() > 0) {
                mSortCardList.addAll(list);
            }
            // The adapter is built only once, and the preselected numbers and count in sb and
            // selectSize are passed only at that point. Later responses only replace its list.
            if (useAdapter == null) {
                mSortSNCardList.addAll(mSortCardList);
                useAdapter = new UseCardAdapter(this, actId, delivery, coupons, amount, sb.toString(), selectSize, useCouponFlag);
                useAdapter.setUseCardList(mSortSNCardList);
                mUseCardRv.setAdapter(useAdapter); // 可用卡
            } else {
                mSortSNCardList.clear();
                mSortSNCardList.addAll(mSortCardList);
                useAdapter.setUseCardList(mSortSNCardList);
                useAdapter.notifyDataSetChanged();
            }
            // Each successful response switches back to the usable tab.
            setUseTab(usedAmount, unUsedAmount);
            // The unusable-card adapter is rebuilt on every response from the raw list, which may
            // be null.
            unUseCardAdapter = new UnUseCardAdapter(this, unUseList);
            mUnUseCardRv.setAdapter(unUseCardAdapter); // 已停用或不可用
        } else {
            setNoticeGone();
        }
    }

    /**
     * Returns destList's items reordered to follow srcList by card number, with unmatched items
     * appended in their original order. For example, src [B, A] and dest [A, B, C] give [B, A, C].
     * It returns null when destList is null or empty, and srcList is only read when destList has
     * items.
     */
    private List<UseableCardListBean> sortUseableCardList(List<UseableCardListBean> srcList, List<UseableCardListBean> destList) {
        List<UseableCardListBean> list = null;
        if (destList != null && !destList.isEmpty()) {
            List<UseableCardListBean> noSortList = new ArrayList(destList.size());
            // Collections.copy needs a destination that already holds as many elements as the
            // source, so it is first filled with the same number of nulls.
            Collections.addAll(noSortList, new UseableCardListBean[destList.size()]);
            Collections.copy(noSortList, destList);
            list = new ArrayList();
            for (int i = 0; i < srcList.size(); i++) {
                for (int j = 0; j < destList.size(); j++) {
                    // Matching compares card numbers with equals, and the inner loop breaks at the
                    // first match for each srcList item.
                    if (srcList.get(i).getCardNo().equals(destList.get(j).getCardNo())) {
                        list.add(destList.get(j));
                        // Removes the matched bean from the unmatched copy, so only cards absent
                        // from srcList are left to append.
                        noSortList.remove(destList.get(j));
                        break;
                    }
                }
            }
            list.addAll(noSortList);
        }
        return list;
    }

    @Override
    public void onSNCardInfoFailed() {
        // On failure the tabs show labels without counts, and the lists and adapters stay as they
        // were.
        mUseCardTabTv.setText(getString(R.string.pin_sn_card_use_normal_tab));
        mUnUseCardTabTv.setText(getString(R.string.pin_sn_card_unuse_normal_tab));
        setNoticeGone();
    }
}
