/*
 * Shows the wallet home page: user name, a total amount that can be masked, and asset and tool
 * rows built from the page configuration that HomePresenter2 loads. loadPage first runs the login
 * check, and only on success shows loading and asks the presenter for the configuration. The
 * configuration comes back through onMyPageConfLoaded or onMyPageConfError. Each row's click goes
 * to PluginRouter with its key, url and type. The eye button toggles the mask locally and reports
 * the new state to the presenter; a failed report only shows a toast.
 */
package com.mivaro.epa_plugin.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.MyAccountActivity;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.home.model.MySettingItem;
import com.mivaro.epa_plugin.home.presenter.HomePresenter2;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.router.PluginRouter;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的钱包: 总资产(可隐藏)、我的资产各项与常用工具, 由服务器的"我的页面"配置给出; 点击交给插件路由.
 * 右上角进入个人设置.
 */
public class WalletHomeFragment extends BaseFragment2 implements HomePresenter2.HomeView {

    /**
     * Created in onCreateView before loadPage, because the login callback calls it.
     */
    private HomePresenter2 presenter;
    private TextView userNameText;
    private TextView totalAmountText;
    private ImageView eyeView;
    private LinearLayout assetsLayout;
    private LinearLayout toolsLayout;
    private View retryView;

    private String totalAmount = "";
    /**
     * Replaced by the server's eyesStatus each time the configuration loads.
     */
    private boolean amountShown = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaplugin_fragment_home, container, false);
        ((TextView) view.findViewById(R.id.tv_nav_bar_title)).setText(R.string.epaplugin_wallet_entrance);
        view.findViewById(R.id.iv_nav_bar_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(new Intent(getActivity(), MyAccountActivity.class));
            }
        });
        userNameText = (TextView) view.findViewById(R.id.tv_home_head_username);
        totalAmountText = (TextView) view.findViewById(R.id.tv_total_amount_content);
        eyeView = (ImageView) view.findViewById(R.id.iv_eye);
        assetsLayout = (LinearLayout) view.findViewById(R.id.rv_home_my_assets);
        toolsLayout = (LinearLayout) view.findViewById(R.id.rv_home_tools);
        retryView = view.findViewById(R.id.retry);
        eyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mask changes at once. The presenter is told "1" for shown and "0" for
                // hidden, and the local state is kept even if that call fails.
                amountShown = !amountShown;
                showAmount();
                presenter.setEyesStatus(amountShown ? "1" : "0");
            }
        });
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the whole sequence again, including the login check.
                loadPage();
            }
        });
        presenter = new HomePresenter2();
        presenter.setView(this);
        loadPage();
        return view;
    }

    /**
     * True when the host activity is invalid or this fragment is detached. The login and presenter
     * callbacks check it before touching views.
     */
    private boolean gone() {
        return ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached();
    }

    /**
     * 钱包登录后加载我的页面配置
     */
    private void loadPage() {
        // Hidden at the start of each attempt. It is shown again on login failure, on a null
        // configuration, or on an error.
        retryView.setVisibility(View.GONE);
        checkLogin(new ActionChecker.LoginStateListener() {
            @Override
            public void onLoginResult(boolean loginResult) {
                if (gone()) {
                    return;
                }
                if (loginResult) {
                    userNameText.setText(AccountUtils.getAccountName());
                    // The loading is dismissed in both configuration callbacks.
                    LoadingManager2.getInstance().show(getActivity());
                    presenter.loadMyPageConf();
                } else {
                    retryView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showAmount() {
        totalAmountText.setText(amountShown ? totalAmount : "****");
        // The eye icon follows the same flag as the amount text.
        eyeView.setImageResource(amountShown ? R.drawable.on : R.drawable.off);
    }

    @Override
    public void onMyPageConfLoaded(JSONObject responseData) {
        // Dismissed before the gone check, so the loading does not stay on screen after the page
        // closes.
        LoadingManager2.getInstance().dismiss();
        if (gone()) {
            return;
        }
        if (responseData == null) {
            retryView.setVisibility(View.VISIBLE);
            return;
        }
        totalAmount = responseData.optString("totalAmount");
        // Only "0" hides the amount. A missing key gives "" and keeps the amount shown.
        amountShown = !"0".equals(responseData.optString("eyesStatus"));
        showAmount();
        fillItems(assetsLayout, responseData.optJSONArray("assets"), R.layout.epaplugin_itemview_home_asset);
        fillItems(toolsLayout, responseData.optJSONArray("tools"), R.layout.epaplugin_itemview_home_tool);
    }

    private void fillItems(LinearLayout parent, JSONArray array, int itemLayout) {
        // Cleared first, so a reload replaces the rows instead of adding to them. A missing array
        // leaves the section empty.
        parent.removeAllViews();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            // Declared final so that the click listener below captures this row's item.
            final MySettingItem item = new MySettingItem(json);
            View itemView = LayoutInflater.from(getActivity()).inflate(itemLayout, parent, false);
            // The row kind is decided by comparing layout ids. Asset rows use their own view ids
            // and also show a description; tool rows show only a title and an icon.
            boolean asset = itemLayout == R.layout.epaplugin_itemview_home_asset;
            ((TextView) itemView.findViewById(asset ? R.id.tv_itemview_title : R.id.tv_title_home_tool)).setText(item.title);
            if (asset) {
                ((TextView) itemView.findViewById(R.id.tv_itemview_description)).setText(item.description);
            }
            ImageView icon = (ImageView) itemView.findViewById(asset ? R.id.iv_itemview_icon : R.id.iv_icon_home_tool);
            if (!TextUtils.isEmpty(item.normalIconUrl)) {
                // Uses the shared Volley ImageLoader. Passing 0 for both the default and the error
                // resource sets no placeholder image. An empty icon URL skips loading altogether.
                RequestManager.getInstance().getImageLoader().get(item.normalIconUrl,
                        ImageLoader.getImageListener(icon, 0, 0));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PluginRouter.getInstance().open(getActivity(), item.key, item.url, item.type);
                }
            });
            parent.addView(itemView);
        }
    }

    @Override
    public void onMyPageConfError(String responseMsg) {
        LoadingManager2.getInstance().dismiss();
        if (gone()) {
            return;
        }
        ToastHelper.showToast(responseMsg);
        // Shows the server message and then the retry view.
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing is needed on success, because the view was already updated when the eye was tapped.
     */
    @Override
    public void onEyesStatusSet(JSONObject responseData) {
    }

    @Override
    public void onEyesStatusError(String responseMsg) {
        if (!gone()) {
            ToastHelper.showToast(responseMsg);
        }
    }

    /**
     * The icon and permission callbacks of HomeView are left empty here.
     */
    @Override
    public void onIconsLoaded(JSONObject responseData) {
    }

    @Override
    public void onIconsError(String responseMsg) {
    }

    @Override
    public void onPermissionError() {
    }

    @Override
    public void onPermissionRedirect(String redirectUrl) {
    }
}
