/*
 * Builds one Bundle per event and fans it out to whichever of the two channels StatisticsManager
 * holds, while click calls are routed by reflection to static methods on the processor class that
 * the page-analysis channel names. Neither path needs the channels to exist: a missing channel is
 * skipped, and a missing processor class or method drops the click silently. Exceptions thrown by
 * the processor method itself still reach the caller.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The app's statistics calls. Events go to both channels as Bundles; clicks go to the static
 * methods of the same name on the page-analysis channel's processor class.
 */
public class StatisticsTools {

    private static void send(String event, Bundle bundle) {
        StatisticsManager manager = StatisticsManager.getInstance();
        // Both channels get the same Bundle object, page-analysis first and then
        // performance-trace; a channel that was never built is null here and is skipped.
        for (IStatistics statistics : new IStatistics[]{manager.getSAStatistics(), manager.getCTStatistics()}) {
            if (statistics == null) {
                continue;
            }
            // Any event name other than the five cases listed ends up in location, which is how
            // the "location" event is delivered. A new event name needs its own case here, or it
            // is reported as a location.
            switch (event) {
                case "order":
                    statistics.order(bundle);
                    break;
                case "register":
                    statistics.register(bundle);
                    break;
                case "search":
                    statistics.search(bundle);
                    break;
                case "customEvent":
                    statistics.customEvent(bundle);
                    break;
                case "advertSource":
                    statistics.advertSource(bundle);
                    break;
                default:
                    statistics.location(bundle);
                    break;
            }
        }
    }

    /**
     * Calls the processor's static method of this name taking these string arguments; nothing is
     * sent while no page-analysis channel is built or its processor lacks the method.
     */
    private static void click(String method, String... args) {
        IStatistics sa = StatisticsManager.getInstance().getSAStatistics();
        // The instanceof check also rejects null, so clicks are dropped until buildSAStatistics
        // has run.
        if (!(sa instanceof AbstractSAStatistics)) {
            return;
        }
        // The lookup signature is one String parameter per argument, so setSPMClick only finds a
        // processor method that takes exactly five Strings. Null arguments are passed through as
        // they are.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = String.class;
        }
        try {
            Class<?> processor = Class.forName(((AbstractSAStatistics) sa).getSASPName());
            Method m = processor.getMethod(method, types);
            // The null receiver makes this a static call, and the array cast spreads args into the
            // separate parameters.
            m.invoke(null, (Object[]) args);
        } catch (ClassNotFoundException e) {
            return;
        } catch (NoSuchMethodException e) {
            return;
        } catch (IllegalAccessException e) {
            return;
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the processor method are unwrapped: runtime exceptions are
            // rethrown unchanged, while checked exceptions and errors are wrapped in
            // IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    public static void setClickEvent(String clickCode) {
        click("setClickEvent", clickCode);
    }

    /**
     * A click on a page position: page id, module id, element id, and optional product and shop.
     */
    public static void setSPMClick(String pageId, String modId, String eleId, String productCode, String shopCode) {
        click("setSPMClick", pageId, modId, eleId, productCode, shopCode);
    }

    /**
     * The Bundle keys are eventname, names and valus, and a channel must read exactly these
     * spellings.
     */
    public static void customEvent(String eventName, String names, String values) {
        Bundle b = new Bundle();
        b.putString("eventname", eventName);
        b.putString("names", names);
        b.putString("valus", values);
        send("customEvent", b);
    }

    public static void register(String registration) {
        Bundle b = new Bundle();
        b.putString("registration", registration);
        send("register", b);
    }

    public static void order(String order, String orderDetail) {
        Bundle b = new Bundle();
        b.putString("order", order);
        b.putString("orderDetail", orderDetail);
        send("order", b);
    }

    public static void advertSource(String utmSource, String utmMedium, String utmContent, String utmCampaign,
                                    String utmTerm) {
        Bundle b = new Bundle();
        b.putString("utm_source", utmSource);
        b.putString("utm_medium", utmMedium);
        b.putString("utm_content", utmContent);
        b.putString("utm_campaign", utmCampaign);
        b.putString("utm_term", utmTerm);
        send("advertSource", b);
    }

    /**
     * Each argument goes under its own key, and the zs and tg keys are spelled with partial lower
     * case (zssearchType, zskeyWord, tgsearchType, tgkeyword).
     */
    public static void search(String keyWord, String result, String searchType, String zsSearchType,
                              String zsKeyWord, String tgSearchType, String tgKeyword, String testNumber) {
        Bundle b = new Bundle();
        b.putString("keyWord", keyWord);
        b.putString("result", result);
        b.putString("searchType", searchType);
        b.putString("zssearchType", zsSearchType);
        b.putString("zskeyWord", zsKeyWord);
        b.putString("tgsearchType", tgSearchType);
        b.putString("tgkeyword", tgKeyword);
        b.putString("testNumber", testNumber);
        send("search", b);
    }

    /**
     * This is sent as the event name "location", which send delivers through its default branch.
     */
    public static void location(String province, String city, String district, String street, String latitude,
                                String longitude) {
        Bundle b = new Bundle();
        b.putString("province", province);
        b.putString("city", city);
        b.putString("district", district);
        b.putString("street", street);
        b.putString("latitude", latitude);
        b.putString("longitude", longitude);
        send("location", b);
    }
}
