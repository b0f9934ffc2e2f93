/*
 * Launch kinds, recorded by setAppLaunchTimeData under launchType by their names.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 应用的启动方式：桌面图标、第三方（网页）拉起、最近任务或通知
 */
public enum AppLaunchType {
    icon, thirdParty, recentApp
}
