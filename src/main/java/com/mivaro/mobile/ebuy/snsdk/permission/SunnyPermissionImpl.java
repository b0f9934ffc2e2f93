/*
 * Runtime permission flow. executePermissionRequest reports success at once if every permission is
 * already held. Otherwise it keeps the request in a map keyed by request code and asks the system
 * for only the missing permissions. handleRequestPermissionsResult takes the request out of the
 * map and combines the grant results into one outcome. It then delivers that outcome, or hands the
 * request to its reject policy on denial.
 */
package com.mivaro.mobile.ebuy.snsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SunnyPermissionImpl implements PermissionService {

    /**
     * Holds requests waiting for the system's answer. An entry is removed when its result is
     * handled.
     */
    private final SparseArray<PermissionRequest> pendingRequests = new SparseArray<PermissionRequest>();

    @Override
    public void executePermissionRequest(PermissionRequest request) {
        Activity activity = request.getActivity();
        // Only permissions not yet held are requested. For example, with CAMERA held and STORAGE
        // missing, only STORAGE goes to the system.
        List<String> missing = new ArrayList<String>();
        for (String permission : request.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            request.deliver(PermissionResult.RESULT_GRANTED);
            return;
        }
        // The request is stored before asking the system, so the result callback can find it by
        // code.
        pendingRequests.put(request.getRequestCode(), request);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                request.getRequestCode());
    }

    @Override
    public void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
        PermissionRequest request = pendingRequests.get(requestCode);
        // Result codes that are not pending, such as another component's requests, are ignored.
        if (request == null) {
            return;
        }
        // The entry is removed first, so a second result for the same code is ignored.
        pendingRequests.remove(requestCode);
        // An empty or null grantResults counts as not granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean completely = false;
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission for which no rationale should be shown is treated as "don't
                // ask again". One such permission marks the whole result as completely denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    completely = true;
                }
            }
        }
        // Example: [GRANTED, DENIED] with rationale still allowed gives granted false and
        // completely false. Without a reject policy, that delivers RESULT_DENIED.
        if (granted) {
            request.deliver(PermissionResult.RESULT_GRANTED);
        } else if (request.getRejectPolicy() != null) {
            // The policy takes over and must deliver the result itself or request again.
            request.getRejectPolicy().onRejected(this, request, completely);
        } else {
            request.deliver(completely ? PermissionResult.RESULT_DENIED_COMPLETELY : PermissionResult.RESULT_DENIED);
        }
    }
}
