/*
 * Keeps one instance of each statistics channel, created by reflection from the class the app
 * passes, and starts them together. StatisticsTools reads both channels through the getters. Build
 * the channels before initStatistics, because a channel built afterwards is never initialised or
 * registered on the event bus.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Application;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

/**
 * Holds the app's two statistics channels, built from the classes the app names.
 */
public class StatisticsManager {

    private static StatisticsManager sInstance;

    private IStatistics mSAStatistics;
    private IStatistics mCTStatistics;

    public static synchronized StatisticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public void buildSAStatistics(Class<? extends AbstractSAStatistics> clazz) {
        mSAStatistics = create(clazz);
    }

    public void buildCTStatistics(Class<? extends AbstractCTStatistics> clazz) {
        mCTStatistics = create(clazz);
    }

    /**
     * Uses the class's accessible no-argument constructor. An abstract class, or one without such
     * a constructor, becomes an IllegalArgumentException carrying the class name, so a bad class
     * fails when it is built, not later.
     */
    private static IStatistics create(Class<? extends IStatistics> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    /**
     * Starts each channel built and lets it hear login and exit events.
     */
    public void initStatistics(Application application) {
        for (IStatistics statistics : new IStatistics[]{mSAStatistics, mCTStatistics}) {
            if (statistics != null) {
                statistics.init(application);
                EventBusProvider.register(statistics);
            }
        }
    }

    public IStatistics getSAStatistics() {
        return mSAStatistics;
    }

    public IStatistics getCTStatistics() {
        return mCTStatistics;
    }
}
