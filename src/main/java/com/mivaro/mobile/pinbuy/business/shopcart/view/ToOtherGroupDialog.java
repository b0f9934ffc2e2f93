/*
 * Shows another group to join: the initiator's avatar, nickname and a remaining-quota line, all
 * read from the bean set through setGroupBasicBean. The bean must be set before the dialog is
 * shown, because onCreate reads it directly. One shared listener either closes the dialog or opens
 * the group detail page, tagged as coming from the cart, and then finishes the cart activity.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

/**
 * 选择其它团
 */
public class ToOtherGroupDialog extends Dialog {

    private ShopCartActivity mActivity;

    /**
     * Supplies the logo, nickname, quota and group id; it is read in onCreate and again when the
     * join button is tapped.
     */
    private DataGroupBasicBean groupBasicBean;

    public void setGroupBasicBean(DataGroupBasicBean bean) {
        groupBasicBean = bean;
    }

    public ToOtherGroupDialog(ShopCartActivity activity) {
        super(activity, R.style.dialog_float_up);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_to_other_group, null, false);
        ImageView imgClose = (ImageView) contentView.findViewById(R.id.pin_img_to_other_group_close);
        HeaderImageView imgHeader = (HeaderImageView) contentView.findViewById(R.id.pin_img_to_other_group_header);
        TextView txtUserName = (TextView) contentView.findViewById(R.id.pin_txt_to_other_group_username);
        TextView txtNumber = (TextView) contentView.findViewById(R.id.pin_txt_to_other_group_number);
        TextView txtToOtherGroup = (TextView) contentView.findViewById(R.id.pin_txt_to_other_group);

        ImageUtil.loadMemHeaderPic(mActivity, imgHeader, groupBasicBean.memberLogo);
        txtUserName.setText(groupBasicBean.memberNick);
        // The integer quota is turned into a string before being put into the format, for example
        // 3 becomes "3".
        String groupNumber = String.format(mActivity.getString(R.string.pin_to_other_group_number), Integer.toString(groupBasicBean.groupQuota));
        txtNumber.setText(groupNumber);

        imgClose.setOnClickListener(listener);
        txtToOtherGroup.setOnClickListener(listener);

        setContentView(contentView);
        // Only the close icon or the join button closes this dialog; touching outside it does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shared by the close icon and the join button, and told apart by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pin_img_to_other_group_close) {
                ToOtherGroupDialog.this.dismiss();
            } else if (id == R.id.pin_txt_to_other_group) {
                Bundle bundle = new Bundle();
                // Tags the detail page with a source string saying it was opened from the cart.
                bundle.putString("key_groupdetail_sencondary_page_source", mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_shopcart));
                ShowSysMgr.toGroupDetail(mActivity, groupBasicBean.groupId, bundle);
                // The cart activity is finished after navigating, so going back from the detail
                // page does not return to it.
                mActivity.finish();
            }
        }
    };

}
