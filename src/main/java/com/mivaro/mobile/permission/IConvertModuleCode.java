/*
 * Maps an integer module code to a module name used in permission explanations.
 */
package com.mivaro.mobile.permission;

/**
 * 业务模块标识转为模块名称，用于权限说明
 */
public interface IConvertModuleCode {

    String obtainModuleName(int moduleCode);
}
