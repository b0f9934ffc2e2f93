/*
 * Shows an address bar with two cities: the current city from the location service and the located
 * city from the smart localizer, plus a refresh action. showLocationAddress fills both labels and
 * stores the search parameters that clickLocation later uses for statistics. Clicks are routed by
 * view id to the host through OnClickAddressListener, except refresh, which is handled here.
 * Refresh first shows an overlay sized to the located-city label, then asks the localizer for a
 * new fix. The result is applied 500 ms after delivery, when the overlay is hidden again.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;

public class PinSearchAdressView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ChannelSearchAdressView";
    private TextView mTvCurCityName;
    private PinSearchCityCenterTextView mTvLocationCityName; //紧凑型textview
    private TextView mTvRefreshLocation;
    private ImageView mIvLocationRefresh;
    private PinSearchParam mParam;
    private View mLine;
    /**
     * Host callbacks; onClickCurAddress receives whatever the located-city label shows, which may
     * be the locate-failure text rather than a city name.
     */
    public interface OnClickAddressListener{

        void onClickCurAddress(String cityName);

        void onClickAdressTitle();
    }
    /**
     * Stays null until setOnClickAddressListener is called; with no listener, every click except
     * refresh is ignored.
     */
    private OnClickAddressListener mAdressListener;
    public PinSearchAdressView(Context context) {
        super(context);
        init(context);
    }

    public PinSearchAdressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchAdressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the inflated children exist before initView looks them
     * up and before any public method runs.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_pin_search_adress,this);
        initView();
    }

    private void initView(){
        mTvCurCityName = (TextView) findViewById(R.id.tv_channel_search_cur_city_name);
        mTvLocationCityName = (PinSearchCityCenterTextView)findViewById(R.id.tv_channel_search_location_city_name);
        mTvRefreshLocation = (TextView) findViewById(R.id.tv_channel_search_refresh_location);
        mIvLocationRefresh = (ImageView)findViewById(R.id.iv_channel_location_refresh);
        mLine = findViewById(R.id.view_city_line);
        mTvCurCityName.setOnClickListener(this);
        mTvLocationCityName.setOnClickListener(this);
        mTvRefreshLocation.setOnClickListener(this);
        findViewById(R.id.layout_channel_search_arress_title).setOnClickListener(this);

        // Swaps the label's left icon to the pressed drawable on down and back on up or cancel.
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
        // Returning false lets the view still deliver the tap to onClick.
        mTvLocationCityName.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {//按下和移走时，切换城市图片定位icon
                        Drawable img_down = getResources().
                                getDrawable(R.drawable.search_fitler_location_ff6600);
                        img_down.setBounds(0, 0, img_down.getMinimumWidth(), img_down.getMinimumHeight());
                        mTvLocationCityName.setCompoundDrawables(img_down, null, null, null);
                        break;
                    }
                    // Cancel shares the release branch so the icon is restored even when a parent
                    // takes the gesture away, for example by scrolling.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        Drawable img_down = getResources().
                                getDrawable(R.drawable.img_new_search_location_icon);
                        img_down.setBounds(0, 0, img_down.getMinimumWidth(), img_down.getMinimumHeight());
                        mTvLocationCityName.setCompoundDrawables(img_down, null, null, null);
                        break;
                    }
                }
         return false;
    }
});
    }

    /**
     * Must run before refresh if refresh statistics are wanted, since clickLocation reads mParam;
     * a null param is stored as is.
     */
    public void showLocationAddress(PinSearchParam param){

        mParam = param;
        showDefaultCity();
        showLocationCity();
    }

    /**
     * Only makes the label visible; unlike showAddressName it does not touch the divider line.
     */
    private void showDefaultCity(){
        mTvCurCityName.setVisibility(View.VISIBLE);
        mTvCurCityName.setText(getLocationService().getCityName());
    }



    /**
     * A null or empty name hides both the label and the divider; any other name shows both, so
     * they always share visibility here.
     */
    public void showAddressName(String cityName){
        if(!TextUtils.isEmpty(cityName)){
            mTvCurCityName.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mTvCurCityName.setText(cityName);
        }else{
            mTvCurCityName.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mTvCurCityName.setText("");
        }
    }
    /**
     * Reads the cached cityName, whereas a refresh shows snCityName. When the localizer is null
     * the label keeps its previous text; a null location or empty name shows the failure string.
     */
    private void showLocationCity() {
        AppBootstrap.getInstance();
        SmartLocalizer mLocalizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        if (null != mLocalizer) {
            EBuyLocation mCurrentLocation = mLocalizer.getLocationData();
            if (null != mCurrentLocation) {
                if (!TextUtils.isEmpty(mCurrentLocation.cityName)) {
                    mTvLocationCityName.setText(mCurrentLocation.cityName);
                } else {
                    mTvLocationCityName.setText(R.string.act_store_home_locate_fail_toast);
                }
            } else {
                mTvLocationCityName.setText(R.string.act_store_home_locate_fail_toast);
            }
        }
    }

    /**
     * Looks the service up by the key "location" and casts it to LocationService.
     */
    public LocationService getLocationService() {
        AppBootstrap.getInstance();
        return (LocationService) Module.getService("location");
    }

    /**
     * Both the current-city label and the title layout lead to onClickAdressTitle; only the
     * located-city label passes a name.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_channel_search_cur_city_name) {
            if(null != mAdressListener){
                mAdressListener.onClickAdressTitle();
            }
        } else if (id == R.id.tv_channel_search_refresh_location) {
            clickLocation();
        } else if (id == R.id.tv_channel_search_location_city_name) {
            if(null != mAdressListener){
                mAdressListener.onClickCurAddress(mTvLocationCityName.getText().toString());
            }
        } else if (id == R.id.layout_channel_search_arress_title) {
            if(null != mAdressListener){
                mAdressListener.onClickAdressTitle();
            }
        }
    }


    /**
     * Order matters: the overlay is shown before the request, and statistics are sent at once
     * without waiting for the location result.
     */
    private void clickLocation(){
        locationRefresh();
        // 执行定位请求
        AppBootstrap.getInstance();
        final SmartLocalizer sl = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        sl.trigger(new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isContinued, final EBuyLocation location) {
                // The update is posted on the overlay view so it runs on the UI thread. For
                // example, delivery at time t hides the overlay at t + 500 ms; a null location
                // hides it but leaves the label unchanged.
                mIvLocationRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 结束
                        mIvLocationRefresh.setVisibility(View.GONE);
                        if (null != location) {
                            if (!TextUtils.isEmpty(location.snCityName)) {
                                mTvLocationCityName.setText(location.snCityName);
                            } else {
                                mTvLocationCityName.setText(R.string.act_store_home_locate_fail_toast);
                            }
                        }
                    }
                },500);
            }
        });
        // The second event is sent only when mParam is set; it carries the keyword when one
        // exists, otherwise mCi.
        SearchStatistics.sendPrefixedClick(mParam, "filterPage", "city_refresh");
        if (mParam != null) {
            if (!TextUtils.isEmpty(mParam.mKeyWord)) {
                SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_city_refresh), "lpgpdfilterPages", "city", "refresh", mParam.mKeyWord, null);
            } else {
                SearchStatistics.sendComClick6(getResources().getString(R.string.search_channel_spm_filter_city_refresh), "lpgpdfilterPagel", "city", "refresh", mParam.mCi, null);
            }
        }
    }
    /**
     * Widens the overlay to the label's current laid-out width so it covers the label. Before
     * layout that width is 0. The cast requires the overlay to sit in a FrameLayout.
     */
    private void locationRefresh(){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mIvLocationRefresh.getLayoutParams();
        params.width = mTvLocationCityName.getWidth();
        mIvLocationRefresh.setLayoutParams(params);
        mIvLocationRefresh.setVisibility(View.VISIBLE);
    }

    public void setOnClickAddressListener(OnClickAddressListener listener){

        this.mAdressListener = listener;
    }
}
