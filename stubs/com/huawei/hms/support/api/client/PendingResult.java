// Stand-in for the outside vendor push SDK: a result that a call hands back later.
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {

    R await();
}
