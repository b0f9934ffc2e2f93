/*
 * Loads provinces and cities from the "location" LocationService and shows them in two lists.
 * refreshCityUI reuses cached provinces or queries them. Both query callbacks post messages to
 * EBuyHandler, which calls handleMessage on the thread that built the view. showProvince picks the
 * province matching SearchUtils.getProvinceCode and loads its cities. Tapping a province loads
 * that province's cities instead. Tapping a city writes it to LocationService as the current
 * address and then tells OnCityClickListener. Changes of city reported by LocationService redraw
 * the city list.
 */
package com.mivaro.mobile.ebuy.pingousearch.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinProvinceAdapter;
import com.mivaro.mobile.ebuy.pingousearch.adapter.PinCityAdapter;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Two-pane province and city picker. It registers itself as a CityWatcher on construction and attach, and
 * unregisters only in onDetachedFromWindow.
 */
public class PinSearchCityView extends FrameLayout implements LocationService.CityWatcher {
    private static final String TAG = "ChannelSearchCityView";
    private Context mContext;
    /**
     * Index of the province highlighted after showProvince. getCurrentProvince sets it on a match;
     * otherwise it keeps its previous value, starting at 0.
     */
    private int mProvinceSelection = 0;
    private ViewHolder mViewHolder;
    /**
     * Filled by the province query callback and read by showProvince and refreshCityUI as a cache.
     */
    private List<Province> mProvinceList;
    private PinProvinceAdapter mProvinceAdapter;
    private PinCityAdapter mCityAdapter;
    private OnCityClickListener mListener;
    private String mLocationCityId = "025";
    private Handler mHandler;

    public class ViewHolder {
        ListView mProvinceListView;
        ListView mCityListView;
        ImageView mImgBack;
    }

    /**
     * Marks the tapped row and loads that province's cities. mProvinceSelection is not updated, so
     * a later showProvince highlights the matched province again.
     */
    AdapterView.OnItemClickListener povinceClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mProvinceAdapter != null) {
                mProvinceAdapter.setSelectedPosition(position);
                Province province = mProvinceAdapter.getProvince(position);
                queryCity(province);
            }
        }
    };

    /**
     * Saves the address before notifying the listener, so the listener already sees the new city
     * in LocationService.
     */
    AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PinCityAdapter adapter = (PinCityAdapter) parent.getAdapter();
            if (adapter != null) {
                City model = adapter.getCity(position);
                if (model != null) {
                    updateAddress(model);
                    if (mListener != null) {
                        mListener.onCityChange(model);
                    }
                }
            }
        }
    };

    public PinSearchCityView(Context context) {
        super(context);
        init(context);
    }

    public PinSearchCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinSearchCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs on the handler's thread, so list adapters are only set there. For 105, msg.obj is the
     * city list from queryCity.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            // province list loaded
            case 103:
                showProvince();
                break;
            // city list loaded
            case 105:
                showCity((List<City>) msg.obj);
                break;
            default:
                break;
        }
    }

    private void init(Context context) {
        // Handler() binds to the current thread's Looper, so the view must be constructed on a
        // thread that has one. Query results are delivered back on that thread.
        mHandler = new EBuyHandler(this);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        inflater.inflate(R.layout.layout_pin_search_city, this);

        initView();
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.mProvinceListView = (ListView) findViewById(R.id.list_channel_search_province);
        mViewHolder.mCityListView = (ListView) findViewById(R.id.list_channel_search_city);
        mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_channel_filter_city_back);

        mViewHolder.mProvinceListView.setOnItemClickListener(povinceClickListener);
        mViewHolder.mCityListView.setOnItemClickListener(cityClickListener);
        mViewHolder.mImgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickBack();
                }
            }
        });
        // Registers as soon as the view exists; onAttachedToWindow registers again after removing.
        getLocationService().addCityChangedListener(this);
    }

    /**
     * Shows cached provinces when there are any; otherwise asks LocationService and lets the
     * callback trigger showProvince.
     */
    public void refreshCityUI() {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            showProvince();
        } else {
            queryProvince();
        }
    }

    private void queryProvince() {
        LocationService locationService = getLocationService();
        if (locationService != null) {
            locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
                @Override
                public void onQueryResult(List<Province> data) {
                    // Stored before the message is sent, so showProvince reads the new list when
                    // the message arrives.
                    mProvinceList = data;
                    mHandler.sendEmptyMessage(103);
                }
            });
        }
    }

    private void queryCity(Province province) {
        LocationService locationService = getLocationService();
        if (locationService != null) {
            locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
                @Override
                public void onQueryResult(List<City> data) {
                    // obtain() takes a Message from the shared pool instead of allocating one.
                    Message msg = Message.obtain();
                    msg.what = 105;
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    private void showProvince() {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            // A new adapter is built on every call, so any earlier row selection is replaced.
            mProvinceAdapter = new PinProvinceAdapter(mContext, mProvinceList);
            mViewHolder.mProvinceListView.setAdapter(mProvinceAdapter);
            //根据选择的省份查城市
            Province province = getCurrentProvince();
            // getCurrentProvince also sets mProvinceSelection, so it must run before the two lines
            // below use that index.
            queryCity(province);
            mProvinceAdapter.setSelectedPosition(mProvinceSelection);
            mViewHolder.mProvinceListView.setSelection(mProvinceSelection);
        }
    }

    /**
     * Linear search for the first province whose getB2cCode equals SearchUtils.getProvinceCode().
     * Without a match, or with no list, it returns a newly built fixed Province and leaves
     * mProvinceSelection unchanged.
     */
    private Province getCurrentProvince() {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            int size = mProvinceList.size();
            Province model;
            for (int i = 0; i < size; i++) {
                model = mProvinceList.get(i);
                if (SearchUtils.getProvinceCode().equals(model.getB2cCode())) {
                    mProvinceSelection = i;
                    return model;
                }
            }
        }
        return new Province("江苏", "100", "", "", System.currentTimeMillis());
    }

    /**
     * A null or empty result keeps the previous city adapter on screen.
     */
    private void showCity(List<City> cityList) {
        if (cityList != null && cityList.size() > 0) {
            mCityAdapter = new PinCityAdapter(mContext, cityList);
            mViewHolder.mCityListView.setAdapter(mCityAdapter);
        }
    }

    /**
     * Static, with only a weak reference to the view, so pending messages do not keep a detached
     * view alive. Messages arriving after the view is collected are dropped.
     */
    private static class EBuyHandler extends Handler {
        WeakReference<PinSearchCityView> viewReference;

        EBuyHandler(PinSearchCityView cityView) {
            super();
            viewReference = new WeakReference<PinSearchCityView>(cityView);
        }

        @Override
        public void handleMessage(Message msg) {
            PinSearchCityView cityView = viewReference.get();
            if (cityView != null) {
                cityView.handleMessage(msg);
            }
        }
    }


    /**
     * Calls AppBootstrap.getInstance(), discards the result, then looks up the "location" service
     * from Module and casts it.
     */
    public LocationService getLocationService() {
        AppBootstrap.getInstance();
        return (LocationService) Module.getService("location");
    }

    /**
     * Redraws the city rows only when a previous address exists. A first address with old == null
     * triggers nothing.
     */
    @Override
    public void onCityChanged(SNAddress old, SNAddress current) {
        if (old != null) {
            if (mCityAdapter != null) {
                mCityAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocationService locationService = getLocationService();
        // Removing first keeps repeated attaches, or the registration made in initView, from
        // adding this view again.
        locationService.removeCityChangedListener(this);
        locationService.addCityChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the super call, so no callbacks reach a detached view.
        getLocationService().removeCityChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Wraps the tapped City in an SNAddress and makes it LocationService's current address.
     */
    private void updateAddress(City city) {
        SNAddress address = new SNAddress(city);
        getLocationService().updateAddress(address);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.mListener = listener;
    }

    public interface OnCityClickListener {

        void onCityChange(City city);

        void onClickBack();
    }

}
