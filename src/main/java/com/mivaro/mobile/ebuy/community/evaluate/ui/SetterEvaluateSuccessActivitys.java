/*
 * Shows the screen that follows a submitted setter evaluation. On create it inflates the layout,
 * wires the header back action and the text view to listeners, and issues a SuccessImageTask.
 * onNetResult either shows the returned image, loaded through Meteor and made clickable, or hides
 * the image view when the request fails or returns no data. The hardware back key calls
 * openWaitList, which reopens WaitEvaluateListActivity with clear-top and single-top flags.
 * onDestroy removes the "yunzhuan" entry from SuningSP.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.SuccessImageInfo;
import com.mivaro.mobile.ebuy.community.evaluate.task.SuccessImageTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

//推手首页：评价成功页面
public class SetterEvaluateSuccessActivitys extends SuningBaseActivity {
    private ImageView successImage;
    /**
     * One listener instance for the activity's lifetime, installed on the header back action in
     * initViews.
     */
    private final View.OnClickListener closeClickListener = new CloseClickListener(this);

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Drops results that arrive once the activity is finishing, so views of a closing screen
        // are not touched.
        if (isFinishing()) {
            return;
        }
        if (task == null || result == null) {
            return;
        }
        // Only the success-image task is handled here; results of any other task type are ignored.
        if (task instanceof SuccessImageTask) {
            if (result.isSuccess()) {
                SuccessImageInfo diamondNum = (SuccessImageInfo) result.getData();
                if (diamondNum != null) {
                    showSuccessImage(diamondNum);
                } else {
                    // A successful response with no payload is treated like a failure: the image
                    // area is removed from the layout.
                    successImage.setVisibility(View.GONE);
                }
            } else {
                successImage.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_setter_eva_success, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.act_myebuy_evaluate_success_title);
        setSatelliteMenuVisible(false);
        // initViews runs before the request is issued, so successImage is assigned before
        // onNetResult can use it.
        initViews();
        requestEvaluateInfo();
        //统计上报
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100052/null");
        getPageStatisticsData().setLayer4(getString(R.string.eva_page_eva_wait_setter_eva_success));
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        // Swaps the header's back arrow for a close icon; the click itself goes to
        // closeClickListener, set in initViews.
        setHeaderBackActionImageResource(R.drawable.icon_back_close);
    }

    private void initViews() {
        TextView goodsPageTv = (TextView) findViewById(R.id.diamondNumTv);
        successImage = (ImageView) findViewById(R.id.gallery_img);
        goodsPageTv.setText(getResources().getString(R.string.eva_success_txt_success));

        // The header back action uses the close listener, while the hardware back key is handled
        // separately in onKeyDown.
        setHeaderBackClickListener(closeClickListener);

        goodsPageTv.setOnClickListener(new OpenWaitListClickListener(this));
    }


    private void openWaitList(int index) {
        //再评一单,返回待评价列表，商品列表
        Intent intent = new Intent(this, WaitEvaluateListActivity.class);
        // These extras tell the list activity that it was reopened from here and which tab index
        // to start on.
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "SetterEvaluateSuccessActivitys");
        intent.putExtra("startIndex", index);
        // CLEAR_TOP with SINGLE_TOP makes an existing WaitEvaluateListActivity on the back stack
        // receive this intent through onNewIntent, instead of a new copy being created. Activities
        // above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Only the first press of the back key is consumed. Held-key repeats and all other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 实体返回键逻辑
            int index = 2;
            // The back key always opens the list with startIndex 2.
            openWaitList(index);
            // Returning true consumes the key, so the default back handling is not run. The screen
            // is left through the intent that openWaitList starts.
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "yunzhuan" shared-preference entry each time this screen is destroyed.
        SuningSP.getInstance().removeSP("yunzhuan");
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistic_title_setter_success);
    }

    /**
     * 获取评价成功图片信息
     */
    private void requestEvaluateInfo() {
        SuccessImageTask task = new SuccessImageTask();
        // The response comes back through onNetResult, where it is matched by its task type.
        executeNetTask(task);
    }

    /**
     * 填充图片信息
     *
     * @param diamondNum
     */
    private void showSuccessImage(SuccessImageInfo diamondNum) {
        // The view is made visible before loading because the failure paths in onNetResult set it
        // to GONE.
        successImage.setVisibility(View.VISIBLE);
        Meteor.with(this).loadImage(diamondNum.imageUrl, successImage);
        // The click listener keeps the whole SuccessImageInfo, not only the URL shown.
        successImage.setOnClickListener(new SuccessImageClickListener(this, diamondNum));
    }
}
