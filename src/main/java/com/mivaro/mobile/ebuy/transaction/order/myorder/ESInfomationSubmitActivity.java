/*
 * Collects a phone number and certificate number for an order's energy subsidy, after a network
 * task fetches the invoice title and the organisations with their certificate types. onCreate
 * binds the views and reads the order id, then loads data only once the user is logged in; the
 * task listener routes the result by id into the model field. Two dialogs let the user pick an
 * organisation and then a certificate type, and both listeners update the shared orgItem, certInfo
 * and selectPosition fields. gotoNext validates the input and reads those fields to start the
 * picture activity.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ESInfomationCertOrgDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ESInfomationCertTypeDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ESinfoOrderModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ESInfoTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * 能源补贴
 */
public class ESInfomationSubmitActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Matched in onResultListener; a result carrying any other task id is ignored.
     */
    private static final int ES_INFO_TASK_ID = 20001;
    //传递订单ID
    public static final String ES_INFO_SUB_ORDER_ID = "orderId";

    //操作UI
    class ViewHolder {
        private TextView viewEsInfoName;
        private EditText viewEsInfoPhone;
        private ImageView viewEsInfoPhoneCancel;
        private TextView viewEsInfoCertType;
        private ImageView viewEsInfoCertTypeSelect;
        private TextView viewEsInfoCertDpt;
        private ImageView viewEsInfoCertDtpSelect;
        private EditText viewEsInfoCertNum;
        private TextView viewEsInfoNext;
    }

    /**
     * Null until disposeESInfoResult gets a successful result. gotoNext reads it without a check,
     * but it only gets there when certInfo is set, and certInfo is only set after the model is
     * loaded.
     */
    private ESinfoOrderModel eSinfoOrderModel;
    //获取订单ID
    private String orderId;
    private ViewHolder holder;
    /**
     * Built on the first tap and then reused, so it keeps the organisation list of the model it
     * was built with.
     */
    private ESInfomationCertOrgDialog dptDialog;
    /**
     * Rebuilt on every tap, so it always shows the current orgItem's list, preselected at
     * selectPosition.
     */
    private ESInfomationCertTypeDialog dialog;
    /**
     * The organisation shown in the form; showESInfo starts it at the first list entry.
     */
    private ESinfoOrderModel.OrgItem orgItem;
    /**
     * The chosen certificate type, or the model's fallback when the organisation has no list;
     * while null, gotoNext refuses to continue.
     */
    private ESinfoOrderModel.CertInfo certInfo;
    /**
     * Index into the current organisation's certificate list. It is reset to 0 when the
     * organisation changes, because an index from the old list may not fit the new one.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_infomation_submit, true);
        setHeaderTitle(R.string.es_activity_page_title);
        holder = new ViewHolder();
        // May be null if the extra is missing; it is passed unchanged to the task and the next
        // page.
        orderId = getIntent().getStringExtra(ES_INFO_SUB_ORDER_ID);
        // Views are bound before initData because the result handler writes into holder fields.
        initActivity();
        initData();
    }

    /**
     * Loads only when logged in. Otherwise it opens login and re-enters itself once the user is
     * logged in, and closes the page if not.
     */
    private void initData() {
        if (getUserService().isLogin()) {
            loadEsInfoData();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (getUserService().isLogin()) {
                        initData();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void loadEsInfoData() {
        showLoadingView();
        ESInfoTask task = new ESInfoTask(ESInfomationSubmitActivity.class.getName(), this);
        task.setOnResultListener(onResultListener);
        task.setParams(orderId);
        // The id must equal ES_INFO_TASK_ID or the listener's switch drops the result.
        task.setId(ES_INFO_TASK_ID);
        task.execute();
    }

    private void disposeESInfoResult(SuningNetResult result) {
        // Hidden for both outcomes so the spinner never stays up.
        hideLoadingView();
        if (result.isSuccess()) {
            eSinfoOrderModel = (ESinfoOrderModel) result.getData();
            showESInfo();
        } else {
            // Only error code 3 leads to the login screen; any other failure leaves the form empty
            // with no message.
            if (result.getErrorCode() == 3) {
                gotoLogin();
            }
        }
    }

    private void showESInfo() {
        // A false server flag leaves every field blank and shows the server's message only if it
        // has one.
        if (!eSinfoOrderModel.getResultFlag()) {
            if (!TextUtils.isEmpty(eSinfoOrderModel.getErrorMsg())) {
                displayToast(eSinfoOrderModel.getErrorMsg());
            }
        } else {
            // With an empty organisation list nothing is filled in, not even the name, and
            // certInfo stays null.
            if (eSinfoOrderModel.getOrgItemList().size() > 0) {
                orgItem = eSinfoOrderModel.getOrgItemList().get(0);
                holder.viewEsInfoName.setText(eSinfoOrderModel.getInvoiceTitle());
                holder.viewEsInfoCertDpt.setText(orgItem.getOrgName());
                if (orgItem.getCertInfoList() != null && orgItem.getCertInfoList().size() > 0) {
                    certInfo = orgItem.getCertInfoList().get(0);
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                } else {
                    // With no certificate list the picker icon is hidden and the model's fallback
                    // type is used, so gotoNext still has a type to send.
                    holder.viewEsInfoCertTypeSelect.setVisibility(View.INVISIBLE);
                    certInfo = null;
                    certInfo = eSinfoOrderModel.getNewCertInfo();
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                }
            }
        }
    }

    private final SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case ES_INFO_TASK_ID:
                    disposeESInfoResult(result);
                    break;
                default:
                    break;
            }
        }
    };

    private void initActivity() {
        holder.viewEsInfoName = (TextView)findViewById(R.id.view_es_info_name);
        holder.viewEsInfoPhone = (EditText)findViewById(R.id.view_es_info_phone);
        holder.viewEsInfoPhoneCancel = (ImageView)findViewById(R.id.btn_es_info_phone_cancel);
        holder.viewEsInfoCertType = (TextView)findViewById(R.id.view_es_info_cert_type);
        holder.viewEsInfoCertTypeSelect = (ImageView)findViewById(R.id.btn_es_info_cert_type_icon);
        holder.viewEsInfoCertDpt = (TextView)findViewById(R.id.view_es_info_cert_dpt);
        holder.viewEsInfoCertDtpSelect = (ImageView)findViewById(R.id.btn_es_info_cert_dpt_icon);
        holder.viewEsInfoCertNum = (EditText)findViewById(R.id.view_es_info_cert_num);
        holder.viewEsInfoNext = (TextView)findViewById(R.id.btn_es_info_next);
        // Only these four views are registered here; the cancel id handled in onClick comes from
        // elsewhere.
        holder.viewEsInfoPhoneCancel.setOnClickListener(this);
        holder.viewEsInfoCertTypeSelect.setOnClickListener(this);
        holder.viewEsInfoNext.setOnClickListener(this);
        holder.viewEsInfoCertDtpSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_es_info_phone_cancel) {
            holder.viewEsInfoPhone.setText("");
        } else if (id == R.id.btn_es_info_cert_type_icon) {
            showESInfoCertDialog();
        } else if (id == R.id.btn_es_info_cert_dpt_icon) {
            showCertDptDialog();
        } else if (id == R.id.btn_es_info_next) {
            gotoNext();
        } else if (id == R.id.btn_es_info_cert_list_cancel) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (dptDialog != null && dptDialog.isShowing()) {
                dptDialog.dismiss();
            }
        }
    }

    private void showCertDptDialog() {
        // Does nothing before the model loads or when it has no organisations.
        if (eSinfoOrderModel != null) {
            if (eSinfoOrderModel.getOrgItemList() != null && eSinfoOrderModel.getOrgItemList().size() > 0) {
                if (dptDialog == null) {
                    dptDialog = new ESInfomationCertOrgDialog(this, certOrgListener,
                            eSinfoOrderModel.getOrgItemList(), this);
                }
                dptDialog.show();
            }
        }
    }

    /**
     * The checks run in order: certificate type, then phone, then certificate number. Only the
     * first failure is shown; e.g. a valid phone with an empty certificate number gives the
     * ID-card toast. The ID-card check is applied whatever certType is.
     */
    private void gotoNext() {
        String phoneNum = holder.viewEsInfoPhone.getText().toString().trim();
        String certNum = holder.viewEsInfoCertNum.getText().toString().trim();
        if (certInfo != null) {
            String certType = certInfo.getCertType();
            if (!TSCommonUtil.isPhoneNum(phoneNum)) {
                displayToast(R.string.act_myebuy_order_esinfo_phone_check);
            } else if (!TSCommonUtil.isIDCardValidate(certNum)) {
                displayToast(R.string.act_myebuy_order_esinfo_idcard_check);
            } else {
                // Hands the form values and the chosen certificate's picture name and count to
                // ESInfomationPicActivity under these keys.
                Intent i = new Intent();
                i.setClass(this, ESInfomationPicActivity.class);
                i.putExtra("ORDERID", orderId);
                i.putExtra("PHONENUM", phoneNum);
                i.putExtra("CERTTYPE", certType);
                i.putExtra("CERTCODE", certNum);
                i.putExtra("CERTPICNAME", certInfo.getPicName());
                i.putExtra("CERTPICNUM", certInfo.getNeedPicNum());
                i.putExtra("uploadSwitch",eSinfoOrderModel.getUploadSwitch());
                startActivity(i);
            }
        }else {
            displayToast(R.string.es_activity_cert_type_error);
        }

    }

    private void showESInfoCertDialog() {
        // orgItem is null until showESInfo has run with at least one organisation.
        if (orgItem != null) {
            if (orgItem.getCertInfoList() != null && orgItem.getCertInfoList().size() > 0) {
                // The dialog preselects selectPosition, so it reopens on the last chosen type.
                dialog = new ESInfomationCertTypeDialog(this, listener,
                        orgItem.getCertInfoList(), this, selectPosition);
                dialog.show();
            }
        }
    }

    private final ESInfomationCertOrgDialog.ItemSelectListener certOrgListener = new ESInfomationCertOrgDialog.ItemSelectListener() {

        @Override
        public void setItemSelected(int position) {
            // Positions outside the organisation list are ignored.
            if (position < eSinfoOrderModel.getOrgItemList().size()) {
                //选中仍然需要进行更新
                if (dptDialog != null) {
                    // The dialog is told the new position so that its highlight follows the
                    // choice.
                    dptDialog.updatePosition(position);
                }
                selectPosition = 0;
                orgItem = eSinfoOrderModel.getOrgItemList().get(position);
                holder.viewEsInfoCertDpt.setText(orgItem.getOrgName());
                // Shows the picker icon again, since an earlier organisation with no list may have
                // hidden it, and takes the first type.
                if (orgItem.getCertInfoList() != null && orgItem.getCertInfoList().size() > 0) {
                    holder.viewEsInfoCertTypeSelect.setVisibility(View.VISIBLE);
                    certInfo = orgItem.getCertInfoList().get(0);
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                } else {
                    // Same fallback as showESInfo: hide the picker and use the model's generic
                    // certificate type.
                    holder.viewEsInfoCertTypeSelect.setVisibility(View.INVISIBLE);
                    certInfo = null;
                    certInfo = eSinfoOrderModel.getNewCertInfo();
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                }
                // Closes the picker only after the form is updated.
                if (dptDialog.isShowing()) {
                    dptDialog.dismiss();
                }
            }
        }
    };

    private final ESInfomationCertTypeDialog.ItemSelectListener listener = new ESInfomationCertTypeDialog.ItemSelectListener() {

        @Override
        public void setItemSelected(int position) {
            if (orgItem != null) {
                // Stored before the lookup so that the next dialog opens on this entry.
                selectPosition = position;
                if (orgItem.getCertInfoList() != null && orgItem.getCertInfoList().size() > 0) {
                    // The position indexes the list the dialog was built from, which is orgItem's
                    // list when the dialog was opened.
                    certInfo = orgItem.getCertInfoList().get(position);
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                } else {
                    // Reached only if the organisation has no list; the fallback keeps certInfo
                    // non-null.
                    certInfo = null;
                    certInfo = eSinfoOrderModel.getNewCertInfo();
                    holder.viewEsInfoCertType.setText(certInfo.getCertName());
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    };

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_energy_submit_statistic);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Starts from the base page data and overrides the page name and the layer fields for this
        // page.
        StatisticsData data=super.getPageStatisticsData();
        data.setPageName(getString(R.string.order_energy_submit_statistic));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_jieneng_butie_point));
        return data;
    }
}
