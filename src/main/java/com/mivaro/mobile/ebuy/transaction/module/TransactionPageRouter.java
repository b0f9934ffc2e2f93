package com.mivaro.mobile.ebuy.transaction.module;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.pay.PayPageRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;

import java.util.HashMap;
import java.util.Map;

public class TransactionPageRouter extends BasePageRouter {

    private Map<Integer, BasePageRouter> routers;

    TransactionPageRouter() {
        routers = new HashMap<>();
        routers.put(270, new OrderPageRouter());
        routers.put(274, new PayPageRouter());
    }

    @Override
    public boolean route(Context context, int pageRouterId, int moduleId, Bundle args) {
        // Any positive moduleId goes to the order router, then to the pay router when the order
        // router doesn't know it, whatever pageRouterId is. Zero or negative returns false
        // without routing.
        if (moduleId > 0) {
            return routers.get(270).route(context, pageRouterId,
                    moduleId, args) || routers.get(274).route(context, pageRouterId, moduleId, args);
        }
        return false;
    }


}
