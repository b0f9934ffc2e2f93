/*
 * Feeds a RecyclerView an effectively endless list of open group rows: it reports
 * Integer.MAX_VALUE items and wraps each position onto the real data with a modulo. Each row shows
 * the member's avatar, a coloured count of places left, and an invite text. Tapping join logs a
 * click statistic and opens QuickJoinGroupDialog for that group, wired back to the host when the
 * host can receive the choice.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private Context mContext;
    private List<DataGroupBasicBean> mData;

    public AutoPollAdapter(Context mContext, List<DataGroupBasicBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pin_item_group_auto_poll, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With null or empty data nothing is bound, which also keeps the modulo below from
        // dividing by zero.
        if (null != mData && mData.size() > 0) {
            int len = mData.size();
            // Maps the huge virtual position onto the real data; for example, with 3 groups,
            // position 7 binds item 7 % 3 = 1.
            final int tempPosition = position % len;
            final DataGroupBasicBean itemData = mData.get(tempPosition);

            ImageUtil.loadMemHeaderPic(mContext, holder.groupIcon, itemData.memberLogo);
            // A negative quota is shown as 0.
            int num = itemData.groupQuota < 0 ? 0 : itemData.groupQuota;
            String tempStr = String.format(mContext.getString(R.string.goodsdetail_group_num), Integer.toString(num));
            // Colours from character 2 up to 3 plus the digit count of the number; for example, a
            // quota of 12 gives the range 2 to 5.
            SpannableString groupText = TextViewUtil.getForegroundColorSpan(mContext, tempStr, 2, 2 + 1 + Integer.toString(num).length(), mContext.getResources().getColor(R.color.color_eb272a));
            holder.groupTextPeopleNumber.setText(groupText);
            holder.groupText.setText(itemData.memberNick + mContext.getString(R.string.group_action_invite_text_vertical_video_page));

            holder.groupJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PinStatisticsUtil.setSPMClickForNormal("SSP01", "001", "00108");
                    QuickJoinGroupDialog dialog;
                    // A GoodsDetailActivity host gets its own dialog constructor; any other
                    // context gets the generic one.
                    if (mContext instanceof GoodsDetailActivity) {
                        dialog = new QuickJoinGroupDialog((GoodsDetailActivity) mContext);
                    } else {
                        dialog = new QuickJoinGroupDialog(mContext);
                    }
                    dialog.setData(itemData);

                    // The dialog reports the picked group back only when the host implements the
                    // listener. GoodsDetailActivity implements it and forwards the group to its
                    // detail fragment.
                    if (mContext instanceof QuickJoinGroupDialog.OnQuickJoinGroupClickListener) {
                        dialog.setOnQJGClickListener((QuickJoinGroupDialog.OnQuickJoinGroupClickListener) mContext);
                    }
                    // Showing is skipped for contexts that are not activities and for activities
                    // already finishing.
                    if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                        dialog.show();
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count so the list can keep scrolling; onBindViewHolder wraps
        // every position back into the data.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        HeaderImageView groupIcon;
        TextView groupText;
        TextView groupTextPeopleNumber;
        TextView groupJoin;

        public BaseViewHolder(View itemView) {
            super(itemView);
            groupIcon = (HeaderImageView) itemView.findViewById(R.id.group_icon);
            groupText = (TextView) itemView.findViewById(R.id.group_text);
            groupTextPeopleNumber = (TextView) itemView.findViewById(R.id.group_text_people_number);
            groupJoin = (TextView) itemView.findViewById(R.id.group_join);
        }
    }

}
