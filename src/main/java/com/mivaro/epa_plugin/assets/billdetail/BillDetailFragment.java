/*
 * Builds the shared bill detail screen. onCreateView inflates the layout and binds each widget
 * into protected fields through initViews. It then calls loadData, which subclasses override to
 * fetch data and fill those fields. addInfoRow turns one title/content pair into an inflated row
 * view that the caller appends; the shorter overloads default to the left-icon layout. The fields
 * stay null until initViews has run, so loadData and row building depend on that order.
 */
package com.mivaro.epa_plugin.assets.billdetail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;

/**
 * 关于账单详情的一些通用的操作
 */
public class BillDetailFragment extends BaseFragment2 {
    protected ImageView titleIcon;
    protected TextView typeText;
    protected TextView moneyText;
    protected TextView stateText;
    protected LinearLayout discountLayout;
    protected TextView discountLine;
    protected LinearLayout infosLayout;
    protected RelativeLayout waitBackMoneyLayout;
    protected TextView waitBackMoneyText;
    protected RelativeLayout refundProcessLayout;
    protected LinearLayout refundPointLayout;
    protected RelativeLayout discountAmountLayout;
    protected TextView discountAmountText;
    protected TextView helpText;

    /**
     * Obtained from the activity in initViews; addInfoRow inflates with it, so rows can only be
     * built after the views are bound.
     */
    private LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout attributes are not turned into layout
        // params here.
        View v = inflater.inflate(R.layout.my_bills_detail_info_new, null);
        initViews(v);
        // Runs after initViews so that subclass loading can write straight into the bound views.
        loadData();
        return v;
    }

    public void initViews(View v) {
        initTitleBar(v);
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        titleIcon = (ImageView) v.findViewById(R.id.title_content_icon);
        // 标题
        typeText = (TextView) v.findViewById(R.id.title_content_detail_type);
        // Cleared so that no layout text shows before the reply sets the title.
        typeText.setText("");

        // 交易金额和状态
        moneyText = (TextView) v.findViewById(R.id.txt_cost_detil_money);
        stateText = (TextView) v.findViewById(R.id.txt_cost_detail_state);

        // 优惠额度
        discountLayout = (LinearLayout) v.findViewById(R.id.layout_discount);
        discountLine = (TextView) v.findViewById(R.id.tv_discount_line);

        //账单详情
        infosLayout = (LinearLayout) v.findViewById(R.id.layout_infos);

        waitBackMoneyLayout = (RelativeLayout) v.findViewById(R.id.layout_wait_back_money_detail);
        waitBackMoneyText = (TextView) v.findViewById(R.id.wait_back_money_detail);

        refundProcessLayout = (RelativeLayout) v.findViewById(R.id.refund_process_layout);
        refundPointLayout = (LinearLayout) v.findViewById(R.id.refund_point_layout);


        discountAmountLayout = (RelativeLayout) v.findViewById(R.id.title_content_discount_Amount_layout);
        discountAmountText = (TextView) v.findViewById(R.id.title_content_discount_Amount);
        helpText = (TextView) v.findViewById(R.id.tohelp_text);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Empty hook; subclasses start their request here.
     */
    protected void loadData() {}

    /**
     * Uses the left-icon row layout and a visible row.
     */
    protected View addInfoRow(String title, String content) {
        return addInfoRow(title, content, true);
    }

    protected View addInfoRow(String title, String content, boolean leftIcon) {
        return addInfoRow(title, content, leftIcon, true);
    }

    /**
     * leftIcon true inflates the left-icon row layout, false the right-icon one; the row is
     * returned unattached for the caller to add.
     */
    protected View addInfoRow(String title, String content, boolean leftIcon, boolean visibility) {
        View view;
        if (leftIcon) {
            view = layoutInflater.inflate(R.layout.my_bills_detail_info_item_new, null);
        } else {
            view = layoutInflater.inflate(R.layout.my_bills_detail_info_item_new_right_icon, null);
        }
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtTitle.setText(title);
        // A title equal to the fail-reason string resource gets its content drawn in the discount
        // amount colour.
        if (getActivity().getResources().getString(R.string.my_bill_detail_fail_reason).equals(title)) {
            txtContent.setTextColor(getActivity().getResources().getColor(R.color.my_bill_discount_amount_color));
        }
        // Empty content or the placeholder "--" hides the row but still returns it, so callers can
        // add it without checking; other content is trimmed, e.g. " 12.00 " shows as "12.00".
        if (TextUtils.isEmpty(content) || "--".equals(content)) {
            view.setVisibility(View.GONE);
        }else {
            txtContent.setText(content.trim());
        }

        return view;
    }

}
