/*
 * Walks the user down the area levels one list at a time. onCreateView builds a title above a list
 * and hands the layout to onCreateContent, which subclasses override; showProvinces starts the
 * walk. Each tap goes to onItemPicked, which records the chosen name in mPath and asks
 * LocationService for the next level. showItems puts each answer on screen and keeps it in mItems,
 * so list positions map back to model objects. A district (area type 1) or a town ends the walk:
 * the address goes to OnAreaSelectedListener and the dialog closes.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an area level by level from the address server: province, city, district and, for area
 * type 2, town. The chosen area is told to the listener as a full address.
 */
public class SelectAreaDialog extends SuningDialogFragment {

    /**
     * Argument keys, visible in the package so that SelectAddressDialog and its Builder write the
     * same ones.
     */
    static final String KEY_AREA_TYPE = "area_type";
    static final String KEY_ADDRESS = "sn_address";

    /**
     * Told the area picked.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(SNAddress address);
    }

    /**
     * Created per dialog; every area list comes from its query methods through callbacks.
     */
    private final LocationService mLocationService = new LocationService();
    private OnAreaSelectedListener mOnAreaSelectedListener;
    private TextView mTitleView;
    private ListView mListView;
    /**
     * The items now in the list, Province, City, District or SNAddress objects in row order; the
     * click handler indexes it by position.
     */
    private List<?> mItems;
    /**
     * Names picked so far, top level first, shown as the title; showProvinces empties it.
     */
    private final List<String> mPath = new ArrayList<>();

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        mOnAreaSelectedListener = listener;
    }

    @Override
    public String getName() {
        return "SelectAreaDialog";
    }

    /**
     * 1 to pick down to the district, 2 down to the town.
     */
    protected int getAreaType() {
        // Missing arguments or a missing key count as 1, so only an explicit 2 reaches the town
        // level.
        return getArguments() == null ? 1 : getArguments().getInt(KEY_AREA_TYPE, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels: at density 2.0 it is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitleView = new TextView(context);
        mTitleView.setPadding(padding, padding, padding, padding);
        mTitleView.setText(R.string.service_select_area_title);
        layout.addView(mTitleView);
        mListView = new ListView(context);
        layout.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mItems is set in the same showItems call that sets the adapter, so rows and
                // items line up.
                onItemPicked(mItems.get(position));
            }
        });
        // Runs after both views are added, so an override can reach the title and the list as
        // children 0 and 1.
        onCreateContent(layout);
        return layout;
    }

    /**
     * Fills the dialog when it is made: the province list.
     */
    protected void onCreateContent(LinearLayout layout) {
        showProvinces();
    }

    protected void showProvinces() {
        // Clearing the path makes the province list show the starting title, which can include the
        // current address.
        mPath.clear();
        mLocationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
            @Override
            public void onQueryResult(List<Province> data) {
                showItems(data);
            }
        });
    }

    private void onItemPicked(Object item) {
        if (item instanceof Province) {
            Province province = (Province) item;
            // The name is added before the query, so the next list's title already shows it. After
            // a province and a city, for example, the district list is titled with both names
            // separated by a space.
            mPath.add(province.getName());
            mLocationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
                @Override
                public void onQueryResult(List<City> data) {
                    showItems(data);
                }
            });
        } else if (item instanceof City) {
            City city = (City) item;
            mPath.add(city.getName());
            mLocationService.queryDistrictList(city, new LocationService.QueryDistrictCallback() {
                @Override
                public void onQueryResult(List<District> data) {
                    showItems(data);
                }
            });
        } else if (item instanceof District) {
            District district = (District) item;
            // With area type 2 a district leads to its towns. Otherwise the district itself is the
            // answer, turned into an address with province, city and district filled and the town
            // fields null.
            if (getAreaType() == 2) {
                mPath.add(district.getName());
                mLocationService.queryTownList(district, new LocationService.QueryTownCallback() {
                    @Override
                    public void onQueryResult(List<SNAddress> data) {
                        showItems(data);
                    }
                });
            } else {
                onPicked(new SNAddress(district));
            }
        } else if (item instanceof SNAddress) {
            // Town items already are addresses and are delivered as they come from queryTownList.
            onPicked((SNAddress) item);
        }
    }

    private void onPicked(SNAddress address) {
        if (mOnAreaSelectedListener != null) {
            mOnAreaSelectedListener.onAreaSelected(address);
        }
        // The dialog closes whether or not a listener is set.
        dismissAllowingStateLoss();
    }

    private void showItems(List<?> items) {
        // An answer that arrives after the view is gone or after the fragment left its activity is
        // dropped.
        if (mListView == null || getActivity() == null) {
            return;
        }
        // A null list means the query failed. The title says so, while the previous list and
        // mItems stay, so taps still reach the earlier level.
        if (items == null) {
            mTitleView.setText(R.string.service_select_area_failed);
            return;
        }
        mItems = items;
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(nameOf(item));
        }
        StringBuilder title = new StringBuilder();
        for (String part : mPath) {
            title.append(part).append(' ');
        }
        // An empty path means the province level. If setAddress gave an address with a city name,
        // its province, city and district names follow the default title in parentheses, run
        // together, with null parts left out.
        if (title.length() == 0) {
            SNAddress current = getArguments() == null ? null : (SNAddress) getArguments().getParcelable(KEY_ADDRESS);
            if (current != null && current.getCityName() != null) {
                mTitleView.setText(getString(R.string.service_select_area_title) + " ("
                        + nonNull(current.getProvinceName()) + nonNull(current.getCityName())
                        + nonNull(current.getDistrictName()) + ")");
            } else {
                mTitleView.setText(R.string.service_select_area_title);
            }
        } else {
            // trim removes the space the loop leaves after the last name.
            mTitleView.setText(title.toString().trim());
        }
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).getName();
        } else if (item instanceof City) {
            return ((City) item).getName();
        } else if (item instanceof District) {
            return ((District) item).getName();
        }
        // Anything else is taken to be a town item from queryTownList and shows its town name.
        return ((SNAddress) item).getTownName();
    }

    /**
     * Follows the same pattern as SelectAddressDialog.Builder, with only the area type, the
     * current address and the area listener.
     */
    public static class Builder {

        private final Bundle mBundle = new Bundle();
        private OnAreaSelectedListener mOnAreaSelectedListener;

        public Builder setAreaType(int areaType) {
            mBundle.putInt(KEY_AREA_TYPE, areaType);
            return this;
        }

        public Builder setAddress(SNAddress address) {
            mBundle.putParcelable(KEY_ADDRESS, address);
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mOnAreaSelectedListener = listener;
            return this;
        }

        public SelectAreaDialog create() {
            SelectAreaDialog dialog = new SelectAreaDialog();
            dialog.setArguments(mBundle);
            dialog.setOnAreaSelectedListener(mOnAreaSelectedListener);
            return dialog;
        }

        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                return;
            }
            SelectAreaDialog dialog = create();
            dialog.showAllowingStateLoss(fragmentManager, dialog.getName());
        }
    }
}
