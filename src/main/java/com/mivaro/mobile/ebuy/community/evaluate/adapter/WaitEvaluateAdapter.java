/*
 * Shows one row per pending delivery in a paged list and opens the courier review screen from a
 * row. The base class asks for pages through requestPage, which sends a network task through the
 * base class's activity. addData hands a page result to the base class's deliver. Each row shows a
 * formatted delivery number and, unless the entry is anonymous, the goods image.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.task.UnreadServiceTask;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CourierEvaluteActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.CourierRoleUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * 待评价列表（旧版）的配送员页：一行一单配送，“评价”打开配送员评价页（请求码 269）。
 * 页面的结果在 onNetResult 里按任务号 5002 交回 addData
 */
public class WaitEvaluateAdapter extends PagedListAdapter<CourierPagePrepareInfo> {

    private final Context context;

    public WaitEvaluateAdapter(Context context, SuningBaseActivity activity) {
        super(activity);
        this.context = context;
    }

    @Override
    protected void requestPage(int page) {
        UnreadServiceTask task = new UnreadServiceTask();
        task.setType("0");
        task.setCurrentPage(page);
        // The id 5002 must match what the activity's result handling checks. Type "0" and loading
        // type 0 are sent as given.
        task.setId(5002);
        task.setLoadingType(0);
        activity.executeNetTask(task);
    }

    /**
     * Exposes the base class's released() state to callers outside the class.
     */
    public boolean isCanceled() {
        return released();
    }

    /**
     * Success and list go to the base class as they are, null or empty lists included.
     */
    public void addData(boolean success, List<CourierPagePrepareInfo> list) {
        deliver(success, list);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates without attaching to
        // parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_wait_courier_item, parent, false);
        final CourierPagePrepareInfo item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_delivery_no)).setText(
                MessageFormat.format(context.getString(R.string.eva_courier_delivery_no), item.deliveryNo));
        ImageView goodsImage = (ImageView) view.findViewById(R.id.iv_goods);
        // Anonymous entries hide the image. Both branches set visibility because a recycled row
        // may still carry the other state.
        if (item.anonymous) {
            goodsImage.setVisibility(View.GONE);
        } else {
            goodsImage.setVisibility(View.VISIBLE);
            EvaluateTextUtil.loadGoodsImage(context, goodsImage, item.productCode, item.supplierCode, "",
                    item.productType, item.imageVersion);
        }
        view.findViewById(R.id.btn_go_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag is set before the screen starts. The result returns to the
                // activity's onActivityResult with request code 269.
                CourierRoleUtil.setFromWaitList(true);
                Intent intent = new Intent(activity, CourierEvaluteActivity.class);
                intent.putExtra("CourierPagePrepareInfo", item);
                activity.startActivityForResult(intent, 269);
            }
        });
        return view;
    }
}
