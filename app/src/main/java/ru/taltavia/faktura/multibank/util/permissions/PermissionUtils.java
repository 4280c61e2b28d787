/*
 * Checks and requests Android runtime permissions on behalf of fragments, and keeps per-permission
 * prompt state in the app's SharedPreferences. A caller that implements Host asks for a permission
 * through safeCalledAction or one of the softCheck methods. The system dialog's answer must then
 * be passed to onRequestPermissionsResult, which records the outcome under the permission name as
 * key and either runs host.action() or shows a denial message. A second group of methods works per
 * PermissionType: it tracks when and how often the user was invited to grant a permission, and
 * when a collection was last sent, so callers can decide whether to ask again. requestLocation
 * reads the last known location once fine location is granted.
 */
package ru.taltavia.faktura.multibank.util.permissions;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PermissionType;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

@SuppressWarnings("unused")
public abstract class PermissionUtils {
    /**
     * Код запроса разрешения
     */
    public static final int REQUEST_PERMISSION = 122;
    /**
     * Neither this code nor the next one is used by the methods below; requests here go out with
     * REQUEST_PERMISSION or ONLY_NEGATIVE_RESULT.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 144;
    public static final int REQUEST_CONTACTS_PERMISSION = 145;
    //максимальное количество запросов разрешения
    public static final int BIG_DEGREE_OF_ANNOYANCE = 8;
    /**
     * 90*24*60*60 is 7,776,000 and still fits in an int, and the final 1000L makes the product a
     * long. The result, 7,776,000,000 ms, would overflow an int.
     */
    public static final long MILLISECONDS_IN_THREE_MONTH = 90 * 24 * 60 * 60 * 1000L;
    public static final long MILLISECONDS_IN_MONTH = 30 * 24 * 60 * 60 * 1000L;
    public static final long MILLISECONDS_IN_TEN_DAYS = 10 * 24 * 60 * 60 * 1000L;

    public static final String POST_NOTIFICATION_PERMISSION_REQUESTED = "post_notification_permission_requested";
    /**
     * Ключи SharedPreferences
     */
    public static final String
            ALREADY_TOOK_GEO_KEY = "main_page_fragment_already_took_geo",
            NO_MORE_SUGGEST_TAKE_GEO_KEY = "no_more_suggest_request_geo",
            DATE_WHEN_SUGGEST_GIVE_GEO_KEY = "date_when_suggest_give_geo",
            TIMES_WHEN_SUGGEST_GEO_KEY = "times_when_suggest_geo_key",

    ALREADY_TOOK_CONTACTS_KEY = "main_page_fragment_already_took_contacts",
            NO_MORE_SUGGEST_TAKE_CONTACTS_KEY = "no_more_suggest_take_contacts",
            DATE_WHEN_SUGGEST_GIVE_CONTACTS_KEY = "date_when_suggest_give_contacts",
            TIMES_WHEN_SUGGEST_CONTACTS_KEY = "times_when_suggest_contacts_key",

    IS_SENDED_CONTACTS_COLLECT = "is_sended_contacts_collects",
            DATE_SENDING_COLLECT_APPLICATIONS = "date_sending_applications";

    /**
     * If the permission is already granted, the action runs at once. Otherwise a request is sent
     * with REQUEST_PERMISSION, and the action only runs later, once the host passes the dialog
     * result to onRequestPermissionsResult.
     */
    public static void safeCalledAction(Host host) {
        String permission = host.getPermission();
        Fragment fragment = host.getFragment();
        boolean forActionDontNeedCheckSelfPermission =
                Objects.equals(permission, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        Objects.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE);
        // On API 33 and above the two storage permissions are not checked at all and the action
        // runs directly.
        if (forActionDontNeedCheckSelfPermission && Build.VERSION.SDK_INT >= 33) {
            host.action();
        } else {
            // A failed check returns -1, which is treated like "not granted" and leads to a
            // request.
            if (checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
                // The analytics event is sent only for the contacts permission from
                // ServicePaymentFragment.
                if (permission.equals(Manifest.permission.READ_CONTACTS) && host instanceof ServicePaymentFragment) {
                    Analytics.logEvent("service_payment_show_req_contacts_perm");
                }
            } else {
                host.action();
            }
        }
    }

    /**
     * Because checkSelfPermission returns -1 (the value of PERMISSION_DENIED) on an exception, a
     * failed check counts as not granted.
     */
    public static boolean permissionGranted(Context context, String manifestPermission) {
        int permissionCode = checkSelfPermission(context, manifestPermission);
        return permissionCode == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any RuntimeException from the platform check is reported to Crashlytics instead of being
     * thrown to the caller.
     */
    public static int checkSelfPermission(Context context, String permission) {
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            FakturaApp.crashlytics.recordException(e);
        }
        return -1;
    }

    /**
     * Обработка результата запроса разрешений (после показа диалога запроса разрешения)
     *
     * @param requestCode        код запроса разрешений
     * @param grantResults       результаты
     * @param checkOnlyFirstPter <code>true</code> - проверить, выдано ли разрешение на определённый
     *                           параметр.
     *                           <br/><code>false</code> - проверить, выданы ли все требуемые
     *                           разрешения
     */
    public static boolean onRequestPermissionsResult(Host host, int requestCode,
                                                     @NonNull int[] grantResults, boolean checkOnlyFirstPter) {
        // Results with any other request code are ignored and leave the stored state unchanged.
        if (requestCode != REQUEST_PERMISSION && requestCode != ONLY_NEGATIVE_RESULT) return false;

        // An empty grantResults array, which is what a cancelled dialog gives, counts as denied.
        boolean granted = verifyPermissions(grantResults, checkOnlyFirstPter);
        String permission = host.getPermission();
        // A denial stores false under the permission name. After that, the softCheck methods stop
        // asking, because they only send a request when no key exists.
        writeState(permission, granted);

        if (!granted) {
            // A PageHost shows its own denial UI instead of the Snackbar.
            if (host instanceof PageHost) {
                ((PageHost) host).showDenied();
            } else {
                if (permission.equals(Manifest.permission.READ_CONTACTS) && host instanceof ServicePaymentFragment) {
                    Analytics.logEvent("serv_payment_cancel_req_contacts_perm");
                }
                // The Snackbar's retry sends the same requestCode, so the result comes back to
                // this method again.
                showDeniedText(host.getFragment(), host.getDeniedText(), permission, requestCode);
            }
        } else if (requestCode == REQUEST_PERMISSION) {
            host.action();
        }
        return granted;
    }

    /**
     * This code is used by softCheckPermissionWithIgnoringResult, so that a denial is still
     * recorded and shown but a grant triggers no action.
     */
    private static final int ONLY_NEGATIVE_RESULT = 133;

    /**
     * Запрос разрешения (отображение диалога) с последующей обработкой ответа
     *
     * @param host объект, к которому можно обратиться за параметрами или действием.
     *             Фрагмент или аналогичный класс, в котором вызывающий метод вызывается напрямую.
     * @return <code>true</code>, если разрешение на параметр уже выдано, и <code>false</code>, если
     * придётся запрашивать данное разрешение у пользователя
     */
    public static boolean softCheckPermission(Fragment host, @NonNull String permission) {
        // With a null context the check is skipped, and the method goes on to the stored-denial
        // test.
        if (host.getContext() != null && checkSelfPermission(host.getContext(), permission) ==
                PackageManager.PERMISSION_GRANTED) return true;

        SharedPreferences sp = FakturaApp.getPrefs();
        // The request is sent only if no denial has been stored. Its result comes back with
        // REQUEST_PERMISSION, so a later grant runs host.action(), and the method returns false in
        // both cases.
        if (!sp.contains(permission))
            host.requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        return false;
    }

    /**
     * This overload requires every entry in grantResults to be granted.
     */
    public static boolean onRequestPermissionsResult(Host host, int requestCode, @NonNull int[] grantResults) {
        return onRequestPermissionsResult(host, requestCode, grantResults, false);
    }

    /**
     * @param checkOnlyFirstPter <code>true</code> - проверить, выдано ли разрешение на определённый
     *                           параметр.
     *                           <br/><code>false</code> - проверить, выданы ли все требуемые
     *                           разрешения
     */
    private static boolean verifyPermissions(@NonNull int[] grantResults, boolean checkOnlyFirstPter) {
        // With the flag, {GRANTED, DENIED} yields true, because only index 0 is read. Without the
        // flag, the same array yields false.
        if (grantResults.length < 1) return false;

        if (checkOnlyFirstPter) {
            return grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Запрос разрешения (отображение диалога) без последующей обработки ответа
     *
     * @param host фрагмент или аналогичный класс, в котором вызывающий метод вызывается напрямую.
     */
    public static void softCheckPermissionWithIgnoringResult(Fragment host, @NonNull String permission) {
        // Unlike softCheckPermission, a null context returns here without sending any request.
        if (host.getContext() == null || checkSelfPermission(host.getContext(), permission) == PackageManager.PERMISSION_GRANTED)
            return;
        SharedPreferences sp = FakturaApp.getPrefs();
        if (!sp.contains(permission)) {
            if (permission.equals(Manifest.permission.READ_CONTACTS) && host instanceof ServicePaymentFragment) {
                Analytics.logEvent("service_payment_show_req_contacts_perm");
            }
            // ONLY_NEGATIVE_RESULT makes onRequestPermissionsResult handle only a denial, so a
            // grant runs no action.
            host.requestPermissions(new String[]{permission}, ONLY_NEGATIVE_RESULT);
        }
    }

    /**
     * These methods supply what a request needs: the permission to ask for, the string resource to
     * show on denial, and the work to run once the permission is granted.
     */
    public interface HostControl {
        void action();

        String getPermission();

        int getDeniedText();
    }

    public interface Host extends HostControl {
        Fragment getFragment();
    }

    /**
     * showDenied is called instead of the Snackbar when the request is refused.
     */
    public interface PageHost extends Host {
        void showDenied();
    }

    /**
     * Nothing is requested here. The location is read only if fine location is already granted,
     * and any exception is sent to Crashlytics.
     */
    public static void requestLocation(Activity activity) {
        try {
            boolean isLocationPermissionGranted =
                    checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (isLocationPermissionGranted) {
                FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(activity);
                Task<Location> locationTask = client.getLastLocation();
                // The listener is registered for this activity, and the result of the task is
                // handed to FakturaApp as it is.
                locationTask.addOnSuccessListener(activity, FakturaApp::setLastKnownLocation);
            }
        } catch (Exception e) {
            FakturaApp.crashlytics.recordException(e);
        }
    }

    /**
     * This stores the current time in ms under the type's date key. isNeedAskTakePermission
     * measures the request period from this value.
     */
    public static void saveDateWhenSuggestTakePermission(PermissionType permissionType) {
        SharedPreferences sp = FakturaApp.getPrefs();
        Date date = Calendar.getInstance().getTime();
        sp.edit().putLong(permissionType.getDateWhenSuggestGiveKey(), date.getTime()).apply();
    }

    /**
     * For a degree of 8, the first eight calls raise the count from 0 to 8, and the ninth call
     * sets the no-more-suggest flag. The count itself is never reset here.
     */
    public static void saveTimesWhenSuggestTakePermission(PermissionType permissionType) {
        SharedPreferences sp = FakturaApp.getPrefs();
        int times = sp.getInt(permissionType.getTimesWhenSuggestKey(), 0);
        if (times < permissionType.getDegreeOfAnnoyance()) {
            sp.edit().putInt(permissionType.getTimesWhenSuggestKey(), ++times).apply();
        } else {
            sp.edit().putBoolean(permissionType.getNoMoreSuggestTake(), true).apply();
        }
    }

    /**
     * A missing date reads as 0, so the period equals the current epoch time and normally exceeds
     * any request period. The user is therefore asked the first time, unless the flag is set or
     * the permission is granted.
     */
    public static boolean isNeedAskTakePermission(PermissionType permissionType) {
        SharedPreferences sp = FakturaApp.getPrefs();
        boolean noMoreSuggest = sp.getBoolean(permissionType.getNoMoreSuggestTake(), false);
        boolean hasPermission = permissionGranted(FakturaApp.getContext(), permissionType.getManifestPermission());
        Date currentDate = Calendar.getInstance().getTime();
        long period = currentDate.getTime() - (sp.getLong(permissionType.getDateWhenSuggestGiveKey(), 0));
        boolean isNeedAsk = period > permissionType.getRequestPeriod();
        return !noMoreSuggest && !hasPermission && isNeedAsk;
    }

    public static boolean hasPermission(PermissionType permissionType) {
        return permissionGranted(FakturaApp.getContext(), permissionType.getManifestPermission());
    }

    /**
     * For APPLICATIONS only the sending date is reset. For every other type the flag, date and
     * count are also cleared, so asking can start again.
     */
    public static void clearTakePermission(PermissionType permissionType) {
        SharedPreferences.Editor editor = FakturaApp.getPrefs().edit();
        if (!(permissionType == PermissionType.APPLICATIONS)) {
            editor.putBoolean(permissionType.getNoMoreSuggestTake(), false);
            editor.putLong(permissionType.getDateWhenSuggestGiveKey(), 0);
            editor.putInt(permissionType.getTimesWhenSuggestKey(), 0);
        }
        editor.putLong(permissionType.getDateSendingCollectKey(), 0).apply();
    }

    /**
     * Other types are ignored, because only APPLICATIONS keeps a sending date.
     */
    public static void saveDateSendingCollect(PermissionType permissionType) {
        if (permissionType == PermissionType.APPLICATIONS) {
            SharedPreferences sp = FakturaApp.getPrefs();
            Date date = Calendar.getInstance().getTime();
            sp.edit().putLong(permissionType.getDateSendingCollectKey(), date.getTime()).apply();
        }
    }

    /**
     * For a type other than APPLICATIONS this returns false. If no sending date was ever saved, it
     * reads as 0, so the check passes.
     */
    public static boolean isNeedSendCollect(PermissionType permissionType) {
        SharedPreferences sp = FakturaApp.getPrefs();
        if (permissionType == PermissionType.APPLICATIONS) {
            Date currentDate = Calendar.getInstance().getTime();
            long period = currentDate.getTime() - (sp.getLong(permissionType.getDateSendingCollectKey(), 0));
            return period > permissionType.getPeriodSendCollectKey();
        }
        return false;
    }

    public static boolean isSendedContactsCollect() {
        SharedPreferences sp = FakturaApp.getPrefs();
        return sp.getBoolean(IS_SENDED_CONTACTS_COLLECT, false);
    }

    /**
     * This reads only the geo counter, which becomes 1 after the first
     * saveTimesWhenSuggestTakePermission call for that type.
     */
    public static boolean isNeedShowSettings() {
        SharedPreferences sp = FakturaApp.getPrefs();
        return sp.getInt(TIMES_WHEN_SUGGEST_GEO_KEY, 0) >= 1;
    }

    /**
     * A grant removes the key, so a later check finds nothing stored and may request again.
     */
    private static void writeState(String permission, boolean granted) {
        SharedPreferences.Editor editor = FakturaApp.getPrefs().edit();
        if (granted)
            editor.remove(permission);
        else
            editor.putBoolean(permission, false);
        editor.apply();
    }

    private static void showDeniedText(final Fragment host, @StringRes int resId,
                                       final String permission, final int requestCode) {
        FragmentActivity activity = host.getActivity();
        View view = host.getView();
        // If the fragment is detached or has no view, no message is shown.
        if (activity == null || view == null) return;

        Snackbar s;
        // If a rationale can be shown, the system dialog can still appear, so the Snackbar action
        // re-requests the permission. Otherwise the Snackbar action opens the app's permission
        // settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            s = Snackbar.make(view, resId, Snackbar.LENGTH_LONG)
                    .setAction(R.string.allow, view1 -> host.requestPermissions(new String[]{permission}, requestCode));
        } else {
            s = Snackbar.make(view, resId, Snackbar.LENGTH_LONG)
                    .setAction(R.string.settings, view1 -> ActionUtils.goToPermissionSettings(activity));
        }
        s.show();
    }
}
