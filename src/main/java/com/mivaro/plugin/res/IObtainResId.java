package com.mivaro.plugin.res;

/**
 * 按资源编码取资源id
 */
public interface IObtainResId {

    /**
     * @return 资源id，编码无对应资源时为-1
     */
    int getResId(int code);
}
