/*
 * Abstracts where a permission request comes from: it supplies a Context, starts screens with or
 * without a result, and answers the rationale check.
 */
package com.mivaro.mobile.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * 权限请求的来源（Context、Activity等）：取得Context、启动界面、判断是否应说明申请理由
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
