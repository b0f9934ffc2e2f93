/*
 * Mutable holder for one review's praise count and three flags, all 0 or false on creation.
 * Nothing here keeps them consistent with each other, so callers update count and praised
 * together.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model;

/**
 * 评价点赞状态：点赞数、是否已点赞、是否已请求及加载
 */
public class PraiseState {
    private int count;
    private boolean praised;
    private boolean requested;
    /**
     * Separate from requested; the class does not link the two flags.
     */
    private boolean loaded;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setRequested(boolean requested) {
        this.requested = requested;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
