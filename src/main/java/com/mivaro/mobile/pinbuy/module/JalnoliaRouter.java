/*
 * Routes a page id to an activity inside the jalnolia plugin apk, which is loaded through
 * DLPluginManager. route copies the caller's bundle into a DLIntent, then either launches directly
 * or first passes through pageSkipLogin, continuing only when the login callback reports status 1.
 * It returns false only for ids it does not list. The start methods fill extras from the "adId"
 * string split into positional parts, set the plugin package and class, and hand off to
 * launchPlugin. When no parts can be parsed, three of them open JalnoliaModule.startHome instead.
 */
package com.mivaro.mobile.pinbuy.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.pinbuy.host.version.plugin.bean.PluginJalnoliaUpgradeBean;
import com.mivaro.mobile.statistics.log.common.LogX;

/**
 * Maps numeric page ids to activities in the jalnolia plugin apk. Extra parameters come in the
 * bundle's "adId" string as positional parts.
 */
public class JalnoliaRouter extends BasePageRouter {

    @Override
    public boolean route(final Context context, int requestCode, int pageId, Bundle bundle) {
        // Stays true for every listed id, even when login later fails or the launch waits on a
        // callback; only the default case returns false.
        boolean isFinish = true;
        final DLIntent intent = new DLIntent();
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context. launchPlugin applies the same rule again, which sets the same flag bit.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            // Copying the bundle is what puts "adId" on the intent, where the start methods read
            // it back with getStringExtra.
            intent.putExtras(bundle);
        }
        switch (pageId) {
            // startNews runs its own pageSkipLogin, so this path checks login twice before
            // launching.
            case 1008:
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            startNews(context, intent);
                        }
                    }
                });
                break;

            // No login check: the message settings page opens with only the bundle extras.
            case 1149:
            case 240004:
                startMsgNoticeActivity(context, intent);
                break;

            // Opens ChatActivity through startCustomPage, without a login check.
            case 1078:
                startCustomPage(context, intent);
                break;

            case 240002:

                pageSkipLogin(context,new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            startOnlineCustom(context, intent);
                        }
                    }
                });
                break;

            // No login check here; startPointChatPage reads contact details from "adId".
            case 1226:
            case 240003:
                startPointChatPage(context, intent);
                break;

            case 240005:
                // As in the other cases, only loginStatus 1 opens the chat page.
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            standardChatPage(context, intent);
                        }
                    }
                });
                break;

            // Unlike startNews, this opens NewsListActivity without parsing "adId", so no "id" or
            // "type" extras are added.
            case 1075:
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                            String className = "com.mivaro.mobile.jalnolia.activity.NewsListActivity";
                            intent.setPluginClass(className);
                            launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
                        }
                    }
                });
                break;

            case 1142:
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            startJalnoLiaServiceCenter(context, intent);
                        }
                    }
                });
                break;

            // Same double login check as id 1008, since startNews gates again.
            case 240001:
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            startNews(context, intent);
                        }
                    }
                });
                break;

            // startAVCallOutPage builds its own intent, so the bundle extras copied above do not
            // reach the video page.
            case 1202:
                pageSkipLogin(context, new LoginCallback() {
                    @Override
                    public void invoke(int loginStatus) {
                        if (loginStatus == 1) {
                            startAVCallOutPage(context, intent);
                        }
                    }
                });
                break;
            default:
                isFinish = false;
                break;
        }

        return isFinish;
    }

    protected void startAVCallOutPage(Context context, Intent intent) {
        // A fresh DLIntent that always carries FLAG_ACTIVITY_NEW_TASK, whatever the context type.
        DLIntent dlIntent = new DLIntent();
        dlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String pluginPackage = "com.mivaro.mobile.jalnolia";
        dlIntent.setPluginPackage(pluginPackage);
        String className = "com.mivaro.mobile.jalnolia.activity.VideoChannelActivity";
        dlIntent.setPluginClass(className);
        launchPlugin(context, dlIntent, "libcom_suning_ebuy_jalnolia.apk");
    }

    protected void startNews(final Context context, final DLIntent intent) {

        pageSkipLogin(context, new LoginCallback() {
            @Override
            public void invoke(int loginStatus) {
                if (loginStatus == 1) {
                    // Parts map by position: part 0 becomes "id" and part 1 becomes "type". With a
                    // single part only "id" is set, and with no parts the news list opens without
                    // either.
                    String adId = intent.getStringExtra("adId");
                    String[] result = splitParam(adId);
                    if (result != null) {
                        int count = result.length;
                        String articleId, type;
                        if (count > 0) {
                            articleId = result[0];
                            intent.putExtra("id", articleId);
                        }

                        if (count > 1) {
                            type = result[1];
                            intent.putExtra("type", type);
                        }
                    }
                    intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                    String className = "com.mivaro.mobile.jalnolia.activity.NewsListActivity";
                    intent.setPluginClass(className);
                    launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
                }
            }
        });
    }

    protected void startPointChatPage(final Context context, DLIntent intent) {
        // Needs at least five parts; parts 1 to 4 become contact id, name, store name and avatar.
        // With fewer parts, PointChatActivity opens with none of these extras and no
        // "comeFrompage".
        String adId = intent.getStringExtra("adId");
        String[] result = splitParam(adId);
        // No usable "adId" opens JalnoliaModule.startHome instead of the chat page.
        if (result == null) {
            JalnoliaModule.startHome(context);
        } else {
            if (result.length > 4) {
                String serviceType = result[0];
                String contactId = result[1];
                String contactName = result[2];
                String contactStoreName = result[3];
                String contactAvatar = result[4];
                // Here "comeFrompage" is a fixed value rather than one taken from "adId".
                intent.putExtra("comeFrompage", "SNMD");
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", contactId);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_NAME", contactName);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME", contactStoreName);
                intent.putExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR", contactAvatar);
            }
            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
            String className = "com.mivaro.mobile.jalnolia.activity.PointChatActivity";
            intent.setPluginClass(className);
            launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
        }
    }

    protected void startCustomPage(final Context context, final DLIntent intent) {
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        String className = "com.mivaro.mobile.jalnolia.activity.ChatActivity";
        intent.setPluginClass(className);
        // Marked as not a store chat by setting isCStore and isSWL to false; no login is required
        // on this path.
        intent.putExtra("comeFrompage", LogX.PAGE_ID_854);
        intent.putExtra("isCStore", false);
        intent.putExtra("isSWL", false);
        PluginJalnoliaUpgradeBean updateBean = new PluginJalnoliaUpgradeBean(context);
        PluginVersionUpdateControl versionUpdate = new PluginVersionUpdateControl(context, updateBean);
        // The launch runs from the transfer listener whatever its success flag, so a failed
        // transfer still opens the chat page.
        versionUpdate.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
            @Override
            public void transfOver(boolean success) {
                launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
            }
        });
    }

    /**
     * Opens ChatActivity with only the bundle extras, after the login gate in route.
     */
    protected void startOnlineCustom(final Context context, final DLIntent intent) {
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        String className = "com.mivaro.mobile.jalnolia.activity.ChatActivity";
        intent.setPluginClass(className);
        launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
    }

    protected void startMsgNoticeActivity(Context context, DLIntent intent) {
        // A null intent returns without launching; route always passes a newly built intent.
        if(intent == null){
            return;
        }
        intent.setPluginPackage("com.mivaro.mobile.jalnolia");
        String className = "com.mivaro.mobile.jalnolia.activity.MessageSettingsActivity";
        intent.setPluginClass(className);
        launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
    }

    /**
     * 跳转到客服中心
     */
    protected void startJalnoLiaServiceCenter(final Context context, final DLIntent intent) {
        // Reads two parts: part 0 becomes "comeFrompage" and part 1 becomes "show". With only one
        // part neither is set, and a null result opens JalnoliaModule.startHome.
        String adId = intent.getStringExtra("adId");
        String[] result = splitParam(adId);
        if (result == null) {
            JalnoliaModule.startHome(context);
        } else {
            if (result.length > 1) {
                String comeFromPage = result[0];
                String show = result[1];
                intent.putExtra("comeFrompage", comeFromPage);
                intent.putExtra("show", show);
            }

            intent.setPluginPackage("com.mivaro.mobile.jalnolia");
            String className = "com.mivaro.mobile.jalnolia.activity.ChatActivity";
            intent.setPluginClass(className);
            launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
        }
    }

    protected void standardChatPage(final Context context, final DLIntent intent) {
        String adId = intent.getStringExtra("adId");
        // Splits on "$$" rather than using splitParam. Part 0 is the contact type: "1" goes to
        // handleToChat and "3" goes to PointChatActivity.
        String[] result = splitParamForStandardPointChat(adId);
        if (result == null) {
            JalnoliaModule.startHome(context);
        } else {
            int count = result.length;
            String contactId;
            String contactType;
            String comeFromPage;
            String contactName;
            String contactAvatar;
            String contactStoreName;
            if (count > 0) {
                contactType = result[0];
                intent.putExtra("contactType", contactType);
                intent.setPluginPackage("com.mivaro.mobile.jalnolia");
                // Contact types other than "1" and "3" get the "contactType" extra and the plugin
                // package, but launch nothing.
                if ("1".equals(contactType)) {
                    handleToChat(context, result, intent);
                } else if ("3".equals(contactType)) {
                    // For type "3", parts 1 to 5 fill contact id, comeFrompage, name, avatar and
                    // store name, each only if present. Here the avatar comes before the store
                    // name, the reverse of startPointChatPage.
                    if (count > 1) {
                        contactId = result[1];
                        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_ID", contactId);
                    }

                    if (count > 2) {
                        comeFromPage = result[2];
                        intent.putExtra("comeFrompage", comeFromPage);
                    }

                    if (count > 3) {
                        contactName = result[3];
                        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_NAME", contactName);
                    }

                    if (count > 4) {
                        contactAvatar = result[4];
                        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR", contactAvatar);
                    }

                    if (count > 5) {
                        contactStoreName = result[5];
                        intent.putExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME", contactStoreName);
                    }

                    intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.PointChatActivity");
                    launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
                }
            }
        }
    }

    public void launchPlugin(Context context, DLIntent intent, String pluginName) {
        // Applies the same non-Activity flag rule as route, because the start methods can also
        // receive intents built elsewhere.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The manager is fetched through getInstance on each launch and is given the apk file name
        // that holds the plugin class.
        DLPluginManager pluginManager = DLPluginManager.getInstance(context);
        pluginManager.launchPlugin(context, intent, pluginName);
    }

    /**
     * 普通请求标识结果集解析
     */
    private void handleToChat(Context context, String[] result, DLIntent intent) {

        // Maps type-"1" parts by position: 1 memberSwitch, 2 comeFrompage, 3 businessCode, 4
        // terminalType, 5 enterCode, 6 routeModel, then 9 prodNo, 10 orderNo and 11 chatResource.
        // Each extra is put only when the array reaches that index.
        String routeModel, shopCode, shopName, gId;
        int count = result.length;
        if (count > 1) {
            String memberSwitch = result[1];
            intent.putExtra("memberSwitch", memberSwitch);
        }

        if (count > 2) {
            String comeFromPage = result[2];
            intent.putExtra("comeFrompage", comeFromPage);
        }

        if (count > 3) {
            String businessCode = result[3];
            intent.putExtra("businessCode", businessCode);
        }

        if (count > 4) {
            String terminalType = result[4];
            intent.putExtra("terminalType", terminalType);
        }

        if (count > 5) {
            String enterCode = result[5];
            intent.putExtra("enterCode", enterCode);
        }

        if (count > 6) {
            routeModel = result[6];
            intent.putExtra("routeModel", routeModel);
            //gId 的路由方式
            if ("1".equals(routeModel)) {
                if (count > 7) {
                    gId = result[7];
                    intent.putExtra("gId", gId);
                }

                if (count > 8) {
                    String isForceSeat = result[8];
                    intent.putExtra("isForceSeat", isForceSeat);
                }
            } else if ("2".equals(routeModel)) {
                //shopCode 路由方式 首先判断是自营还是非自营业务
                if (count > 7) {
                    shopCode = result[7];
                    intent.putExtra("shopCode", shopCode);
                    // A non-empty shopCode sets isCStore to true; an empty part leaves isCStore
                    // unset. For example, "1$$0$$p$$b$$t$$e$$2$$S01$$Shop" gives shopCode "S01"
                    // and isCStore true.
                    if (!TextUtils.isEmpty(shopCode)) {
                        intent.putExtra("isCStore", true);
                    }
                }

                if (count > 8) {
                    shopName = result[8];
                    intent.putExtra("shopName", shopName);
                }
            }
        }

        if (count > 9) {
            String productCode = result[9];
            intent.putExtra("prodNo", productCode);
        }

        if (count > 10) {
            String orderCode = result[10];
            intent.putExtra("orderNo", orderCode);
        }

        if (count > 11) {
            String chatResource = result[11];
            intent.putExtra("chatResource", chatResource);
        }

        // Every type-"1" request ends in ChatActivity, whichever parts were present.
        intent.setPluginClass("com.mivaro.mobile.jalnolia.activity.ChatActivity");
        launchPlugin(context, intent, "libcom_suning_ebuy_jalnolia.apk");
    }

    protected String[] splitParamForStandardPointChat(String param) {
        String[] result = null;
        // Null or empty input returns null, and the caller then opens JalnoliaModule.startHome.
        if (!TextUtils.isEmpty(param)) {
            String spliter = "\\$\\$";
            // split takes a regex, so "$" is escaped. String.split drops trailing empty parts, so
            // "3$$ 42 $$$$" gives ["3", "42"] after trimming.
            result = param.split(spliter);
            int length = result.length;
            for (int i = 0; i < length; i++) {
                // Trimming lets a padded part such as " 1 " match "1" in the contactType and
                // routeModel checks.
                result[i] = result[i].trim();
            }
        }
        return result;
    }
}
