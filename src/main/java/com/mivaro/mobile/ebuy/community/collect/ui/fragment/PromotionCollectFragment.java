/*
 * A CategoryFragment whose arguments carry the tag "promotion"; all its behaviour is inherited.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.os.Bundle;

public class PromotionCollectFragment extends CategoryFragment {

    public static PromotionCollectFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("tag", "promotion");
        PromotionCollectFragment fragment = new PromotionCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
