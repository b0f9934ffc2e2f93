/*
 * Extends the area picker so that it can first offer the logged-in user's delivery addresses.
 * onCreateContent may add a ship button, then either goes straight to the province list
 * (select_from_start set, or no addresses found) or fills the inherited list with one row per
 * address plus a last row for another area, swapping in its own click handler. Picking an address
 * tells OnAddressSelectedListener and closes the dialog. Picking the last row puts back the area
 * picker's handler and starts the province list, after which picks reach OnAreaSelectedListener as
 * in the area picker.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks where goods go: one of the logged-in user's delivery addresses, or (below them, or at
 * once with select_from_start or without any) an area as the area picker does.
 */
public class SelectAddressDialog extends SelectAreaDialog {

    /**
     * Argument keys of this dialog; KEY_AREA_TYPE and KEY_ADDRESS, used by the Builder, come from
     * SelectAreaDialog.
     */
    static final String KEY_SELECT_FROM_START = "select_from_start";
    static final String KEY_RECEIVER = "sn_receiver";
    static final String KEY_DISPLAY_TITLE = "display_title";

    /**
     * Told the delivery address picked.
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(SNReceiver receiver);
    }

    /**
     * Told the user asked for delivery to the door instead.
     */
    public interface OnBtnShipClickListener {
        void onBtnShipClicked();
    }

    /**
     * Both listeners are held on the dialog object rather than in its arguments, so they must be
     * set before the view is made; onCreateContent adds the ship button only when
     * mOnBtnShipClickListener is already set.
     */
    private OnAddressSelectedListener mOnAddressSelectedListener;
    private OnBtnShipClickListener mOnBtnShipClickListener;

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mOnAddressSelectedListener = listener;
    }

    public void setOnBtnShipClickListener(OnBtnShipClickListener listener) {
        mOnBtnShipClickListener = listener;
    }

    @Override
    public String getName() {
        return "SelectAddressDialog";
    }

    @Override
    protected void onCreateContent(LinearLayout layout) {
        if (mOnBtnShipClickListener != null) {
            // Added after the title and list made by SelectAreaDialog.onCreateView, so those two
            // stay children 0 and 1, which the code below relies on.
            Button ship = new Button(layout.getContext());
            ship.setText(R.string.service_select_ship);
            ship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnBtnShipClickListener.onBtnShipClicked();
                    dismissAllowingStateLoss();
                }
            });
            layout.addView(ship);
        }
        // Missing arguments are treated as an empty bundle, so every option takes its default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final List<SNReceiver> receivers = getReceivers();
        // With no addresses to list, the dialog behaves as the area picker: the inherited click
        // handler is kept and provinces load.
        if (args.getBoolean(KEY_SELECT_FROM_START, false) || receivers.isEmpty()) {
            showProvinces();
            return;
        }
        // The display title replaces the default title only while the address list shows; once
        // provinces load, SelectAreaDialog.showItems sets its own title.
        String title = args.getString(KEY_DISPLAY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((android.widget.TextView) layout.getChildAt(0)).setText(title);
        }
        final ListView list = (ListView) layout.getChildAt(1);
        List<String> names = new ArrayList<>();
        for (SNReceiver receiver : receivers) {
            names.add(receiver.getReceiverName() + " " + receiver.getTotalAddress());
        }
        // The extra row sits at index receivers.size(): with two addresses it is row 2, while rows
        // 0 and 1 map to receivers.get(0) and receivers.get(1).
        names.add(getString(R.string.service_select_other_area));
        list.setAdapter(new ArrayAdapter<>(layout.getContext(), android.R.layout.simple_list_item_1, names));
        // Kept so that it can be put back; without it, taps on province rows would be read as
        // address rows.
        final AdapterView.OnItemClickListener areaListener = list.getOnItemClickListener();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < receivers.size()) {
                    if (mOnAddressSelectedListener != null) {
                        mOnAddressSelectedListener.onAddressSelected(receivers.get(position));
                    }
                    // The dialog closes even when no address listener is set.
                    dismissAllowingStateLoss();
                } else {
                    // Restored before showProvinces so that province rows, which arrive later,
                    // index the area items rather than the receivers. Until they load, the address
                    // list stays on screen.
                    list.setOnItemClickListener(areaListener);
                    showProvinces();
                }
            }
        });
    }

    private List<SNReceiver> getReceivers() {
        // Returns a new list. It is empty when the fragment has no activity, the application is
        // not an SNApplication, there is no user service, nobody is logged in, or the receiver
        // list is null.
        List<SNReceiver> receivers = new ArrayList<>();
        if (getActivity() != null && getActivity().getApplication() instanceof SNApplication) {
            UserService userService = ((SNApplication) getActivity().getApplication()).getUserService();
            if (userService != null && userService.isLogin() && userService.getReceiverList() != null) {
                receivers.addAll(userService.getReceiverList());
            }
        }
        return receivers;
    }

    /**
     * Collects the options in a bundle and the listeners in fields, and hands both to a new dialog
     * in create.
     */
    public static class Builder {

        private final Bundle mBundle = new Bundle();
        private OnAreaSelectedListener mOnAreaSelectedListener;
        private OnAddressSelectedListener mOnAddressSelectedListener;
        private OnBtnShipClickListener mOnBtnShipClickListener;

        public Builder setAreaType(int areaType) {
            mBundle.putInt(KEY_AREA_TYPE, areaType);
            return this;
        }

        public Builder setSelectFromStart(boolean value) {
            mBundle.putBoolean(KEY_SELECT_FROM_START, value);
            return this;
        }

        public Builder setAddress(SNAddress address) {
            mBundle.putParcelable(KEY_ADDRESS, address);
            return this;
        }

        public Builder setReceiver(SNReceiver receiver) {
            mBundle.putParcelable(KEY_RECEIVER, receiver);
            return this;
        }

        public Builder setDisplayTitle(String title) {
            mBundle.putString(KEY_DISPLAY_TITLE, title);
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setOnAddressSelectedListener(OnAddressSelectedListener listener) {
            mOnAddressSelectedListener = listener;
            return this;
        }

        public Builder setOnBtnShipClickListener(OnBtnShipClickListener listener) {
            mOnBtnShipClickListener = listener;
            return this;
        }

        public SelectAddressDialog create() {
            SelectAddressDialog dialog = new SelectAddressDialog();
            dialog.setArguments(mBundle);
            dialog.setOnAreaSelectedListener(mOnAreaSelectedListener);
            dialog.setOnAddressSelectedListener(mOnAddressSelectedListener);
            dialog.setOnBtnShipClickListener(mOnBtnShipClickListener);
            return dialog;
        }

        /**
         * Does nothing for a null manager; the dialog's name serves as the fragment tag.
         */
        public void show(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                return;
            }
            SelectAddressDialog dialog = create();
            dialog.showAllowingStateLoss(fragmentManager, dialog.getName());
        }
    }
}
