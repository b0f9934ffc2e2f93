// Stand-in for the wallet fund-unfreeze module's entry: the listener its entry takes; the callers override nothing.
package com.mivaro.fundunfreeze.model;

public interface IFundUnfreezeResult {
}
