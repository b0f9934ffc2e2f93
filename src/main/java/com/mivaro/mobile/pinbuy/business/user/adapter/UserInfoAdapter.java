/*
 * Lists four fixed titles in a RecyclerView, each row with a checkbox, and pairs each title by
 * index with a string in values. Checking a row adds its value to selectList and unchecking it
 * removes that value. After each change the whole current selection goes to the SelectDeleteItem
 * listener set through setInface, if one is set.
 */
package com.mivaro.mobile.pinbuy.business.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.user.util.SelectDeleteItem;

import java.util.ArrayList;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * titles and values are parallel arrays; getItemCount uses titles.length, so values needs an
     * entry for every title.
     */
    private String[] titles = {"头像", "昵称", "性别", "生日"};
    private String[] values={"10","20","40","30"};

    private SelectDeleteItem selectDeleteItem;

    public void setInface(SelectDeleteItem selectDeleteItem){
        this.selectDeleteItem=selectDeleteItem;
    }
    public UserInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }
   /**
    * Holds the values of checked rows in the order they were checked, and each listener call
    * receives this same list object.
    */
   private ArrayList<String> selectList=new ArrayList<String>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View view=inflater.inflate(R.layout.myebuy_adapter_delete_info_item,parent,false);
        return new DeleteUserHodler(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DeleteUserHodler hodler= (DeleteUserHodler) holder;
        hodler.deleteTv.setText(titles[position]);
        // The listener is replaced on each bind and captures that position, so it adds or removes
        // the value at the row's index as of its last bind.
        hodler.deleteBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    selectList.add( values[position]);
                }else{
                    // remove(Object) drops one matching value, so checking and then unchecking a
                    // row leaves the list as it was.
                    selectList.remove(values[position]);
                }
                if (selectDeleteItem!=null){
                    selectDeleteItem.selectItem(selectList);
                }
            }
        });
    }

    public class DeleteUserHodler extends RecyclerView.ViewHolder{
        private TextView deleteTv;
        private CheckBox deleteBox;
        public DeleteUserHodler(View itemView) {
            super(itemView);
            deleteTv = (TextView) itemView.findViewById(R.id.delete_title);
            deleteBox = (CheckBox) itemView.findViewById(R.id.check_delete);
        }
    }
    @Override
    public int getItemCount() {
        return titles.length;
    }
}
