package ru.taltavia.faktura.stub.device;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * STAND-IN for Firebase's push registration (FirebaseInstanceId), a Google server not reached
 * here: a shadow giving this install a token made from the device's android_id.
 */
@Implements(FirebaseInstanceId.class)
public class PushRegistration {
    @Implementation
    public static FirebaseInstanceId getInstance() {
        return Shadow.newInstanceOf(FirebaseInstanceId.class);
    }

    @Implementation
    public Task<InstanceIdResult> getInstanceId() {
        String token = "push-" + android.provider.Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id");
        return Tasks.forResult(new InstanceIdResult() {
            public String getId() { return token; }
            public String getToken() { return token; }
        });
    }
}
