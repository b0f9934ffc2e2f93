/*
 * Binds the header row of a review list: a good-rate text, a flow layout of first-level labels
 * with single selection, an expand or collapse toggle, and an optional checkbox. The caller sets
 * setCheckState, setExpanded and setCallback, then calls bind and bindCheckBox, which read those
 * stored values. bind keeps the label list, builds a LabelAdapter over it, attaches the click and
 * layout listeners and applies the current selection and expand state. Label clicks and checkbox
 * changes are reported through ReviewCallback, and taps on the expand toggle through
 * ExpandListener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.view.LabelFlowLayout;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewCallback;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.LabelAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ReviewHeaderHolder extends RecyclerView.ViewHolder {
    public LinearLayout headHolderLayout;
    private CheckBox checkBox;
    private LinearLayout exportLayout;
    private ImageView exportIcon;
    private LabelFlowLayout labelLayout;
    private TextView goodRateText;
    private CommodityNewActivity activity;
    private boolean expanded;
    /**
     * Lets the global-layout listener decide only once, for this holder, whether the expand toggle
     * is needed.
     */
    private boolean firstLayout = true;
    private ExpandListener expandListener;
    LabelAdapter labelAdapter;
    ReviewCallback itemListener;
    private ArrayList<ReviewLabel> labels;
    /**
     * Index into labels of the single selected label; bind replaces it with the caller's
     * checkIndex.
     */
    private int selectedIndex = 0;
    private boolean checkVisible;
    private boolean checked;

    /**
     * checkVisible is still false while initViews runs, so the checkbox starts hidden until
     * bindCheckBox is called with it visible.
     */
    public ReviewHeaderHolder(View itemView, CommodityNewActivity activity) {
        super(itemView);
        this.activity = activity;
        initViews(itemView);
    }

    private void bindExpandClick() {
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the statistics click before the state flips.
                StatisticsTools.setSPMClick("122","15","11",null,null);
                // The new state goes to the listener first and is then applied to the label layout
                // and the icon.
                expanded = !expanded;
                if (expandListener != null) {
                    expandListener.onExpandChanged(expanded);
                }
                updateExpandState();
            }
        });
    }

    /**
     * 一级标签选中状态切换
     */
    private void selectLabel(int index) {
        // Loops over the laid-out children but indexes into labels, so labels must hold at least
        // as many entries as the layout has children.
        for (int i = 0; i < labelLayout.getChildCount(); i++) {
            if (index == i) {
                labels.get(i).setSelected(true);
            } else {
                labels.get(i).setSelected(false);
            }
        }
        // Refreshes the adapter so each label view redraws its selected flag.
        labelAdapter.notifyDataSetChanged();
        selectedIndex = index;
    }



    private void initViews(View itemView) {
        headHolderLayout = (LinearLayout) itemView.findViewById(R.id.head_holder_layout);
        labelLayout = (LabelFlowLayout) itemView.findViewById(R.id.lfl_label);
        exportLayout = (LinearLayout) itemView.findViewById(R.id.ll_export);
        exportIcon = (ImageView) itemView.findViewById(R.id.iv_export);
        goodRateText = (TextView) itemView.findViewById(R.id.goodRate_tv);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_cu);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.cu_checkbox);
        // Scales the checkbox drawable to 18dp square for the current screen density.
        drawable.setBounds(0, 0, (int) ScreenAdapter.getInstance(activity).dpToPx(18.0), (int) ScreenAdapter.getInstance(activity).dpToPx(18.0));
        checkBox.setCompoundDrawables(drawable, null, null, null);
        if (checkVisible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the label layout's line limit and the arrow icon to match expanded, then posts a
     * redraw.
     */
    private void updateExpandState() {
        if (!expanded) {
            labelLayout.setLimitLines(6);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_up);
        } else {
            labelLayout.setLimitLines(2);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_down);
        }
        labelLayout.postInvalidate();
    }

    public void setCallback(ReviewCallback callback) {
        this.itemListener = callback;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void bindCheckBox(ProductInfo productInfo) {
        if (!checkVisible) {
            checkBox.setVisibility(View.GONE);
        } else {
            // Removes the listener before setting the state, so the set below does not fire the
            // statistics call or the callback.
            checkBox.setOnCheckedChangeListener(null);
            if (checked) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    StatisticsTools.setSPMClick("122","15","1",null,null);
                    checkBox.setChecked(isCheck);

                    if (itemListener != null) {
                        if (!isCheck) {
                            itemListener.onExpandChanged(true);
                        } else {
                            itemListener.onExpandChanged(false);
                        }

                    }


                }
            });

        }
    }

    public void bind(ArrayList<ReviewLabel> labels, final double percent, int checkIndex) {
        this.labels = labels;
        selectedIndex = checkIndex;
        bindExpandClick();
        String percentStr = activity.getResources().getString(com.mivaro.mobile.ebuy.communitygoods.R.string.cmuty_eva_percent);
        // The percentage is cut to an int before formatting, so 97.8 is shown as 97.
        String goodRate = MessageFormat.format(percentStr, (int) percent);
        goodRateText.setText(goodRate);
        labelAdapter = new LabelAdapter(activity, this.labels);
        labelLayout.setAdapter(labelAdapter);
        // This limit is replaced by updateExpandState at the end of bind.
        labelLayout.setLimitLines(2);
        labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After the first real layout, the number of labels that fit, getCurCount, is
                // compared with the total. For example, 10 labels with only 6 fitting keeps the
                // expand toggle visible, and 10 of 10 hides it. The flag then flips and the
                // listener removes itself. On later binds the flag is already false, so a newly
                // added listener only removes itself.
                if (firstLayout && ReviewHeaderHolder.this.labels != null && ReviewHeaderHolder.this.labels.size() > 0) {
                    if (labelLayout.getCurCount() >= ReviewHeaderHolder.this.labels.size()) {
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
                // Tapping the label that is already selected does nothing. Any other tap updates
                // the selection and then reports the label, its index and the current checked and
                // expanded values.
                if (selectedIndex != position) {
                    selectLabel(position);
                    if (itemListener != null) {
                        itemListener.onItemAction(ReviewHeaderHolder.this.labels.get(selectedIndex), selectedIndex, checked, expanded);
                    }
                }
            }
         });
        selectLabel(selectedIndex);
        updateExpandState();
    }

    /**
     * Only stores the flag; it takes effect at the next bind through updateExpandState.
     */
    public void setExpanded(boolean expand) {
        expanded = expand;
    }

    /**
     * Only stores the flags; bindCheckBox reads them when it is called.
     */
    public void setCheckState(boolean visible, boolean check) {
        checkVisible = visible;
        this.checked = check;
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }
}
