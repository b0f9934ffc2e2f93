package com.zalnera.editersdk;

import java.io.Serializable;

/**
 * One recorded video segment. start_pos and end_pos (ms) are the part of the file that is used;
 * a segment spans its whole recorded length until it is trimmed.
 */
public class VideoSegmentInfo implements Serializable {
    private String videopath;
    private int filterEffect;
    private long start_pos = 0;
    private long end_pos = 0;
    private float speed = 1.0f;
    private long totalmsecond = 0;
    private int width;
    private int height;

    public VideoSegmentInfo(String videopath, int filterEffect) {
        this.videopath = videopath;
        this.filterEffect = filterEffect;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public int getFilterEffect() {
        return filterEffect;
    }

    public long getStart_pos() {
        return start_pos;
    }

    public long getEnd_pos() {
        return end_pos;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTotalmsecond() {
        return totalmsecond;
    }

    /**
     * The recorded length in ms; the used part becomes the whole recording, 0 to totalmsecond.
     */
    public void setTotalmsecond(long totalmsecond) {
        this.totalmsecond = totalmsecond;
        this.start_pos = 0;
        this.end_pos = totalmsecond;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
