package ru.taltavia.faktura.stub.device;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for Google Play services on the device (Robolectric's device has none): a shadow of
 * GoogleApiAvailability that finds them installed. A test of a device without them says so for
 * itself.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesOnDevice {
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
