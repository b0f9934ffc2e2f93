/*
 * bind turns each data item into a CardItem fragment and stores the shared handler in its
 * arguments. It then installs a page transformer and a PagerAdapter over those fragments. The
 * adapter collects the fragment add, attach and detach calls from one ViewPager update into a
 * single transaction and commits it in finishUpdate, so the fragments' views exist before the
 * pager matches views to pages.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager of cards: each item of the bound list becomes a CardItem whose view the handler
 * makes; the pages beside the current one are shown smaller and drawn towards it.
 */
public class CardViewPager extends ViewPager {

    public static final int MODE_CARD = 0;

    private static final float SCALE_RATE = 0.2f;

    public CardViewPager(Context context) {
        this(context, null);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets neighbouring pages draw into the padding, so parts of them show beside the current
        // card.
        setClipToPadding(false);
        // Keeps two pages on each side alive, so nearby cards are not rebuilt while swiping.
        setOffscreenPageLimit(2);
    }

    public <T extends Parcelable> void bind(final FragmentManager fm, CardHandler<T> handler, List<T> data) {
        final List<CardItem<T>> cards = new ArrayList<>();
        // A null list gives zero cards.
        for (int i = 0; data != null && i < data.size(); i++) {
            CardItem<T> item = new CardItem<>();
            item.bindData(data.get(i), i);
            item.getArguments().putParcelable("cards_handler", handler);
            cards.add(item);
        }
        // The transformer distance is a quarter of the screen width, for example 270 px on a 1080
        // px wide screen.
        setPageTransformer(false, new CardTransformer(getResources().getDisplayMetrics().widthPixels / 4, SCALE_RATE));
        setAdapter(new PagerAdapter() {
            private FragmentTransaction transaction;

            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                Fragment card = cards.get(position);
                // A card that destroyItem detached earlier is still added to the manager, so it is
                // reattached rather than added twice.
                if (card.isAdded()) {
                    transaction.attach(card);
                } else {
                    transaction.add(container.getId(), card);
                }
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.detach((Fragment) object);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                if (transaction != null) {
                    transaction.commitAllowingStateLoss();
                    transaction = null;
                    // Runs the commit at once, so each fragment's view exists when
                    // isViewFromObject compares it.
                    fm.executePendingTransactions();
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((Fragment) object).getView() == view;
            }
        });
    }
}
