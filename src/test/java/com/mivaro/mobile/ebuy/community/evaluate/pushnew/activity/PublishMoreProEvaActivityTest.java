package com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishData;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PublishWaitItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateSuccessActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.LocalImageSwitcherActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublishMoreProEvaActivityTest extends EvaluateScreenTest {

    private static final String ITEM = "{\"returnCode\":\"1\",\"mobilePendOrderItemVOS\":[{\"shopId\":\"0070000001\","
            + "\"omsorderId\":\"M1\",\"omsorderItemId\":\"MI1\",\"partNumber\":\"000000000101\",\"catentryName\":\"Kettle\","
            + "\"sourceOrderId\":\"O1001\",\"sourceOrderItemId\":\"I1\",\"orderOnlineFlag\":\"0\",\"serviceReviewFlag\":\"1\"}]}";

    /**
     * As the order's "review" button and the pending list open it.
     */
    private PublishMoreProEvaActivity open() throws Exception {
        answer("mobile/getDetailOrder.do", ITEM);
        answer("mobile/getDetailOrders.do", "{\"returnCode\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishMoreProEvaActivity.class)
                .putExtra("orderId", "O1001").putExtra("orderItemId", "I1").putExtra("omsOrderId", "M1")
                .putExtra("omsOrderItemId", "MI1").putExtra("productCode", "000000000101").putExtra("orderType", "0")
                .putExtra("cloudDiamond", "0").putExtra("shopId", "0070000001");
        final PublishMoreProEvaActivity screen = Robolectric.buildActivity(PublishMoreProEvaActivity.class, intent).setup().get();
        idleUntil(() -> ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildCount() > 0);
        return screen;
    }

    @Test
    public void starsTextAndAnAlbumPictureArePublished() throws Exception {
        answer("uploadTotalImgServlet", "{\"returnCode\":\"1\",\"imgId\":\"img42\"}");
        answer("mobileMulti/publishMultiCmmdtyReview.do", "{\"returnCode\":\"1\",\"successDoc\":\"thanks\"}");
        final PublishMoreProEvaActivity screen = open();
        assertTrue(awaitRequest("mobile/getDetailOrder.do").contains("omsOrderItemId=MI1"));
        MoreProEvaItemView item = (MoreProEvaItemView) ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildAt(0);

        ((RatingBar) item.findViewById(R.id.rbar_pro_star)).setRating(5);
        ((EditText) item.findViewById(R.id.edt_pro_content)).setText("Boils fast, quiet and easy to clean");

        // adding a picture opens the record screen, whose picture tab is the album
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(item.findViewById(R.id.rl_eva_add_pic));
        Intent album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CommunityRecordActivity.class.getName(), album.getComponent().getClassName());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kettle.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> selected = new ArrayList<>();
        selected.add(picture.getPath());
        Shadows.shadowOf(screen).receiveResult(album, 4354, new Intent().putStringArrayListExtra("selected", selected));
        assertTrue(awaitRequest("uploadTotalImgServlet").contains("omsOrderItemId"));
        idleUntil(() -> screen.getEvaluateData().getPublishWaitItems().get(0).getConfig().getItems().get(0).getExtraInfo() != null);

        // the added picture opens in the local viewer
        RecyclerView pictures = (RecyclerView) item.findViewById(R.id.grid_view);
        RecyclerView.ViewHolder shown = pictures.getAdapter().createViewHolder(pictures, pictures.getAdapter().getItemViewType(0));
        pictures.getAdapter().bindViewHolder(shown, 0);
        shown.itemView.findViewById(R.id.imageShow).performClick();
        Intent viewer = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(LocalImageSwitcherActivity.class.getName(), viewer.getComponent().getClassName());
        LocalImageSwitcherActivity local = Robolectric.buildActivity(LocalImageSwitcherActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) local.findViewById(R.id.view_pager)).getAdapter().getCount());

        tap(screen.findViewById(R.id.tv_right_btn));
        String publish = awaitRequest("mobileMulti/publishMultiCmmdtyReview.do");
        JSONObject review = new JSONArray(publish.substring(publish.indexOf(' ') + 1)).getJSONObject(0);
        assertEquals("O1001", review.getString("orderId"));
        assertEquals("I1", review.getString("orderItemId"));
        assertEquals("M1", review.getString("omsOrderId"));
        assertEquals("MI1", review.getString("omsOrderItemId"));
        assertEquals("5", review.getString("qualityStar"));
        assertEquals("img42", review.getString("imgIds"));
        assertTrue(review.getString("reviewContent").length() > 0);

        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(GoodsEvaluateSuccessActivitys.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anErrorAnswerIsShownAndThePageStays() throws Exception {
        answer("mobileMulti/publishMultiCmmdtyReview.do", "{\"returnCode\":\"0\",\"returnMsg\":\"review rejected\"}");
        PublishMoreProEvaActivity screen = open();
        MoreProEvaItemView item = (MoreProEvaItemView) ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildAt(0);
        ((RatingBar) item.findViewById(R.id.rbar_pro_star)).setRating(4);
        tap(screen.findViewById(R.id.tv_right_btn));
        awaitRequest("mobileMulti/publishMultiCmmdtyReview.do");
        idleUntil(() -> "review rejected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("review rejected", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void textWithoutStarsIsRefused() throws Exception {
        PublishMoreProEvaActivity screen = open();
        MoreProEvaItemView item = (MoreProEvaItemView) ((LinearLayout) screen.findViewById(R.id.ll_items)).getChildAt(0);
        ((EditText) item.findViewById(R.id.edt_pro_content)).setText("no stars given");
        tap(screen.findViewById(R.id.tv_right_btn));
        assertEquals(screen.getString(R.string.cmuty_eva_more_tip_nostar), ShadowToast.getTextOfLatestToast());
        assertEquals(null, asked("mobileMulti/publishMultiCmmdtyReview.do"));
    }

    @Test
    public void theItemsToReviewSurviveSerialization() throws Exception {
        PublishData data = new PublishData();
        data.getPublishWaitItems().add(new PublishWaitItem(new JSONObject("{\"catentryName\":\"Kettle\",\"publishReviewRewardsBO\":"
                + "{\"basicReward\":{\"CloudDiamond\":5,\"pictureCount\":1},\"superiorReward\":{},\"specialCommodityReward\":{}}}")));
        data.getPublishWaitItems().get(0).getConfig().getItems().add(new PicItem());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(data);
        PublishData copy = (PublishData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Kettle", copy.getPublishWaitItems().get(0).catentryName);
        assertTrue(copy.getPublishWaitItems().get(0).hasBasicReward());
        assertEquals(1, copy.getPublishWaitItems().get(0).getConfig().getItems().size());
    }

    @Test
    public void anOrderWithoutItsItemClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishMoreProEvaActivity.class)
                .putExtra("orderId", "O1001");
        PublishMoreProEvaActivity screen = Robolectric.buildActivity(PublishMoreProEvaActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(null, asked("mobile/getDetailOrder.do"));
    }
}
