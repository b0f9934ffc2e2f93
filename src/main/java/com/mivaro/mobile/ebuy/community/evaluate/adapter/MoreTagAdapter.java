/*
 * Lists properties, each with two or three option buttons that behave like a radio group which
 * also allows no choice at all. Tapping an option toggles its checked flag in the model and clears
 * every other option of the same property. It then sets the three buttons' selected states
 * directly from the model, so the row updates without a full redraw. On each bind, getView
 * rebuilds text, selection and click listeners from the same EvaluateTagMoreItem data, which keeps
 * recycled rows correct.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagMoreItem;

import java.util.List;

public class MoreTagAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference; the click handlers write checked flags into these items, so the caller's
     * list reflects the user's choices.
     */
    private List<EvaluateTagMoreItem> optionList;

    public MoreTagAdapter(SuningBaseActivity context, List<EvaluateTagMoreItem> options) {
        inflater = LayoutInflater.from(context);
        this.optionList = options;
    }

    @Override
    public int getCount() {
        return optionList == null ? 0 : optionList.size();
    }

    @Override
    public Object getItem(int i) {
        return optionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MoreTagHolder tagHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_eva_order_evaluate_more_radiogroup_item, parent, false);
            tagHolder = new MoreTagHolder(convertView);
            convertView.setTag(tagHolder);
        } else {
            tagHolder = (MoreTagHolder) convertView.getTag();
        }

        // Each item is expected to have at least two options, since the first two buttons read
        // indexes 0 and 1 without a size check; only the third button is conditional.
        if (null != optionList && optionList.get(position) != null) {
            tagHolder.titleView.setText(optionList.get(position).getProptyName());
            tagHolder.option1Button.setText(optionList.get(position).getOptions().get(0).getOptionName());
            tagHolder.option1Button.setSelected(optionList.get(position).getOptions().get(0).isChecked());
            // The listeners run later, after getView returns, so they need a final reference to
            // this row's holder.
            final MoreTagHolder holderRef = tagHolder;
            tagHolder.option1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View itemView) {
                    // Example: options A (checked), B and C; tapping the first button toggles A
                    // off and clears B and C, so no option is selected; tapping it again selects A
                    // alone.
                    for (int i = 0; i < optionList.get(position).getOptions().size(); i++) {
                        if (i == 0) {
                            optionList.get(position).getOptions().get(0).changeIsChecked();
                        } else {
                            optionList.get(position).getOptions().get(i).setChecked(false);
                        }

                    }
                    holderRef.option1Button.setSelected(optionList.get(position).getOptions().get(0).isChecked());
                    holderRef.option2Button.setSelected(false);
                    holderRef.option3Button.setSelected(false);
                }
            });

            tagHolder.option2Button.setText(optionList.get(position).getOptions().get(1).getOptionName());
            tagHolder.option2Button.setSelected(optionList.get(position).getOptions().get(1).isChecked());
            tagHolder.option2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View itemView) {
                    // Tapping the second option while it is already checked unchecks it, leaving
                    // the property with no choice.
                    for (int i = 0; i < optionList.get(position).getOptions().size(); i++) {
                        if (i == 1) {
                            optionList.get(position).getOptions().get(1).changeIsChecked();
                        } else {
                            optionList.get(position).getOptions().get(i).setChecked(false);
                        }

                    }
                    holderRef.option1Button.setSelected(false);
                    holderRef.option2Button.setSelected(optionList.get(position).getOptions().get(1).isChecked());
                    holderRef.option3Button.setSelected(false);
                }
            });

            if (optionList.get(position).getOptions().size() > 2) {
                tagHolder.option3Button.setVisibility(View.VISIBLE);
                tagHolder.option3Button.setText(optionList.get(position).getOptions().get(2).getOptionName());
                tagHolder.option3Button.setSelected(optionList.get(position).getOptions().get(2).isChecked());
                tagHolder.option3Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View itemView) {
                        for (int i = 0; i < optionList.get(position).getOptions().size(); i++) {
                            if (i == 2) {
                                optionList.get(position).getOptions().get(2).changeIsChecked();
                            } else {
                                optionList.get(position).getOptions().get(i).setChecked(false);
                            }
                        }
                        // The buttons are set from the model after the loop, so the screen matches
                        // the flags even when the tap turned the option off.
                        holderRef.option1Button.setSelected(false);
                        holderRef.option2Button.setSelected(false);
                        holderRef.option3Button.setSelected(optionList.get(position).getOptions().get(2).isChecked());
                    }
                });

            } else {

                // INVISIBLE rather than GONE keeps the button's space in the layout.
                tagHolder.option3Button.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches the title and the three button views, looked up once per inflated row.
     */
    private class MoreTagHolder {
        private TextView titleView;
        private Button option1Button;
        private Button option2Button;
        private Button option3Button;

        MoreTagHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_eva_more_title);
            option1Button = (Button) itemView.findViewById(R.id.btn1);
            option2Button = (Button) itemView.findViewById(R.id.btn2);
            option3Button = (Button) itemView.findViewById(R.id.btn3);
        }
    }

}
