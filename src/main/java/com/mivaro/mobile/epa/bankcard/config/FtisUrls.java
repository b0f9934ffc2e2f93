/*
 * Holds the trade FTIS2 URL as a constant, read once from the environment configuration.
 */
package com.mivaro.mobile.epa.bankcard.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * FTIS URL集合
 *
 */
public interface FtisUrls {
    /**
     * Computed once, when the interface is first loaded, so a later environment change does not
     * update it.
     */
    String tradeFtisUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade);
}
