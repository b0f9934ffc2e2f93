/*
 * Drives a top-up purchase screen where the user enters a phone number, picks a denomination from
 * a grid of group-buy items, and then opens or joins a group order. onCreate wires the views and
 * requests the item list. Every network task started with this class as listener reports back to
 * the one onResult, which branches on the task id to fill the grid, show the first waiting group,
 * or act on the phone-number check. The phone field is the gate: its text watcher formats digits
 * as 3-4-4 and enables grid clicks only for a number that passes isPhone. Losing focus sends the
 * number to the server check, whose success may look up a contact name and auto-click an item. The
 * selected item's ids, goodsBean, groupList and the one-entry lastSelected map are the state these
 * callbacks share, and the buy button and quick-join dialog read it when calling the order
 * presenter.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.NowBuyBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.WaitGroupListDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.WaitGroupListTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.view.countdown.PinCountDownCallback;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinTimerView;
import com.mivaro.mobile.pinbuy.business.virtualgoods.adapter.VirtualGoodsAdapter;
import com.mivaro.mobile.pinbuy.business.virtualgoods.adapter.VirtualMoreCZAdapter;
import com.mivaro.mobile.pinbuy.business.virtualgoods.bean.PinVirtualGoodsBean;
import com.mivaro.mobile.pinbuy.business.virtualgoods.bean.QueryCallCommondiesBean;
import com.mivaro.mobile.pinbuy.business.virtualgoods.task.PinVirtualGoodsTask;
import com.mivaro.mobile.pinbuy.business.virtualgoods.task.QueryCallCommondiesTask;
import com.mivaro.mobile.pinbuy.business.virtualgoods.task.VirtualChenkMobileTask;
import com.mivaro.mobile.pinbuy.business.virtualgoods.view.VirtualBannerView;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 虚拟商品页
 */
public class VirtualActivity extends BaseActivity implements View.OnClickListener, SuningNetTask.OnResultListener,
        QuickJoinGroupDialog.OnQuickJoinGroupClickListener, INowBuyView, ISystemTimeView {
    /**
     * Banner for goodsBean.getAds(); it is shown together with virtual_banner_xian only when that
     * list is non-empty, and its handler is closed in onDestroy.
     */
    private VirtualBannerView bannerView;
    /**
     * Phone input. Its displayed text carries the 3-4-4 spaces, so every reader strips spaces
     * before checking or sending the number.
     */
    private EditText write_phone;
    /**
     * vir_phone opens the contact picker and vir_clear empties the field; focus changes, validity
     * results and verification results swap which of the two is visible.
     */
    private ImageView vir_phone, vir_clear;

    /**
     * Line under the field that shows either the matched contact name in the dark color or a red
     * hint or server message.
     */
    private TextView vir_toast;
    private TextView vir_charge_phone, vir_filling_flow;
    private ImageView vir_charge_phone_dian, vir_filling_flow_dian;

    /**
     * vir_grid lists the top-up items; ll_funads lists goodsBean.getFuncAds() and opens each
     * entry's target URL when clicked.
     */
    private GridView vir_grid, ll_funads;
    /**
     * vir_pin_ll holds the price and member-count row, vir_quick_ll the waiting-group row and
     * vir_fun_ll the function-ad section; setUnselectedStatus hides the first two.
     */
    private LinearLayout vir_pin_ll, vir_quick_ll, vir_fun_ll;
    private TextView vir_howpeople, vir_pingou_price;
    /**
     * Starts a new group order. It is disabled with the vir_opentuan background until an item is
     * selected, and then enabled with vir_opentuan_two.
     */
    private Button vir_open_group;

    /**
     * vir_see_more opens the full waiting-group list and vir_stranger_group_item opens the
     * quick-join dialog for groupList.get(0); the head, tel, group-count and end-time views below
     * render that first group.
     */
    private FrameLayout vir_see_more;
    private TextView vir_txt_group_see_more;
    private RelativeLayout vir_stranger_group_item;
    private HeaderImageView vir_iv_head;
    private TextView vir_tv_tel;
    private TextView vir_tv_num_group;
    private MyPinTimerView vir_tv_end_time;
    private View virtual_banner_xian;

    /**
     * Latest successful PinVirtualGoodsTask payload. It keeps its previous value when a later
     * request fails, and the grid listener, numberToName and getLastSelectPosition read its type
     * and item list.
     */
    private PinVirtualGoodsBean goodsBean;
    private VirtualGoodsAdapter virtualGoodsAdapter;
    /**
     * Parses a waiting group's endTime string into epoch milliseconds for the countdown view.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Single shared countdown; startCountDown and cancelCountDownTime cancel any running instance
     * before replacing or dropping it.
     */
    private PinCountDownTimerUtils mCountDownTimer;
    /**
     * Views fed on every tick of mCountDownTimer; an entry is added whenever a waiting group is
     * rendered.
     */
    private final List<PinCountDownCallback> mCallbacks = new ArrayList<>();
    /**
     * Waiting groups for the selected item from the last WAIT_GROUP_ID result. It is set to an
     * empty list rather than null when that result has no data, and it is read by the see-more
     * dialog, the quick-join dialog and onQuickJoinGroupClick.
     */
    private List<DataGroupBasicBean> groupList;

    /**
     * Ids set on each task so that the shared onResult can tell which request finished.
     */
    private static final int VIRTUAL_TASK_ID = 1001;
    private static final int WAIT_GROUP_ID = 1002;
    private static final int ISPHONE_TASK_ID = 1003;
    /**
     * Server time delivered asynchronously through showCurrSysTime after initView asks
     * SystemTimePresenter; it is the countdown's base and is passed to the end-time view.
     */
    private long systime;
    private SystemTimePresenter systemTimePresenter;//系统时间
    private NowBuytPresenter nowBuytPresenter;// 立即购买订单接口
    /**
     * Ids of the item last clicked in the grid. Only the grid click listener assigns them; the buy
     * calls and nowBuyResult's statistics code read them.
     */
    private String mActId;
    private String mItemCode;
    private String mVendorCode;
    /**
     * Digits-only number last accepted by isPhone in afterTextChanged. The contact-name lookup
     * after a passed server check uses this value rather than the field's current text.
     */
    private String mPhoneNum;
    /**
     * True until getCallCommond first runs, so the bound phone number is fetched only after the
     * first successful item-list load.
     */
    private boolean isFirstShow = true;
    /**
     * Set right after the bound number is written into the field, so the next focus loss sends the
     * check with this flag true; the focus listener resets it to false after sending.
     */
    private boolean isDefaultPhone;
    private String type = "0";//0:充话费,1:充流量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual, true);
        setHeaderTitle(R.string.virtual_goods_title);
        setSatelliteMenuVisible(false);
        // initView must run before getVirtualData, because the result handler writes into the
        // views and adapter that initView creates.
        initView();
        getVirtualData(type);
        initWindows();
        // Runs after initWindows. On API 23+ when neither reflective helper applies, its
        // setSystemUiVisibility call replaces the flags initWindows set on the decor view.
        StatusBarLightMode(this);
    }

    /**
     * Clears isFirstShow first, so later item-list loads skip this step even if login is declined.
     * When the user is not logged in, the bound number is fetched only if the login callback
     * reports 1.
     */
    private void getCallCommond() {
        isFirstShow = false;
        if (isLogin()) {
            getCallCommondData();
        } else {
            // 进入登录页
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 1) {
                        getCallCommondData();
                    }
                }
            });
        }
    }

    /**
     * Asks QueryCallCommondiesTask for the account's bound number and fills the field with it on
     * success. The city code comes from the location service, or is an empty string when no
     * service is available.
     */
    private void getCallCommondData() {
        String cityCode = "";
        if (getLocationService() == null) {
            cityCode = "";
        } else {
            cityCode = getLocationService().getCityPDCode();
        }
        QueryCallCommondiesTask queryCallCommondiesTask = new QueryCallCommondiesTask(cityCode);
        queryCallCommondiesTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    QueryCallCommondiesBean queryCallCommondiesBean = (QueryCallCommondiesBean) result.getData();
                    // Nothing changes when the call fails or the bound number is empty, so the
                    // field keeps whatever the user typed.
                    if (queryCallCommondiesBean == null || TextUtils.isEmpty(queryCallCommondiesBean.bindPhone)) {
                        return;
                    }
                    String toPhone = queryCallCommondiesBean.bindPhone;
                    // setText runs the text watcher, which formats the digits and, for a valid
                    // number, enables grid clicks.
                    write_phone.setText(toPhone);
                    isDefaultPhone = true;
                    // Taking focus and then dropping it makes the focus listener send the number
                    // to the server check while isDefaultPhone is true.
                    write_phone.requestFocus();
                    write_phone.clearFocus();
                }
            }
        });
        queryCallCommondiesTask.execute();
    }

    /**
     * Binds the views, creates the adapter and presenters, and installs the listeners through
     * which the phone field drives the rest of the screen. The server-time request is sent here;
     * its answer lands in showCurrSysTime.
     */
    private void initView() {
        bannerView = (VirtualBannerView) findViewById(R.id.vir_banner);
        virtual_banner_xian = findViewById(R.id.virtual_banner_xian);
        write_phone = (EditText) findViewById(R.id.write_phone);
        vir_phone = (ImageView) findViewById(R.id.vir_phone);
        vir_clear = (ImageView) findViewById(R.id.vir_clear);
        vir_toast = (TextView) findViewById(R.id.vir_toast);
        vir_charge_phone = (TextView) findViewById(R.id.vir_charge_phone);
        vir_charge_phone_dian = (ImageView) findViewById(R.id.vir_charge_phone_dian);
        vir_filling_flow_dian = (ImageView) findViewById(R.id.vir_filling_flow_dian);
        vir_filling_flow = (TextView) findViewById(R.id.vir_filling_flow);
        vir_grid = (GridView) findViewById(R.id.vir_grid);
        vir_pin_ll = (LinearLayout) findViewById(R.id.vir_pin_ll);
        vir_howpeople = (TextView) findViewById(R.id.vir_howpeople);
        vir_pingou_price = (TextView) findViewById(R.id.vir_pingou_price);
        vir_open_group = (Button) findViewById(R.id.vir_open_group);
        vir_fun_ll = (LinearLayout) findViewById(R.id.vir_fun_ll);
        ll_funads = (GridView) findViewById(R.id.ll_funads);
        vir_quick_ll = (LinearLayout) findViewById(R.id.vir_quick_ll);
        vir_see_more = (FrameLayout) findViewById(R.id.vir_see_more);
        vir_txt_group_see_more = (TextView) findViewById(R.id.vir_txt_group_see_more);
        vir_stranger_group_item = (RelativeLayout) findViewById(R.id.vir_stranger_group_item);
        vir_iv_head = (HeaderImageView) findViewById(R.id.vir_iv_head);
        vir_tv_tel = (TextView) findViewById(R.id.vir_tv_tel);
        vir_tv_num_group = (TextView) findViewById(R.id.vir_tv_num_group);
        vir_tv_end_time = (MyPinTimerView) findViewById(R.id.vir_tv_end_time);

        nowBuytPresenter = new NowBuytPresenter(this, this);
        virtualGoodsAdapter = new VirtualGoodsAdapter(this);
        vir_grid.setAdapter(virtualGoodsAdapter);
        // The buy button starts disabled. A grid click, a restored selection, or a contact-name
        // lookup with a remembered item enables it.
        vir_open_group.setEnabled(false);
        // On focus the picker icon gives way to the clear icon. On losing focus the icons swap
        // back and the space-stripped text is sent to the server check, which is the main path by
        // which typed numbers get verified.
        write_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vir_phone.setVisibility(View.GONE);
                    vir_clear.setVisibility(View.VISIBLE);
                } else {
                    vir_phone.setVisibility(View.VISIBLE);
                    vir_clear.setVisibility(View.GONE);
                    String trim = write_phone.getText().toString().replaceAll(" ", "");
                    getIsPhoneData(trim, isDefaultPhone);
                    // Reset after use, so only the first check after an auto-fill carries the
                    // flag.
                    isDefaultPhone = false;
                }
            }
        });
        systemTimePresenter = new SystemTimePresenter(this, this);
        systemTimePresenter.getCurrSysTime();

        // Clicking shows the cursor again, since a valid number hides it in afterTextChanged.
        write_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                write_phone.setCursorVisible(true);
                PinStatisticsUtil.setSPMClickForProd("CZ01", "002", "00201", null, null);
            }
        });

        write_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 按 3-4-4 格式插入空格
                if (s != null && s.length() != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Keeps every non-space character plus whatever sits at index 3 or 8,
                        // where separators belong. Existing separators therefore survive, while
                        // spaces anywhere else are dropped.
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            builder.append(s.charAt(i));
                            // When the builder reaches length 4 or 9 and its last character is not
                            // a space, a space is inserted before that character, turning 1381
                            // into 138 1.
                            if ((builder.length() == 4 || builder.length() == 9) && builder.charAt(builder.length() - 1) != ' ') {
                                builder.insert(builder.length() - 1, ' ');
                            }
                        }
                    }
                    // Example: typing the fourth digit after 138 gives s=1381, start=3, before=0.
                    // The loop builds 138 1; charAt(3) is a space and before is 0, so index goes
                    // from 4 to 5 and the cursor lands after the new digit.
                    if (!builder.toString().equals(s.toString())) {
                        int index = start + 1;
                        // If a separator sits at the edit position, the cursor skips past it on
                        // insert or steps back before it on a delete. Otherwise, a one-character
                        // delete moves the cursor back by one.
                        if (start < builder.length() && builder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText re-enters this watcher, but the formatted text then rebuilds to
                        // itself, so the inner call makes no change and the recursion stops.
                        // Math.min keeps the cursor inside the new text.
                        write_phone.setText(builder.toString());
                        write_phone.setSelection(Math.min(index, builder.length()));
                    }


                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Works on the digits only, so 138 1234 5678 becomes 13812345678, which isPhone
                // accepts.
                String phone_num = editable.toString().replaceAll(" ", "");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!TextUtils.isEmpty(phone_num)) {
                    if (isPhone(phone_num)) {
                        mPhoneNum = phone_num;
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(write_phone.getWindowToken(), 0);
                        }
                        // Dropping focus here makes the focus listener send the number to the
                        // server check, so a complete number gets verified without the user
                        // leaving the field.
                        write_phone.clearFocus();
                        write_phone.setCursorVisible(false);
                        vir_phone.setVisibility(View.VISIBLE);
                        vir_clear.setVisibility(View.GONE);

                        // Grid items become active only while a valid number is present. The
                        // listener below is attached here and removed in the invalid and empty
                        // branches and after a failed server check.
                        virtualGoodsAdapter.isShow(true);

                        // Shows the waiting-group row again when a remembered item exists for the
                        // current goods type.
                        if (getLastSelectPosition(goodsBean != null ? goodsBean.getType() : null) != -1) {
                            vir_quick_ll.setVisibility(View.VISIBLE);
                        } else {
                            vir_quick_ll.setVisibility(View.GONE);
                        }

                        // Each click records the item under its goods type, logs the click, fills
                        // the price and member rows, stores the item's ids for the buy calls, and
                        // fetches its waiting groups.
                        vir_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                virtualGoodsAdapter.setSelectPosition(position);
                                recordLastSelect(position);
                                if (goodsBean != null) {
                                    // With no item list, the grid is detached and the screen reset
                                    // instead of indexing into the list.
                                    if (goodsBean.getXnspList() == null || goodsBean.getXnspList().isEmpty()) {
                                        vir_grid.setOnItemClickListener(null);
                                        virtualGoodsAdapter.isShow(false);
                                        setUnselectedStatus();
                                        return;
                                    }
                                    if ("0".equals(goodsBean.getType())) {
                                        // Statistics codes follow the position. For type 0,
                                        // position 0 gives 00302 and position 7 gives 00309, while
                                        // position 8 is written out as 00310 because concatenating
                                        // 10 would give 003010. Type 1 uses 003 plus position+12,
                                        // so position 0 gives 00312.
                                        if (position == 8) {
                                            PinStatisticsUtil.setSPMClickForProd("CZ01", "003", "00310", null, null);
                                        } else {
                                            PinStatisticsUtil.setSPMClickForProd("CZ01", "003", "0030" + (position + 2), null, null);
                                        }
                                    } else if ("1".equals(goodsBean.getType())) {
                                        PinStatisticsUtil.setSPMClickForProd("CZ01", "003", "003" + (position + 12), null, null);
                                    }
                                    vir_pin_ll.setVisibility(View.VISIBLE);
                                    // The wait-group answer arrives later in onResult, which fills
                                    // vir_quick_ll with the first group.
                                    getVirWaitGroupData(goodsBean.getXnspList().get(position).getActId());
                                    vir_howpeople.setVisibility(View.VISIBLE);
                                    vir_open_group.setEnabled(true);
                                    vir_open_group.setBackgroundResource(R.drawable.vir_opentuan_two);
                                    mActId = goodsBean.getXnspList().get(position).getActId();
                                    mItemCode = goodsBean.getXnspList().get(position).getItemCode();
                                    mVendorCode = goodsBean.getXnspList().get(position).getVendorCode();
                                    vir_howpeople.setText(goodsBean.getXnspList().get(position).getMemberNum());
                                    vir_pingou_price.setText(String.format(getString(R.string.vir_pingou_price_two), goodsBean.getXnspList().get(position).getPrice()));
                                    vir_pingou_price.setVisibility(View.VISIBLE);
                                    vir_quick_ll.setVisibility(View.VISIBLE);
                                } else {
                                    vir_grid.setOnItemClickListener(null);
                                    virtualGoodsAdapter.isShow(false);
                                    setUnselectedStatus();
                                }
                            }
                        });
                    } else {
                        // A partial or malformed number clears the message, detaches and hides the
                        // grid selection, and drops the adapter's selected position.
                        vir_toast.setText("");
                        vir_clear.setVisibility(View.VISIBLE);
                        vir_phone.setVisibility(View.GONE);
                        vir_grid.setOnItemClickListener(null);
                        virtualGoodsAdapter.isShow(false);
                        virtualGoodsAdapter.setSelectPosition(-1);
                        setUnselectedStatus();
                    }
                } else {
                    // An empty field resets the same way, except that it does not touch the
                    // adapter's selected position.
                    vir_toast.setText("");
                    vir_clear.setVisibility(View.VISIBLE);
                    vir_phone.setVisibility(View.GONE);
                    virtualGoodsAdapter.isShow(false);
                    vir_grid.setOnItemClickListener(null);
                    virtualGoodsAdapter.isShow(false);
                    setUnselectedStatus();
                }
            }
        });
        ll_funads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is used directly as an index into getFuncAds(), matching the
                // adapter that setFunAds builds from that list.
                if (goodsBean == null || goodsBean.getFuncAds() == null || goodsBean.getFuncAds().isEmpty()) {
                    return;
                }
                ShowSysMgr.toWebViewActivity(VirtualActivity.this, goodsBean.getFuncAds().get(position).getTargetUrl());
                // Codes: position 0 gives 00501, position 8 gives 00509, and position 9 gives
                // 00510.
                if (position < 9) {
                    PinStatisticsUtil.setSPMClickForProd("CZ01", "005", "0050" + (position + 1), null, null);
                } else {
                    PinStatisticsUtil.setSPMClickForProd("CZ01", "005", "005" + (position + 1), null, null);
                }
            }
        });
        vir_clear.setOnClickListener(this);
        vir_phone.setOnClickListener(this);
        vir_charge_phone.setOnClickListener(this);
        vir_filling_flow.setOnClickListener(this);
        vir_open_group.setOnClickListener(this);
        vir_see_more.setOnClickListener(this);
        vir_stranger_group_item.setOnClickListener(this);

        // Transparent selectors replace the grids' default press highlight.
        vir_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ll_funads.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Colors the system bars with sn_c_color_80ffffff. On API 21+ this draws the bars directly; on
     * API 19–20 it makes them translucent and adds a status-bar-height view of that color to the
     * content view.
     */
    private void initWindows() {
        //状态栏、导航栏着色
        Window window = getWindow();
        int color = getResources().getColor(R.color.sn_c_color_80ffffff);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            // The layout's root child gets fitsSystemWindows, so its content is padded clear of
            // the bars instead of drawing under them.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                mChildView.setFitsSystemWindows(true);

            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(this));
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(color);
            // Appends the colored strip to the content view, where it stands in for the status-bar
            // background that the translucent flag removes.
            mContentView.addView(statusBarView);
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 状态栏高度（像素）
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns it in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Tries to make status-bar icons dark and reports how it did so. It returns 1 or 2 when the
     * first or second reflective helper succeeds, 3 when the API 23 light-status-bar flag is used,
     * and 0 when nothing was applied (below API 19, or both helpers failed below API 23).
     */
    public static int StatusBarLightMode(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (MIUISetStatusBarLightMode(activity.getWindow(), true)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces all system UI visibility flags on the decor view, including those
                // initWindows set, with these two flags.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                result = 3;
            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色（MIUI）
     *
     * @param window   需要设置的窗口
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Reads a dark-mode bit from a vendor LayoutParams class by reflection and applies it
        // through the window's setExtraFlags(value, mask). Any missing class, field or method
        // throws and leaves the result false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Passing the bit as both value and mask sets it; passing 0 with the bit as
                    // mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色（Flyme）
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Toggles a dark-icon bit in an extra flags field of WindowManager.LayoutParams, found by
        // reflection, and then re-applies the attributes. On builds without those fields the
        // lookup throws and false is returned.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit field is static and read with null, while the flags field belongs to
                // this window's attributes object.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets the bit and AND-NOT clears it, leaving the other bits in the flags
                    // untouched.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is what makes the changed flags take effect on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    //根据号码查询通讯录联系人名称
    public void numberToName(String number) {
        // Uses the contacts phone-filter URI, which matches stored numbers against the given
        // digits, and asks only for the display name column.
        Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/" + number);
        String[] columns = new String[]{
                ContactsContract.Contacts.DISPLAY_NAME
        };
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        // Only the first matching row is used. A match shows the name in the dark color and, if a
        // remembered item exists for the current type, re-enables the buy panel; otherwise the
        // panel is collapsed.
        if (cursor != null && cursor.moveToFirst()) {
            String str = cursor.getString(0);
            vir_toast.setVisibility(View.VISIBLE);
            vir_toast.setText(str);
            vir_toast.setTextColor(getResources().getColor(R.color.color_333333));

            if (getLastSelectPosition(goodsBean != null ? goodsBean.getType() : null) != -1) {
                vir_open_group.setEnabled(true);
                vir_open_group.setBackgroundResource(R.drawable.vir_opentuan_two);
                vir_quick_ll.setVisibility(View.VISIBLE);
                vir_pin_ll.setVisibility(View.VISIBLE);
                vir_howpeople.setVisibility(View.VISIBLE);
                vir_pingou_price.setVisibility(View.VISIBLE);
            } else {
                setUnselectedStatus();
            }

        } else {
            // No match shows the red hint and leaves the selection panel as it was.
            vir_toast.setVisibility(View.VISIBLE);
            vir_toast.setText(getResources().getString(R.string.vir_wirte_phone_two));
            vir_toast.setTextColor(getResources().getColor(R.color.color_ff3d33));
        }
        // The cursor is closed on both paths.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Requests the item list for type "0" or "1"; the answer is handled in onResult under
     * VIRTUAL_TASK_ID.
     */
    private void getVirtualData(String type) {
        PinVirtualGoodsTask task = new PinVirtualGoodsTask(type);
        task.setId(VIRTUAL_TASK_ID);
        task.setOnResultListener(this);
        task.execute();

    }

    /**
     * Requests the waiting groups for one activity id, together with the current city and district
     * codes; the answer is handled under WAIT_GROUP_ID.
     */
    private void getVirWaitGroupData(String actid) {
        WaitGroupListTask task = new WaitGroupListTask();
        task.setParams(actid, getLocationService().getCityPDCode(), getLocationService().getDistrictPDCode());
        task.setId(WAIT_GROUP_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * Sends the digits to VirtualChenkMobileTask along with the caller's flag (isDefaultPhone from
     * the focus listener, false elsewhere); the answer is handled under ISPHONE_TASK_ID.
     */
    private void getIsPhoneData(String phoneNum, boolean isFirstShow) {
        VirtualChenkMobileTask task = new VirtualChenkMobileTask();
        task.setPhoneNum(phoneNum, isFirstShow);
        task.setId(ISPHONE_TASK_ID);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Dispatches on task id. In each branch, a null or failed result is ignored without
        // changing the screen.
        if (task.getId() == VIRTUAL_TASK_ID) {
            if (result == null || !result.isSuccess()) {
                return;
            }
            goodsBean = (PinVirtualGoodsBean) result.getData();
            if (goodsBean == null) {
                return;
            }

            // The banner and its divider appear only when the payload carries ads.
            if (goodsBean.getAds() == null || goodsBean.getAds().isEmpty()) {
                virtual_banner_xian.setVisibility(View.GONE);
                bannerView.setVisibility(View.GONE);
            } else {
                virtual_banner_xian.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setData(goodsBean.getAds());
            }

            setFunAds(goodsBean.getFuncAds());

            // With no items, the grid is hidden, the panel reset and the countdown stopped, and
            // the phone step below is skipped.
            if (goodsBean.getXnspList() == null || goodsBean.getXnspList().isEmpty()) {
                vir_grid.setVisibility(View.GONE);

                setUnselectedStatus();
                cancelCountDownTime();
                return;
            }
            vir_grid.setVisibility(View.VISIBLE);

            virtualGoodsAdapter.setData(goodsBean.getXnspList());
            // Resets and then restores: a remembered item for this payload's type is reselected.
            // Switching from type 0 to type 1, for example, finds no entry in lastSelected and
            // leaves nothing selected.
            virtualGoodsAdapter.setSelectPosition(-1);
            int lastSelectPosition = getLastSelectPosition(goodsBean.getType());
            if (lastSelectPosition != -1) {
                virtualGoodsAdapter.setSelectPosition(lastSelectPosition);
                vir_open_group.setEnabled(true);
                vir_pin_ll.setVisibility(View.VISIBLE);
                vir_howpeople.setVisibility(View.VISIBLE);
                vir_pingou_price.setVisibility(View.VISIBLE);
                vir_open_group.setBackgroundResource(R.drawable.vir_opentuan_two);
                // 获取待我参团列表
                if (!TextUtils.isEmpty(goodsBean.getXnspList().get(lastSelectPosition).getActId())) {
                    getVirWaitGroupData(goodsBean.getXnspList().get(lastSelectPosition).getActId());
                }
            } else {
                vir_quick_ll.setVisibility(View.GONE);
                vir_pingou_price.setVisibility(View.GONE);
                vir_pin_ll.setVisibility(View.GONE);
                vir_open_group.setEnabled(false);
                vir_open_group.setBackgroundResource(R.drawable.vir_opentuan);
            }

            // The first load fetches the bound number. Later loads, such as tab switches, re-check
            // the number already in the field, or reset the panel if the field is empty.
            if (isFirstShow) {
                getCallCommond();
            } else {
                String phoneNum = write_phone.getText().toString();
                if (!"".equals(phoneNum)) {
                    getIsPhoneData(phoneNum.replaceAll(" ", ""), false);
                } else {
                    setUnselectedStatus();
                }
            }

            virtualGoodsAdapter.notifyDataSetChanged();
        } else if (task.getId() == WAIT_GROUP_ID) {
            if (result == null || !result.isSuccess()) {
                return;
            }
            StrangerGroupListBean groupListBean = (StrangerGroupListBean) result.getData();

            // An empty list leaves groupList empty rather than null, so the quick-join click
            // returns early.
            if (groupListBean.data == null || groupListBean.data.isEmpty()) {
                groupList = new ArrayList<>();
                setUnselectedStatus();
                cancelCountDownTime();
                return;
            }

            groupList = groupListBean.data;

            // The see-more text is shown only when more than one group exists.
            if (groupList.size() == 1) {
                vir_txt_group_see_more.setVisibility(View.GONE);
            } else {
                vir_txt_group_see_more.setVisibility(View.VISIBLE);
            }

            vir_quick_ll.setVisibility(View.VISIBLE);
            ImageUtil.loadMemHeaderPic(this, vir_iv_head, groupList.get(0).memberLogo);

            vir_tv_tel.setText(groupList.get(0).memberNick);
            // Colors the quota digits. The span runs from index 2 to 2 + digit count + 1, so a
            // quota of 12 gives 2 to 5.
            SpannableString span4 = TextViewUtil.getForegroundColorSpan(this, String.format(getString(R.string.goodsdetail_group_num)
                    , Integer.toString(groupList.get(0).groupQuota)), 2, 2
                    + (Integer.toString(groupList.get(0).groupQuota)).length() + 1, getResources().getColor(R.color.color_eb272a));
            vir_tv_num_group.setText(span4);

            try {
                // A parse failure is logged and skips registering the end-time view, but the
                // countdown still starts.
                long time = simpleDateFormat.parse(groupList.get(0).endTime).getTime();
                vir_tv_end_time.setServerTime(systime);
                vir_tv_end_time.setGroupEndTime(time);
                // The view is added as a tick callback each time a group result is rendered.
                mCallbacks.add(vir_tv_end_time);
            } catch (Exception e) {
                SuningLog.e("PinAutoAnimToTopSwitcher", e.getMessage());
            }
            startCountDown();
        } else if (task.getId() == ISPHONE_TASK_ID) {
            // The server answer is a string of up to three &-separated fields: code, message and
            // target flag. For example, 0&msg gives code 0 and message msg. Without an &, the code
            // stays empty and the number is treated as rejected.
            if (result != null && result.isSuccess()) {
                String serverData = (String) result.getData();
                String resultCode = "";
                String resultBody = "";
                String target = "";
                if (!TextUtils.isEmpty(serverData) && serverData.contains("&")) {
                    String[] split = serverData.split("&");
                    resultCode = split[0];
                    if (split.length >= 2) {
                        resultBody = split[1];
                    }
                    if (split.length >= 3) {
                        target = split[2];
                    }
                }
                // Any code other than 1 shows the message (or the default hint in red), disables
                // the grid, collapses the panel and forgets the remembered selection.
                if (!"1".equals(resultCode)) {
                    vir_clear.setVisibility(View.VISIBLE);
                    vir_phone.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(resultBody)) {
                        vir_toast.setText(resultBody);
                    } else {
                        vir_toast.setText(getResources().getString(R.string.vir_wirte_phone));
                    }
                    vir_toast.setTextColor(getResources().getColor(R.color.color_ff3d33));
                    vir_toast.setVisibility(View.VISIBLE);

                    vir_grid.setOnItemClickListener(null);
                    virtualGoodsAdapter.isShow(false);
                    setUnselectedStatus();
                    if (lastSelected != null && !lastSelected.isEmpty()) {
                        lastSelected.clear();
                    }
                } else {
                    //号码校验通过，查询通讯录联系人名称
                    getReadPermissonText(mPhoneNum);
                    // With target true, the screen auto-clicks an item: index 2 when there are at
                    // least three items, otherwise index 0. This fires the grid listener only if a
                    // valid number has already attached it.
                    if ("true".equals(target) && goodsBean != null && goodsBean.getXnspList() != null && goodsBean.getXnspList().size() > 0) {
                        if (goodsBean.getXnspList().size() >= 3) {
                            vir_grid.performItemClick(vir_grid.getAdapter().getView(2, null, null), 2, 2);
                        } else {
                            vir_grid.performItemClick(vir_grid.getAdapter().getView(0, null, null), 0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces any running timer with a new one built from systime and 100. Its ticks are
     * forwarded to every registered callback, and its onFinish does nothing.
     */
    private void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new PinCountDownTimerUtils(systime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (int i = 0; i < mCallbacks.size(); i++) {
                    mCallbacks.get(i).onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Does nothing when no timer is running.
     */
    private void cancelCountDownTime() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Hides both the grid and its section when there are no function ads. Otherwise it builds a
     * fresh adapter over the list, which ll_funads' click handler indexes by position.
     */
    private void setFunAds(List<HomeBean.FuncAdsBean> funcAds) {
        if (funcAds == null || funcAds.isEmpty()) {
            ll_funads.setVisibility(View.GONE);
            vir_fun_ll.setVisibility(View.GONE);
            return;
        }
        ll_funads.setVisibility(View.VISIBLE);
        vir_fun_ll.setVisibility(View.VISIBLE);
        VirtualMoreCZAdapter virtualMoreCZAdapter = new VirtualMoreCZAdapter(this, funcAds);
        ll_funads.setAdapter(virtualMoreCZAdapter);
    }

    //通讯录返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        /**将取出的电话号码显示到文本框中**/
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Handles only request 1000, the contact picker that getReadPermisson starts with the
        // literal 1000. The same value is given to the permission helper as
        // VIRTUALACT_READ_CONTACTS_REQUEST_CODE, so these must stay equal.
        if (requestCode == 1000) {
            if (i != null) {
                Uri uri = i.getData();
                String[] str = getPhoneContacts(uri);

                if (str != null) {
                    String contactsUsername = str[0];
                    String contactsPhone = str[1];

                    // setText formats the number through the watcher. The check is then sent
                    // directly with spaces stripped, and the picked contact's name is shown at
                    // once instead of waiting for numberToName.
                    write_phone.setText(contactsPhone);
                    getIsPhoneData(write_phone.getText().toString().replaceAll(" ", ""), false);
                    vir_toast.setVisibility(View.VISIBLE);
                    vir_toast.setText(contactsUsername);
                    vir_toast.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        }
    }

    //验证手机号
    public static boolean isPhone(String mobiles) {
        // Accepts exactly 11 digits starting with 1: 13812345678 passes, while 1381234567 (ten
        // digits) and 23812345678 fail. Empty or null input returns false.
        if (TextUtils.isEmpty(mobiles))
            return false;
        Pattern p = Pattern.compile("1\\d{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Reads the display name and number from the first row of the picked URI into a two-element
     * array of name and number. It returns null when the query yields no row.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contactResult = new String[2];
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //得到联系人名称
            contactResult[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //得到联系人号码
            contactResult[1] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            SuningLog.i("contacts", contactResult[0]);
            SuningLog.i("contactsUsername", contactResult[1]);
            //Cursor 需要关闭一下
            cursor.close();
            return contactResult;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Permission request code shared by both READ_CONTACTS checks below.
     */
    private static final int PERMISSION_REQUEST_CODE = 39;

    //获取联系人权限
    private void getReadPermissonText(final String phoneNum) {
        // Checks READ_CONTACTS and runs numberToName only if every returned result is granted. An
        // empty or null list, any denial, or an exception from the helper ends without a lookup.
        SNPermissionHelper snPermissionHelper = new SNPermissionHelper(this);
        try {
            snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        PermissionResultModel model = list.get(i);
                        if (!model.isGrant()) {
                            return;
                        }
                    }
                    numberToName(phoneNum);
                }

                @Override
                public void onDialogAgreeResult(boolean b) {

                }
            });
        } catch (Exception e) {
            SuningLog.i("VirtualActivity Permission");
        }
    }

    //获取联系人权限
    private static final int VIRTUALACT_READ_CONTACTS_REQUEST_CODE = 1000;

    /**
     * Same check as above, but on a full grant it opens the phone-number picker, whose result
     * comes back in onActivityResult.
     */
    private void getReadPermisson() {
        SNPermissionHelper snPermissionHelper = new SNPermissionHelper(this);
        try {
            snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST_CODE, VIRTUALACT_READ_CONTACTS_REQUEST_CODE, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    int listSize = list.size();
                    for (int i = 0; i < listSize; i++) {
                        PermissionResultModel model = list.get(i);
                        if (!model.isGrant()) {
                            return;
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 1000);
                }

                @Override
                public void onDialogAgreeResult(boolean b) {

                }
            });
        } catch (Exception e) {
            SuningLog.i("VirtualActivity Permission");
        }
    }

    /**
     * Collapses the purchase panel: hides the group and price rows, and disables the buy button
     * with its inactive background. The reset paths above all use it.
     */
    private void setUnselectedStatus() {
        vir_quick_ll.setVisibility(View.GONE);
        vir_pin_ll.setVisibility(View.GONE);
        vir_pingou_price.setVisibility(View.GONE);
        vir_howpeople.setVisibility(View.GONE);
        vir_open_group.setEnabled(false);
        vir_open_group.setBackgroundResource(R.drawable.vir_opentuan);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Clearing runs the watcher's empty-text branch, which detaches the grid listener.
        // lastSelected is emptied so that no item is restored later.
        if (viewId == R.id.vir_clear) {
            write_phone.setText("");
            vir_clear.setVisibility(View.GONE);
            vir_phone.setVisibility(View.VISIBLE);
            if (lastSelected != null && !lastSelected.isEmpty()) {
                lastSelected.clear();
            }
            if (virtualGoodsAdapter != null) {
                virtualGoodsAdapter.isShow(false);
                setUnselectedStatus();
            }
        } else if (viewId == R.id.vir_phone) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "002", "00202", null, null);
            getReadPermisson();
        } else if (viewId == R.id.vir_charge_phone) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "003", "00301", null, null);

            vir_filling_flow.setTextColor(getResources().getColor(R.color.color_222222));
            vir_charge_phone.setTextColor(getResources().getColor(R.color.color_ff3d33));
            vir_charge_phone_dian.setVisibility(View.VISIBLE);
            vir_filling_flow_dian.setVisibility(View.INVISIBLE);

            getVirtualData("0");
            type = "0";
        } else if (viewId == R.id.vir_filling_flow) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "003", "00311", null, null);

            vir_filling_flow.setTextColor(getResources().getColor(R.color.color_ff3d33));
            vir_charge_phone.setTextColor(getResources().getColor(R.color.color_222222));
            vir_charge_phone_dian.setVisibility(View.INVISIBLE);
            vir_filling_flow_dian.setVisibility(View.VISIBLE);

            getVirtualData("1");
            type = "1";
        } else if (viewId == R.id.vir_open_group) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "004", "00401", null, null);

            // Starts a new group order with an empty group id. When the user is logged out, the
            // order is placed only if the login callback reports 1.
            if (isLogin()) {
                nowBuytPresenter.nowBuyOrder(mActId, getLocationService().getAddress().getCityPDCode(), mItemCode, "", 1);// 立即购买
            } else {
                // 进入登录页
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            nowBuytPresenter.nowBuyOrder(mActId, getLocationService().getAddress().getCityPDCode(), mItemCode, "", 1);// 立即购买
                        }
                    }
                });
            }
        } else if (viewId == R.id.vir_see_more) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "004", "00403", null, null);

            // The dialog is shown only while the activity is not finishing.
            WaitGroupListDialog waitGroupListDialog = new WaitGroupListDialog(this, groupList);
            if (!isFinishing()) {
                waitGroupListDialog.show();
            }
        } else if (viewId == R.id.vir_stranger_group_item) {
            PinStatisticsUtil.setSPMClickForProd("CZ01", "004", "00402", null, null);

            // Quick join uses the first waiting group, the same one rendered in the row.
            if (groupList == null || groupList.isEmpty()) {
                return;
            }
            QuickJoinGroupDialog quickJoinGroupDialog = new QuickJoinGroupDialog(this);
            quickJoinGroupDialog.setData(groupList.get(0));
            quickJoinGroupDialog.setOnQJGClickListener(this);
            if (!isFinishing()) {
                quickJoinGroupDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's handler and the countdown so that neither keeps running after the
        // screen is gone.
        bannerView.closeHandler();
        cancelCountDownTime();
    }

    @Override
    public void showCurrSysTime(Long currSysTime) {
        systime = currSysTime;
    }

    @Override
    public void nowBuyResult(NowBuyBean nowBuyBean) {
        // Builds the statistics event code from the format string using the ad id, category and
        // the selected item's ids. It then passes the order bean, carrying the digits-only phone
        // number, to GoodsDetailUtils.gotoPage.
        String eventCode = String.format(getString(R.string.staistics_source_second), SystemUtils.getAdId(this),
                this.getResources().getString(R.string.statistics_first_source1),
                this.getResources().getString(R.string.statistics_first_source2),
                SystemUtils.getCate(this) + SystemUtils.getCate3(),
                this.getString(R.string.statistics_goodsdetail_to_shopcart),
                mActId, mItemCode, mVendorCode);
        nowBuyBean.setPhoneNum(write_phone.getText().toString().replaceAll(" ", ""));
        GoodsDetailUtils.getInstance().gotoPage(nowBuyBean, VirtualActivity.this, eventCode);
    }

    @Override
    public void singNowBuyResult(NowBuyBean nowBuyBean) {

    }

    @Override
    public void onQuickJoinGroupClick(DataGroupBasicBean dataGroupBasicBean) {
        // The bean from the dialog is only null-checked; the group id for joining comes from
        // groupList.get(0), the group the dialog was opened with.
        if (dataGroupBasicBean != null) {
            if (isLogin()) {
                nowBuytPresenter.nowBuyOrder(mActId, getLocationService().getAddress().getCityPDCode(), mItemCode, groupList.get(0).groupId, 1);// 立即购买 -- 同参团
            } else {
                // 进入登录页
                gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int result) {
                        if (result == 1) {
                            nowBuytPresenter.nowBuyOrder(mActId, getLocationService().getAddress().getCityPDCode(), mItemCode, groupList.get(0).groupId, 1);// 立即购买  -- 同参团
                        }
                    }
                });
            }
        }
    }

    /**
     * 记录最后选择商品
     */
    Map<String, PinVirtualGoodsBean.VirtualGoodsList> lastSelected = new HashMap<>();

    private void recordLastSelect(int position) {
        if (goodsBean != null && virtualGoodsAdapter != null) {
            String type = goodsBean.getType();
            PinVirtualGoodsBean.VirtualGoodsList goodsList = null;
            try {
                // Looks up the adapter item at the clicked position. A failing lookup leaves the
                // item null, so nothing is recorded.
                goodsList = virtualGoodsAdapter.getItem(position);
            } catch (Exception e) {
            }
            recordLastSelect(type, goodsList);
        }
    }

    private void recordLastSelect(String type, PinVirtualGoodsBean.VirtualGoodsList goodsList) {
        // Clears before putting, so lastSelected holds at most one entry, keyed by goods type. An
        // empty type or a null item leaves it unchanged.
        if (!TextUtils.isEmpty(type) && goodsList != null) {
            lastSelected.clear();
            lastSelected.put(type, goodsList);
        }
    }

    private int getLastSelectPosition(String type) {
        // Returns the adapter position of the remembered item for this type, or -1 when there is
        // none. A selection made under type 0, for example, yields -1 while type 1 is shown.
        PinVirtualGoodsBean.VirtualGoodsList lastSelect = getLastSelect(type);
        if (lastSelect != null && virtualGoodsAdapter != null) {
            return virtualGoodsAdapter.getLastSelectPosition(lastSelect);
        }
        return -1;
    }

    private PinVirtualGoodsBean.VirtualGoodsList getLastSelect(String type) {
        // Returns null for an empty type or an empty map; otherwise it returns the entry for that
        // type, which may itself be null.
        if (!TextUtils.isEmpty(type) && lastSelected != null && !lastSelected.isEmpty()) {
            return lastSelected.get(type);
        }
        return null;
    }
}
