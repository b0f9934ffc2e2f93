/*
 * Binds one service entry from the list into a card and writes the user's choices straight back
 * into that entry, so the activity reads them later from its own list. A star change snaps the
 * value to a whole number from 1 to 5. The tag area is rebuilt only when the rating moves to
 * another band, and then the label, the hint and the listener are updated. The voice view is
 * driven by activity callbacks for permission, refresh and destroy, which each card registers for
 * itself.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.ServeTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.audio.view.CMTVoiceView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

import java.util.ArrayList;

/**
 * 服务评价页的一项（快递员、安装师傅、门店等）：星级、按星级给出的标签、评价内容和语音输入。
 * 选择的星级、标签和内容直接写回列表中的那一项。
 */
public class ServeEvaItemView extends FrameLayout {

    public interface StarSelectListener {
        void onStarSelected(boolean hasSelect);
    }

    private final ServeEvaluaterNewActivity activity;
    private final WaitEvaServeEvaItemInfo item;
    /**
     * Optional; it is told true after each accepted star change and is never told false by this
     * class.
     */
    private StarSelectListener starSelectListener;

    private final CircleImageView headImage;
    private final TextView starTagText;
    private final BlockView labelView;
    private final LinearLayout labelLayout;
    private final TextView countText;
    private final EditText contentEdit;
    private final CMTVoiceView voiceView;

    public ServeEvaItemView(final ServeEvaluaterNewActivity activity, ArrayList<WaitEvaServeEvaItemInfo> items, final int index) {
        super(activity);
        this.activity = activity;
        this.item = items.get(index);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_eva_serve_evaluate, this);
        headImage = (CircleImageView) view.findViewById(R.id.riv_head);
        starTagText = (TextView) view.findViewById(R.id.tv_serve_startag);
        labelView = (BlockView) view.findViewById(R.id.goods_detial_eva_label_layout);
        labelLayout = (LinearLayout) view.findViewById(R.id.rl_blockview);
        countText = (TextView) view.findViewById(R.id.tv_eva_serve_editcount);
        contentEdit = (EditText) view.findViewById(R.id.et_eva_serve);
        voiceView = (CMTVoiceView) view.findViewById(R.id.voice_view);

        ((TextView) view.findViewById(R.id.tv_serve_name)).setText(item.getPersonName());
        ((TextView) view.findViewById(R.id.tv_serve_type)).setText(item.getTypeName());
        loadServeIcon();
        contentEdit.setText(item.getServeContent());
        // The text is restored before the watcher is attached, so restoring it does not trigger
        // the write-back.
        updateCount();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is copied to the item at once, so the activity never needs to read
                // the EditText.
                item.setServeContent(String.valueOf(editable));
                updateCount();
            }
        });

        ((RatingBar) view.findViewById(R.id.eva_serve_ratingbar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                // Rounds and clamps to 1..5, so 0.5 becomes 1 and 3.6 becomes 4, and a bar cleared
                // to 0 is pushed back to 1.
                int rating = Math.max(1, Math.min(5, Math.round(value)));
                // When the value had to change, setRating fires this listener again with the whole
                // number, and that second call does the real work; this call stops here.
                if (ratingBar.getRating() != rating) {
                    ratingBar.setRating(rating);
                    return;
                }
                // Tags are rebuilt only across bands: moving from 2 to 3 stars keeps the middling
                // tags and their checks, while moving from 3 to 4 hides them.
                if (band(rating) != band(item.getServeStar())) {
                    updateTags(rating);
                }
                item.setServeStar(rating);
                setRatingLabel(rating);
                updateHint(rating);
                if (starSelectListener != null) {
                    starSelectListener.onStarSelected(true);
                }
            }
        });

        // Tapping voice asks the activity for audio permission for this card's index; recording
        // starts from the grant callback below.
        voiceView.setup(contentEdit, (int) ScreenAdapter.getInstance(activity).dpToPx(14), new VoiceCallback() {
            @Override
            public void onVoiceClick() {
                activity.requestItemAudioPermission(index);
            }
        }, 500);
        voiceView.setScrollView((ScrollView) activity.findViewById(R.id.scr_serve));
        // Each card registers its own grant listener, which starts only this card's voice view;
        // which listeners run is up to the activity.
        activity.addPermissionGrantListener(new ServeEvaluaterNewActivity.PermissionGrantListener() {
            @Override
            public void onPermissionGranted() {
                voiceView.start();
            }
        });
        activity.addRefreshListener(new ServeEvaluaterNewActivity.RefreshListener() {
            @Override
            public void onRefresh() {
                voiceView.updateButtons();
            }
        });
        activity.addDestroyListener(new ServeEvaluaterNewActivity.DestroyListener() {
            @Override
            public void onDestroy() {
                voiceView.releaseRecognizer();
            }
        });
    }

    public void setHasSelectStar(StarSelectListener listener) {
        starSelectListener = listener;
    }

    /**
     * 1 星为差评，2、3 星为中评，4、5 星为好评，0 为未评
     */
    private static int band(int star) {
        // Examples: band(0) = 0, band(1) = 1, band(3) = 2, band(5) = 3; negative stars also map to
        // 0.
        return star <= 0 ? 0 : (star == 1 ? 1 : (star <= 3 ? 2 : 3));
    }

    private void updateCount() {
        int length = TextUtils.isEmpty(item.getServeContent()) ? 0 : item.getServeContent().length();
        // Shows the length against a fixed cap of 500, e.g. 37 characters gives "37/500"; empty or
        // null text shows 0.
        countText.setText(length + "/500");
    }

    private void setRatingLabel(int rating) {
        int[] labels = {R.string.cmuty_eva_very_bad, R.string.cmuty_eva_bad, R.string.cmuty_eva_soso,
                R.string.cmuty_eva_good, R.string.cmuty_eva_very_good};
        // rating must be 1 to 5, which the listener's clamp guarantees; for example, rating 3
        // picks the third label.
        starTagText.setText(labels[rating - 1]);
        starTagText.setVisibility(View.VISIBLE);
    }

    private void updateHint(int rating) {
        // Picks the tip by band (1 bad, 2 to 3 middling, 4 to 5 good) and falls back to the
        // default hint when that tip is empty.
        String tip = rating == 1 ? item.getBadTip() : (rating <= 3 ? item.getMiddlingTip() : item.getGoodTip());
        contentEdit.setHint(TextUtils.isEmpty(tip) ? activity.getString(R.string.cmuty_eva_serve_eva_edithint) : tip);
    }

    /**
     * 换到另一档时清空该档的标签勾选后再显示；好评不显示标签
     */
    private void updateTags(int rating) {
        // Ratings of 4 or 5 get null, so the tag area is hidden.
        ArrayList<EvaluateTagItem> labels = rating == 1 ? item.getBadLabels() : (rating <= 3 ? item.getCommonLabels() : null);
        labelView.removeAllViews();
        if (labels == null || labels.isEmpty()) {
            labelLayout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            // Clears the checks in the item's own tag objects, so earlier checks in this band do
            // not carry over.
            labels.get(i).setIsChecked(false);
        }
        int width = activity.getScreenWidth() - (int) ScreenAdapter.getInstance(activity).scaleWidth(72.0);
        labelView.setAdapterAndWidth(new ServeTagAdapter(activity, labels), width);
        labelLayout.setVisibility(View.VISIBLE);
    }

    private void loadServeIcon() {
        String type = item.getType();
        int defValue = R.drawable.eva_default_backgroud;
        // Type codes 4 and 10 share one fallback drawable, and 3 and 2 each have their own; any
        // other or null type keeps the default.
        if (TextUtils.equals("4", type) || TextUtils.equals("10", type)) {
            defValue = R.drawable.community_eva_icon_mendian;
        } else if (TextUtils.equals("3", type)) {
            defValue = R.drawable.community_eva_icon_setter;
        } else if (TextUtils.equals("2", type)) {
            defValue = R.drawable.community_eva_icon_kuaidi;
        }
        // With a URL, the image is loaded and the fallback is passed along; otherwise the fallback
        // is set directly.
        if (!TextUtils.isEmpty(item.getServicePersonUrl())) {
            Meteor.with(activity).loadImage(item.getServicePersonUrl(), headImage, defValue);
        } else {
            headImage.setImageResource(defValue);
        }
    }
}
