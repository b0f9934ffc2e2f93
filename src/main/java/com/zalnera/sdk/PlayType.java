package com.zalnera.sdk;

/**
 * Live or on-demand play; the value is the code reported for it ("ptp": 1 live, 2 on demand).
 */
public enum PlayType {
    LIVE(1),
    VOD(2);

    private final int value;

    PlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
