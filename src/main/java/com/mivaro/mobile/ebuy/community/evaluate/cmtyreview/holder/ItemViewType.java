/*
 * Gives each list item a fixed integer view type: a label item, which carries its label text,
 * returns 4, and a default item returns 5.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

public interface ItemViewType {
    final class LabelItemViewType implements ItemViewType {

        public final String label;

        public LabelItemViewType(String label) {
            this.label = label;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    final class DefaultItemViewType implements ItemViewType {
        @Override
        public int getViewType() {
            return 5;
        }
    }
    int getViewType();

}
