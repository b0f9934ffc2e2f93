/*
 * Screen showing, for each external account type in TYPES, whether it is linked to the signed-in
 * member. onCreate starts a query, and its result rebuilds the rows. Tapping a linked row opens a
 * confirmation dialog, and its confirm button sends an unbind task. A successful unbind starts a
 * fresh query, so the rows are redrawn from the server's answer.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task.BindAssociatedAccountTask;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.task.QueryAssociatedInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AccountAssociatedInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AssociatedType;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AccountAssociatedDialog;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

/**
 * 关联账号：列出各外部账号是否已关联当前会员；点已关联的一行，确认后解除关联并重新查询。
 * 关联新账号要经各家的授权登录，这里不提供。
 */
public class AssociatedAccountActivity extends SuningBaseActivity {

    /**
     * The order here fixes the order of rows on screen. A type missing from this array is never
     * shown, even if isAssociated handles it.
     */
    private static final AssociatedType[] TYPES = {AssociatedType.WEIXIN, AssociatedType.QQ,
            AssociatedType.ALIPAY, AssociatedType.EPA, AssociatedType.PPTV};

    private LinearLayout mAccountList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_associated_account);
        setHeaderTitle(R.string.myebuy_ass_acc_title);
        mAccountList = (LinearLayout) findViewById(R.id.ll_associated_accounts);
        queryAssociatedInfo();
    }

    private String custNum() {
        // Falls back to an empty member number when no user service is available, so the task is
        // still built and sent.
        return getUserService() != null ? getUserService().getCustNum() : "";
    }

    private void queryAssociatedInfo() {
        QueryAssociatedInfoTask task = new QueryAssociatedInfoTask(this);
        task.setCustNum(custNum());
        executeNetTask(task);
    }

    @Override
    protected void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Both tasks report here, and the instanceof checks tell the query apart from the unbind.
        if (task instanceof QueryAssociatedInfoTask) {
            if (result.isSuccess() && result.getData() instanceof AccountAssociatedInfo) {
                showAccounts((AccountAssociatedInfo) result.getData());
            } else {
                displayToast(R.string.myebuy_ass_acc_query_result_code_decription_other);
            }
        } else if (task instanceof BindAssociatedAccountTask) {
            if (result.isSuccess()) {
                queryAssociatedInfo();
            } else if (result.getData() instanceof String) {
                displayToast((String) result.getData());
            }
        }
    }

    /**
     * Maps each type to its flag on the query result. EPA reads isEppAssociated, and any other
     * type counts as not linked.
     */
    private static boolean isAssociated(AccountAssociatedInfo info, AssociatedType type) {
        switch (type) {
            case WEIXIN:
                return info.isWeixinAssociated();
            case QQ:
                return info.isQQAssociated();
            case ALIPAY:
                return info.isAlipayAssociated();
            case EPA:
                return info.isEppAssociated();
            case PPTV:
                return info.isPPTVAssociated();
            default:
                return false;
        }
    }

    private void showAccounts(AccountAssociatedInfo info) {
        // Clearing first stops a re-query after an unbind from appending a second set of rows.
        mAccountList.removeAllViews();
        for (final AssociatedType type : TYPES) {
            final boolean associated = isAssociated(info, type);
            View row = View.inflate(this, R.layout.myebuy_item_associated_account, null);
            ((TextView) row.findViewById(R.id.tv_ass_acc_name)).setText(AssociatedType.getAssociatedTypeName(this, type));
            ((TextView) row.findViewById(R.id.tv_ass_acc_state)).setText(associated
                    ? R.string.myebuy_ass_acc_associated : R.string.myebuy_ass_acc_not_associated);
            // Only linked rows react to taps; this screen offers no way to link an account.
            if (associated) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmUnbind(type);
                    }
                });
            }
            mAccountList.addView(row);
        }
    }

    private void confirmUnbind(final AssociatedType type) {
        String name = AssociatedType.getAssociatedTypeName(this, type);
        // The left button carries no action of its own. The right button builds the unbind task
        // for the type captured in this call.
        showDialog(new AccountAssociatedDialog.AccountAssociatedDialogBuilder()
                .setTitleDrawable("2")
                .setMessage(getString(R.string.myebuy_ass_acc_unbind_confirm, name))
                .setLeftButton(getString(R.string.myebuy_ass_acc_cancel), null)
                .setRightButton(getString(R.string.myebuy_ass_acc_unbind), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindAssociatedAccountTask task = new BindAssociatedAccountTask(AssociatedAccountActivity.this);
                        task.setBindParams(custNum(), type);
                        // Passing false makes this bind task an unbind request. Its result arrives
                        // in onNetResult as a BindAssociatedAccountTask.
                        task.setBind(false);
                        executeNetTask(task);
                    }
                }).build());
    }
}
