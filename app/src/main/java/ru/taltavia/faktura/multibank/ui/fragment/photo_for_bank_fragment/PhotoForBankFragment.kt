/*
 * Collects a document photo, an optional message and the device location, and sends them for the
 * selected bank. onViewCreated asks for location permission first; the camera permission request
 * or the camera itself follows from the location result, or starts at once when both are already
 * granted. onActivityResult shows the photo rotated per its EXIF data, sets hasPhoto and uploads
 * the file, and LoadPhotoListener keeps the returned name in fileName. The send button is enabled
 * only with location permission and a photo. A successful send, or a camera denial, replaces this
 * screen with FinalPhotoForBankFragment in the matching state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.IOException
import java.util.Calendar

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.UploadFile
import ru.taltavia.faktura.multibank.databinding.FragmentPhotoForBankBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.PermissionType
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.ViewResizeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageResizer
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.utils.FileInfo

class PhotoForBankFragment : DataDroidFragment() {

    /**
     * Holds the name LoadPhotoListener reads from the upload result; it stays null until that
     * result arrives and is sent as-is by sendData.
     */
    private var fileName: String? = null
    private lateinit var binding: FragmentPhotoForBankBinding
    /**
     * Time in milliseconds when the latest permission request began, read by
     * isUserChooseDontAskAgain.
     */
    private var timeStartRequestPermission: Long? = null
    /**
     * Becomes true once the camera returns a photo; it gates the send button and stops the
     * location result from opening the camera again.
     */
    private var hasPhoto = false
    /**
     * Set only by the snackbar's Allow action; only after it can a quick location denial open the
     * settings screen.
     */
    private var hasRequestPermissionFromSnack = false
    private var viewState: ViewState? = null
    /**
     * Created in onViewCreated and used with !! in onPause, so onPause relies on onViewCreated
     * having run first.
     */
    private var viewResize: ViewResizeUtils? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::binding.isInitialized) {
            binding = FragmentPhotoForBankBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("get_foto_doc_open")
        viewState = ViewState(view, savedInstanceState, false)

        binding.closePhotoForBankFragment.setOnClickListener { onBackPressed() }
        timeStartRequestPermission = Calendar.getInstance().time.time
        // Location comes first; if it is missing, the camera step runs from the location branch of
        // onRequestPermissionsResult instead of here.
        if (!PermissionUtils.permissionGranted(
                FakturaApp.getContext(), PermissionType.GEO.manifestPermission
            )
        ) {
            Analytics.logEvent("get_foto_doc_geo")
            requestPermissions(
                arrayOf(PermissionType.GEO.manifestPermission),
                PermissionType.GEO.requestPermission
            )
        } else if (!PermissionUtils.permissionGranted(
                FakturaApp.getContext(),
                Manifest.permission.CAMERA
            )
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMITION
            )
        } else {
            PermissionUtils.requestLocation(requireActivity())
            takeFoto()
        }

        binding.imgSendAllData.setOnClickListener { sendData() }

        // At this point hasPhoto is still false, so this leaves the send button disabled.
        checkButtonSenEnabled()

        viewResize = ViewResizeUtils(lifecycle)
        viewResize!!.addKeyboardListener(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        viewResize!!.revertViewParameter(requireActivity())
    }

    /**
     * Sends nothing without a last known location and shows a toast instead; a successful response
     * swaps in the SUCCESS final screen through ConfirmationPhotoRequestListener.
     */
    private fun sendData() {
        val lastKnownLocation: Location? = FakturaApp.getLastKnownLocation()
        lastKnownLocation?.let {
            Analytics.logEvent("get_foto_doc_sent")
            sendRequest(
                SendFreeDocRequest(
                    true,
                    ID_GET_PHOTO_DOC,
                    BanksHelper.getSelectedBankId(),
                    binding.sendMessage.text.toString(),
                    it.latitude, it.longitude, it.accuracy, fileName
                )
                    .addListener(ConfirmationPhotoRequestListener(this))
            )
        }
        if (lastKnownLocation == null) {
            UiUtils.showToast(context, R.string.cant_determine_location, Toast.LENGTH_LONG)
        }
    }

    /**
     * Both conditions are needed, so rerun this after any change to hasPhoto or to the location
     * permission.
     */
    private fun checkButtonSenEnabled() {
        binding.imgSendAllData.isEnabled = PermissionUtils.permissionGranted(
            FakturaApp.getContext(), PermissionType.GEO.manifestPermission
        ) && hasPhoto
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        // Runs for every result, including a cancelled camera or a return from settings, so
        // location updates are requested again each time.
        PermissionUtils.requestLocation(requireActivity())
        // A cancelled or failed capture leaves hasPhoto and the displayed image unchanged.
        if (requestCode == REQUEST_ADD_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
            // Points at the same filesDir/FILE_NAME file the camera was given and the EXIF reader
            // opens.
            val uri = ActionUtils.getUriForFile(
                context, File(
                    requireContext().filesDir,
                    FILE_NAME
                )
            )
            if (uri == null) {
                UiUtils.showToast(context, R.string.no_photo_app, Toast.LENGTH_LONG)
            } else {
                binding.addedPhotoImage.setImageBitmap(getRotateBitmapIfNeed(uri))
                hasPhoto = true
                checkButtonSenEnabled()

                sendRequest(
                    UploadFile(FileInfo(uri), Int.MIN_VALUE)
                        .addListener(LoadPhotoListener(this))
                )
            }
        }
        // This code reaches onActivityResult when goToPermissionSettings was called with it, so
        // the permission is checked again after returning from settings.
        if (requestCode == REQUEST_CAMERA_PERMITION) {
            if (PermissionUtils.permissionGranted(
                    FakturaApp.getContext(),
                    Manifest.permission.CAMERA
                )
            ) {
                takeFoto()
            }
        }
        checkButtonSenEnabled()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val fragmentName = analyticsFragmentName
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, fragmentName)
        // all is true for an empty array, so an empty grantResults counts as granted.
        val permissionGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // The GEO request code is also the one passed to goToPermissionSettings on the location branch.
        if (requestCode == PermissionType.GEO.requestPermission) {
            if (permissionGranted) {
                PermissionUtils.requestLocation(requireActivity())
                FakturaApp.getPrefs()
                    .edit()
                    .putBoolean("main_page_fragment_already_took_geo", true).apply()
            } else if (hasRequestPermissionFromSnack && isUserChooseDontAskAgain()) {
                ActionUtils.goToPermissionSettings(
                    requireActivity(), this,
                    PermissionType.GEO.requestPermission, false
                )
            } else {
                showSnackbarNeedLocation()
            }
            // Whatever the location outcome, the flow moves on to the photo. The permission
            // request is asynchronous, so when it is issued the next check still sees the camera
            // as not granted, and at most one of these two blocks runs.
            if (!hasPhoto && !PermissionUtils.permissionGranted(
                    FakturaApp.getContext(),
                    Manifest.permission.CAMERA
                )
            ) {
                timeStartRequestPermission = Calendar.getInstance().time.time
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMITION
                )
            }
            if (!hasPhoto && PermissionUtils.permissionGranted(
                    FakturaApp.getContext(),
                    Manifest.permission.CAMERA
                )
            ) {
                ActionUtils.takePhoto(
                    this,
                    REQUEST_ADD_PHOTO_CODE,
                    requireContext().filesDir, FILE_NAME
                )
            }
            checkButtonSenEnabled()
        }
        // On denial, only a screen opened with newInstanceIfNoAccessToCamera and a quick denial
        // sends the user to settings; otherwise the NO_ACCES_CAMERA final screen replaces this
        // one.
        if (requestCode == REQUEST_CAMERA_PERMITION) {
            if (permissionGranted) {
                takeFoto()
            } else {
                if (arguments != null &&
                    requireArguments().getBoolean(FROM_NO_ACCESS_CAMERA_KEY) &&
                    isUserChooseDontAskAgain()
                ) {
                    ActionUtils.goToPermissionSettings(
                        requireActivity(), this,
                        REQUEST_CAMERA_PERMITION, false
                    )
                } else {
                    replaceLastFragment(
                        FinalPhotoForBankFragment.newInstance(StateFotoForBank.NO_ACCES_CAMERA)
                    )
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showSnackbarNeedLocation() {
        // LENGTH_INDEFINITE keeps it shown until the fragment is destroyed or the snackbar is
        // dismissed.
        val snackbar = Snackbar.make(
            binding.addedPhotoFrame,
            R.string.allow_acces_location,
            Snackbar.LENGTH_INDEFINITE
        )
        // The flag and a fresh timestamp let the next location result tell a quick denial apart
        // from an answered dialog.
        snackbar.setAction(R.string.allow) {
            hasRequestPermissionFromSnack = true
            timeStartRequestPermission = Calendar.getInstance().time.time
            requestPermissions(
                arrayOf(PermissionType.GEO.manifestPermission),
                PermissionType.GEO.requestPermission
            )
        }
        // Anchored to the send area so the snackbar sits above it instead of covering it.
        snackbar.setAnchorView(binding.sendAllDataConstraint)
        snackbar.show()
        // dismiss the snackbar when the fragment is destroyed
        lifecycle.addObserver(
            LifecycleEventObserver { source, event ->
                if (source is PhotoForBankFragment) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        snackbar.dismiss()
                    }
                }
            }
        )
    }

    override fun getViewState(): ViewState? {
        return viewState
    }

    /**
     * A result within 500 ms of the request counts as a "don't ask again" choice: a request at
     * 10000 with a result at 10300 gives 300, so true, while a result at 10800 gives false. With
     * no request time it is always false.
     */
    private fun isUserChooseDontAskAgain(): Boolean {
        return if (timeStartRequestPermission == null) {
            false
        } else Calendar.getInstance().time.time - timeStartRequestPermission!! < 500
    }

    /**
     * The bitmap is scaled to screen size and rotated per the file's EXIF orientation; mirrored
     * values get no rotation.
     */
    private fun getRotateBitmapIfNeed(finalTempUri: Uri): Bitmap {
        // EXIF is read from the file path, not the uri. On IOException the error is recorded and
        // the orientation falls back to normal, so the bitmap is shown unrotated.
        var ei: ExifInterface? = null
        try {
            ei = ExifInterface(
                File(requireContext().filesDir, FILE_NAME).absolutePath
            )
        } catch (e: IOException) {
            FakturaApp.crashlytics.recordException(e)
        }
        val orientation = ei?.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        ) ?: ExifInterface.ORIENTATION_NORMAL

        val rotateMatrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL ->
                rotateMatrix.postRotate(0f)

            ExifInterface.ORIENTATION_ROTATE_90 ->
                rotateMatrix.postRotate(90f)

            ExifInterface.ORIENTATION_ROTATE_180 ->
                rotateMatrix.postRotate(180f)

            ExifInterface.ORIENTATION_ROTATE_270 ->
                rotateMatrix.postRotate(270f)

            else -> rotateMatrix.postRotate(0f)
        }
        // The decoded bitmap is bounded by the app screen size before rotation.
        val bmp = ImageResizer.decodeBitmap(
            context, finalTempUri,
            Metrics.getAppScreenWidth(requireContext()),
            Metrics.getAppScreenHeight(requireContext())
        )
        // The matrix rotates the whole bitmap, so for ROTATE_90 or ROTATE_270 a bitmap of width w
        // and height h comes back with width h and height w; true turns on filtering.
        return Bitmap.createBitmap(
            bmp, 0, 0, bmp.width, bmp.height,
            rotateMatrix, true
        )
    }

    /**
     * Hands ActionUtils.takePhoto the fragment, REQUEST_ADD_PHOTO_CODE and the target file, and
     * onActivityResult matches that code and reads that same file.
     */
    private fun takeFoto() {
        ActionUtils.takePhoto(
            this,
            REQUEST_ADD_PHOTO_CODE,
            requireContext().filesDir,
            FILE_NAME
        )
    }

    /**
     * Fires on a successful SendFreeDocRequest and replaces this screen with the SUCCESS final
     * screen.
     */
    private class ConfirmationPhotoRequestListener(fragment: PhotoForBankFragment) :
        OverContentRequestListener<PhotoForBankFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment!!.replaceLastFragment(
                FinalPhotoForBankFragment.newInstance(StateFotoForBank.SUCCESS)
            )
        }
    }

    private class LoadPhotoListener(fragment: PhotoForBankFragment) :
        OverContentRequestListener<PhotoForBankFragment>(fragment) {
        override fun setBundle(resultData: Bundle?) {
            // A null bundle or a missing key leaves fileName null.
            fragment!!.fileName = resultData?.getString("saved_bundle_data")
        }
    }

    companion object {
        const val ID_GET_PHOTO_DOC = 105371210207L

        /**
         * Both codes are matched in onActivityResult and onRequestPermissionsResult; 36 serves
         * both the camera permission dialog and the return from settings.
         */
        const val REQUEST_ADD_PHOTO_CODE = 35
        const val REQUEST_CAMERA_PERMITION = 36

        /**
         * One fixed file in filesDir, so each new photo replaces the previous one.
         */
        const val FILE_NAME = "file_photo_pledge.png"
        const val FROM_NO_ACCESS_CAMERA_KEY = "fromNoAccessCameraCey"
        fun newInstance() = PhotoForBankFragment()

        /**
         * Sets the flag that onRequestPermissionsResult checks before sending a quick camera
         * denial to settings.
         */
        fun newInstanceIfNoAccessToCamera(): PhotoForBankFragment {
            val fragment = PhotoForBankFragment()
            val bundle = Bundle()
            bundle.putBoolean(FROM_NO_ACCESS_CAMERA_KEY, true)
            fragment.arguments = bundle
            return fragment
        }
    }
}
