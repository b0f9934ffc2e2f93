/*
 * Defines the view-type contract for a mixed list: each row object reports one of the ITEM_TYPE
 * constants. Small nested classes supply rows that carry no goods data, such as empty states,
 * section titles and placeholders.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.view.View;

public interface MultipleItem {
    /**
     * empty item.
     */
    int ITEM_TYPE_EMPTY = 1000;
    /**
     * Each type is the previous one plus one, so the values run from 1000 for empty to 1011 for
     * find-recommend; inserting a constant shifts every later value.
     */
    int ITEM_TYPE_NORMAL = ITEM_TYPE_EMPTY + 1;
    int ITEM_TYPE_NORMAL_PROMOTION = ITEM_TYPE_NORMAL + 1;
    int ITEM_TYPE_NORMAL_DEPRECIATE = ITEM_TYPE_NORMAL_PROMOTION + 1;
    /**
     * section title of recommended goods.
     */
    int ITEM_TYPE_RECOMMEND_TITLE = ITEM_TYPE_NORMAL_DEPRECIATE + 1;
    int ITEM_TYPE_RECOMMEND = ITEM_TYPE_RECOMMEND_TITLE + 1;
    /**
     * duang model.
     */
    int ITEM_TYPE_DUANG = ITEM_TYPE_RECOMMEND + 1;
    int ITEM_TYPE_RECOMMENDTAB_TITLE = ITEM_TYPE_DUANG + 1;
    /**
     * shop recommend goods.
     */
    int ITEM_TYPE_SHOP_RECOMMEND = ITEM_TYPE_RECOMMENDTAB_TITLE + 1;
    /**
     * normal good of shops.
     */
    int ITEM_TYPE_SHOP_NORMAL = ITEM_TYPE_SHOP_RECOMMEND + 1;
    int ITEM_TYPE_FIND_NORMAL = ITEM_TYPE_SHOP_NORMAL + 1;
    int ITEM_TYPE_FIND_RECOMMEND = ITEM_TYPE_FIND_NORMAL + 1;

    int getItemViewType();

    final class EmptyItem implements MultipleItem {

        public static final int TYPE_FAILED = 0;
        public static final int TYPE_NO_NETWORK = TYPE_FAILED + 1;
        public static final int TYPE_NO_DATA = TYPE_NO_NETWORK + 1;

        /**
         * One of TYPE_FAILED (0), TYPE_NO_NETWORK (1) or TYPE_NO_DATA (2); the constructor does
         * not check the range.
         */
        public final int type;

        public final String tab;

        /**
         * Null when the two-argument constructor is used.
         */
        public final View.OnClickListener onClickListener;

        public EmptyItem(int type, String tab) {
            this(type, tab, null);
        }

        public EmptyItem(int type, String tab, View.OnClickListener onClickListener) {
            this.type = type;
            this.tab = tab;
            this.onClickListener = onClickListener;
        }

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_EMPTY;
        }
    }

    final class RecommendItem implements MultipleItem {
        public static final int TYPE_SHOP = 0;
        public static final int TYPE_GOOD = TYPE_SHOP + 1;
        public static final int TYPE_FIND = TYPE_GOOD + 1;

        /**
         * TYPE_SHOP, TYPE_GOOD or TYPE_FIND; every value yields the same recommend-title row type.
         */
        public final int type;

        public RecommendItem(int type) {
            this.type = type;
        }

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_RECOMMEND_TITLE;
        }
    }

    /**
     * duang model.
     */
    final class DuangItem implements MultipleItem {
        @Override
        public int getItemViewType() {
            return ITEM_TYPE_DUANG;
        }
    }

    /**
     * Carries no data; only its row type identifies it.
     */
    final class RecommendTabTitleItem implements MultipleItem {

        @Override
        public int getItemViewType() {
            return ITEM_TYPE_RECOMMENDTAB_TITLE;
        }
    }

}
