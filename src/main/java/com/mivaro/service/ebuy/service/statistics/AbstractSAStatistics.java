package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Fragment;

/**
 * Base of the page-analysis channel. Besides pages it counts ad, play and streaming events and
 * sends custom events at once. getSASPName names the channel's processor class, whose static
 * click methods StatisticsTools calls.
 */
public abstract class AbstractSAStatistics implements IStatistics {

    public abstract void pagerOnResume(Fragment fragment, IPagerStatistics pager);

    public abstract void pagerOnPause(Fragment fragment, IPagerStatistics pager);

    public abstract void setADType(Object param);

    public abstract void setPlay(Object param, Object param2);

    public abstract void setPlaying(Object param, Object param2);

    public abstract void setPushStreaming(Object param, Object param2);

    public abstract void setTimelyCustomEvent(SendResultCallback callback, String clickTaskId, String beginTime,
                                              String endTime, String clickAction);

    public abstract String getSASPName();

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics pager) {
    }

    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics pager) {
    }
}
