/*
 * Lists groups that are still waiting for members in a near-full-width dialog. The constructor
 * copies the given groups and creates a SystemTimePresenter. onCreate builds the layout and then
 * requests the server time. The RecyclerView's adapter is created only when showCurrSysTime
 * delivers that time, so the list stays empty until then. Tapping a row or the close icon
 * dismisses the dialog, and dismissing stops the adapter's countdowns.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.department;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.WaitGroupAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinGoodsDetailBaseDialog;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class WaitGroupListDialog extends PinGoodsDetailBaseDialog implements ISystemTimeView {

    private BaseActivity mContext;
    private RecyclerView rcStrangeGroup;
    /**
     * Holds a private copy of the caller's list, so later changes to that list are not shown; a
     * null list leaves it empty.
     */
    private List<DataGroupBasicBean> mGroupList = new ArrayList<>();
    private WaitGroupAdapter adapter;
    private SystemTimePresenter systemTimePresenter;

    public WaitGroupListDialog(BaseActivity context, List<DataGroupBasicBean> list) {
        super(context, R.style.pin_dialog_style_no_anim);
        mContext = context;
        if (list != null) {
            mGroupList.addAll(list);
        }
        systemTimePresenter = new SystemTimePresenter(mContext,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pin_dialog_strange_group_list, null, false);
        ImageView closeImg = view.findViewById(R.id.img_strange_group_list_close);
        rcStrangeGroup = view.findViewById(R.id.lst_strange_group);
        // The list view and its layout manager must be set before the time callback, since
        // showCurrSysTime attaches the adapter to this view.
        rcStrangeGroup.setLayoutManager(new LinearLayoutManager(mContext));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setClickEvent("871101612");
                PinStatisticsUtil.setSPMClickForNormal("872", "25", "871101612");
                dismiss();
            }
        });
        setContentView(view);
        systemTimePresenter.getCurrSysTime();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 95% of the screen width, e.g. 1080 px gives 1026 px; the height fills the
            // screen.
            layoutParams.width = (int) (mContext.getDeviceInfoService().getScreenWidth(getContext()) * 0.95);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        // Unlike the other group dialogs, touching outside this one closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The adapter may still be null if the dialog closes before the server time has arrived.
        if (adapter != null) {
            adapter.cancelCountDownTime();
        }
    }

    @Override
    public void showCurrSysTime(Long currentSysTime) {
        // The adapter receives the server time so its rows can count down from it; each callback
        // builds a fresh adapter over the same copied list.
        adapter = new WaitGroupAdapter(mContext, mGroupList, currentSysTime);
        adapter.setOnWaitGroupItemClickListener(new WaitGroupAdapter.OnWaitGroupItemClickListener() {
            @Override
            public void onWaitGroupItemClick() {
                // Selecting any group closes the dialog; the adapter handles the item itself.
                dismiss();
            }
        });
        rcStrangeGroup.setAdapter(adapter);
    }
}
