/*
 * Shows a privacy screen with six device-permission rows, each with a status label and a linked
 * explanation. When the locally stored personalize switch is "1", it also shows two checkboxes for
 * the advertising and recommendation switches. onCreate builds the rows into the ll_content
 * container and tags their views, and onResume later finds those views by tag and rewrites the
 * status text from permission checks. The two switches start from stored values and are refreshed
 * by a query task. They are changed through a change task whose reply, routed in onResult by task
 * type and id, either commits the new value to mSwitchValueBean and the stored preferences or
 * restores the checkbox.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.common.UrlConstants;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.user.bean.SwitchValueBean;
import com.mivaro.mobile.pinbuy.business.user.task.ChangeSwitchTask;
import com.mivaro.mobile.pinbuy.business.user.task.QueryCustomerSwitchTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Acts as the result listener for both kinds of network task it starts, so onResult must tell them
 * apart.
 */
public class PrivacyActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {
    /**
     * Tag keys that link each permission row's status view to the onResume code that updates it;
     * ADVERTISEMENT and COMMEND tag the two checkboxes instead.
     */
    private static final String LOCATION = "location";
    private static final String CAMERA = "camera";
    private static final String RECORDAUDIO = "Recordaudio";
    private static final String ACCOUNT = "account";
    private static final String PHOTOALBUM = "photoalbum";
    private static final String ADVERTISEMENT = "advertisement";
    private static final String COMMEND = "commend";
    private static final String DEVICE = "device";

    /**
     * Switch type codes sent to ChangeSwitchTask; the request ids below are set on the task so
     * onResult can tell which checkbox a reply belongs to.
     */
    private static final String COMMEND_SWITCH_TYPE = "1";// 1--推荐开关
    private static final String ADVERTISE_SWITCH_TYPE = "2";// 2--广告开关
    private static final int COMMEND_REQUEST_ID = 1;
    private static final int ADVERTISE_REQUEST_ID = 2;
    /**
     * Only "1" counts as on; any other stored or returned value shows an unchecked box.
     */
    private static final String OPEN_SWITCH_VALUE = "1";
    private static final String CLOSE_SWITCH_VALUE = "0";
    /**
     * Row container filled in onCreate; every later lookup by tag searches inside it.
     */
    private LinearLayout layout;
    /**
     * Last known state of the two switches; replaced whole by a successful query, and updated one
     * field at a time after successful changes.
     */
    private SwitchValueBean mSwitchValueBean;

    @Override
    public String getStatisticsTitle() {
        return "privacy Activity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy, true);

        // Seeded from the stored values with default "1", so the checkboxes show a state before
        // the query answers, and keep it if the query fails.
        mSwitchValueBean = new SwitchValueBean(null);
        // 获取本地保存的设置开关
        mSwitchValueBean.setAdvertiseSwitch(SwitchManager.getInstance(this)
                .getSwitchValue("advertisementstate",
                        "1"));
        mSwitchValueBean.setCommendSwitch(SwitchManager.getInstance(this)
                .getSwitchValue("commendstate", "1"));

        setHeaderTitle(R.string.privacy);
        setSatelliteMenuVisible(false);
        // Null-checked so the screen still works when this id is not in the layout.
        View iv = findViewById(com.mivaro.mobile.pinbuy.business.R.id.iv_action_icon);
        if (null != iv) {
            iv.setVisibility(View.GONE);
        }
        layout = (LinearLayout) findViewById(R.id.ll_content);
        // A tap anywhere on a permission row opens the app's system settings page, while only the
        // spanned part of its text opens an explanation page. For the location text, start 22 and
        // end 28 cover the six characters from the 《 after 关于 up to the final 》, because the end
        // index is exclusive.
        View locationLayout = getItemLayout(LOCATION, "开启地理位置定位", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("根据您位置更新库存、配送追踪、精准推荐。关于《位置信息》", 22, 28,
                new TextClick() {
                    @Override
                    void onClick() {
                        BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.wzxxUrl);
                    }
                }));
        layout.addView(locationLayout);
        View cameraLayout = getItemLayout(CAMERA, "允许示例商城访问相机", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("实现您扫码、拍摄、实景购物。关于《访问相机》", 16, 22, new TextClick() {
            @Override
            void onClick() {
                BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.xiangjiUrl);
            }
        }));
        layout.addView(cameraLayout);
        View recordsLayout = getItemLayout(RECORDAUDIO, "允许示例商城访问音频", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("为您提供语音功能。关于《语音信息》", 11, 17, new TextClick() {
            @Override
            void onClick() {
                BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.mkfUrl);
            }
        }));
        layout.addView(recordsLayout);
        View accountlayout = getItemLayout(ACCOUNT, "允许示例商城访问通讯录", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("方便您购物时取用您的联系人信息。关于《通讯录信息》", 19, 25, new TextClick() {
            @Override
            void onClick() {
                BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.txlUrl);
            }
        }));
        layout.addView(accountlayout);
        View photoAlbumlayout = getItemLayout(PHOTOALBUM, "允许示例商城访问相册", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("实现您图片或视频的取用与上传。关于《图片与视频》", 18, 24, new TextClick() {
            @Override
            void onClick() {
                BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.xiangceUrl);
            }
        }));
        layout.addView(photoAlbumlayout);
        View deviceLayout = getItemLayout(DEVICE, "允许示例商城获取设备状态权限", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toSelfSetting(PrivacyActivity.this);
            }
        }, getSpannableString("进行账户安全风控，数据统计和分析，信息推送。关于《设备状态》", 24, 30, new TextClick() {
            @Override
            void onClick() {
                BaseModule.homeBtnForward(PrivacyActivity.this, UrlConstants.deviceUrl);
            }
        }));
        layout.addView(deviceLayout);
        // 个性化开关开才显示
        if ("1".equals(SwitchManager.getInstance(this).getSwitchValue(
                "PersonalizeSwitch", "1"))) {
            View itemLayout = getCheckBoxItemLayout(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setCheckBoxState(ADVERTISE_SWITCH_TYPE,
                            (CheckBox) layout.findViewWithTag(ADVERTISEMENT), ADVERTISE_REQUEST_ID);
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    setCheckBoxState(COMMEND_SWITCH_TYPE, (CheckBox) layout.findViewWithTag(COMMEND), COMMEND_REQUEST_ID);
                }
            });
            layout.addView(itemLayout);
            ((CheckBox) layout.findViewWithTag(ADVERTISEMENT)).setChecked(OPEN_SWITCH_VALUE
                    .equals(mSwitchValueBean.getAdvertiseSwitch()));
            ((CheckBox) layout.findViewWithTag(COMMEND)).setChecked(OPEN_SWITCH_VALUE.equals(mSwitchValueBean
                    .getCommendSwitch()));
            // Sent after the boxes are set from cached values, so a successful reply overwrites
            // them.
            sendQueryCustomerSwitchTask();
        }
    }

    /**
     * 进入App详细设置界面
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets this start from any Context, not only an Activity. From API 9 the public
        // details action with a package: URI is used; the other branch, for API 8 and below,
        // targets the settings app's class directly with the package name as an extra. The two
        // conditions cover every SDK level, so one branch always runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * Adapts ClickableSpan's onClick(View) to a no-argument callback for the anonymous spans in
     * onCreate; as an inner class it reads colours through the activity's resources.
     */
    private abstract class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            onClick();
        }

        /**
         * Does not call super, so ClickableSpan's default link colour and underline are not
         * applied; the span text gets only this colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(com.mivaro.mobile.pinbuy.business.R.color.pub_color_twenty));
        }

        abstract void onClick();
    }

    /**
     * Marks [start, end) of str as clickable; EXCLUSIVE_EXCLUSIVE keeps the span from growing when
     * text is inserted at either edge. Indices outside the string make setSpan throw.
     */
    private SpannableString getSpannableString(String str, int start, int end, TextClick click) {
        SpannableString spanString = new SpannableString(str);
        spanString.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private View getItemLayout(String tag, String privalege, View.OnClickListener listener, SpannableString
            instruction) {
        View itemView = View.inflate(this, R.layout.privacy_item, null);
        TextView name = (TextView) itemView.findViewById(R.id.tv_privacy);
        name.setText(privalege);

        TextView tv_set = (TextView) itemView.findViewById(R.id.tv_set);
        // onResume finds the status view again through this tag. Tags must be unique within
        // layout, since findViewWithTag returns the first match.
        tv_set.setTag(tag);

        itemView.setOnClickListener(listener);
        TextView tv_instruction = (TextView) itemView.findViewById(R.id.tv_instruction);
        tv_instruction.setText(instruction);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan,
        // and the explanation link would do nothing.
        tv_instruction.setMovementMethod(LinkMovementMethod.getInstance());
        return itemView;
    }

    /**
     * Each checkbox is tagged so the listeners and onResult can reach it through layout. The click
     * listeners go on the surrounding rows, and those listeners call setCheckBoxState to flip the
     * box.
     */
    private View getCheckBoxItemLayout(View.OnClickListener advertiseListener, View.OnClickListener commendListener) {
        View checkBoxItemView = View.inflate(this, R.layout.privacy_checkbox_item, null);

        RelativeLayout advertiseLayout = (RelativeLayout) checkBoxItemView.findViewById(R.id.rl_advertise);

        TextView tv_advertise = (TextView) checkBoxItemView.findViewById(R.id.tv_advertise);
        CheckBox cb_advertise = (CheckBox) checkBoxItemView.findViewById(R.id.cb_advertise);
        tv_advertise.setText("允许示例商城推荐个性化广告");
        cb_advertise.setTag(ADVERTISEMENT);

        RelativeLayout recommendLayout = (RelativeLayout) checkBoxItemView.findViewById(R.id.rl_commend);
        TextView tv_commend = (TextView) checkBoxItemView.findViewById(R.id.tv_commend);
        CheckBox cb_commend = (CheckBox) checkBoxItemView.findViewById(R.id.cb_commend);
        tv_commend.setText("允许示例商城向您推荐商品和内容");
        cb_commend.setTag(COMMEND);

        advertiseLayout.setOnClickListener(advertiseListener);
        recommendLayout.setOnClickListener(commendListener);
        return checkBoxItemView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the user comes back from the
        // settings page a row opens, so labels follow permissions changed there. Each lookup
        // assumes the row with that tag was added in onCreate.
        TextView location = (TextView) layout.findViewWithTag(LOCATION);
        location.setText(ComPermisionUtils.checkLocationPermision(this) ? "已开启" : "去设置");

        TextView camera = (TextView) layout.findViewWithTag(CAMERA);
        camera.setText(ComPermisionUtils.checkCameraPermision(this) ? "已开启" : "去设置");

        TextView recordAudio = (TextView) layout.findViewWithTag(RECORDAUDIO);
        recordAudio.setText(ComPermisionUtils.checkRecordAudioPermision(this) ? "已开启" : "去设置");

        TextView account = (TextView) layout.findViewWithTag(ACCOUNT);
        account.setText(ComPermisionUtils.checkReadContactsPermision(this) ? "已开启" : "去设置");

        TextView photoAlbum = (TextView) layout.findViewWithTag(PHOTOALBUM);
        photoAlbum.setText(ComPermisionUtils.checkAlbumPermision(this) ? "已开启" : "去设置");

        TextView device = (TextView) layout.findViewWithTag(DEVICE);
        device.setText(ComPermisionUtils.checkDevicePermission(this) ? "已开启" : "去设置");

    }

    /**
     * The checkbox flips first and its new state is sent. A successful ChangeSwitchTask result
     * then flips mSwitchValueBean; a failed one turns the checkbox back to it.
     */
    private void setCheckBoxState(String switchType, CheckBox advertise, int requestId) {
        // The box shows the new state at once, and that state, as "1" or "0", is what gets sent.
        advertise.setChecked(!advertise.isChecked());
        sendChangeSwitchTask(switchType, advertise.isChecked() ? OPEN_SWITCH_VALUE : CLOSE_SWITCH_VALUE, requestId);
    }

    /**
     * 查询个性化开关状态
     */
    private void sendQueryCustomerSwitchTask() {
        // The activity is the listener, so the reply arrives in onResult.
        QueryCustomerSwitchTask getWebSiteTask = new QueryCustomerSwitchTask();
        getWebSiteTask.setOnResultListener(this);
        getWebSiteTask.execute();
    }

    /**
     * 设置个性化开关状态
     */
    private void sendChangeSwitchTask(String adcontrol, String stateManage, int requestId) {
        ChangeSwitchTask task = new ChangeSwitchTask(adcontrol, stateManage);
        // The id is the only thing onResult uses to pick which switch a change reply is for.
        task.setId(requestId);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Both task types report here; dispatch is by class first, then by id for changes.
        if (task instanceof QueryCustomerSwitchTask) {
            if (result != null && result.isSuccess()) {
                // The cast assumes the query's data is a SwitchValueBean; on failure the cached
                // values and the boxes stay as they were.
                mSwitchValueBean = (SwitchValueBean) result.getData();

                ((CheckBox) layout.findViewWithTag(ADVERTISEMENT)).setChecked(OPEN_SWITCH_VALUE
                        .equals(mSwitchValueBean.getAdvertiseSwitch()));
                ((CheckBox) layout.findViewWithTag(COMMEND)).setChecked(OPEN_SWITCH_VALUE
                        .equals(mSwitchValueBean.getCommendSwitch()));
                // Stored so the next onCreate starts from the server's values.
                SwitchManager.getInstance(this).putString("advertisementstate",
                        mSwitchValueBean.getAdvertiseSwitch());
                SwitchManager.getInstance(this).putString("commendstate",
                        mSwitchValueBean.getCommendSwitch());
                // Writes the preference values out; the change branch does the same once at its
                // end.
                SwitchManager.getInstance(this).saveSwitchPreference();
            }
        } else if (task instanceof ChangeSwitchTask) {
            // The new value comes from inverting the bean's current value rather than from the
            // task. Example: bean advertise is "1", the user unticks, and "0" is sent; on success
            // switchValue is "0" and is stored. On failure the box is reset from the bean, still
            // "1", so it shows ticked again.
            if (task.getId() == ADVERTISE_REQUEST_ID) {
                String switchValue;
                if (OPEN_SWITCH_VALUE.equals(mSwitchValueBean.getAdvertiseSwitch())) {
                    switchValue = CLOSE_SWITCH_VALUE;
                } else {
                    switchValue = OPEN_SWITCH_VALUE;
                }
                if (result != null && result.isSuccess()) {
                    mSwitchValueBean.setAdvertiseSwitch(switchValue);
                    SwitchManager.getInstance(this).putString("advertisementstate", switchValue);
                } else {
                    ((CheckBox) layout.findViewWithTag(ADVERTISEMENT)).setChecked(OPEN_SWITCH_VALUE
                            .equals(mSwitchValueBean.getAdvertiseSwitch()));
                }
            } else if (task.getId() == COMMEND_REQUEST_ID) {
                // Same inversion and rollback as the advertising branch, applied to the
                // recommendation switch.
                String switchValue;
                if (OPEN_SWITCH_VALUE.equals(mSwitchValueBean.getCommendSwitch())) {
                    switchValue = CLOSE_SWITCH_VALUE;
                } else {
                    switchValue = OPEN_SWITCH_VALUE;
                }
                if (result != null && result.isSuccess()) {
                    mSwitchValueBean.setCommendSwitch(switchValue);
                    SwitchManager.getInstance(this).putString("commendstate", switchValue);
                } else {
                    ((CheckBox) layout.findViewWithTag(COMMEND)).setChecked(OPEN_SWITCH_VALUE
                            .equals(mSwitchValueBean.getCommendSwitch()));
                }
            }
            // Runs for every change reply, including failed ones and ones with neither id.
            SwitchManager.getInstance(this).saveSwitchPreference();
        }
    }
}
