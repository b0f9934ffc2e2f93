/*
 * Builds URIs for local files so they can be passed to other apps in intents, picking the scheme
 * by platform level. On Android N and later it asks FileProvider for a content URI under an
 * authority; on earlier levels it uses a plain file URI. The intent helpers call the URI helpers
 * to set the intent's data and type, and on N and later they also add a read grant, plus a write
 * grant when asked. A null context falls back to the application instance.
 */
package com.mivaro.mobile.epa.kits.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.StringUtil;

import java.io.File;

public class EpaKitsFileProvider extends FileProvider {

    /**
     * Suffix appended to the package name to build the default authority, so package "a.b" gives
     * "a.b.kits.fileprovider"; getUriForFile needs the authority to be one registered for this
     * provider.
     */
    private static final String AUTH_PATH = ".kits.fileprovider";

    /**
     * Returns null when the file is null, or on N and later when no context can be found even
     * after the fallback.
     */
    public static Uri getUriForFileAdaptAll(Context context, File file) {
        Uri uri = null;
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        if (file == null) {
            return uri;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context != null) {
                // Delegates to the authority overload, passing the default authority.
                uri = getUriForFileAdaptAll(context, context.getPackageName() + AUTH_PATH, file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static Uri getUriForFileAdaptAll(Context context, String authority, File file) {
        Uri uri = null;
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }
        if (file == null) {
            return uri;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context != null) {
                // A null or empty authority falls back to the default one built from the package
                // name.
                uri = getUriForFile(context, StringUtil.isEmptyOrNull(authority) ? context.getPackageName() + AUTH_PATH : authority, file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Does nothing when the intent, the file or the MIME type is missing, so the intent is left
     * unchanged.
     */
    public static void setIntentDataAndTypeAdaptAll(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (intent == null || file == null || StringUtil.isEmptyOrNull(type)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFileAdaptAll(context, file), type);
            //provide read uri permission
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                //provide write uri permission
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            // Below N no grant flags are added, because the plain file URI is set directly.
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * Works like the overload above, but passes the caller's authority through, which falls back
     * to the default when empty.
     */
    public static void setIntentDataAndTypeAdaptAll(Context context, Intent intent, String type, String authority, File file, boolean writeAble) {
        if (intent == null || file == null || StringUtil.isEmptyOrNull(type)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFileAdaptAll(context, authority, file), type);
            //provide read uri permission
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                //provide write uri permission
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
