/*
 * Builds one vertical map marker from a chosen node layout plus a pointer arrow underneath.
 * createNode picks the layout from a type-to-layout table, wraps the inflated view in a holder
 * matching the type, and stores that holder in the single holder field. For the deliver and
 * collect types it also sizes and labels the left badge. Each setter checks that the stored holder
 * is of its own kind and otherwise does nothing, so createNode must run first. When both text
 * parts are non-empty a setter shows them as two colored lines; when only one is present it shows
 * it as plain text.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics.map;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class LogisticsNodeView extends LinearLayout {

    /**
     * Field initializers run after the LinearLayout constructor has returned, so getContext is
     * already usable here; the values are in pixels.
     */
    private final float DP_BIG_SIZE = getContext().getResources().getDimension(R.dimen.ios_public_space_60px);
    private final float DP_SMALL_SIZE = getContext().getResources().getDimension(R.dimen.ios_public_space_40px);
    private final float DP_BIG_TEXT_SIZE = getContext().getResources().getDimension(R.dimen.text_size_14sp);
    private final float DP_SMALL_TEXT_SIZE = getContext().getResources().getDimension(R.dimen.text_size_10sp);

    /**
     * Keys are NODE_TYPE constants; the four deliver and collect types share one layout and differ
     * only in what createNode sets on it.
     */
    private final SparseArray<Integer> layoutRes = new SparseArray<>();

    /**
     * Holds the node made by the most recent createNode call; every setter reads only this holder.
     */
    private BHolder holder;

    public LogisticsNodeView(Context context) {
        super(context);
        init();
    }

    public LogisticsNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LogisticsNodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor so any inflation path gets the same orientation and layout
     * table.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        layoutRes.put(NODE_TYPE.BIG_DELIVER, R.layout.layout_ts_order_logistics_deliver_and_collect_node);
        layoutRes.put(NODE_TYPE.SMALL_DELIVER, R.layout.layout_ts_order_logistics_deliver_and_collect_node);
        layoutRes.put(NODE_TYPE.BIG_COLLECT, R.layout.layout_ts_order_logistics_deliver_and_collect_node);
        layoutRes.put(NODE_TYPE.SMALL_COLLECT, R.layout.layout_ts_order_logistics_deliver_and_collect_node);
        layoutRes.put(NODE_TYPE.NAVIGATION, R.layout.layout_ts_order_logistics_navigation_node);
        layoutRes.put(NODE_TYPE.PROGRESS_TIPS, R.layout.layout_ts_order_logistics_progress_tips_node);
        layoutRes.put(NODE_TYPE.SIGN_IN, R.layout.layout_ts_order_logistics_sign_in_node);
    }

    /**
     * nodeType must be one of the NODE_TYPE values; any other key makes layoutRes.get return null,
     * and unboxing it throws a NullPointerException.
     */
    public void createNode(int nodeType) {
        // Inflated against this layout so it gets LinearLayout parameters, but not attached,
        // because the holder setup below changes those parameters before addView.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes.get(nodeType), this, false);
        switch (nodeType) {
            case NODE_TYPE.BIG_DELIVER:
                DeliverAndCollectHolder holder1 = new DeliverAndCollectHolder(view);
                // The big deliver badge is square: its height becomes the 60px dimension and its
                // width is set to that same height.
                ViewGroup.LayoutParams lp1 = holder1.view.getRootView().getLayoutParams();
                lp1.height = (int) DP_BIG_SIZE;
                holder1.tvTsOrderLogisticsLeftNode.setLayoutParams(lp1);
                holder1.tvTsOrderLogisticsLeftNode.setWidth(lp1.height);
                // The text size dimension is in pixels, so it is converted to a
                // density-independent number before being passed to setTextSize.
                holder1.tvTsOrderLogisticsLeftNode.setTextSize(DimenUtils.px2dip(getContext(), DP_BIG_TEXT_SIZE));
                holder1.tvTsOrderLogisticsLeftNode.setText(getContext().getString(R.string.ts_order_logistics_deliver));
                holder1.tvTsOrderLogisticsLeftNode.setBackgroundResource(R.drawable.ts_order_logistics_left_node_shape);
                holder = holder1;
                break;
            case NODE_TYPE.SMALL_DELIVER:
                DeliverAndCollectHolder holder2 = new DeliverAndCollectHolder(view);
                // Small nodes use the 40px dimension and the smaller text size, and the right-hand
                // address line is kept to a single line.
                ViewGroup.LayoutParams lp2 = holder2.view.getLayoutParams();
                lp2.height = (int) DP_SMALL_SIZE;
                holder2.tvTsOrderLogisticsLeftNode.setLayoutParams(lp2);
                holder2.tvTsOrderLogisticsLeftNode.setWidth(lp2.height);
                holder2.tvTsOrderLogisticsLeftNode.setTextSize(DimenUtils.px2dip(getContext(), DP_SMALL_TEXT_SIZE));
                holder2.tvTsOrderLogisticsRightNode.setSingleLine();
                holder2.tvTsOrderLogisticsLeftNode.setText(getContext().getString(R.string.ts_order_logistics_deliver));
                // Small nodes use a different badge background from the big ones.
                holder2.tvTsOrderLogisticsLeftNode.setBackgroundResource(R.drawable.ts_order_logistics_left_node2_shape);
                holder2.tvTsOrderLogisticsRightNode.setSingleLine();
                holder = holder2;
                break;
            case NODE_TYPE.BIG_COLLECT:
                DeliverAndCollectHolder holder3 = new DeliverAndCollectHolder(view);
                ViewGroup.LayoutParams lp3 = holder3.view.getLayoutParams();
                lp3.height = (int) DP_BIG_SIZE;
                holder3.tvTsOrderLogisticsLeftNode.setLayoutParams(lp3);
                holder3.tvTsOrderLogisticsLeftNode.setWidth(lp3.height);
                holder3.tvTsOrderLogisticsLeftNode.setTextSize(DimenUtils.px2dip(getContext(), DP_BIG_TEXT_SIZE));
                // Same sizing as the big deliver case, but the badge shows the collect label.
                holder3.tvTsOrderLogisticsLeftNode.setText(getContext().getString(R.string.ts_order_logistics_collect));
                holder3.tvTsOrderLogisticsLeftNode.setBackgroundResource(R.drawable.ts_order_logistics_left_node_shape);
                holder = holder3;
                break;
            case NODE_TYPE.SMALL_COLLECT:
                DeliverAndCollectHolder holder4 = new DeliverAndCollectHolder(view);
                ViewGroup.LayoutParams lp4 = holder4.view.getLayoutParams();
                lp4.height = (int) DP_SMALL_SIZE;
                holder4.tvTsOrderLogisticsLeftNode.setLayoutParams(lp4);
                holder4.tvTsOrderLogisticsLeftNode.setWidth(lp4.height);
                holder4.tvTsOrderLogisticsLeftNode.setTextSize(DimenUtils.px2dip(getContext(), DP_SMALL_TEXT_SIZE));
                holder4.tvTsOrderLogisticsRightNode.setSingleLine();
                holder4.tvTsOrderLogisticsLeftNode.setText(getContext().getString(R.string.ts_order_logistics_collect));
                holder4.tvTsOrderLogisticsLeftNode.setBackgroundResource(R.drawable.ts_order_logistics_left_node2_shape);
                holder = holder4;
                break;
            case NODE_TYPE.NAVIGATION:
                // The navigation, progress and sign-in nodes keep their layout's own sizing; the
                // holder only looks up their text views.
                holder = new NavigationHolder(view);
                break;
            case NODE_TYPE.PROGRESS_TIPS:
                holder = new ProgressTipsHolder(view);
                break;
            case NODE_TYPE.SIGN_IN:
                holder = new SignInHolder(view);
                break;
        }
        addView(view);

        // The arrow is appended below the node because the layout is vertical; it is orange under
        // a progress-tips node and white under every other type.
        ImageView ivArrow = new ImageView(getContext());
        ivArrow.setImageResource(nodeType == NODE_TYPE.PROGRESS_TIPS ? R.drawable.ts_order_logistics_map_arrow_orange : R.drawable.ts_order_logistics_map_arrow_white);
        ivArrow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(ivArrow);
    }

    /**
     * Example: address "A" and info "B" give two lines, "A" in the dark color and "B" in grey;
     * only "A" gives plain "A"; when both are empty the text is left unchanged.
     */
    public void setDeliverAddress(String address, String addressInfo) {
        if (holder == null || !(holder instanceof DeliverAndCollectHolder)) {
            return;
        }
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressInfo)) {
            setAddress(((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode, address, addressInfo);
        } else if (!TextUtils.isEmpty(address)) {
            ((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode.setText(address);
        } else if (!TextUtils.isEmpty(addressInfo)) {
            ((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode.setText(addressInfo);
        }
    }

    /**
     * Same logic as setDeliverAddress; both accept any deliver or collect holder, whichever type
     * created it.
     */
    public void setCollectAddress(String address, String addressInfo) {
        if (holder == null || !(holder instanceof DeliverAndCollectHolder)) {
            return;
        }
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressInfo)) {
            setAddress(((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode, address, addressInfo);
        } else if (!TextUtils.isEmpty(address)) {
            ((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode.setText(address);
        } else if (!TextUtils.isEmpty(addressInfo)) {
            ((DeliverAndCollectHolder) holder).tvTsOrderLogisticsRightNode.setText(addressInfo);
        }
    }

    /**
     * Applies the same two-line or single-part rule to a sign-in node's right-hand text.
     */
    public void setSignInAddress(String address, String addressInfo) {
        if (holder == null || !(holder instanceof SignInHolder)) {
            return;
        }
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(addressInfo)) {
            setAddress(((SignInHolder) holder).tvTsOrderLogisticsRightNode, address, addressInfo);
        } else if (!TextUtils.isEmpty(address)) {
            ((SignInHolder) holder).tvTsOrderLogisticsRightNode.setText(address);
        } else if (!TextUtils.isEmpty(addressInfo)) {
            ((SignInHolder) holder).tvTsOrderLogisticsRightNode.setText(addressInfo);
        }
    }

    /**
     * Title and detail follow the same fallback order as the address setters, but use the progress
     * coloring.
     */
    public void setProgressTips(String title, String progressInfo) {
        if (holder == null || !(holder instanceof ProgressTipsHolder)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(progressInfo)) {
            setProgressTips(((ProgressTipsHolder) holder).tvTsOrderLogisticsProgressTips, title, progressInfo);
        } else if (!TextUtils.isEmpty(title)) {
            ((ProgressTipsHolder) holder).tvTsOrderLogisticsProgressTips.setText(title);
        } else if (!TextUtils.isEmpty(progressInfo)) {
            ((ProgressTipsHolder) holder).tvTsOrderLogisticsProgressTips.setText(progressInfo);
        }
    }

    /**
     * There is no single-part fallback, so if storeName or address is empty the text keeps its
     * layout default.
     */
    public void setNavigation(String storeName, String address) {
        if (holder == null || !(holder instanceof NavigationHolder)) {
            return;
        }
        setAddress(((NavigationHolder) holder).tvTsOrderLogisticsRightNode, storeName, address);
    }

    /**
     * The first span covers the address; the second runs from its end to the end of the text,
     * newline included. Example: "Store" + "\n" + "Rd 1" has length 10, so the spans are 0–5 and
     * 5–10.
     */
    private void setAddress(TextView tv, String address, String addressInfo) {
        if (tv == null || TextUtils.isEmpty(address) || TextUtils.isEmpty(addressInfo)) {
            return;
        }
        String text = address + "\n" + addressInfo;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_222222)), 0, address.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_999999)), address.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    /**
     * The title is white and the rest is 70%-white; a normal StyleSpan is also put on the part
     * after the title.
     */
    private void setProgressTips(TextView tv, String title, String progressInfo) {
        if (tv == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(progressInfo)) {
            return;
        }
        String text = title + "\n" + progressInfo;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.white)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ts_order_bg_color_white_70)), title.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), title.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(ss);
    }

    /**
     * Integer keys for the layout table and for the switch in createNode; values run from 1 to 7.
     */
    public interface NODE_TYPE {

        int BIG_DELIVER = 1;
        int SMALL_DELIVER = 2;
        int BIG_COLLECT = 3;
        int SMALL_COLLECT = 4;
        int NAVIGATION = 5;
        int PROGRESS_TIPS = 6;
        int SIGN_IN = 7;
    }

    /**
     * Base holder that keeps the inflated node root; subclasses add the text views their setters
     * need.
     */
    class BHolder {

        final View view;

        BHolder(View view) {
            this.view = view;
        }
    }
    
    /**
     * Each holder tolerates a null view by leaving its text fields null.
     */
    class DeliverAndCollectHolder extends BHolder {

        TextView tvTsOrderLogisticsLeftNode;
        TextView tvTsOrderLogisticsRightNode;

        DeliverAndCollectHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            tvTsOrderLogisticsLeftNode = (TextView) view.findViewById(R.id.tv_ts_order_logistics_left_node);
            tvTsOrderLogisticsRightNode = (TextView) view.findViewById(R.id.tv_ts_order_logistics_right_node);
        }
    }

    /**
     * Used only by setProgressTips.
     */
    class ProgressTipsHolder extends BHolder {

        TextView tvTsOrderLogisticsProgressTips;

        ProgressTipsHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            tvTsOrderLogisticsProgressTips = (TextView) view.findViewById(R.id.tv_ts_order_logistics_progress_tips);
        }
    }

    /**
     * Used only by setNavigation.
     */
    class NavigationHolder extends BHolder {

        TextView tvTsOrderLogisticsRightNode;

        NavigationHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            tvTsOrderLogisticsRightNode = (TextView) view.findViewById(R.id.tv_ts_order_logistics_right_node);
        }
    }

    /**
     * Used only by setSignInAddress.
     */
    class SignInHolder extends BHolder {

        TextView tvTsOrderLogisticsRightNode;

        SignInHolder(View view) {
            super(view);
            if (view == null) {
                return;
            }
            tvTsOrderLogisticsRightNode = (TextView) view.findViewById(R.id.tv_ts_order_logistics_right_node);
        }
    }
}
