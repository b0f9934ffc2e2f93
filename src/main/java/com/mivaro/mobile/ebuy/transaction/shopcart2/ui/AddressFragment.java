/*
 * Lets the user pick a province, then a city, then a district, for a cart delivery address, in a
 * panel with three labels over a list. Tapping a label, or a posted click through check, loads
 * that level's areas from Cart2Manager into one shared adapter. Tapping a list row stores that
 * area and clicks the next label. A district pick, or a level that returns only one area, reports
 * all three areas to OnAreaSelectedListener and hides the panel. Each label's tag holds the chosen
 * code, which the next level's query reads.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.BetterImageSpan;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Manager;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.AddressAdapter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.QueryAreaCallback;

import java.util.List;

public class AddressFragment extends SuningBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Bundle keys under which the setters store a preset address and initArguments reads it back.
     */
    private static final String KEY_PROVINCE = "area_province";
    private static final String KEY_CITY = "area_city";
    private static final String KEY_DISTRICT = "area_district";

    private View flArea;
    private View vBottomEmpty;

    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvDistrict;

    private ListView lvArea;
    private AddressAdapter mAdapter;

    /**
     * The chosen area objects, passed to the listener; the chosen codes live in the label tags.
     */
    private Cart2Area mProvince;
    private Cart2Area mCity;
    private Cart2Area mDistrict;

    private OnAreaSelectedListener mAreaSelectedListener;

    /**
     * Created in onCreateView, so the setters below must not be called before the view exists.
     */
    private Bundle mmBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.cart2_fragment_address_select_area,container,false);
        flArea = root.findViewById(R.id.fl_address_area);
        vBottomEmpty = root.findViewById(R.id.v_address_bottom_empty);
        vBottomEmpty.setOnClickListener(this);
        tvProvince = (TextView) root.findViewById(R.id.tv_fragment_sa_province);
        tvProvince.setOnClickListener(this);
        tvCity = (TextView) root.findViewById(R.id.tv_fragment_sa_city);
        tvCity.setOnClickListener(this);
        tvDistrict = (TextView) root.findViewById(R.id.tv_fragment_sa_district);
        tvDistrict.setOnClickListener(this);
        mAdapter = new AddressAdapter(getActivity());
        lvArea = (ListView) root.findViewById(R.id.lv_fragment_select_area);
        lvArea.setOnItemClickListener(this);
        // An empty list, as after mAdapter.notify(null), shows this empty view while a query is
        // pending.
        lvArea.setEmptyView(root.findViewById(R.id.view_fragment_sa_empty));
        lvArea.setAdapter(mAdapter);
        mmBundle = new Bundle();
        return root;
    }

    /**
     * Restores a preset address or starts a fresh pick. With all three parts stored, the labels
     * and tags are filled. isAllCheck true only hides the panel; false reopens it at the city list
     * of the stored province. If any part is missing, a click on the province label is posted and
     * the labels are reset.
     */
    public void initArguments(boolean isAllCheck) {
        if (isDetached() || isRemoving()) {
            return;
        }
        if (mmBundle != null) {
            mProvince = (Cart2Address) mmBundle.getParcelable(KEY_PROVINCE);
            mCity = (Cart2Address) mmBundle.getParcelable(KEY_CITY);
            mDistrict = (Cart2Address) mmBundle.getParcelable(KEY_DISTRICT);
        }
        if (mProvince == null || mCity == null || mDistrict == null) {
            check(tvProvince);
            resetProvinceButton();
        } else {
            updateView(0, mProvince.getName(), false);
            tvProvince.setTag(mProvince.getCode());
            updateView(1, mCity.getName(), false);
            tvCity.setTag(mCity.getCode());
            updateView(2, mDistrict.getName(), false);
            tvDistrict.setTag(mDistrict.getCode());
            if (isAllCheck) {
                hideAddressView();
                return;
            }
            showAddressView();
            // The tag was set from getCode just above, so this branch runs when codes are Strings;
            // the other branches cover codes of another type.
            if (tvProvince.getTag() instanceof String) {
                selectCity((String) tvProvince.getTag());
            } else if (tvCity.getTag() instanceof String) {
                selectDistrict((String) tvCity.getTag());
            } else {
                selectProvince();
            }
        }
    }

    /**
     * Posts the click to the view's message queue rather than calling onClick directly, so the
     * next level loads after the current handler or layout pass has finished.
     */
    private void check(final TextView button) {
        if (button != null) {
            button.post(new Runnable() {
                @Override
                public void run() {
                    button.performClick();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cart2Area area = mAdapter.getItem(position);
        switch (area.getType()) {
            case 1:
                tvProvince.setTag(area.getCode());
                updateView(0, area.getName(), false);
                mProvince = area;
                check(tvCity);
                break;
            case 2:
                tvCity.setTag(area.getCode());
                updateView(1, area.getName(), false);
                mCity = area;
                check(tvDistrict);
                break;
            case 3:
                tvDistrict.setTag(area.getCode());
                updateView(2, area.getName(), false);
                mDistrict = area;
                // With no listener set, the district is stored but the panel stays open.
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(mProvince, mCity, mDistrict);
                    hideAddressView();
                }
                break;
        }
    }


    // ==================================================================================================================== //
    // =============================================== selection action =================================================== //
    // ==================================================================================================================== //

    private void selectProvince() {
        // Clears the province and, by cascade, the city and district, so no part of an earlier
        // choice survives a new province pick.
        resetProvinceButton();
        mAdapter.notify(null);
        Cart2Manager.getInstance().queryProvince(new QueryAreaCallback() {
            @Override
            public void onQueryResult(boolean isSuccess, List<Cart2Area> data) {
                // Failures are dropped silently here, leaving the list empty, unlike the city and
                // district queries, which show a toast.
                if (!isSuccess || hasDetached()) {
                    return;
                }
                lvArea.setAdapter(mAdapter);
                mAdapter.notify(data);
            }
        });
    }

    /**
     * Only acts while the label is visible; resets the chosen code, shows the placeholder text and
     * clears the city and district below it.
     */
    private void resetProvinceButton() {
        if (isShow(tvProvince)) {
            tvProvince.setTag(null);
            updateView(0, getString(R.string.req_chooseProvince), true);
            mProvince = null;
            resetCityButton();
        }
    }

    private void selectCity(String provinceCode) {
        resetCityButton();
        mAdapter.notify(null);
        Cart2Manager.getInstance().queryCity(provinceCode, new QueryAreaCallback() {
            @Override
            public void onQueryResult(boolean isSuccess, List<Cart2Area> data) {
                if (hasDetached()) {
                    return;
                }
                if (!isSuccess) {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noCity);
                    return;
                }
                // A province with exactly one city skips the city list: that city is chosen, its
                // label disabled and the district query posted. With more, the label is re-enabled
                // for a later province.
                if (data.size() == 1) {
                    tvCity.setEnabled(false);
                    mCity = data.get(0);
                    updateView(1, mCity.getName(), false);
                    tvCity.setTag(mCity.getCode());
                    check(tvDistrict);
                } else {
                    tvCity.setEnabled(true);
                    lvArea.setAdapter(mAdapter);
                    mAdapter.notify(data);
                }
            }
        });
    }

    /**
     * Same cascade one level down: clears the city and the district.
     */
    private void resetCityButton() {
        if (isShow(tvCity)) {
            tvCity.setTag(null);
            updateView(1, getString(R.string.req_chooseCity), true);
            mCity = null;
            resetDistrictButton();
        }
    }

    private void selectDistrict(String cityCode) {
        resetDistrictButton();
        mAdapter.notify(null);
        Cart2Manager.getInstance().queryDistrict(cityCode, new QueryAreaCallback() {
            @Override
            public void onQueryResult(boolean isSuccess, List<Cart2Area> data) {
                if (hasDetached()) {
                    return;
                }
                if (!isSuccess) {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), getString(R.string.cityChoose_noDistrict));
                    return;
                }
                // A single district completes the address at once, so the listener gets all three
                // parts without a row tap.
                if (data.size() == 1) {
                    mDistrict = data.get(0);
                    tvDistrict.setTag(mDistrict.getCode());
                    updateView(2, mDistrict.getName(), false);
                    if (mAreaSelectedListener != null) {
                        mAreaSelectedListener.onAreaSelected(mProvince, mCity, mDistrict);
                        hideAddressView();
                    }
                } else {
                    lvArea.setAdapter(mAdapter);
                    mAdapter.notify(data);
                }
            }
        });
    }

    private void resetDistrictButton() {
        if (isShow(tvDistrict)) {
            tvDistrict.setTag(null);
            updateView(2, getString(R.string.req_chooseDistrict), true);
            mDistrict = null;
        }
    }

    /**
     * type 0, 1 and 2 map to the province, city and district labels; an unknown type or empty text
     * changes nothing. isDefault true marks placeholder text, which gets its own icon and colour.
     */
    private void updateView(int type, String text, boolean isDefault) {
        TextView tv = null;
        switch (type) {
            case 0:
                tv = this.tvProvince;
                break;
            case 1:
                tv = this.tvCity;
                break;
            case 2:
                tv = this.tvDistrict;
                break;
        }
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText("");
            // the trailing "#" is replaced by the arrow icon
            String newText = text + "  #";
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(newText);
            Drawable dw;
            if (isDefault) {
                dw = ContextCompat.getDrawable(getActivity(), R.drawable.cart2_pick_address_sel);
            } else {
                dw = ContextCompat.getDrawable(getActivity(), R.drawable.cart2_pick_address_nor);
            }
            // Bounds must be set from the intrinsic size, or the image span has no area to draw
            // in.
            dw.setBounds(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
            // The span covers only the last character: for text "Beijing" (7 chars), newText is
            // "Beijing  #" (10 chars), so the span runs from index 9 to 10.
            spannableString.setSpan(new BetterImageSpan(dw, BetterImageSpan.normalizeAlignment(2)), text.length() + 2, newText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            tv.setText(builder);
            if (isDefault) {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.cart1_text_ff6600));
            } else {
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_area_color));
            }
        }
    }

    /**
     * Query callbacks can arrive after the fragment has left its activity; getString and
     * getActivity-based calls would then fail, so each callback checks this first.
     */
    private boolean hasDetached() {
        return isDetached() || getActivity() == null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_fragment_sa_province) {
            showAddressView();
            selectProvince();
        } else if (id == R.id.tv_fragment_sa_city) {
            showAddressView();
            if (tvProvince.getTag() instanceof String) {
                selectCity((String) tvProvince.getTag());
            } else {
                selectProvince();
                SuningLog.e("selectCity", "province is null.");
            }
        } else if (id == R.id.tv_fragment_sa_district) {
            showAddressView();
            if (tvCity.getTag() instanceof String) {
                selectDistrict((String) tvCity.getTag());
            } else {
                selectProvince();
                SuningLog.e("selectDistrict", "City is null.");
            }
        } else if (id == R.id.v_address_bottom_empty) {
            // Without a listener, tapping the empty area leaves the panel open.
            if (mAreaSelectedListener != null) {
                mAreaSelectedListener.onAreaSelected(null, null, null);
                hideAddressView();
            }
        }
    }

    private boolean isShow(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the panel and the empty area below it; views already in another state are left alone.
     */
    private void hideAddressView() {
        if (vBottomEmpty.getVisibility() == View.VISIBLE) {
            vBottomEmpty.setVisibility(View.GONE);
        }
        if (flArea.getVisibility() == View.VISIBLE) {
            flArea.setVisibility(View.GONE);
        }
    }

    private void showAddressView() {
        if(vBottomEmpty.getVisibility() == View.GONE){
            vBottomEmpty.setVisibility(View.VISIBLE);
        }
        if(flArea.getVisibility() == View.GONE){
            flArea.setVisibility(View.VISIBLE);
        }
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener l) {
        mAreaSelectedListener = l;
    }

    /**
     * Stores a preset part for initArguments; the value is only read when initArguments runs.
     */
    public void setProvince(Cart2Address province){
        mmBundle.putParcelable(KEY_PROVINCE,province);
    }


    public void setCity(Cart2Address city){
        mmBundle.putParcelable(KEY_CITY,city);
    }


    public void setDistrict(Cart2Address district){
        mmBundle.putParcelable(KEY_DISTRICT,district);
    } 
    /**
     * Receives the chosen province, city and district, or three nulls when the user dismisses the
     * panel through the empty area.
     */
    public interface OnAreaSelectedListener {
        void onAreaSelected(Cart2Area province, Cart2Area city, Cart2Area district);
    }
}
