package com.mivaro.service.ebuy.service.statistics;

/**
 * Base of the performance-trace channel: it takes pages, the user and custom data; the other
 * events are not its business.
 */
public abstract class AbstractCTStatistics implements IStatistics {

    public abstract void customData(Object object);

    @Override
    public void order(Object order) {
    }

    @Override
    public void register(Object register) {
    }

    @Override
    public void search(Object search) {
    }

    @Override
    public void customEvent(Object event) {
    }

    @Override
    public void advertSource(Object source) {
    }
}
