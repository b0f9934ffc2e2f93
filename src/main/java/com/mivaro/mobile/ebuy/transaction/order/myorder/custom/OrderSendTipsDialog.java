/*
 * Shows a bottom-anchored dialog that lists the reason strings from a SnSendInfoModel, lets the
 * user pick at most one, and passes the pick to a SubmitListener. The inner adapter owns the
 * selection index. Each tap on a row updates that index, redraws every row, and calls back into
 * the dialog's onItemClick. onItemClick logs a click for the matching daList entry and enables the
 * submit text only while a row is selected. Submitting dismisses the dialog first and then hands
 * the 1-based index to the listener.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.listener.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import java.util.List;

/**
 * 加速催单提示框
 *
 * */
public class OrderSendTipsDialog extends Dialog implements OnRecyclerItemListener {

    private Context mContext;
    private SnSendInfoModel snSendInfoModel;
    private SubmitListener submitListener;
    private RecyclerView rvSendTipsList;
    private TextView textSubmit;
    /**
     * Created in initData during onCreate, so it is null until the dialog has been shown once.
     */
    private SendTipsRecyclerAdapter mAdapter;
    private String pageFrom;

    public OrderSendTipsDialog(Context context,SnSendInfoModel model,SubmitListener listener,String from) {
        super(context,R.style.dialog_float_up);
        this.mContext = context;
        this.snSendInfoModel = model;
        this.submitListener = listener;
        this.pageFrom = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_dialog_send_tips);
        // initView must run first because initData sets the adapter and the enabled state on the
        // views it looks up.
        initView();
        initData();
    }

    private void initView(){
        rvSendTipsList = (RecyclerView)findViewById(R.id.rv_send_tips_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With nested scrolling and focus turned off, the list does not take nested scroll events
        // or grab focus when the dialog opens.
        rvSendTipsList.setNestedScrollingEnabled(false);
        rvSendTipsList.setFocusable(false);
        rvSendTipsList.setLayoutManager(layoutManager);
        textSubmit = (TextView)findViewById(R.id.text_submit);
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard covers a tap that arrives before initData has created the adapter, or
                // a dialog built with a null model or listener.
                if(snSendInfoModel == null || mAdapter == null || submitListener == null)
                    return;
                // Dismissing before the callback means the listener runs with the dialog already
                // closing.
                dismiss();
                // getSelectIndex turns the 0-based adapter index into a 1-based string; for
                // example, a selected third row gives "3".
                submitListener.onUrgeIndex(mAdapter.getSelectIndex());
            }
        });
        Window dialogWindow = getWindow();
        if(dialogWindow!= null){
            // Bottom gravity and wrap-content height make the window sit at the bottom edge, sized
            // to its rows.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

    private void initData(){
      // The model must be non-null by the time the dialog is created, because its reason list is
      // read here without a check.
      List<String> tipsList = snSendInfoModel.getReason();
      rvSendTipsList.setAdapter(mAdapter = new SendTipsRecyclerAdapter(tipsList));
      mAdapter.setOnRecyclerItemListener(this);
      // Starts disabled, because the adapter begins with no selection.
      textSubmit.setEnabled(mAdapter.canSubmit());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is only used when it falls inside daList, so a reason list longer than
        // daList logs nothing for its extra rows.
        if(snSendInfoModel != null && snSendInfoModel.getDaList() != null
                && position < snSendInfoModel.getDaList().size())
            OrderCommUtils.setSpmClick(snSendInfoModel.getDaList().get(position));
        // Re-checks after every tap, because a tap on the selected row clears the selection.
        textSubmit.setEnabled(mAdapter.canSubmit());
    }


    /**
     * Keeps a single selected position, and marks the matching row's text view as selected so the
     * layout can style it.
     */
    class SendTipsRecyclerAdapter extends RecyclerView.Adapter<SendTipsRecyclerAdapter.BViewHolder>{
        private LayoutInflater inflater;
        private List<String> tipsList;
        /**
         * -1 means nothing is selected.
         */
        private int curIndex ;//当前选中的

        private OnRecyclerItemListener onRecyclerItemListener;

        public void setOnRecyclerItemListener(OnRecyclerItemListener onRecyclerItemListener) {
            this.onRecyclerItemListener = onRecyclerItemListener;
        }

        public SendTipsRecyclerAdapter(List<String> tipsList){
            this.tipsList =  tipsList;
            inflater = LayoutInflater.from(mContext);
            curIndex = -1;
        }

        @Override
        public BViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.ts_order_list_item_order_send_tips,parent,false);

            return new BViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BViewHolder holder, int position) {
            holder.textContent.setText(tipsList.get(position));
            // Every bound row is set either way, so recycled views do not keep a stale selected
            // state.
            holder.textContent.setSelected(position == curIndex);
        }

        @Override
        public int getItemCount() {
            return tipsList != null ? tipsList.size() :0;
        }

        class BViewHolder extends RecyclerView.ViewHolder{
            TextView textContent;
            public BViewHolder(View itemView) {
                super(itemView);
                textContent = (TextView)itemView.findViewById(R.id.text_content);
                textContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the selected row clears the choice, and a tap on any other row
                        // moves the choice to that row.
                        if(textContent.isSelected())
                            curIndex = -1;
                        else curIndex = getLayoutPosition();
                        // A full refresh is needed so the previously selected row is rebound and
                        // loses its selected state.
                        notifyDataSetChanged();
                        if(onRecyclerItemListener != null)
                            onRecyclerItemListener.onItemClick(textContent,getLayoutPosition());

                    }
                });
            }
        }

        /**
         * True only while some row is selected, that is, while curIndex is not -1.
         */
        public boolean canSubmit(){
            return curIndex >= 0;
        }
        /**
         * Returns an empty string when nothing is selected.
         */
        public String getSelectIndex(){
            return canSubmit() ? String.valueOf(curIndex+1):"";
        }

    }


    /**
     * Receives the 1-based index of the chosen reason as a string.
     */
    public static interface SubmitListener{
        void onUrgeIndex(String index);
    }

}
