package com.mivaro.mobile.ebuy.transaction.module;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;

import java.util.HashMap;
import java.util.Map;

public class TransactionPageRouter extends BasePageRouter {

    private Map<Integer, BasePageRouter> routers;

    TransactionPageRouter() {
        routers = new HashMap<>();
        // The only entry, under key 270. route() always looks up this key.
        routers.put(270, new OrderPageRouter());
    }

    @Override
    public boolean route(Context context, int pageRouterId, int moduleId, Bundle args) {
        // Any positive moduleId goes to the order router, whatever pageRouterId is. Zero or
        // negative returns false without routing.
        if (moduleId > 0) {
            return routers.get(270).route(context, pageRouterId,
                    moduleId, args);
        }
        return false;
    }


}
