/*
 * Binds card models to rows of a selectable list, showing the balance, a category name cut down by
 * CardHelper.truncateToWidth, a selection icon and an enabled or disabled look. Selection state
 * lives in the models. Tapping a row flips its choose status between "01" and "02", then the
 * adapter collects the card numbers for which isChooseStatusOne holds and passes them to the
 * listener. When that collection is empty, every card in status one or two is reset to "02" with
 * usable flag "1" and the list is redrawn.
 */
package com.mivaro.mobile.epa.sncard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.model.ChooseCardListModel;
import com.mivaro.mobile.epa.sncard.util.CardHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardAdapter extends BaseAdapter {

	private List<ChooseCardListModel> cardList = new ArrayList<ChooseCardListModel>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * A single instance is cleared and refilled on each click and handed to the listener, so a
	 * listener that wants to keep the selection must copy it.
	 */
	private List<String> currentSelectionList = new ArrayList<String>();

	public ChooseCardAdapter(Context context) {
		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing. getView uses cardList.get
		// directly.
		return cardList.size() > position && position >= 0 ? cardList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only for a new row. Recycled rows reuse the holder stored in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sncard_choose_card_item,
					parent, false);

			holder = new ViewHolder();
			holder.itemParent = (RelativeLayout) convertView
					.findViewById(R.id.choose_item_parent);
			holder.chooseIcon = (ImageView) convertView
					.findViewById(R.id.iv_choose);
			holder.categoryText = (TextView) convertView
					.findViewById(R.id.tv_category);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.inconformityText = (TextView) convertView
					.findViewById(R.id.tv_choose_inconformity);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChooseCardListModel cardModel = cardList.get(position);

		// Prefixes the balance with the fullwidth currency sign U+FFE5.
		holder.moneyText.setText(String.format("\uffe5%s", cardModel.getCardBalance()));
		holder.categoryText.setText(CardHelper.truncateToWidth(cardModel.getCardCatalogName(), 7));
		// Catalog "0" greys the category text and "1" enables it. Any other value keeps the
		// enabled state left over from the recycled row.
		if (cardModel.getCardCatelog().equals("0")) {
			holder.categoryText.setEnabled(false);
		} else if (cardModel.getCardCatelog().equals("1")) {
			holder.categoryText.setEnabled(true);
		}

		//处理选中状态
		if (cardModel.isChooseStatusOne(cardModel)){
			// If neither status check matches, the icon keeps whatever selected state the recycled
			// row had.
			holder.chooseIcon.setSelected(true);
		}else if(cardModel.isChooseStatusTwoAndUse(cardModel)){
			holder.chooseIcon.setSelected(false);
		}

		//处理disable状态
		if (cardModel.isChooseStatusThree(cardModel)
				|| cardModel.isChooseStatusTwoAndDisable(cardModel)) {
			setFlagDisable(holder, cardModel, true);
		} else {
			setFlagDisable(holder, cardModel, false);
		}

		final ViewHolder holderRef = holder;
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tapped card: status one becomes "02" and anything else becomes "01".
                if (cardModel.isChooseStatusOne(cardModel)) {
                    cardModel.setChooseStatus("02");
                } else {
                    cardModel.setChooseStatus("01");
                }

                // Rebuilt from every card, not only the tapped one, so the listener always gets
                // the full current selection.
                currentSelectionList.clear();
                for (ChooseCardListModel card : cardList) {
                    if (card.isChooseStatusOne(card)) {
                        currentSelectionList.add(card.getCardNo());
                    }
                }
                if (iChooseCardSelectionListener != null) {
                    iChooseCardSelectionListener.onSelectionChanged(currentSelectionList);
                }

                // Only this empty case redraws here. For example, if one card is chosen and it is
                // tapped, its status becomes "02", the listener gets an empty list, and all cards
                // in status one or two are set to "02", with usable flag "0" raised to "1". In any
                // other case the rows refresh only when the caller redraws.
                if (currentSelectionList.size() <= 0) {
                    for (ChooseCardListModel card : cardList) {
                        if (card.isChooseStatusOne(card) || card.isChooseStatusTwo(card)) {
                            card.setChooseStatus("02");
                            if (card.getUsableFlag().equals("0")) {
                                card.setUsableFlag("1");
                            }
                        }
                    }
                    setFlagDisable(holderRef, cardModel, false);
                    notifyDataSetChanged();
                }
            }
        });

		return convertView;
	}
	/**
	 * A disabled parent stays clickable, so it still takes touches, but a disabled View never
	 * fires its click listener.
	 */
	private void setFlagDisable(ViewHolder holder,  ChooseCardListModel cardModel, boolean disable) {
		if (disable) {
			holder.moneyText.setEnabled(false);
			holder.chooseIcon.setImageResource(R.drawable.sncard_card_unable);
			holder.categoryText.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.sncard_choose_item_category_three_bg));
			holder.itemParent.setEnabled(false);
			holder.itemParent.setClickable(true);

			// The inconformity note shows only for status three, not for status two with the
			// disable check.
			if (cardModel.isChooseStatusThree(cardModel)){
				holder.inconformityText.setVisibility(View.VISIBLE);
			}else {
				holder.inconformityText.setVisibility(View.GONE);
			}

		} else {
			holder.moneyText.setEnabled(true);
			holder.chooseIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sncard_choose_item_card_bg));
			holder.categoryText.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.sncard_choose_item_category_bg));
			holder.itemParent.setEnabled(true);
			holder.itemParent.setClickable(false);

			holder.inconformityText.setVisibility(View.GONE);
		}
	}


	private static class ViewHolder {
		RelativeLayout itemParent;
		ImageView chooseIcon;
		TextView moneyText;
		TextView categoryText;
		TextView inconformityText;

	}

	/**
	 * Copies the given references into the owned list. No notifyDataSetChanged is called here, so
	 * the caller must trigger the redraw.
	 */
	public void setDetailList(List<ChooseCardListModel> list) {
		cardList.clear();
		cardList.addAll(list);
	}

	public interface ChooseCardSelectionListener {
		public void onSelectionChanged(List<String> selectionList);
	}

	private ChooseCardSelectionListener iChooseCardSelectionListener;

	/**
	 * Holds one listener, replacing any earlier one. With null, clicks still update the models but
	 * report to no one.
	 */
	public void setChooseCardSelectionListener(ChooseCardSelectionListener listener) {
		this.iChooseCardSelectionListener = listener;
	}
}
