/*
 * Shows one row per pending setter entry in a paged list and opens the setter review screen from a
 * row. The base class asks for a page through requestPage, which sends a network task through the
 * base class's activity rather than loading here. onLoadCompleted takes a page result and hands it
 * to the base class's deliver. Rows are drawn in getDataView from the base class's items list.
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
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterPrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.task.UnreadSetterTask;
import com.mivaro.mobile.ebuy.community.evaluate.ui.SetterEvaluteActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateTextUtil;

import java.util.List;

/**
 * 待评价列表（旧版）的推手页：一行一项推手服务，“评价”打开推手评价页（请求码 272）。
 * 页面的结果在 onNetResult 里按任务号 5003 交回
 */
public class SetterEvaluateListAdapter extends PagedListAdapter<SetterPrepareInfo> {

    private final Context context;

    public SetterEvaluateListAdapter(Context context, SuningBaseActivity activity) {
        super(activity);
        this.context = context;
    }

    /**
     * The request goes out through the activity, so nothing comes back from this method. The id
     * 5003 is the number the activity's result handling uses to recognise this task, so the two
     * must stay the same.
     */
    @Override
    protected void requestPage(int page) {
        UnreadSetterTask task = new UnreadSetterTask();
        task.setType("0");
        task.setCurrentPage(page);
        task.setId(5003);
        task.setLoadingType(0);
        activity.executeNetTask(task);
    }

    /**
     * Exposes the base class's released() state to callers outside the class.
     */
    public boolean isDestroyed() {
        return released();
    }

    /**
     * Success and list go to the base class as they are, null or empty lists included.
     */
    public void onLoadCompleted(boolean success, List<SetterPrepareInfo> list) {
        deliver(success, list);
    }

    @Override
    protected View getDataView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates without attaching to
        // parent, as list adapters require.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eva_wait_setter_item, parent, false);
        final SetterPrepareInfo item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_setter_name)).setText(item.setterName);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(item.productName);
        ImageView goodsImage = (ImageView) view.findViewById(R.id.iv_goods);
        // Anonymous entries hide the image and skip loading. Both branches set visibility because
        // a recycled row may still carry the other state.
        if (item.anonymous) {
            goodsImage.setVisibility(View.GONE);
        } else {
            goodsImage.setVisibility(View.VISIBLE);
            EvaluateTextUtil.loadGoodsImage(context, goodsImage, item.goodsCode, item.vendorCode, "",
                    item.shopType, item.imageVersion);
        }
        // A new listener is set on every bind, so a recycled row always opens the entry it now
        // shows. The result returns to the activity's onActivityResult with request code 272.
        view.findViewById(R.id.btn_go_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SetterEvaluteActivity.class);
                intent.putExtra("SetterPagePrepareInfo", item);
                activity.startActivityForResult(intent, 272);
            }
        });
        return view;
    }
}
