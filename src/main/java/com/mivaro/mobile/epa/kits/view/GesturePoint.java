/*
 * Mutable holder for one gesture point's position, index and display state.
 */
package com.mivaro.mobile.epa.kits.view;

/**
 * 手势密码的一个点. state: 0 普通, 1 选中, 2 错误
 */
public class GesturePoint {

    public float x;

    public float y;

    public int index;

    public int state = 0;

    public GesturePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
