/*
 * Shows a bottom-anchored dialog in which the user picks a province, then a city, then a district,
 * then a town or store, one tab at a time. Checking a tab runs onCheckedChanged. That clears the
 * lower levels, moves the underline and asks Cart2Manager for the list at that level. Tapping a
 * list row records the choice and checks the next tab, so row clicks and tab checks alternate
 * until the last level hands the whole chain to OnAreaSelectedListener and closes the dialog. Each
 * tab's tag holds the chosen code, which becomes the query key for the next level; mProvince,
 * mCity and mDistrict hold the chosen entities for the listener. Async replies are ignored once
 * the fragment is detached or the user has moved to another tab.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Manager;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Area;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.QueryAreaCallback;

import java.util.List;

public class AddressDialog extends SuningDialogFragment implements AdapterView.OnItemClickListener,
    RadioGroup.OnCheckedChangeListener {

  /**
   * Area types decide the last level: TYPE_DISTRICT hides the fourth tab so a district click ends
   * the flow, TYPE_STORE turns that tab into a store list, and any other value shows towns.
   */
  public static final int TYPE_DISTRICT = 2;
  public static final int TYPE_TOWN = 3;
  public static final int TYPE_STORE = 4;
  /**
   * Used both as the log tag and as the fragment tag when Builder.show adds the dialog.
   */
  private static final String NAME = "AddressDialog";
  /**
   * Bundle keys written by Builder and read back in initArguments and onCheckedChanged; the cart
   * number uses the literal "cart2_no" instead.
   */
  private static final String KEY_AREA_TYPE = "area_type";
  private static final String KEY_PROVINCE = "area_province";
  private static final String KEY_CITY = "area_city";
  private static final String KEY_DISTRICT = "area_district";
  private static final String KEY_SELECT_FROM_START = "select_from_start";
  private static final String KEY_DETAIL = "area_detail";
  private static final String KEY_SUPPORT_CSHOP = "support_cshop";
  private static final String KEY_SHOW_PICK_FLAG = "show_pick_flag";
  private static final String KEY_CHOOSE_CENTER_PICK = "choose_center_pick";
  private TextView tvTitle;
  private View llEmptyStore;
  /**
   * Underline under the current tab; onStart sizes it to one tab and updateSelectedLine slides it.
   */
  private View selectedLine;
  private RadioButton rbProvince;
  private RadioButton rbCity;
  private RadioButton rbDistrict;
  private RadioButton rbTownOrStore;
  private ListView lvArea;
  /**
   * One adapter serves every level; it is cleared with notify(null) before each query so rows from
   * the previous level never show under the new tab.
   */
  private AddressAdapter mAdapter;

  private int mAreaType;
  /**
   * Passed only to queryStore; null when the Builder did not set it.
   */
  private String mCart2No;
  private Cart2Area mProvince;
  private Cart2Area mCity;
  private Cart2Area mDistrict;
  /**
   * Address of a previously chosen pick-up site, used by toCheckItem to highlight the matching
   * store row.
   */
  private String mDetail;
  /**
   * Set when a previous district is restored, so the first one-item town reply is only listed and
   * not auto-selected, which would otherwise close the dialog at once on reopening.
   */
  private boolean mFirstFlag;
  private OnAreaSelectedListener mAreaSelectedListener;
  private OnBtnShipClickListener mOnBtnShipClickListener;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.dialog_cart2_select_area, container, false);
    tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_sa_title);
    selectedLine = rootView.findViewById(R.id.view_dialog_sa_selector);
    llEmptyStore = rootView.findViewById(R.id.ll_store_empty);

    // The ship button notifies its listener before closing, so the listener runs while the dialog
    // is still attached.
    rootView.findViewById(R.id.btn_ship).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (mOnBtnShipClickListener != null) {
          mOnBtnShipClickListener.onBtnShipClicked();
        }
        dismiss();
      }
    });

    // area title group.
    RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.rg_dialog_select_area);
    // The fragment itself handles tab checks, and every check starts the query for that level.
    rg.setOnCheckedChangeListener(AddressDialog.this);

    rbProvince = (RadioButton) rg.findViewById(R.id.rb_dialog_sa_province);
    rbCity = (RadioButton) rg.findViewById(R.id.rb_dialog_sa_city);
    rbDistrict = (RadioButton) rg.findViewById(R.id.rb_dialog_sa_district);
    rbTownOrStore = (RadioButton) rg.findViewById(R.id.rb_dialog_sa_town_or_store);

    mAdapter = new AddressAdapter(getActivity());
    lvArea = (ListView) rootView.findViewById(R.id.lv_dialog_select_area);
    lvArea.setOnItemClickListener(AddressDialog.this);
    // The empty view shows whenever the adapter holds no rows, e.g. between notify(null) and the
    // server reply.
    lvArea.setEmptyView(rootView.findViewById(R.id.view_dialog_sa_empty));
    lvArea.setAdapter(mAdapter);

    rootView.findViewById(R.id.iv_dialog_sa_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
    // Must run after all views above are bound, because it sets tab labels and tags and posts the
    // first tab check.
    initArguments();
    return rootView;
  }

  /**
   * 初始化参数
   */
  private void initArguments() {
    Bundle args = getArguments();
    boolean selectFromStart = false;
    // TYPE_TOWN is the default both when there are no arguments and when the type key is absent.
    mAreaType = TYPE_TOWN;

    if (args != null) {
      mAreaType = args.getInt(KEY_AREA_TYPE, TYPE_TOWN);
      selectFromStart = args.getBoolean(KEY_SELECT_FROM_START, false);

      // The Builder stores Cart2Address values, and assigning them to Cart2Area fields means
      // Cart2Address is a Cart2Area; a missing key leaves the field null.
      mProvince = (Cart2Address) args.getParcelable(KEY_PROVINCE);
      mCity = (Cart2Address) args.getParcelable(KEY_CITY);
      mDistrict = (Cart2Address) args.getParcelable(KEY_DISTRICT);
      mDetail = args.getString(KEY_DETAIL);
      mCart2No = args.containsKey("cart2_no") ? args.getString("cart2_no") : null;
    }

    if (mAreaType == TYPE_DISTRICT) {
      rbTownOrStore.setVisibility(View.GONE);

    } else if (mAreaType == TYPE_STORE) {
      tvTitle.setText(R.string.chooseStore);
      rbTownOrStore.setText(R.string.store);
    } else {
      tvTitle.setText(R.string.chooseArea);
    }

    // Restoring needs both province and city; if either is missing, or the caller asked to start
    // over, selection begins at the province tab.
    if (selectFromStart || mProvince == null || mCity == null) {
      check(rbProvince, true);

    } else {
      // 上次已选过省份和城市
      rbProvince.setText(mProvince.getName());
      // The tag carries the code that onCheckedChanged later reads as the parent key for the city
      // query.
      rbProvince.setTag(mProvince.getCode());

      rbCity.setText(mCity.getName());
      rbCity.setTag(mCity.getCode());

      // A district counts as chosen only if its code is non-empty; otherwise selection resumes at
      // the district tab with province and city kept.
      if (mDistrict != null && !TextUtils.isEmpty(mDistrict.getCode())) {
        // 上次已选过区县
        rbDistrict.setText(mDistrict.getName());
        rbDistrict.setTag(mDistrict.getCode());

        if (isShow(rbTownOrStore)) {
          check(rbTownOrStore, true);
        }
        mFirstFlag = true;
      } else {
        // 从区县级别开始选
        check(rbDistrict, true);
      }
    }
  }

  /**
   * setChecked is posted to the button's queue, so the check and the query it triggers run after
   * the current callback returns.
   */
  private void check(final RadioButton rb, final boolean checked) {
    if (rb != null) {
      rb.post(new Runnable() {
        @Override
        public void run() {
          rb.setChecked(checked);
        }
      });
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The style is set before super.onCreateDialog so the frameless floating style applies to the
    // dialog being built.
    setStyle(STYLE_NO_FRAME, R.style.dialog_float_up);
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Touching outside the window cancels the dialog.
    getDialog().setCanceledOnTouchOutside(true);

    Window window = getDialog().getWindow();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    if (window != null) {
      // 设置宽度为满屏
      window.getAttributes().width = dm.widthPixels;
      // 设置高度
      window.getAttributes().height = dm.heightPixels * 3 / 5;
      // 显示在底部
      window.setGravity(Gravity.BOTTOM);
    }

    // 初始化选择器下划线长度为TAB的长度
    selectedLine.getLayoutParams().width = dm.widthPixels / 4;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row's type tells its level: 1 province, 2 city, 3 district, 4 town, 5 pick-up site. Only
    // position is read here, so selectTown can call this with null parent and view.
    Cart2Area entity = mAdapter.getItem(position);
    switch (entity.getType()) {
      case 1:
        // 改变省份名称, 切换到城市
        rbProvince.setText(entity.getName());
        rbProvince.setTag(entity.getCode());
        mProvince = entity;
        // Checking the next tab triggers onCheckedChanged, which uses the tag set just above as
        // the query key.
        check(rbCity, true);
        break;

      case 2:
        rbCity.setText(entity.getName());
        rbCity.setTag(entity.getCode());
        mCity = entity;
        check(rbDistrict, true);
        break;

      case 3:
        rbDistrict.setTag(entity.getCode());
        rbDistrict.setText(entity.getName());
        mDistrict = entity;
        // With the fourth tab hidden (TYPE_DISTRICT), the district click completes the flow with
        // town and site both null.
        if (isShow(rbTownOrStore)) { // can be town or store
          check(rbTownOrStore, true);

        } else {
          if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(mProvince, mCity, mDistrict, null, null);
          }
          dismissAllowingStateLoss();
        }
        break;

      case 4:
        // A town goes in the fourth listener slot and a pick-up site (type 5) in the fifth, so at
        // most one of them is non-null.
        if (mAreaSelectedListener != null) {
          mAreaSelectedListener.onAreaSelected(mProvince, mCity, mDistrict, entity, null);
        }
        dismissAllowingStateLoss();
        break;
      case 5:
        if (mAreaSelectedListener != null) {
          mAreaSelectedListener.onAreaSelected(mProvince, mCity, mDistrict, null, entity);
        }
        dismissAllowingStateLoss();
        break;
      default:
        break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // clean store list view empty tip.
    if (checkedId == R.id.rb_dialog_sa_province) {
      llEmptyStore.setVisibility(View.GONE);
      selectProvince();

    } else if (checkedId == R.id.rb_dialog_sa_city) {
      llEmptyStore.setVisibility(View.GONE);
      if (rbProvince.getTag() instanceof String) {
        selectCity((String) rbProvince.getTag());
      } else {
        SuningLog.e("selectCity", "province is null.");
      }

    } else if (checkedId == R.id.rb_dialog_sa_district) {
      llEmptyStore.setVisibility(View.GONE);
      if (rbCity.getTag() instanceof String) {
        selectDistrict((String) rbCity.getTag());
      } else {
        SuningLog.e("selectDistrict", "City is null.");
      }

    } else if (checkedId == R.id.rb_dialog_sa_town_or_store) {
      llEmptyStore.setVisibility(View.GONE);

      if (rbDistrict.getTag() instanceof String) {
        if (mAreaType == TYPE_STORE) {
          // Defaults used when there are no arguments: no C-shop support, pick flag shown, empty
          // centre-pick value.
          boolean supportCShop = false, showPickFlag = true;
          String chooseCenterPick = "";
          Bundle args = getArguments();

          if (args != null) {
            supportCShop = args.getBoolean(KEY_SUPPORT_CSHOP, false);
            showPickFlag = args.getBoolean(KEY_SHOW_PICK_FLAG, true);
            chooseCenterPick = args.getString(KEY_CHOOSE_CENTER_PICK, "");
          }

          selectStore((String) rbDistrict.getTag(), supportCShop, showPickFlag, chooseCenterPick);
        } else {
          selectTown((String) rbDistrict.getTag());
        }
      } else {
        SuningLog.e("selectStoreOrTown", "district is null.");
      }
    }
  }

  private void selectProvince() {
    // Resetting the province cascades through city and district to the fourth tab's label.
    resetProvinceButton();
    updateSelectedLine(0);
    mAdapter.notify(null);
    // request server.
    Cart2Manager.getInstance().queryProvince(new QueryAreaCallback() {
      @Override public void onQueryResult(boolean success, List<Cart2Area> list) {
        // A reply counts only if the province tab is still checked, so a late reply cannot
        // overwrite another level's list; on failure the list stays empty.
        if (success && !hasDetached() && rbProvince.isChecked()) {
          mAdapter.notify(list);
          // Re-attaching the adapter makes the list rebuild from its first row.
          lvArea.setAdapter(mAdapter);
        }
      }
    });
  }

  private void resetProvinceButton() {
    // Resets act only on visible tabs, so a hidden tab also stops the cascade below it.
    if (isShow(rbProvince)) {
      rbProvince.setTag(null);
      rbProvince.setText(R.string.chooseProvince);
      mProvince = null;
      resetCityButton();
    }
  }

  private void selectCity(String provinceId) {
    resetCityButton();
    updateSelectedLine(1);
    mAdapter.notify(null);

    Cart2Manager.getInstance().queryCity(provinceId, new QueryAreaCallback() {
      @Override public void onQueryResult(boolean success, List<Cart2Area> list) {

        if (hasDetached() || !rbCity.isChecked()) {
          return;
        }
        if (success) {
          // A province with a single city fills the city tab, disables it so it cannot be
          // reopened, and moves straight to districts; a multi-city reply enables it again.
          if (list.size() == 1) {
            rbCity.setEnabled(false);
            mCity = list.get(0);
            rbCity.setText(mCity.getName());
            rbCity.setTag(mCity.getCode());
            check(rbDistrict, true); // auto select next.
          } else {
            rbCity.setEnabled(true);
            mAdapter.notify(list);
            lvArea.setAdapter(mAdapter);
          }
        } else {
          // On failure the city tab stays checked with an empty list and a toast.
          SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noCity);
        }
      }
    });
  }

  private void resetCityButton() {
    if (isShow(rbCity)) {
      rbCity.setTag(null);
      rbCity.setText(R.string.chooseCity);
      mCity = null;
      resetDistrictButton();
    }
  }

  private void selectDistrict(String cityId) {
    resetDistrictButton();
    updateSelectedLine(2);
    mAdapter.notify(null);
    Cart2Manager.getInstance().queryDistrict(cityId, new QueryAreaCallback() {

      @Override public void onQueryResult(boolean success, List<Cart2Area> list) {
        if (hasDetached() || !rbDistrict.isChecked()) {
          return;
        }
        if (success) {
          // select next town or store.
          if (isShow(rbTownOrStore) && list.size() == 1) {
            mDistrict = list.get(0);
            rbDistrict.setTag(mDistrict.getCode());
            rbDistrict.setText(mDistrict.getName());
            check(rbTownOrStore, true);
          } else {
            mAdapter.notify(list);
            lvArea.setAdapter(mAdapter);
          }
        } else {
          SuningToaster.showMessage(TransactionApplication.getApplication(),
              getString(R.string.cityChoose_noDistrict));
        }
      }
    });
  }

  private void resetDistrictButton() {
    if (isShow(rbDistrict)) {
      rbDistrict.setTag(null);
      rbDistrict.setText(R.string.chooseDistrict);
      mDistrict = null;
      // cascade
      resetTownOrStoreButton();
    }
  }

  private void selectTown(String districtId) {
    resetTownOrStoreButton();
    // Each reset here only restores the fourth tab's label, because no entity is kept for that
    // level.
    updateSelectedLine(3);// 选择器移至商城或者街道, 位置为第三个
    mAdapter.notify(null);
    Cart2Manager.getInstance().queryTown(districtId, new QueryAreaCallback() {
      @Override
      public void onQueryResult(boolean success, List<Cart2Area> list) {
        if (hasDetached() || !rbTownOrStore.isChecked()) {
          return;
        }
        if (success) {
          mAdapter.notify(list);
          lvArea.setAdapter(mAdapter);
          // A single town is picked automatically through onItemClick at position 0, which
          // notifies the listener and closes the dialog, unless mFirstFlag says this is the
          // restored first view.
          if (list.size() == 1) {
            if (mFirstFlag) {
              mFirstFlag = false;
            } else {
              onItemClick(null, null, 0, -1);// auto select first.
            }
          }
        } else {
          SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noTown);
          // Checking the district tab triggers onCheckedChanged, which re-queries districts for
          // the current city.
          rbDistrict.setChecked(true);// back to district.
        }
      }
    });
  }

  private void selectStore(String districtId, boolean supportCShop, boolean showPickFlag, String chooseCenterPick) {
    resetTownOrStoreButton();
    updateSelectedLine(3);
    mAdapter.notify(null);
    // Province and city codes come from the tab tags, which are set whenever the flow has reached
    // the store tab.
    Cart2Manager.getInstance().queryStore(mCart2No, (String) rbProvince.getTag(),
        (String) rbCity.getTag(), districtId, supportCShop, showPickFlag, chooseCenterPick,
        new QueryAreaCallback() {
          @Override
          public void onQueryResult(boolean success, final List<Cart2Area> list) {
            if (hasDetached() || !rbTownOrStore.isChecked()) {
              return;
            }
            if (success) {
              // An empty store list shows llEmptyStore instead of the plain empty view; switching
              // tabs hides it again.
              if (list.isEmpty()) {
                llEmptyStore.setVisibility(View.VISIBLE);
              } else {
                mAdapter.notify(list); // show stores
                lvArea.setAdapter(mAdapter);
                toCheckItem(list);
              }
            } else {
              SuningToaster.showMessage(TransactionApplication.getApplication(),
                  getString(R.string.cityChoose_noStore));
              // back to district.
              rbDistrict.setChecked(true);
            }
          }
        });
  }

  /**
   * The scan ends at the first row that is not a Cart2PickUpSite, so only a leading run of sites
   * is compared. For rows [site A, site B] with mDetail equal to B's address, position 1 is marked
   * and scrolled to.
   */
  private void toCheckItem(final List<Cart2Area> list) {

    if (TextUtils.isEmpty(mDetail)) {
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      Cart2Area cart2Area = list.get(i);
      if (cart2Area instanceof Cart2PickUpSite) {
        Cart2PickUpSite pickUpSite = (Cart2PickUpSite) cart2Area;

        if (mDetail.equals(pickUpSite.getSiteAddress())) {
          final int indexChecked = i;
          mAdapter.setSelectPosition(indexChecked);
          // Invalidating the data redraws every row so the new selected position appears.
          mAdapter.notifyDataSetInvalidated();
          // setSelection is posted so it runs after the list has laid out the new rows.
          lvArea.post(new Runnable() {
            @Override
            public void run() {
              lvArea.setSelection(indexChecked);
            }
          });
          break;
        }
      } else {
        break;
      }
    }
  }

  private void resetTownOrStoreButton() {
    if (isShow(rbTownOrStore)) {
      if (mAreaType == TYPE_STORE) {
        rbTownOrStore.setText(R.string.store);
      } else {
        rbTownOrStore.setText(R.string.street);
      }
    }
  }

  /**
   * The line moves by its own width per tab; with 270 px and tab 3 it travels to 810 px over 200
   * ms. Tabs right of the current one get a listener that eats every touch and shows a toast, so
   * the user cannot skip a level; tabs at or left of it are freed.
   */
  private void updateSelectedLine(int tabPosition) {
    // move the line to the selected tab
    selectedLine.animate().translationX(selectedLine.getWidth() * tabPosition).setDuration(200).start();

    // set touch listener.
    if (tabPosition == 0) {
      ToastTouchListener listener = new ToastTouchListener(R.string.chooseYourProvince);
      rbCity.setOnTouchListener(listener);
      rbDistrict.setOnTouchListener(listener);
      rbTownOrStore.setOnTouchListener(listener);

    } else if (tabPosition == 1) {
      rbCity.setOnTouchListener(null);
      ToastTouchListener listener = new ToastTouchListener(R.string.chooseYourCity);
      rbDistrict.setOnTouchListener(listener);
      rbTownOrStore.setOnTouchListener(listener);

    } else if (tabPosition == 2) {
      rbCity.setOnTouchListener(null);
      rbDistrict.setOnTouchListener(null);
      ToastTouchListener listener = new ToastTouchListener(R.string.chooseDistrict);
      rbTownOrStore.setOnTouchListener(listener);

    } else {
      // Reaching the last tab frees only the fourth tab; city and district were freed when tab 1
      // or 2 was shown.
      rbTownOrStore.setOnTouchListener(null);
    }
  }

  /**
   * True once the fragment is detached or has no activity; reply callbacks check it before
   * touching views or resources.
   */
  private boolean hasDetached() {
    return isDetached() || getActivity() == null;
  }

  /**
   * Only VISIBLE counts as shown; both INVISIBLE and GONE count as hidden.
   */
  private boolean isShow(View view) {
    return view.getVisibility() == View.VISIBLE;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Private setters, called only from Builder.create, so listeners can be set only through the
   * Builder.
   */
  private void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
    mAreaSelectedListener = listener;
  }

  private void setOnBtnShipClickListener(OnBtnShipClickListener listener) {
    mOnBtnShipClickListener = listener;
  }

  public interface OnAreaSelectedListener {
    /**
     * 选完地区
     */
    void onAreaSelected(Cart2Area province, Cart2Area city, Cart2Area district, Cart2Area town, Cart2Area pickUpSite);
  }

  public interface OnBtnShipClickListener {
    void onBtnShipClicked();
  }

  /**
   * Returns true for every event, so a blocked tab never gets checked by touch; the toast shows
   * once per press, on ACTION_DOWN.
   */
  private class ToastTouchListener implements View.OnTouchListener {

    private int messageId;

    ToastTouchListener(int id) {
      messageId = id;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        SuningToaster.showMessage(TransactionApplication.getApplication(), getString(messageId));
      }
      return true;
    }
  }

  /**
   * Collects the dialog arguments into one Bundle and the listeners into fields, then create wires
   * both into a new dialog.
   */
  public static class Builder {

    private Bundle mmBundle;

    private OnAreaSelectedListener mmOnAreaSelectedListener;
    private OnBtnShipClickListener mmOnBtnShipClickListener;

    public Builder() {
      mmBundle = new Bundle();
    }

    public Builder setAreaType(int areaType) {
      mmBundle.putInt(KEY_AREA_TYPE, areaType);
      return this;
    }

    public Builder setProvicne(Cart2Address province) {
      mmBundle.putParcelable(KEY_PROVINCE, province);
      return this;
    }

    public Builder setCity(Cart2Address city) {
      mmBundle.putParcelable(KEY_CITY, city);
      return this;
    }

    public Builder setDistrict(Cart2Address district) {
      mmBundle.putParcelable(KEY_DISTRICT, district);
      return this;
    }

    public Builder setDetail(String detail) {
      mmBundle.putString(KEY_DETAIL, detail);
      return this;
    }

    public Builder setCart2No(String cart2No) {
      mmBundle.putString("cart2_no", cart2No);
      return this;
    }

    public Builder setStoreSupportCShop(boolean supportCShop) {
      mmBundle.putBoolean(KEY_SUPPORT_CSHOP, supportCShop);
      return this;
    }

    public Builder setShowPickFlag(boolean showPickFlag) {
      mmBundle.putBoolean(KEY_SHOW_PICK_FLAG, showPickFlag);
      return this;
    }

    public Builder setChooseCenterPick(String chooseCenterPick) {
      mmBundle.putString(KEY_CHOOSE_CENTER_PICK, chooseCenterPick);
      return this;
    }

    public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
      mmOnAreaSelectedListener = listener;
      return this;
    }

    public Builder setOnBtnShipClickListener(OnBtnShipClickListener listener) {
      mmOnBtnShipClickListener = listener;
      return this;
    }

    /**
     * Each call builds a new dialog that shares this Builder's Bundle instance.
     */
    public AddressDialog create() {
      AddressDialog addressDialog = new AddressDialog();
      addressDialog.setArguments(mmBundle);
      addressDialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
      addressDialog.setOnBtnShipClickListener(mmOnBtnShipClickListener);
      return addressDialog;
    }

    public void show(FragmentManager fm) {
      // A null manager is only logged and nothing is shown.
      if (fm == null) {
        SuningLog.e(NAME, "show error : fragment manager is null.");
        return;
      }

      AddressDialog dialog = create();
      SuningLog.d(NAME, "show custom dialog.");
      // The dialog's name is used as its fragment tag.
      dialog.show(fm, dialog.getName());
    }
  }
}
