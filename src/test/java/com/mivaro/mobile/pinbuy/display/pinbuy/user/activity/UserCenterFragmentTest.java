package com.mivaro.mobile.pinbuy.display.pinbuy.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.home.activity.SuningTab;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabActivity;
import com.mivaro.mobile.pinbuy.business.user.view.DrawableVerticalButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** A tab screen with no tabs of its own, to hold the tab under test. */
    public static class TabHost extends SuningTabActivity {
        @Override
        protected List<SuningTab> getTabList() {
            return null;
        }
    }

    /** The tab with only its to-be-received button, as the app's user-center layout is the other copy's. */
    public static class ButtonOnlyTab extends UserCenterFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getActivity());
            btnReceived = new DrawableVerticalButton(getActivity(), null);
            root.addView(btnReceived);
            return root;
        }
    }

    @Test
    public void aNewOrderCountReplacesTheOldBadge() {
        ActivityController<TabHost> screen = Robolectric.buildActivity(TabHost.class).setup();
        UserCenterFragment tab = new ButtonOnlyTab();
        screen.get().getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        try {
            tab.setReceiveNum(2, tab.btnReceived);
            tab.setReceiveNum(5, tab.btnReceived);

            ViewGroup frame = (ViewGroup) tab.btnReceived.getParent();
            assertEquals(2, frame.getChildCount());
            assertEquals("5", ((TextView) frame.getChildAt(1)).getText().toString());
        } finally {
            // The tab listens for login events until it is destroyed.
            screen.destroy();
        }
    }

    @Test
    public void anOrderCountArrivingAfterTheTabLeftIsDropped() {
        ActivityController<TabHost> screen = Robolectric.buildActivity(TabHost.class).setup();
        UserCenterFragment tab = new ButtonOnlyTab();
        screen.get().getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        try {
            screen.get().getFragmentManager().beginTransaction().remove(tab).commitNow();
            Message msg = new Message();
            msg.obj = Collections.singletonMap("waitReceiveCount", 3);
            tab.mHandler.dispatchMessage(msg);

            assertTrue(tab.btnReceived.getParent() instanceof LinearLayout);
        } finally {
            screen.destroy();
        }
    }
}
