/*
 * Shows one modal popup at a time over a given activity, each built from its own layout resource
 * with a transparent window and with listeners that either come from the caller or close the
 * popup. Two static fields hold the open dialog and a weak reference to its activity. Every show
 * method checks that the activity is not finishing, dismisses any earlier popup through
 * dismissDialogSafely, records the new pair, and only then shows the dialog and fills its views.
 * Key events and most close buttons go through dismissDialog, which clears both fields. Dialogs
 * must be shown on the UI thread, so these calls belong there.
 */
package com.mivaro.mobile.cshop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.adapter.JoinVipRuleLevelAdapter;
import com.mivaro.mobile.cshop.cshop.model.vipgift.QueryMemRuleModule;
import com.mivaro.mobile.cshop.widget.MyListView;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 弹窗功能统一管理类
 */
public class DialogHelper {
    /**
     * Weak, so this static field does not keep a finished activity from being garbage collected;
     * dismissDialog consults it to decide whether closing is still allowed.
     */
    private static WeakReference<Activity> currentActivityRef;
    /**
     * Each show method dismisses the previous dialog before overwriting this, so only the latest
     * one is open and can be closed through dismissDialog or dismissDialogSafely.
     */
    private static AlertDialog currentDialog;

    /**
     * Treats null as not showing, so callers need no separate null check.
     */
    private static boolean isDialogShowing(AlertDialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Rejects null and finishing activities; each show method returns early, touching no state,
     * when this is false.
     */
    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Applies the same test as isActivityAlive through the weak reference; a null reference and an
     * already collected activity both count as not alive.
     */
    private static boolean isReferenceAlive(WeakReference<Activity> weakReference) {
        boolean isActivityAlive = false;
        if (weakReference != null) {
            Activity activity = weakReference.get();
            isActivityAlive = activity != null && !activity.isFinishing();
        }
        return isActivityAlive;
    }

    /**
     * Acts only when the dialog is showing and its activity is still alive. Otherwise both fields
     * stay untouched, so a dialog whose activity is finishing stays recorded until
     * dismissDialogSafely or the next show call replaces it.
     */
    public static void dismissDialog() {
        if (isDialogShowing(currentDialog) && isReferenceAlive(currentActivityRef)) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            // The fields are cleared only inside this branch, so a call that finds nothing showing
            // changes nothing.
            currentDialog = null;
            if (currentActivityRef != null) {
                currentActivityRef.clear();
            }
            currentActivityRef = null;
        }
    }

    /**
     * 安全关闭弹窗
     */
    public static void dismissDialogSafely() {
        try {
            // Unlike dismissDialog, this ignores the activity state and closes a dialog even when
            // its activity is finishing; any exception while dismissing or clearing is printed and
            // swallowed, leaving the fields as they were at that point.
            if (isDialogShowing(currentDialog)) {
                currentDialog.dismiss();
                currentDialog = null;
                currentActivityRef.clear();
                currentActivityRef = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 显示滑动验证弹窗
     */
    public static void showSlidingVerificationDialog(Activity context, SlidingButtonLayout.OnFinshDragListener onFinshDragListener) {
        if (!isActivityAlive(context)) {
            return;
        }

        // Any earlier dialog is dismissed first, and the reference is reset to context, so the
        // dialog is always built on the calling activity.
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        // The fresh reference still holds context here, so currentActivity is non-null for the
        // rest of the method and for listeners that capture it; each show method below follows the
        // same steps.
        Activity currentActivity = currentActivityRef.get();

        // Built on the activity so the window belongs to it; create() does not show it yet.
        currentDialog = new AlertDialog.Builder(currentActivity).create();
        // Touches outside the popup do not close it; only keys and the buttons wired below do.
        currentDialog.setCanceledOnTouchOutside(false);
        // onKey fires for any key, on both down and up events; the first one closes the dialog,
        // and returning false leaves the event unconsumed for default handling.
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        // show comes before setContentView because an AlertDialog builds its own content when
        // first shown, so the custom layout must be set afterwards to replace it.
        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_sliding_verification);
        // Removes the default dialog frame so that only the layout's own drawing is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        SlidingButtonLayout slideButtonLayout = (SlidingButtonLayout) window.findViewById(R.id.sb_share_activity);
        // Completion of the slide is reported only to the caller's listener; nothing here closes
        // the dialog when the drag finishes.
        slideButtonLayout.setOnFinshDragListener(onFinshDragListener);
    }

    /**
     * 显示分享有礼弹窗，带规则入口
     */
    public static void showSharePoliteWithRuleDialog(Activity context, String imageUrl, View.OnClickListener closeListener,
                                                     View.OnClickListener billListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        // Same layout as showSharePoliteDialog; this variant also wires the rule text to
        // billListener.
        window.setContentView(R.layout.cshop_dialog_home_share_polite);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        ImageView guidImage = (ImageView) window.findViewById(R.id.guide_image);
        ImageHelper.loadImage(currentActivity,imageUrl,guidImage);
        // Tapping the image runs the caller's listener without closing the dialog; the caller must
        // call dismissDialog if the popup should go away.
        guidImage.setOnClickListener(closeListener);

        TextView billRuleText = (TextView) window.findViewById(R.id.cshop_guide_share_rule);
        billRuleText.setOnClickListener(billListener);
    }

    /**
     * 显示分享有礼弹窗
     */
    public static void showSharePoliteDialog(Activity context, String imageUrl, View.OnClickListener closeListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_home_share_polite);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        ImageView guidImage = (ImageView) window.findViewById(R.id.guide_image);
        ImageHelper.loadImage(currentActivity,imageUrl, guidImage);
        // As in the rule variant, the image tap is left entirely to closeListener.
        guidImage.setOnClickListener(closeListener);
    }

    /**
     * 显示领取结果弹窗
     * 单个礼包与生日/节日礼包两种样式
     *
     * @param isSingleGift          true显示单个礼包样式
     * @param singleGiftBlessingStr 单个礼包时为祝福语，否则为节日礼积分
     * @param singleGiftIntegralStr 单个礼包时为积分，否则为生日礼积分
     */
    public static void showReceiveResultDialog(Activity context, boolean isSingleGift,
                                               String singleGiftBlessingStr, String singleGiftIntegralStr,
                                               View.OnClickListener onClickListener, View.OnClickListener closeListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_fragment_receive_result);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        // All views are looked up once, before the mode branch decides which of them are filled
        // and shown.
        ImageView yellowLightView = (ImageView) window.findViewById(R.id.yellow_light_view);

        TextView blessingPromptText = (TextView) window.findViewById(R.id.blessing_prompt_text);
        View singleGiftLayout = window.findViewById(R.id.layout_single_gift);
        TextView integraltNumberSingle = (TextView) window.findViewById(R.id.integralt_number_single);

        View birthdayGiftLayout = window.findViewById(R.id.layout_birthday_gift);
        TextView integraltNumberBirthday = (TextView) window.findViewById(R.id.integralt_number_birthday);

        View festivalGiftLayout = window.findViewById(R.id.layout_festival_gift);
        TextView integraltNumberFestival = (TextView) window.findViewById(R.id.integralt_number_festival);

        TextView receiveNow = (TextView) window.findViewById(R.id.btn_receive_now);
        // The receive button is fully delegated to the caller and does not close the dialog
        // itself.
        receiveNow.setOnClickListener(onClickListener);

        // The two strings change meaning by mode: for a single gift they fill the blessing text
        // and the single count; otherwise the first fills the festival count and the second the
        // birthday count, and only the matching layouts become visible.
        if (isSingleGift) {
            blessingPromptText.setText(singleGiftBlessingStr);
            integraltNumberSingle.setText(singleGiftIntegralStr);

            singleGiftLayout.setVisibility(View.VISIBLE);
            birthdayGiftLayout.setVisibility(View.GONE);
            festivalGiftLayout.setVisibility(View.GONE);
        } else {
            integraltNumberFestival.setText(singleGiftBlessingStr);
            integraltNumberBirthday.setText(singleGiftIntegralStr);

            singleGiftLayout.setVisibility(View.GONE);
            birthdayGiftLayout.setVisibility(View.VISIBLE);
            festivalGiftLayout.setVisibility(View.VISIBLE);
        }

        Animation yellowLightAnim = AnimationUtils.loadAnimation(currentActivity, R.anim.cshop_anim_yellow_rotate);
        // The rotation is loaded from resources with the activity as context and attached to the
        // light image.
        yellowLightView.setAnimation(yellowLightAnim);
        // Closing is delegated too: the close button runs closeListener and does not call
        // dismissDialog here.
        cancelButton.setOnClickListener(closeListener);
    }


    /**
     * 显示会员礼包弹窗
     * @param joinVipState      true表示为会员，false表示非会员
     * @param birthdayState     生日礼包标志，决定背景图
     * @param festivalState     节日礼包标志，决定背景图
     * @param logState          是否已登录，false时显示登录领取文字
     */
    public static void showVipPackageDialog(Activity context, boolean joinVipState, boolean birthdayState,
                                            boolean festivalState, boolean logState, View.OnClickListener onClickListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_fragment_vip_package);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        View bgView = window.findViewById(R.id.bg_vip_gift);
        TextView solveButton = (TextView) window.findViewById(R.id.btn_receive_now);

        // Picks the background by flags: both set gives the combined image, one set gives its own
        // image, and neither falls back to the festival image.
        if (birthdayState && festivalState) {
            ImageHelper.loadImage(currentActivity,ConstantValues.VIP_GIFT_BG_ALL,bgView);
        } else if (birthdayState) {
            ImageHelper.loadImage(currentActivity,ConstantValues.VIP_GIFT_BG_BIRTHDAY,bgView);
        } else if (festivalState) {
            ImageHelper.loadImage(currentActivity,ConstantValues.VIP_GIFT_BG_FESTIVAL,bgView);
        } else {
            ImageHelper.loadImage(currentActivity,ConstantValues.VIP_GIFT_BG_FESTIVAL,bgView);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a click statistic whose three identifiers come from string resources, then
                // closes; currentActivity is captured from the enclosing method.
                CshopUtils.reportSpmClick(currentActivity.getString(R.string.cshop_new_click_shp), currentActivity.getString(R.string.cshop_new_click_W51z), currentActivity.getString(R.string.cshop_new_click_2));
                dismissDialog();
            }
        });

        // Login state comes first: a logged-out user sees the login text whatever joinVipState is,
        // a logged-in member the receive text and a non-member the join text. The same
        // onClickListener handles the tap for every label.
        if (!logState) {
            solveButton.setText(currentActivity.getString(R.string.cshop_dialog_login_receive_text));
        } else {
            if (joinVipState) {
                solveButton.setText(currentActivity.getString(R.string.cshop_dialog_receive_now_text));
            } else {
                solveButton.setText(currentActivity.getString(R.string.cshop_dialog_join_vip_text));
            }
        }
        solveButton.setOnClickListener(onClickListener);
    }

    /**
     * 显示入会协议弹窗
     */
    public static void showJoinVipProtocolDialog(Activity context, List<QueryMemRuleModule> queryMemRuleModules, View.OnClickListener onClickListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_join_vip_protocol);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Button cancelButton = (Button) window.findViewById(R.id.cancel_button);
        Button confirmButton = (Button) window.findViewById(R.id.confirm_join_button);
        MyListView vipRuleList = (MyListView) window.findViewById(R.id.vip_level_list);
        // Each QueryMemRuleModule in the list becomes a row through JoinVipRuleLevelAdapter.
        JoinVipRuleLevelAdapter adapter = new JoinVipRuleLevelAdapter(currentActivity, queryMemRuleModules);
        vipRuleList.setAdapter(adapter);
        // Confirm is left to the caller and does not close the dialog; cancel only closes it.
        confirmButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * 显示首页引导图片弹窗
     */
    public static void showHomeGuideImageDialog(Activity context, String guideImage, View.OnClickListener onClickListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_home_guide_image);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        ImageView guidImage = (ImageView) window.findViewById(R.id.guide_image);
        ImageHelper.loadImage(currentActivity,guideImage,guidImage);
        // The image tap goes to the caller and does not close the dialog; only the close button
        // does.
        guidImage.setOnClickListener(onClickListener);
    }

    /**
     * 显示能量之星弹窗
     */
    public static void showEnergyStarDialog(Activity context, String count, String starBackgroundStr) {
        // Returns before touching any state when the background string is empty, so an earlier
        // popup then stays open.
        if (!isActivityAlive(context) || TextUtils.isEmpty(starBackgroundStr)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_home_energy_star);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView countText = (TextView) window.findViewById(R.id.cshop_dialog_star_count_text);
        // The count gets a leading plus sign, so 20 shows as +20; a null count would show as
        // +null.
        countText.setText("+" + count);

        RelativeLayout background = (RelativeLayout) window.findViewById(R.id.cshop_energy_background);
        ImageHelper.loadImage(currentActivity,starBackgroundStr,background);


        ImageView receiveButton = (ImageView) window.findViewById(R.id.cshop_energy_receive_btn);
        // Both the receive and close buttons only close the dialog; no caller callback runs.
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * 显示转发活动弹窗
     */
    public static void showShareActivityDialog(Activity context, String shareDescribeStr,
                                               boolean isShowShareAction, String shareButtonStr, View.OnClickListener onClickListener) {
        if (!isActivityAlive(context)) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_share_activity);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView shareDescribe = (TextView) window.findViewById(R.id.tv_share_activity_dialog_desc);
        ImageView cancelButton = (ImageView) window.findViewById(R.id.iv_share_activity_dialog_close);
        Button shareButton = (Button) window.findViewById(R.id.btn_share_activity_dialog);

        shareDescribe.setText(shareDescribeStr);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The description's params must be LinearLayout.LayoutParams; the margins set below are
        // raw pixel values, not dp.
        LinearLayout.LayoutParams describeParams = (LinearLayout.LayoutParams) shareDescribe.getLayoutParams();
        // With the share button the text sits 112 above and 64 below to leave room for it; without
        // it, 128 on each side keeps the text centred. requestLayout makes the changed margins
        // take effect.
        if (isShowShareAction) {
            shareButton.setVisibility(View.VISIBLE);
            describeParams.bottomMargin = 64;
            describeParams.topMargin = 112;
            shareDescribe.requestLayout();
            shareButton.setText(shareButtonStr);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the caller's listener runs, so the listener finds
                    // no open popup; a null listener just closes.
                    dismissDialog();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
        } else {
            shareButton.setVisibility(View.GONE);
            describeParams.bottomMargin = 128;
            describeParams.topMargin = 128;
            shareDescribe.requestLayout();
        }

    }


    /**
     * 显示首页优惠券领取弹窗
     */
    public static void showHomeCouponDialog(Activity context, String imageUrl, String couponAmount, String couponLabel,
                                            String couponType, View.OnClickListener onClickListener) {
        // Returns when the activity is not alive or imageUrl is empty; as with the energy-star
        // popup this happens before any earlier popup is dismissed.
        if (!(isActivityAlive(context) && !TextUtils.isEmpty(imageUrl))) {
            return;
        }
        dismissDialogSafely();
        currentActivityRef = new WeakReference<>(context);
        Activity currentActivity = currentActivityRef.get();

        currentDialog = new AlertDialog.Builder(currentActivity).create();

        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dismissDialog();
                return false;
            }
        });

        currentDialog.show();
        Window window = currentDialog.getWindow();
        assert window != null;
        window.setContentView(R.layout.cshop_dialog_home_coupon);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Amount, type flag and label go into three separate text views, and the image becomes the
        // background of the container.
        TextView couponDes = (TextView) window.findViewById(R.id.cshop_home_coupon_account);
        couponDes.setText(couponAmount);
        TextView couponTypeTv = (TextView) window.findViewById(R.id.cshop_home_coupon_flag);
        couponTypeTv.setText(couponType);
        TextView couponDesc = (TextView) window.findViewById(R.id.cshop_home_coupon_desc);
        couponDesc.setText(couponLabel);
        LinearLayout background = (LinearLayout) window.findViewById(R.id.cshop_home_coupon_background);
        ImageHelper.loadImage(currentActivity,imageUrl, background);

        TextView receiveButton = (TextView) window.findViewById(R.id.cshop_home_coupon_btn_receive);
        // Receiving is handled only by the caller's listener; only the close button dismisses
        // here.
        receiveButton.setOnClickListener(onClickListener);

        ImageView cancelButton = (ImageView) window.findViewById(R.id.btn_closed);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
}
