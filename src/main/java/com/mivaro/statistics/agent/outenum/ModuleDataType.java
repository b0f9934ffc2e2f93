/*
 * Timestamp keys for module records; moduleEnd also closes and reports the module.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 模块加载过程中的时间点
 */
public enum ModuleDataType {
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, moduleEnd
}
