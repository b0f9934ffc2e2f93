/*
 * Mutable value holder for one permission's name and whether it was granted, exposed through plain
 * getters and setters.
 */
package com.mivaro.mobile.permission;

/**
 * 单个权限的请求结果
 */
public class PermissionResultModel {

    private String permissionName;
    private boolean grant;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public boolean isGrant() {
        return grant;
    }

    public void setGrant(boolean grant) {
        this.grant = grant;
    }
}
