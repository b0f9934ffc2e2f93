/*
 * Holds one batch of records of a single business type: a type number plus a list of Info
 * subclasses. The constructors either copy a given list or wrap one record in a new mutable list.
 * infoClass maps a type number to its record class. GsonUtil's BizData deserializer relies on it
 * to rebuild cached records as their concrete subclasses, because the declared element type Info
 * says nothing about which subclass a stored element was. Numbers it does not list fall back to
 * CustomEventInfo.
 */
package com.mivaro.sastatistics.entity;

import com.mivaro.sastatistics.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一批同一业务类型的上报数据。各业务的单条记录是Info的子类，类型号见BizType。
 */
public class BizData {
    private int type;
    private List<Info> bizInfos;

    public BizData(int type, List<? extends Info> infos) {
        this.type = type;
        // The ArrayList copy means later changes to the caller's list do not alter this batch, and
        // lets a List<? extends Info> be held as List<Info>. The records themselves are shared,
        // not copied.
        this.bizInfos = new ArrayList<Info>(infos);
    }

    public BizData(int type, Info info) {
        this.type = type;
        this.bizInfos = new ArrayList<Info>();
        this.bizInfos.add(info);
    }

    public int getType() {
        return type;
    }

    public List<Info> getBizInfos() {
        // Returns the internal list itself, so adding or removing through it changes this batch.
        return bizInfos;
    }

    /**
     * 业务类型对应的记录类，用于从缓存的JSON还原记录
     */
    public static Class<? extends Info> infoClass(int type) {
        // Types that share one layout map to one class: PLAY_BIZ, PLAYING_BIZ and PUSH_BIZ all
        // give PlayInfo. Any number not listed gives CustomEventInfo, so the result is never null.
        switch (type) {
            case BizType.PAGE_BIZ:
                return PageInfo.class;
            case BizType.PAGEIN_BIZ:
                return PageInInfo.class;
            case BizType.SEARCH_BIZ:
                return SearchInfo.class;
            case BizType.REGISTER_BIZ:
                return RegisterInfo.class;
            case BizType.ORDER_BIZ:
                return OrderInfo.class;
            case BizType.PLAY_BIZ:
            case BizType.PLAYING_BIZ:
            case BizType.PUSH_BIZ:
                return PlayInfo.class;
            case BizType.LAUNCHSTART_BIZ:
                return LaunchStartInfo.class;
            case BizType.LAUNCH_BIZ:
                return LaunchInfo.class;
            case BizType.LOGIN_BIZ:
                return LoginInfo.class;
            default:
                return CustomEventInfo.class;
        }
    }

    /**
     * Empty base type; the subclasses carry the data as public fields, which are what gets
     * serialized.
     */
    public static class Info {
    }

    public static class PageInfo extends Info {
        public String pageName;
        public String fromPageName;
        public String newPageName;
        public String newFromPageName;
        public String url;
        public String pageInTime;
        public String pageOutTime;
        public String clientTime;
        public String sequenceNum;
        public String abTest;
        public String viewtp;
        public String safp;
        public Map<String, String> sa_data;
        public Map<String, String> extendPv;
        /**
         * transient, so Gson leaves it out of toJson and copyInfo output, and it is false on any
         * record rebuilt from JSON.
         */
        public transient boolean isNet;

        /**
         * The result is this record as JSON without isNet, or null if GsonUtil fails to serialize
         * it.
         */
        public String copyInfo() {
            return GsonUtil.toJson(this);
        }
    }

    public static class PageInInfo extends Info {
        public String newPageName;
        public String newFromPageName;
        public String pageInTime;
        public String sequenceNum;
        public String viewtp;
        public Map<String, String> extendPv;
    }

    public static class CustomEventInfo extends Info {
        public String eventName;
        public Map<String, String> eventDetail;
        public String time;
        public String viewtp;

        public boolean isComClick() {
            // Calling equals on the literal makes a null eventName give false instead of throwing;
            // the same holds for the two checks below.
            return "comclick".equals(eventName);
        }

        public boolean isExposure() {
            return "exposure".equals(eventName);
        }

        public boolean isStock() {
            return "stock".equals(eventName);
        }
    }

    public static class SearchInfo extends Info {
        public String clientTime;
        public String searchWord;
        public String searchResultNum;
        public String searchType;
        public String zsSearchType;
        public String zsKeyWord;
        public String tgKeyWord;
        public String tgSearchType;
        public String sequenceNum;
        public String abTest;
        public Map extMap;
        public String viewtp;
    }

    public static class RegisterInfo extends Info {
        public String clientTime;
        public String registration;
        public String sequenceNum;
    }

    public static class OrderInfo extends Info {
        public String clientTime;
        public String orderId;
        public String itemId;
        public String sequenceNum;
        public String viewtp;
    }

    public static class PlayInfo extends Info {
        public Map info;
        public Map ext;
        public String id;
        public String clientTime;
        public String viewtp;
    }

    public static class LaunchStartInfo extends Info {
        public String appStartTime;
        public String appStartType;
    }

    public static class LaunchInfo extends Info {
        public String appStartTime;
        public String appEndTime;
        public String clientTime;
    }

    public static class LoginInfo extends Info {
        public String clientTime;
        public String sequenceNum;
        public String loginUid;
    }
}
