/*
 * Binds a header view: a good-rate percentage, a flow layout of selectable labels limited to two
 * or six lines with a toggle between them, and an optional check box. bindData installs the
 * adapter and listeners, then applies the stored selection and expanded state, so setExpanded must
 * come before it to take effect. setCheckState must come before bindCheckBox, which reads both
 * flags. Label taps and box changes are reported through the selection listener, and toggles
 * through the expand listener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.adapter.CmtyTagAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.listener.CmtyLabelClickListener;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CmtyTagHolder extends BaseReviewHolder {
    private CmtyNewActivity activity;
    public LinearLayout headLayout;
    private LabelFlowLayout labelLayout;
    private LinearLayout exportLayout;
    private ImageView exportIcon;
    private TextView goodRateText;
    private CheckBox checkBox;

    CmtyTagAdapter adapter;
    CmtyLabelClickListener selectListener;

    private OnExpandListener expandListener;
    private boolean firstLayout = true;
    private ArrayList<LabelItem> labels;
    private boolean expanded;
    private boolean checked;
    private boolean checkable;
    /**
     * Index into labels of the selected entry; onItemClick ignores taps on it.
     */
    private int selectedIndex = 0;

    public CmtyTagHolder(View convertView, CmtyNewActivity cxt) {
        super(convertView);
        activity = cxt;
        initViews(convertView);
    }

    /**
     * Flips the expanded flag, reports the new value to the expand listener, then applies the line
     * limit and arrow icon.
     */
    private void bindExpandClick() {
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "15", "11", null, null);
                expanded = !expanded;
                if (expandListener != null) {
                    expandListener.onExpandChanged(expanded);
                }
                updateLabelLines();
            }
        });
    }

    /**
     * Marks only selectedIndex as selected, walking the layout's child count, so labels must hold
     * at least that many entries; an index outside that range leaves none selected. The adapter is
     * notified before the field is updated.
     */
    private void selectItem(int selectedIndex) {
        int childCount = labelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (selectedIndex == i) {
                labels.get(i).setSelected(true);
            } else {
                labels.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        this.selectedIndex = selectedIndex;
    }

    private void initViews(View convertView) {

        headLayout = (LinearLayout) convertView.findViewById(R.id.head_holder_layout);
        labelLayout = (LabelFlowLayout) convertView.findViewById(R.id.lfl_label);
        exportLayout = (LinearLayout) convertView.findViewById(R.id.ll_export);
        exportIcon = (ImageView) convertView.findViewById(R.id.iv_export);
        goodRateText = (TextView) convertView.findViewById(R.id.goodRate_tv);
        checkBox = (CheckBox) convertView.findViewById(R.id.cb_cu);

        // The box drawable is sized to 18dp square. checkable is still false at construction, so
        // the box starts hidden until bindCheckBox runs.
        Drawable draw = activity.getResources().getDrawable(R.drawable.cu_checkbox);
        draw.setBounds(0, 0, (int)ScreenAdapter.getInstance(activity).dpToPx(18.0), (int)ScreenAdapter.getInstance(activity).dpToPx(18.0));
        checkBox.setCompoundDrawables(draw, null, null, null);
        if (checkable) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Expanded shows up to six lines with the up arrow, collapsed shows two with the down arrow.
     */
    private void updateLabelLines() {
        if (expanded) {
            labelLayout.setLimitLines(6);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_up);
        } else {
            labelLayout.setLimitLines(2);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_down);
        }
        labelLayout.postInvalidate();
    }

    public void setSelectListener(CmtyLabelClickListener listener) {
        selectListener = listener;
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCheckState(boolean checkable, boolean checked) {
        this.checkable = checkable;
        this.checked = checked;
    }

    /**
     * Hides the box when not checkable; otherwise sets its state, shows it and attaches a
     * listener. Unchecking reports onClusterChanged(true) and checking reports false, matching the
     * inverse display.
     */
    public void bindCheckBox(final ProductInfo listParam) {
        if (!checkable) {
            checkBox.setVisibility(View.GONE);
        } else {
            // the box shows the inverse of the checked flag
            if (checked) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
                checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    StatisticsTools.setSPMClick("122", "15", "1", null, null);
                        checkBox.setChecked(isChecked);
                        if (selectListener != null) {
                            if (!isChecked) {
                                selectListener.onClusterChanged(true);
                            } else {
                                selectListener.onClusterChanged(false);
                            }
                        }
                }
            });
        }
    }

    public void bindData(ArrayList<LabelItem> data, double goodRate, int selectedReviewIndex) {
        labels = data;
        selectedIndex = selectedReviewIndex;

        bindExpandClick();
        // goodRate is truncated to an int before formatting, so 97.8 shows as 97.
        String rate = MessageFormat.format(activity.getResources().getString(com.mivaro.mobile.ebuy.communitygoods.R.string.cmuty_eva_percent), (int)goodRate);
        goodRateText.setText(rate);
        adapter = new CmtyTagAdapter(activity, labels);
        labelLayout.setAdapter(adapter);
        // Starts collapsed; updateLabelLines at the end of this method applies the expanded flag.
        labelLayout.setLimitLines(2);
        labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Acts once: the first pass with a non-empty label list decides whether the toggle
                // is needed, then firstLayout turns false and the listener removes itself.
                if (firstLayout && labels != null && labels.size() > 0) {
                    // If the two-line layout already shows every label, the toggle is hidden;
                    // otherwise it is shown.
                    if (labelLayout.getCurCount() >= labels.size()) {
                        exportLayout.setVisibility(View.GONE);
                    } else {
                        exportLayout.setVisibility(View.VISIBLE);
                    }
                    firstLayout = !firstLayout;
                }
                if (!firstLayout) {
                    labelLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        labelLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectItem updates selectedIndex first, so the listener gets the new label and
                // index along with the current checked and expanded flags.
                if (selectedIndex != position) {
                    selectItem(position);
                    if (selectListener != null) {
                        selectListener.onReviewItemClick(labels.get(selectedIndex), selectedIndex, checked, expanded);
                    }
                }
            }
        });

        // Applies the incoming selection and line limit once the adapter and listeners are in
        // place.
        selectItem(selectedIndex);
        updateLabelLines();
    }

    public interface OnExpandListener{
        void onExpandChanged(boolean expanded);
    }
}
