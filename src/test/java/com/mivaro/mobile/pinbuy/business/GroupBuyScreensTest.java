/*
 * Opens group-buy screens the way the app reaches them and checks that they stay open. The goods
 * page gets its intent from the page router, and the share screen gets its intent from a page's
 * toShare call. In both cases, Robolectric records the intent that the other screen started, and
 * the test builds the target screen from it. Other screens are opened with hand-made intents.
 */
package com.mivaro.mobile.pinbuy.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.common.activity.CommentDetailImageSwitcherActivity;
import com.mivaro.mobile.pinbuy.business.common.activity.ShareActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinBlockView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.ImageInfoBean;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen from the given intent and runs it through its full set-up before returning
     * it.
     */
    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void goodsDetailOpensFromTheGoodsRoute() {
        // A plain host screen is the router's source. Robolectric records the activity it starts
        // instead of launching it, and the next line builds the goods page from that recorded
        // intent, so the page gets exactly the extras the route puts in.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new DefaultPageRouter(from).route(0, 1214, "0000000000_000000010123456789");
        assertFalse(start(GoodsDetailActivity.class, shadowOf(from).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void searchShowsItsWordBlocks() {
        Activity search = start(PinSearchActivity.class, new Intent(app, PinSearchActivity.class));
        // findViewById returning null would make instanceof false, so this passes only if the
        // search layout inflated a PinBlockView at that id.
        assertTrue(search.findViewById(R.id.bv_pin_search_hot) instanceof PinBlockView);
    }

    @Test
    public void commentPicturesOpenWithTheirList() {
        Intent intent = new Intent(app, CommentDetailImageSwitcherActivity.class);
        intent.putExtra("imageNum", 0);
        intent.putExtra("position", 1);
        // An empty picture list, with a count of 0 and position 1, checks that the screen still
        // opens when it has nothing to show. ArrayList goes through the Serializable form of
        // putExtra.
        intent.putExtra("imgUrl", new ArrayList<ImageInfoBean>());
        assertFalse(start(CommentDetailImageSwitcherActivity.class, intent).isFinishing());
    }

    @Test
    public void aPageSharesThroughTheShareScreen() {
        PinSearchActivity page = (PinSearchActivity) start(PinSearchActivity.class, new Intent(app, PinSearchActivity.class));
        // The call is expected to start the share screen from this page. The next lines take that
        // recorded intent, check its target class and open the share screen with it.
        page.toShare(page, "t", "c", "", "", "http://localhost/p.html", "", "", "0", "p", "1.00", 0, "", "", -1, false);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(ShareActivity.class.getName()));
        assertFalse(start(ShareActivity.class, intent).isFinishing());
    }
}
