/*
 * Requests one runtime permission only when the activity does not already hold it. The user's
 * answer arrives in the activity's onRequestPermissionsResult with the passed code, such as 118
 * for reading or 119 for writing storage.
 */
package ru.alrotia.ACSP.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionHelper {

    public final static int PERMISSION_REQUEST_CODE_READ_STORAGE = 118;
    public final static int PERMISSION_REQUEST_CODE_WRITE_STORAGE = 119;

    public static void checkPermissions(Activity currentActivity,
                                        String permissionName,
                                        int permissionRequestCode) {
        if (ActivityCompat.checkSelfPermission(currentActivity, permissionName)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(currentActivity, new String[]{permissionName}, permissionRequestCode);
        }
    }

}
