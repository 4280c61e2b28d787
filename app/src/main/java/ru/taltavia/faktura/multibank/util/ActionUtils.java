/*
 * Static helpers that build Android intents and pass them to two private launchers. start launches
 * from a context and startForResult launches from a fragment for a result. Both record an
 * ActivityNotFoundException to Crashlytics instead of crashing, so a missing target app turns the
 * action into a no-op. start also adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 * Camera output goes to FileProvider content uris, downloads are handed to RequestManager, and the
 * push helpers navigate inside MainActivity.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.listener.FileDownloadListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment;
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout;
import ru.taltavia.faktura.network.listener.RequestListener;

/**
 * Intents the app starts: links, calls, sharing, files, camera, contacts and system settings.
 */
public final class ActionUtils {

    /**
     * Every takeCachePhoto call targets this single cache file, so each new cache photo overwrites
     * the previous one.
     */
    private static final String CACHE_PHOTO_FILE = "cache_photo.jpg";
    private static final String PDF_TYPE = "application/pdf";

    private ActionUtils() {
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
     */
    public static int getVisIntFromBool(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Opens the link in another app; an empty link or a device without such an app does nothing.
     */
    public static void actionView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + url.trim());
        }
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void actionDial(Context context, CharSequence phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        // Every character except digits and '+' is stripped, so "8 (800) 12-34" dials as
        // "88001234".
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.toString().replaceAll("[^0-9+]", ""))));
    }

    public static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }

    public static void sendText(Context context, String text, int titleRes) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system ask every time which app to use, under the title given by
        // titleRes.
        start(context, Intent.createChooser(intent, context.getString(titleRes)));
    }

    public static void sendTextAndImage(Context context, String text, Uri image, int titleRes) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        // The read grant lets the receiving app open the content uri of the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, context.getString(titleRes)));
    }

    public static void sendPdfFile(Context context, Uri file, int titleRes) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(PDF_TYPE);
        intent.putExtra(Intent.EXTRA_STREAM, file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, context.getString(titleRes)));
    }

    public static void openFile(Context context, Uri uri) {
        if (context == null || uri == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = context.getContentResolver().getType(uri);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The new-task flag is set here for every context, not only for the non-Activity ones
        // handled in start.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /**
     * Content uri of an app file, shared through the app's FileProvider.
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".provider" and has to match the FileProvider
        // declared in the manifest.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static Uri getUriCachePhotoFile(Context context) {
        return getUriForFile(context, new File(context.getCacheDir(), CACHE_PHOTO_FILE));
    }

    public static void takePhoto(Fragment fragment, int requestCode, File dir, String fileName) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        takePhoto(fragment, requestCode, getUriForFile(fragment.requireContext(), new File(dir, fileName)));
    }

    public static void takeCachePhoto(Fragment fragment, int requestCode) {
        takePhoto(fragment, requestCode, getUriCachePhotoFile(fragment.requireContext()));
    }

    private static void takePhoto(Fragment fragment, int requestCode, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this uri. The write grant is what
        // allows the camera app to do so.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(fragment, intent, requestCode);
    }

    public static void chooseGalleryFile(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(fragment, intent, requestCode);
    }

    public static void chooseFile(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the choice to documents that can be opened as streams.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startForResult(fragment, intent, requestCode);
    }

    public static void chooseContact(Fragment fragment, int requestCode) {
        // Picking from the phone table returns a phone-number row rather than a whole contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startForResult(fragment, intent, requestCode);
    }

    /**
     * Downloads a file of the bank; the snackbar of {@link FileDownloadListener} offers to open it.
     */
    public static void downloadFile(Activity activity, String fileName, String parameters) {
        downloadFile(fileName, parameters, new FileDownloadListener(fileName));
    }

    public static void downloadFile(String fileName, String parameters, RequestListener listener) {
        DownloadFile request = DownloadFile.newInstance(fileName, parameters);
        // When newInstance returns null, no request runs and the listener is never called.
        if (request == null) return;
        RequestManager.from().execute(request.addListener(listener));
    }

    public static void goToPermissionSettings(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent);
    }

    /**
     * Opens the app's settings; the fragment gets the request code back when the user returns.
     */
    public static void goToPermissionSettings(Activity activity, Fragment fragment, int requestCode, boolean newTask) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The new-task flag is added only when the caller asks for it and no attached fragment
        // will receive the result.
        if (newTask && (fragment == null || !fragment.isAdded())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An attached fragment gets onActivityResult with requestCode when the user comes back.
        // Otherwise the settings open with no result.
        if (fragment != null && fragment.isAdded()) {
            startForResult(fragment, intent, requestCode);
        } else {
            start(activity, intent);
        }
    }

    public static void goToNotificationsSettings(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE points the notification settings at this app's own page.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        start(activity, intent);
    }

    public static void goToMarket(Activity activity) {
        if (activity == null) return;
        try {
            // The store app's scheme is tried first. If no app handles it, the web page of the
            // listing opens through start, which records a second failure itself.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * A push asks to switch notifications on: the screen that registers the device for pushes.
     */
    public static void goToNotificationFromPush(MainActivity mainActivity) {
        mainActivity.innerClick(PushActivateFragment.newInstance(null), null);
    }

    /**
     * Opens the chat for a chat push; before log-in the push stays unhandled.
     */
    public static boolean goToChatFromPush(MainActivity mainActivity, DrawerMenuLayout drawerList) {
        // Returning false tells the caller the push was not handled: there is no drawer or the
        // user has not logged in.
        if (drawerList == null || !drawerList.isLogged()) return false;
        drawerList.onDrawerItemClick(new ChatFragment(), true);
        return true;
    }

    private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // After a failure no result is delivered, so the fragment's onActivityResult never
            // runs for this request code.
            FakturaApp.crashlytics.recordException(e);
        }
    }

    private static void start(Context context, Intent intent) {
        // startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so the
        // flag is added here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FakturaApp.crashlytics.recordException(e);
        }
    }
}
