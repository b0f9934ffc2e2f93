/*
 * Builds one entry of a service-rating dialog: the entry for index position in serveItems, with a
 * head icon, name, type, a 1 to 5 star bar, tag chips and a comment box. The constructor inflates
 * the layout, caches its child views in a ViewHolder and calls bind, which fills the views from
 * the item and attaches the listeners. Text edits and star changes are written straight back into
 * that item object, so the list entry carries the user's input. Each accepted star change also
 * notifies the RatingCallback, logs a statistics click, and refreshes the label, hint and tag
 * chips.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.ServeTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterDialogActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 描述：服务评价弹窗的item
 */
public class ServeEvaDialogItemView extends FrameLayout {
    private ServeEvaluaterDialogActivity activity;
    private ArrayList<WaitEvaServeEvaItemInfo> serveItems;
    private ViewHolder holder;
    /**
     * Index of this entry's item in serveItems; bind reads the item once and its listeners keep
     * using that same object.
     */
    private int position;
    /**
     * Stays true until the first rating callback has been handled, or until bind finds the bar
     * already showing the initial rating, when no callback comes. That first callback is accepted
     * even when it does not come from the user.
     */
    private boolean ratingInitial = true;
    /**
     * A negative value means no initial rating, and bind then leaves the bar as inflated.
     */
    private int rating;//初始星级
    /**
     * May be null; when set, each accepted rating change calls onEvaluated(true).
     */
    private RatingCallback callback;

    public interface RatingCallback {
        public void onEvaluated(boolean hasServeEva);
    }

    public ServeEvaDialogItemView(ServeEvaluaterDialogActivity activity, ArrayList<WaitEvaServeEvaItemInfo> serveItems, int position,
                                  int rating, RatingCallback callback) {
        super(activity);
        this.activity = activity;
        this.serveItems = serveItems;
        this.position = position;
        this.rating = rating;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.item_eva_serve_dialog_evaluate, this);
        holder = new ViewHolder(view);
        bind();
    }

    private void bind() {
        final WaitEvaServeEvaItemInfo item = serveItems.get(position);
        if (TextUtils.isEmpty(item.getServeContent())) {
            // An empty or null stored content resets the box to an empty string rather than
            // passing null on.
            holder.contentEdit.setTextKeepState("");
        } else {
            holder.contentEdit.setTextKeepState(item.getServeContent());
        }
        //  内容可滚动时禁止父控件拦截触摸事件
        holder.contentEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the text can scroll is the parent asked not to intercept the gesture;
                // ACTION_UP lifts that request, and returning false leaves the EditText to handle
                // the touch itself.
                if (canScroll(holder.contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit is copied into the item, storing an empty string rather than null, and
                // the counter shows the length over 500; for example, 12 characters gives 12/500.
                if (TextUtils.isEmpty(editable)) {
                    item.setServeContent("");
                } else {
                    item.setServeContent(String.valueOf(editable));
                }
                if (!TextUtils.isEmpty(item.getServeContent())) {
                    String count = item.getServeContent().length() + "/500";
                    holder.countText.setText(count);
                } else {
                    holder.countText.setText("0/500");
                }

            }
        };
        holder.contentEdit.addTextChangedListener(textWatcher);
        loadServeIcon(item.getType(), item.getServicePersonUrl(), holder.headImage);
        if (!TextUtils.isEmpty(item.getPersonName())) {
            holder.nameText.setText(item.getPersonName());
        } else {
            holder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(item.getTypeName())) {
            holder.typeText.setText(item.getTypeName());
        } else {
            holder.typeText.setText("");
        }
        // Sets the counter for content already present before any typing, since the watcher only
        // runs on edits.
        if (!TextUtils.isEmpty(item.getServeContent())) {
            String count = item.getServeContent().length() + "/500";
            holder.countText.setText(count);
        } else {
            holder.countText.setText("0/500");
        }
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // User touches are always handled; a non-user change is only handled while
                // ratingInitial is true, which lets bind's initial setRating through and ignores
                // the setRating made further down in this method.
                if (b || ratingInitial) {
                    int rating;
                    // The initial value is already a whole star count, while a user value is
                    // shifted up by one before truncating: a touch reporting 2.5 gives (int)3.5 =
                    // 3, and 0.3 gives 1.
                    if (ratingInitial) {
                        rating = (int) (v);
                    } else {
                        rating = (int) (v + 1);
                    }
                    // Cleared before the setRating below, so any change callback that call raises
                    // fails the check above.
                    ratingInitial = false;
                    //评分滑动偏移处理
                    if (rating < 1) {
                        rating = 1;
                    }
                    if (rating > 5) {
                        rating = 5;
                    }
                    ratingBar.setRating(rating);
                    if (callback != null) {
                        callback.onEvaluated(true);
                    }
                    String nodeNum = "5";
                    // Stars 1 to 5 map to node numbers "5" to "9", that is rating plus four; 3
                    // stars sends "7".
                    switch (rating) {
                        case 1:
                            nodeNum = "5";
                            break;
                        case 2:
                            nodeNum = "6";
                            break;
                        case 3:
                            nodeNum = "7";
                            break;
                        case 4:
                            nodeNum = "8";
                            break;
                        case 5:
                            nodeNum = "9";
                            break;
                    }
                    StatisticsTools.setSPMClick("122", "10", nodeNum, null, null);
                    holder.noticeLayout.setVisibility(View.GONE);
                    setRatingLabel(rating, holder.starTagText);
                    updateHint(rating, holder, item);
                    // getServeStar holds the previous star. Tags are rebuilt only when none was
                    // set (0) or when the new rating falls in a different group (1, 2-3 or 4-5).
                    // Moving from 2 to 3 keeps the chips and their checks, while moving from 4 to
                    // 1 rebuilds the bad labels unchecked. Other stored values skip the rebuild.
                    switch (item.getServeStar()) {
                        case 0:
                            updateTags(rating, item.getBadLabels(), item.getCommonLabels(), holder);
                            break;
                        case 1:
                            if (rating != 1) {
                                updateTags(rating, item.getBadLabels(), item.getCommonLabels(), holder);
                            }
                            break;
                        case 2:
                        case 3:
                            if (rating != 2 && rating != 3) {
                                updateTags(rating, item.getBadLabels(), item.getCommonLabels(), holder);

                            }
                            break;
                        case 4:
                        case 5:
                            if (rating != 4 && rating != 5) {
                                updateTags(rating, item.getBadLabels(), item.getCommonLabels(), holder);
                            }
                            break;
                    }
                    // Stored last, so the group comparison above still sees the old star.
                    item.setServeStar(rating);
                }
            }
        });
        // With a negative rating nothing is set and ratingInitial stays true, so the first touch
        // is read without the plus-one shift.
        if (rating >= 0 && ratingInitial) {
            if (holder.ratingBar.getRating() == rating) {
                // No change, so no callback will come; later taps must use the user offset.
                ratingInitial = false;
            }
            holder.ratingBar.setRating(rating);
        }
    }


    private void setRatingLabel(float rating, TextView starTagText) {
        // Values outside 1..5 keep the old text but still make the label visible; the rating
        // callback only passes 1..5.
        if (rating == 1) {
            starTagText.setText(R.string.cmuty_eva_very_bad);
        } else if (rating == 2) {
            starTagText.setText(R.string.cmuty_eva_bad);
        } else if (rating == 3) {
            starTagText.setText(R.string.cmuty_eva_soso);
        } else if (rating == 4) {
            starTagText.setText(R.string.cmuty_eva_good);
        } else if (rating == 5) {
            starTagText.setText(R.string.cmuty_eva_very_good);
        }
        starTagText.setVisibility(View.VISIBLE);
    }

    //更新评论的
    private void updateHint(int rating, ViewHolder holder, WaitEvaServeEvaItemInfo item) {
        // Starts from the default resource hint; the item's tip for the rating's group replaces it
        // only when that tip is non-empty.
        String hint = activity.getResources().getString(R.string.cmuty_eva_serve_eva_edithint);
        switch (rating) {
            case 1:
                //差评
                if (!TextUtils.isEmpty(item.getBadTip())) {
                    hint = item.getBadTip();
                }
                break;
            case 2:
            case 3:
                //中评
                if (!TextUtils.isEmpty(item.getMiddlingTip())) {
                    hint = item.getMiddlingTip();
                }
                break;
            case 4:
            case 5:
                //好评
                if (!TextUtils.isEmpty(item.getGoodTip())) {
                    hint = item.getGoodTip();
                }
                break;
        }
        holder.contentEdit.setHint(hint);
    }

    private void updateTags(int rating, ArrayList<EvaluateTagItem> badLabels, ArrayList<EvaluateTagItem> commonLabels, ViewHolder holder) {
        switch (rating) {
            // Every checked flag in the group's list is cleared before showing it, so a rebuild
            // drops selections made under another rating.
            case 1:
                //差评
                if (badLabels != null && !badLabels.isEmpty()) {
                    for (int i = 0; i < badLabels.size(); i++) {
                        badLabels.get(i).setIsChecked(false);
                    }
                    showTags(badLabels, holder);
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3:
                //中评
                if (commonLabels != null && !commonLabels.isEmpty()) {
                    for (int i = 0; i < commonLabels.size(); i++) {
                        commonLabels.get(i).setIsChecked(false);
                    }
                    showTags(commonLabels, holder);
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                //好评
            case 5:
                // Ratings 4 and 5 hide the tag area.
                holder.labelLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 加载服务Icon
     */
    private void loadServeIcon(String serveType, String severiconurl, CircleImageView headImage) {
        int defValue = R.drawable.eva_default_backgroud;
        // The service type code only picks the fallback drawable; types "4" and "10" share one,
        // and an unmatched type keeps the default background.
        if (TextUtils.equals("4", serveType) || TextUtils.equals("10", serveType)) {
            defValue = R.drawable.community_eva_icon_mendian;
        } else if (TextUtils.equals("3", serveType)) {
            defValue = R.drawable.community_eva_icon_setter;
        } else if (TextUtils.equals("2", serveType)) {
            defValue = R.drawable.community_eva_icon_kuaidi;
        } else if (TextUtils.equals("5", serveType)) {
            defValue = R.drawable.community_eva_icon_daogou;
        } else if (TextUtils.equals("6", serveType)) {
            defValue = R.drawable.community_eva_icon_shouyin;
        }
        // A non-empty URL is loaded through Meteor with the type's drawable passed along; without
        // a URL the drawable is shown directly.
        if (!TextUtils.isEmpty(severiconurl)) {
            Meteor.with(activity).loadImage(severiconurl, headImage, defValue);
        } else {
            headImage.setImageResource(defValue);
        }
    }

    //显示标签
    private void showTags(ArrayList<EvaluateTagItem> badLabels, ViewHolder holder) {
        // Old chips are removed first; the list passed in can be either the bad or the common
        // labels despite the parameter name.
        holder.labelView.removeAllViews();
        if (badLabels != null && !badLabels.isEmpty()) {
            ServeTagAdapter adapter2 = new ServeTagAdapter(activity, badLabels);
            // The BlockView is given the screen width minus 72 scaled by ScreenAdapter as its row
            // width.
            int oneItemWidth = activity.getScreenWidth() - (int) ScreenAdapter.getInstance(activity).scaleWidth(72.0);
            holder.labelView.setAdapterAndWidth(adapter2, oneItemWidth);
            holder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否可以滑动
     */
    private boolean canScroll(EditText et) {
        int scrollY = et.getScrollY();//滚动条已经滚动的距离
        // Total text height from the layout; subtracting the visible height inside the compound
        // paddings gives the scrollable range.
        int scrollRange = et.getLayout().getHeight();//控件内容的总高度

        int controlHeight = et.getHeight() - et.getCompoundPaddingTop()
                - et.getCompoundPaddingBottom();//控件的高度

        int range = scrollRange - controlHeight;//可滚动的内容高度
        // Content exactly the box height cannot scroll. With content 300 and box 200, range is 100
        // and scrollY 0 passes 0 < 99. With content 150, range is -50 and scrollY 0 fails both
        // tests.
        if (range == 0) {
            return false;
        }
        return ((scrollY > 0) || (scrollY < (range - 1)));
    }

    /**
     * Holds the item layout's child views, looked up once in the constructor so bind and the
     * callbacks reuse them.
     */
    static class ViewHolder {
        private CircleImageView headImage;
        private TextView typeText;
        private TextView nameText;
        private TextView noNameText;
        private RatingBar ratingBar;
        private TextView noticeText;
        private LinearLayout noticeLayout;
        private TextView starTagText;
        private BlockView labelView;
        private LinearLayout labelLayout;
        private TextView countText;
        private EditText contentEdit;
        private View rootView;

        public ViewHolder(View view) {
            rootView = view;
            headImage = (CircleImageView) view.findViewById(R.id.riv_head);
            typeText = (TextView) view.findViewById(R.id.tv_serve_type);
            nameText = (TextView) view.findViewById(R.id.tv_serve_name);
            ratingBar = (RatingBar) view.findViewById(R.id.eva_serve_ratingbar);
            noticeText = (TextView) view.findViewById(R.id.tv_serve_notice);
            noNameText = (TextView) view.findViewById(R.id.tv_serve_noname);
            noticeLayout = (LinearLayout) view.findViewById(R.id.rl_serve_notice);
            starTagText = (TextView) view.findViewById(R.id.tv_serve_startag);
            labelView = (BlockView) view.findViewById(R.id.goods_detial_eva_label_layout);
            labelLayout = (LinearLayout) view.findViewById(R.id.rl_blockview);
            countText = (TextView) view.findViewById(R.id.tv_eva_serve_editcount);
            contentEdit = (EditText) view.findViewById(R.id.et_eva_serve);
        }
    }
}
