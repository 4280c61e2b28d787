/*
 * Lets the user take a photo, pick an image from the gallery or delete the current avatar. The
 * result is saved as two files in the app's internal files directory: the full image and a scaled,
 * orientation-corrected copy. A camera or gallery tap records the choice in actionId and starts
 * the PermissionUtils flow, whose Host callbacks getPermission, getDeniedText and action all read
 * that field. onActivityResult checks the returned source, swaps the buttons for a progress view
 * and copies and decodes the image on a background thread before notifying the hosting activity
 * through IPickResult and dismissing.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.FileUtils;
import ru.taltavia.faktura.multibank.util.SystemInformation;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.image.ImageResizer;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;

/**
 * Dialog to get avatar from camera or gallery.
 *
 */
public class PickAvatarDialog extends BaseAnalyticDialog implements View.OnClickListener, PermissionUtils.Host {
    public static final String AVATAR_FILE = "avatar";
    public static final String AVATAR_SMALL_FILE = "avatar_small";
    public static final String GET_ORIENTATION = "get_orientation";
    public static final String FLIP_HORIZONTAL = "flip_horizontal";
    public static final String FLIP_VERTICAL = "flip_vertical";
    public static final String ORIENTATION_0 = "orientation_0";
    public static final String ORIENTATION_90 = "orientation_90";
    public static final String ORIENTATION_180 = "orientation_180";
    public static final String ORIENTATION_270 = "orientation_270";
    public static final String SET_ORIENTATION_NORMAL = "set_orientation_normal";
    public static final String ORIENTATION_NO = "orientation_no";

    /**
     * Request codes for the gallery picker and the camera; they must differ because
     * onActivityResult switches on them.
     */
    public static final int IMAGE_SELECT_CODE = 20;
    public static final int REQUEST_PHOTO_CODE = 30;

    private View buttonsHolder;
    private View progressView;
    /**
     * Set only when the hosting activity implements IPickResult.
     */
    private IPickResult iPickResult;

    /**
     * View id of the last camera or gallery tap, read by action and by the permission callbacks.
     */
    private int actionId;

    /**
     * @param context for main avatar file.
     * @return main avatar file.
     */
    public static File getAvatarFile(Context context) {
        return new File(context.getFilesDir(), AVATAR_FILE);
    }

    /**
     * Gets the file for the thumbnail of the avatar.
     *
     * @param context for small avatar file.
     * @return small avatar file.
     */
    public static File getAvatarSmallFile(Context context) {
        return new File(context.getFilesDir(), AVATAR_SMALL_FILE);
    }

    public static boolean deleteAvatar(Context context) {
        // Because of the && chain, the small file is deleted only after the main file was, and the
        // result is true only if both deletions succeeded.
        return context != null && getAvatarFile(context).delete() && getAvatarSmallFile(context).delete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_pick_avatar, container, false);
        buttonsHolder = contentView.findViewById(R.id.buttons_holder);
        progressView = contentView.findViewById(R.id.progress);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        buttonsHolder.findViewById(R.id.gallery).setOnClickListener(this);

        View camera = buttonsHolder.findViewById(R.id.camera);
        if (SystemInformation.isCamerasAvailable(getContext())) {
            camera.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the camera button's space in the layout, while the delete button
            // below uses GONE and collapses.
            camera.setVisibility(View.INVISIBLE);
        }
        View deleteButton = buttonsHolder.findViewById(R.id.delete);
        // Deletion is offered only when the thumbnail file exists.
        if (getAvatarSmallFile(getContext()).exists()) {
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        if (getActivity() instanceof IPickResult) {
            iPickResult = (IPickResult) getActivity();
        }

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // When the dialog is recreated during a save, the progress view saved by
        // onSaveInstanceState is shown again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("progress")) {
            buttonsHolder.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
            case R.id.gallery:
                if (getContext() != null) {
                    // actionId must be stored before the permission flow starts, because
                    // getPermission and getDeniedText choose their answer from it.
                    actionId = v.getId();
                    PermissionUtils.safeCalledAction(this);
                }
                break;
            case R.id.cancel:
                sendAnalyticsDialogEvent("negative_click");
                dismiss();
                break;
            case R.id.delete:
                sendAnalyticsDialogEvent("Delete avatar");
                if (deleteAvatar(getContext())) {
                    // The activity is notified only when both files were deleted, but the dialog
                    // closes either way.
                    iPickResult.onImageResult();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void action() {
        if (actionId == R.id.camera) {
            sendAnalyticsDialogEvent("User choose camera");
            // The camera writes its photo straight into the main avatar file, so onActivityResult
            // only needs a URI for that file.
            ActionUtils.takePhoto(this, REQUEST_PHOTO_CODE, getContext().getFilesDir(), AVATAR_FILE);
        } else {
            sendAnalyticsDialogEvent("User choose gallery");
            ActionUtils.chooseGalleryFile(this, IMAGE_SELECT_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result leaves the dialog open with its buttons.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Context context = getContext();
        Uri uri = null;

        switch (requestCode) {
            case IMAGE_SELECT_CODE:
                if (data == null || context == null) {
                    return;
                }
                uri = data.getData();
                // A gallery URI that FileUtils.isSafeUri rejects ends the flow here with a toast,
                // before any file is written.
                if (!FileUtils.isSafeUri(uri, context)) {
                    UiUtils.showToast(context, R.string.choose_a_file_from_device, Toast.LENGTH_LONG);
                    return;
                }
                break;
            case REQUEST_PHOTO_CODE:
                // In the camera case the source is the main avatar file itself; without a URI for
                // it there is no photo to process.
                uri = ActionUtils.getUriForFile(getContext(), getAvatarFile(getContext()));
                if (uri == null) {
                    UiUtils.showToast(getContext(), R.string.no_photo_app, Toast.LENGTH_LONG);
                    return;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

        if (context != null) {
            // The progress view is shown once the source has been validated.
            buttonsHolder.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.VISIBLE);
            final Uri finalTempUri = uri;

            new Thread(() -> {
                boolean saved = false;
                try {
                    // A gallery pick is first copied into the main avatar file. This must come
                    // before the thumbnail step, because getRotateAvatarIfNeed reads the EXIF
                    // orientation from that file.
                    if (requestCode == IMAGE_SELECT_CODE) {
                        InputStream imageStream = context.getContentResolver().openInputStream(finalTempUri);
                        if (imageStream != null) {
                            FileUtils.recordStreamToFile(imageStream, getAvatarFile(context));
                        }
                    }

                    FileUtils.recordBitmapToFile(
                            getRotateAvatarIfNeed(finalTempUri, context),
                            getAvatarSmallFile(context));
                    // saved becomes true only after both writes; an IOException skips the callback
                    // but the dialog is still dismissed.
                    saved = true;
                } catch (IOException e) {
                    FakturaApp.crashlytics.recordException(e);
                    e.printStackTrace();
                }

                if (saved) {
                    // The callback is posted through the progress view so it runs on the main
                    // thread rather than on this worker thread.
                    progressView.post(() -> iPickResult.onImageResult());
                }
                // The state-loss variant is used because the work may finish after the fragment's
                // state has been saved.
                dismissAllowingStateLoss();
            }).start();
        }
    }

    /**
     * Decodes the picked image scaled to the avatar size and rotates it according to its EXIF orientation.
     */
    private Bitmap getRotateAvatarIfNeed(Uri finalTempUri, Context context) {
        // The target is a square twice the avatar dimension; for example, an avatar_size of 96 px
        // gives a 192 × 192 request.
        int targetW = getResources().getDimensionPixelSize(R.dimen.avatar_size) * 2;
        int targetH = targetW;
        ExifInterface ei = null;
        int orientation;

        try {
            ei = new ExifInterface(getAvatarFile(context).getAbsolutePath());
        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
        }

        if (ei != null) {
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Analytics.logEventWithInfo(GET_ORIENTATION, UtilsKt.getDeviceName() + " " + orientation);
        } else {
            // If the EXIF data cannot be read, orientation 1, the normal EXIF value, is assumed.
            orientation = 1;
            Analytics.logEventWithInfo(SET_ORIENTATION_NORMAL, UtilsKt.getDeviceName());
        }

        Matrix matrix = new Matrix();

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                Analytics.logEventWithInfo(ORIENTATION_0, UtilsKt.getDeviceName());
                matrix.postRotate(0);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                Analytics.logEventWithInfo(ORIENTATION_90, UtilsKt.getDeviceName());
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                Analytics.logEventWithInfo(ORIENTATION_180, UtilsKt.getDeviceName());
                matrix.postRotate(180);
                break;
            // Flips mirror the image along the matching axis.
            case ExifInterface.ORIENTATION_ROTATE_270:
                Analytics.logEventWithInfo(ORIENTATION_270, UtilsKt.getDeviceName());
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                Analytics.logEventWithInfo(FLIP_HORIZONTAL, UtilsKt.getDeviceName());
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                Analytics.logEventWithInfo(FLIP_VERTICAL, UtilsKt.getDeviceName());
                matrix.postScale(1, -1);
                break;
            // Any other value, including the transpose and transverse codes, leaves the identity
            // matrix.
            default:
                Analytics.logEventWithInfo(ORIENTATION_NO, UtilsKt.getDeviceName());
                matrix.postRotate(0);
        }

        Bitmap bm = ImageResizer.decodeBitmap(getContext(), finalTempUri, targetW, targetH);
        // The matrix is applied with filtering. A 90 or 270 degree rotation swaps the sides, so a
        // decoded 192 × 144 bitmap becomes 144 × 192.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result is logged for analytics before PermissionUtils handles it.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getHostFragmentName());
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public interface IPickResult {
        void onImageResult();
    }

    @Override
    public String getPermission() {
        // The camera path needs CAMERA, while the gallery path asks for WRITE_EXTERNAL_STORAGE.
        return actionId == R.id.camera ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public int getDeniedText() {
        return actionId == R.id.camera ? R.string.perm_camera : R.string.perm_storage;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored so that onCreateView can show the progress view again after recreation.
        outState.putBoolean("progress", progressView.getVisibility() == View.VISIBLE);
    }

    @Override
    public Fragment getFragment() {
        // The dialog acts as its own host, so PermissionUtils works with this fragment.
        return this;
    }

    @Override
    public boolean isCustomAnalyticsAction() {
        return true;
    }
}
