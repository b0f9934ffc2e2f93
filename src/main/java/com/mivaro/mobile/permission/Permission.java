/*
 * Turns Android permission strings into one readable line for a permission dialog. Each permission
 * maps to a group-name string resource, permissions of the same group collapse into one entry, and
 * the names are joined with a separator resource in first-seen order. A permission with no known
 * group shows as its raw string.
 */
package com.mivaro.mobile.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限名称：把权限转成说明中显示的名称
 */
public class Permission {

    public static String transformDialogTip(Context context, String[] permissions) {
        // A null array is treated as an empty list, which yields an empty string.
        return transformDialogTip(context, permissions == null ? new ArrayList<String>() : Arrays.asList(permissions));
    }

    /**
     * 同一类的权限只列一次，以"、"分隔，例如"相机、存储"
     */
    public static String transformDialogTip(Context context, List<String> permissions) {
        List<String> names = new ArrayList<String>();
        for (String permission : permissions) {
            int nameRes = getNameRes(permission);
            // A resource id of 0 means no group matched, so the raw permission string is shown
            // instead.
            String name = nameRes == 0 ? permission : context.getString(nameRes);
            // Names are deduplicated by their displayed text. For example, READ_ and
            // WRITE_EXTERNAL_STORAGE both map to the storage name, so it appears once.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            // The separator goes only between names: one name gives no separator, and an empty
            // list gives an empty string.
            if (i > 0) {
                builder.append(context.getString(R.string.sndl_permission_separator));
            }
            builder.append(names.get(i));
        }
        return builder.toString();
    }

    private static int getNameRes(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return R.string.sndl_permission_camera;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return R.string.sndl_permission_storage;
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return R.string.sndl_permission_location;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)
                || Manifest.permission.CALL_PHONE.equals(permission)) {
            return R.string.sndl_permission_phone;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return R.string.sndl_permission_microphone;
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)
                || Manifest.permission.WRITE_CONTACTS.equals(permission)) {
            return R.string.sndl_permission_contacts;
        }
        // 0 is the no-match value that the caller checks before calling getString.
        return 0;
    }
}
