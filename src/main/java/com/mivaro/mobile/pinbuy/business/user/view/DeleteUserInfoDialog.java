/*
 * Bottom-anchored dialog that hosts a RecyclerView and sends one delete request for the strings
 * its adapter reports as picked. The adapter calls selectItem on every change of selection.
 * selectItem joins the strings with '-' into deleteStr and enables the confirm button only when
 * that result is non-empty. Confirm runs DeleteMemberInfoTask with cusNum and deleteStr; its
 * callback shows a success or failure toast and then closes the dialog either way. selectItem
 * writes to deleteBt, so it relies on init having run in onCreate first.
 */
package com.mivaro.mobile.pinbuy.business.user.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.user.adapter.UserInfoAdapter;
import com.mivaro.mobile.pinbuy.business.user.task.DeleteMemberInfoTask;
import com.mivaro.mobile.pinbuy.business.user.util.SelectDeleteItem;

import java.util.ArrayList;

public class DeleteUserInfoDialog extends Dialog implements View.OnClickListener, SelectDeleteItem {

    private Context mContext;
    private String cusNum;
    private ArrayList<String> selectList;
    private UserInfoAdapter userInfoAdapter;
    private String deleteStr;
    private Button deleteBt;

    public DeleteUserInfoDialog(Context context, String cusNum) {
        super(context, R.style.dialog_float_up);
        mContext = context;
        this.cusNum = cusNum;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent because the dialog has none to offer at this
        // point; the lint annotation above silences the warning for that.
        View view = LayoutInflater.from(mContext).inflate(R.layout.myebuy_delete_userinfo_dialog, null);
        setContentView(view);
        init(view);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Changes the window's attribute object so the dialog sits at the bottom of the screen.
        wl.gravity = Gravity.BOTTOM;

        this.setCanceledOnTouchOutside(true);
    }

    private void init(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Taps on the root layout close the dialog too, not just the close icon.
        view.findViewById(R.id.rl_dialog_parent).setOnClickListener(this);
        this.deleteBt = (Button) view.findViewById(R.id.button_sure);
        deleteBt.setOnClickListener(this);
        // Stays disabled until selectItem builds a non-empty deleteStr.
        deleteBt.setEnabled(false);
        RecyclerView infoRecyclerView = (RecyclerView) view.findViewById(R.id.info_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        infoRecyclerView.setLayoutManager(layoutManager);
        userInfoAdapter = new UserInfoAdapter(mContext);
        // Registers this dialog as the callback the adapter uses to deliver selections to
        // selectItem.
        userInfoAdapter.setInface(this);
        infoRecyclerView.setAdapter(userInfoAdapter);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close || id == R.id.rl_dialog_parent) {
            this.dismiss();
        } else if (id == R.id.button_sure) {
            // deleteStr is null until the first selection, and TextUtils.isEmpty treats null as
            // empty, so no request is sent before then.
            if (!TextUtils.isEmpty(deleteStr)) {
                deleteUserInfo();
            }
        }
    }

    private void deleteUserInfo() {
        DeleteMemberInfoTask task = new DeleteMemberInfoTask(cusNum, deleteStr);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    SuningToaster.showMessage(mContext,
                            com.mivaro.mobile.pinbuy.business.R.string.myebuy_delete_address_success);
                } else {
                    SuningToaster.showMessage(mContext,
                            com.mivaro.mobile.pinbuy.business.R.string.myebuy_delete_address_fail);
                }
                // Closes on success and failure alike, so a retry means opening the dialog again.
                DeleteUserInfoDialog.this.dismiss();
            }
        });
        task.execute();
    }

    /**
     * Example: ["a", "b", "c"] becomes "a-b-c", while an empty list leaves "" and disables the
     * button.
     */
    @Override
    public void selectItem(ArrayList<String> selectList) {
        this.selectList = selectList;
        // Reset first so strings from the previous selection are not carried into the new one.
        deleteStr = "";
        int len = selectList.size();
        for (int m = 0; m < len; m++) {
            // Only the last element skips the '-' separator, which leaves no trailing dash.
            if (m == len - 1) {
                deleteStr += selectList.get(m);
            } else {
                deleteStr += selectList.get(m) + "-";
            }

        }
        if (TextUtils.isEmpty(deleteStr)) {

            deleteBt.setEnabled(false);
        } else {
            deleteBt.setEnabled(true);
        }
    }
}
