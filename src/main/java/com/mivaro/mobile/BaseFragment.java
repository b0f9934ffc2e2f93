package com.mivaro.mobile;

/**
 * 与 {@link SuningBaseFragment} 相同的Fragment基类
 */
public class BaseFragment extends SuningBaseFragment {
}
