package com.mivaro.fundunfreeze.model;

/**
 * 宿主交给资金解冻入口的结果对象; 同时实现 FundUnfreezeListener 时收到流程结果
 */
public interface IFundUnfreezeResult {
}
