package com.mivaro.mobile.pinbuy.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mivaro.epa_plugin.PluginTestServer;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.category.CategoryFragment;
import com.mivaro.mobile.pinbuy.business.category.activity.CategoryThirdDetailActivity;
import com.mivaro.mobile.pinbuy.business.category.adapter.CatetoryThirdDetailAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.FlashSaleIndexActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.FlashSaleMineActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.mypingou.fragment.ProductCollectFragment;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.MyCollectionActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.DiscountPackageActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.PinSNCardActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.AboutActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.CouponSearchActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.ModifyUserNameActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.MyTicketsActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.PrivacyActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.SettingActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.UserCenterFragment;
import com.mivaro.mobile.pinbuy.business.user.activity.UserInfoActivity;
import com.mivaro.mobile.pinbuy.business.virtualgoods.VirtualActivity;
import com.mivaro.mobile.pinbuy.business.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BusinessScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The screens' requests (no server answers them) end after the test's last step; their answers
     * are handed over here, so that none reaches the next test's set-up with this test's screen (a
     * late answer of the collected goods tab showed its loading view there, before the next test's
     * application existed).
     */
    @After
    public void deliverAnswersInFlight() throws InterruptedException {
        PluginTestServer.deliverAnswersInFlight();
    }

    private Activity start(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    @Test
    public void categoryThirdDetailOpens() {
        assertFalse(start(CategoryThirdDetailActivity.class).isFinishing());
    }

    @Test
    public void aFurtherPageOfCategoryGoodsIsInsertedAfterTheShownOnes() {
        CatetoryThirdDetailAdapter adapter = new CatetoryThirdDetailAdapter(Robolectric.buildActivity(BaseActivity.class).setup().get());
        adapter.setData(Arrays.asList(new HomeBean.EnrollsBean()));
        final List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(Arrays.asList(start, count));
            }
        });
        adapter.addAll(Arrays.asList(new HomeBean.EnrollsBean(), new HomeBean.EnrollsBean()));
        assertEquals(Arrays.asList(1, 2), inserted);
    }

    @Test
    public void flashSaleIndexOpens() {
        assertFalse(start(FlashSaleIndexActivity.class).isFinishing());
    }

    @Test
    public void flashSaleMineOpens() {
        assertFalse(start(FlashSaleMineActivity.class).isFinishing());
    }

    @Test
    public void orderListOpens() {
        assertFalse(start(OrderActivity.class).isFinishing());
    }

    @Test
    public void discountPackageOpens() {
        assertFalse(start(DiscountPackageActivity.class).isFinishing());
    }

    @Test
    public void giftCardsOpen() {
        assertFalse(start(PinSNCardActivity.class).isFinishing());
    }

    @Test
    public void orderPageOpensAsBuyNowOpensIt() {
        Intent intent = new Intent(app, ShopCartActivity.class);
        intent.putExtra(Constants.SECONDARYFROM, "detail");
        assertFalse(Robolectric.buildActivity(ShopCartActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void aboutOpens() {
        assertFalse(start(AboutActivity.class).isFinishing());
    }

    @Test
    public void couponGoodsSearchOpens() {
        assertFalse(start(CouponSearchActivity.class).isFinishing());
    }

    @Test
    public void nickNameEditorOpens() {
        assertFalse(start(ModifyUserNameActivity.class).isFinishing());
    }

    @Test
    public void myCouponsOpen() {
        assertFalse(start(MyTicketsActivity.class).isFinishing());
    }

    @Test
    public void myCollectionsOpen() {
        assertFalse(start(MyCollectionActivity.class).isFinishing());
    }

    @Test
    public void privacyOpens() {
        assertFalse(start(PrivacyActivity.class).isFinishing());
    }

    @Test
    public void settingsOpen() {
        assertFalse(start(SettingActivity.class).isFinishing());
    }

    @Test
    public void userInfoOpens() {
        assertFalse(start(UserInfoActivity.class).isFinishing());
    }

    @Test
    public void theLoadingViewGoesWhenTheAvatarUploadEnds() throws InterruptedException {
        UserInfoActivity info = (UserInfoActivity) start(UserInfoActivity.class);
        shadowOf(info).callOnActivityResult(1003, Activity.RESULT_OK, null);
        assertTrue(info.isLoadingViewShowing());
        for (int i = 0; i < 300 && info.isLoadingViewShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(info.isLoadingViewShowing());
    }

    private boolean showsTab(android.app.Fragment tab) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.isAdded() && tab.getView() != null;
    }

    @Test
    public void userCenterTabShows() {
        assertTrue(showsTab(new UserCenterFragment()));
    }

    @Test
    public void categoryTabShows() {
        assertTrue(showsTab(new CategoryFragment()));
    }

    @Test
    public void collectedGoodsShow() {
        assertTrue(showsTab(new ProductCollectFragment()));
    }

    @Test
    public void phoneRechargeOpens() {
        assertFalse(start(VirtualActivity.class).isFinishing());
    }
}
