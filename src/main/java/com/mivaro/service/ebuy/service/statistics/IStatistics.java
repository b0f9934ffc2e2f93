/*
 * The contract each statistics channel fulfils: StatisticsManager builds a channel, calls init and
 * registers it on the event bus, and StatisticsTools then hands it event Bundles through the
 * matching method.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Application;

import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;

/**
 * A statistics channel. The event arguments are Bundles; see StatisticsTools for their keys.
 */
public interface IStatistics extends EventBusSubscriber {

    void init(Application application);

    void pagerOnResume(Activity activity, IPagerStatistics pager);

    void pagerOnPause(Activity activity, IPagerStatistics pager);

    void login(Object user);

    void loginOut(Object user);

    void order(Object order);

    void register(Object register);

    void search(Object search);

    void customEvent(Object event);

    void advertSource(Object source);

    /**
     * This also receives any event that StatisticsTools sends under a name its switch does not
     * list.
     */
    void location(Object location);
}
