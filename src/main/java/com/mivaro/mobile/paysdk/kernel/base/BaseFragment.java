package com.mivaro.mobile.paysdk.kernel.base;

import android.support.v4.app.Fragment;

/**
 * 内核 Fragment 基类
 */
public class BaseFragment extends Fragment {
}
