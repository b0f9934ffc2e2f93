package com.zalnera.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play information of a stream: the channel with its definitions (ft), the CDN entry of
 * each definition and the watermark.
 */
public class BoxPlay2 {
    public Channel channel;
    public List<Dt> dts = new ArrayList<Dt>();
    public Logo logo;
    /** every definition offered, from the channel's file or stream list */
    public List<Channel.Item> fts = new ArrayList<Channel.Item>();

    public static class Channel {
        public String id;
        public String sectionId;
        public ItemList file;
        public ItemList stream;

        public static class ItemList {
            public List<Item> itemList = new ArrayList<Item>();
        }

        public static class Item {
            public int ft;
            public String bitrate;
            public int vip;
            public int watch;
        }
    }

    /** the CDN of one definition: sh is its host */
    public static class Dt {
        public int ft;
        public String sh;
    }

    public static class Logo {
        public String url;
    }

    /**
     * The definition ft among fts, or null.
     */
    public Channel.Item getItem(int ft) {
        for (Channel.Item item : fts) {
            if (item.ft == ft) {
                return item;
            }
        }
        return null;
    }

    /**
     * The CDN entry of definition ft, or null.
     */
    public Dt getDt(int ft) {
        for (Dt dt : dts) {
            if (dt.ft == ft) {
                return dt;
            }
        }
        return null;
    }
}
