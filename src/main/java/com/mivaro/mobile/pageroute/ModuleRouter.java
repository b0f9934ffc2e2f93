/*
 * Fallback routing for ad type codes: maps a code to a module id, or routes the ad itself when no
 * module applies.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;

public interface ModuleRouter {
	/**
	 * @param adTypeCode
	 * @return moduleId
	 */
	public int obtain4PRModule(int adTypeCode);

	public void route(Context context, int source, int adTypeCode, String adId, Bundle bundle);
}
