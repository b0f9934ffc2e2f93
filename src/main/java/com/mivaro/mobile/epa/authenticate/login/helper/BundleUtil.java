/*
 * Checks that a Bundle holds a non-null value under every given key: a null Bundle or key array
 * gives false, and an empty key array gives true.
 */
package com.mivaro.mobile.epa.authenticate.login.helper;

import android.os.Bundle;

public class BundleUtil {
	public static boolean hasAllKeys(Bundle bundle, String... fields) {
		
		if(bundle == null || fields == null ){
			return false;
		}
		
		if(fields.length == 1){
			return bundle.get(fields[0]) != null;
		}else {
			for (String string : fields) {
				if(bundle.get(string) == null){
					return false;
				}
			}
		}
		
		return true;
	}
}
