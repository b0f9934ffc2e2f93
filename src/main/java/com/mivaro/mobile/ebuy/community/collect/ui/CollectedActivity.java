/*
 * Hosts four collected-goods tabs in a ViewPager with a sliding tab strip above it. onCreate fills
 * the title list first, then setupPager attaches a pager adapter that reads titles by index and
 * creates fragments by the same index. The tab count, the order of the titles and the cases in
 * createFragment must stay in step.
 */
package com.mivaro.mobile.ebuy.community.collect.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.SlidingTabLayout;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectedActivity extends SuningBaseActivity {


    /**
     * Indexed by getPageTitle, so its order must match the cases in createFragment.
     */
    private final List< String > titles = new ArrayList< String >();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eva_evaluate_collect, true);
        setHeaderTitle(R.string.collect_goods_title);
        setSatelliteMenuVisible(false);
        // Indices 0 to 3 map to AllFragment, CutFragment, SalesFragment and HistoryFragment, in
        // that order.
        titles.add(getResources().getString( R.string.collect_all ));
        titles.add(getResources().getString( R.string.collect_reduce ));
        titles.add(getResources().getString( R.string.collect_promotion ));
        titles.add(getResources().getString( R.string.collect_history ));
        setupPager();
    }

    private void setupPager() {
        ViewPager pager = (ViewPager) findViewById(R.id.wed_viewpager_content);
        // The pager keeps up to two pages on each side of the current one alive, so their
        // fragments and loaded data survive tab switches within that range.
        pager.setOffscreenPageLimit( 2 );
        // Set the adapter
        pager.setAdapter( new CollectPagerAdapter( getFragmentManager() ));

        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.wed_slidingtablayout_tab);
        // Each tab uses a custom layout that holds an icon view and a title view.
        tabLayout.setCustomTabView(R.layout.eva_view_news_tab_title,
                R.id.news_imageview_slidingicon,R.id.news_textview_slidingtitle);
        tabLayout.setTabTextColors( R.color.color_333333, R.color.main_color );
        // Called after the adapter is set, so the strip can build its tabs from the adapter's
        // count and titles.
        tabLayout.setViewPager( pager );

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                              }
                                              @Override
                                              public void onPageScrollStateChanged(int state) {
                                              }
                                              @Override
                                              public void onPageSelected(int position) {
                                              }
                                          });

    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private class CollectPagerAdapter extends FragmentPagerAdapter {

        CollectPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public int getCount() {
            // Fixed at 4; it must equal titles.size() and the number of cases in createFragment.
            return 4;
        }

        // ViewPager standard method: title of pager
        @Override
        public CharSequence getPageTitle( int index ) {
            return titles.get( index );
        }

        @Override
        public Fragment getItem( int index ) {
            // Returns a fresh instance on every call; an index outside 0 to 3 yields null.
            return createFragment( index );
        }

        private Fragment createFragment( int index ) {
            SuningBaseFragment fragment = null;

            switch ( index ) {
                case 0:
                    fragment = AllFragment.newInstance();
                    break;
                case 1:
                    fragment = CutFragment.newInstance();
                    break;
                case 2:
                    fragment = SalesFragment.newInstance();
                    break;
                case 3:
                    fragment = HistoryFragment.newInstance();
                    break;
            }
            return fragment;
        }
    }

}
