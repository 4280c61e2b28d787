/*
 * A form control for attaching one file or photo and following its upload, or, in download mode,
 * for showing an existing attachment that can be fetched. Clicks on the value container are passed
 * to the hosting fragment through IUploadListener or IDownloadListener. setFileUri starts the
 * progress animation and tells the state listener that a transfer began. setRequestData,
 * setRequestError, cancelRequest and deleteFile end it. fileIdOnServer is the control's value, and
 * validate rejects the form while the animation still runs. The PermissionUtils host methods pick
 * the camera or storage permission, and action() launches the matching picker or the download.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.taltavia.faktura.filemanager.utils.FileUtilities;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverViewRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile;
import ru.taltavia.faktura.multibank.ui.view.ProgressLayout;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * Файл в форме. Обеспечивает функциональность для осуществления и отображения загрузки на сервер полученного
 * файла/фото. а также функционал отображения загруженного файла.
 */
@SuppressWarnings("unused")
public class FileControl extends ValidateControl implements View.OnClickListener, PermissionUtils.HostControl, OverViewRequestListener.IView {

    /**
     * The running state of this layout also means "upload in progress": validate checks it, and
     * the restore logic finishes it only when a server id exists.
     */
    private ProgressLayout progressBg;

    /* HANDLE FILE API */
    private String fileIdOnServer;// id файла, загружаемого или загруженного на сервер
    /**
     * Switches onClick to IDownloadListener and action() to downloading, and makes
     * onSaveInstanceState keep nothing of its own.
     */
    private boolean downloadMode;// Флаг режима получения/отображения файла
    /**
     * Receives true from setFileUri, and false from deleteFile, setRequestData, setRequestError,
     * cancelRequest and a restore that brings back a server id.
     */
    private IDownloadStateListener listener;
    /**
     * Selects the photo placeholder text and icon, the camera permission and photo capture instead
     * of the file chooser.
     */
    private boolean onlyTakePhoto;
    private View bg;
    private View clearBtn;
    private ImageView ext;
    private TextView value;
    private ImageView attachIcon;

    public FileControl(Context context) {
        super(context);
    }

    public FileControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getBg() {
        return bg;
    }

    @Override
    protected void findViews() {
        progressBg = (ProgressLayout) findViewById(R.id.progress_bg);
        bg = findViewById(R.id.value_container);
        // bringToFront moves the value container above its sibling views in drawing order.
        bg.bringToFront();
        ext = (ImageView) bg.findViewById(R.id.ext);
        value = (TextView) bg.findViewById(R.id.value);
        clearBtn = bg.findViewById(R.id.clear_btn);
        attachIcon = (ImageView) bg.findViewById(R.id.attach_icon);
    }

    @Override
    protected int getLayout() {
        return R.layout.form_file;
    }

    @Override
    public void setDefValue(String defValue) {
    }

    @Override
    public String getValue() {
        // This is null until an upload succeeds, and again after deleting, an error or a cancel.
        // In download mode it holds the parameter string built by setDownloadMode.
        return fileIdOnServer;
    }

    /**
     * Вызывается когда файл выбран и удалось получить путь к файлу.
     * После выбора начать анимацию загрузки файла и показать его в UI
     */
    public void setFileUri(FileInfo info) {
        // Only the name is used and the FileInfo is not kept. If the name is empty, the display
        // stays as it is, but the animation still starts.
        setFileName(info.getName());
        hideError(false);
        progressBg.start();
        if (null != listener) {
            listener.onDownloadStateChange(true);
        }

    }

    public void setProgress(double progress) {
        progressBg.setCurrentProgress(progress);
    }

    protected void setFileName(String name) {
        // Null or empty names are ignored, so restoring a state without a name leaves the
        // placeholder. The name is also stored as the tag so onSaveInstanceState can tell a real
        // name from the placeholder text.
        if (!TextUtils.isEmpty(name)) {
            value.setTag(name);
            value.setText(name);
            value.setTextColor(UiUtils.PRIMARY_TEXT);
            checkExt();
            // Removing the border and the click listener blocks picking another file until the
            // clear button resets the control through deleteFile.
            bg.setBackgroundResource(0);
            bg.setOnClickListener(null);
            if (!isReadOnly()) {
                clearBtn.setVisibility(View.VISIBLE);
                attachIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the control to its empty placeholder state and cancels any running animation. The
     * clear button and the attach icon are swapped back only when the control is editable.
     */
    protected void deleteFile() {
        fileIdOnServer = null;
        value.setTag(null);
        value.setText(onlyTakePhoto ? R.string.attach_photo : R.string.attach_file);
        value.setTextColor(UiUtils.ACCENT_COLOR);
        ext.setVisibility(View.GONE);
        bg.setBackgroundResource(R.drawable.selectable_border_bg);
        hideError(false);
        progressBg.cancel();
        if (!isReadOnly()) {
            bg.setOnClickListener(this);
            clearBtn.setVisibility(View.GONE);
            attachIcon.setVisibility(View.VISIBLE);
        }
        if (null != listener) {
            listener.onDownloadStateChange(false);
        }
    }

    public void setOnDownloadStateListener(IDownloadStateListener listener) {
        this.listener = listener;
    }

    /**
     * Сохранение id файла, присвоеннное ему сервером после загрузки и остановка анимации
     *
     * @param responseObject
     */
    @Override
    public void setRequestData(final String responseObject) {
        // This is the success path: the response string becomes the control's value, so a REQUIRED
        // validator passes from now on.
        fileIdOnServer = responseObject;
        progressBg.finish();
        hideError();
        if (null != listener) {
            listener.onDownloadStateChange(false);
        }
    }

    @Override
    public void setRequestError(String description) {
        // Clearing the id makes a REQUIRED validator fail, while the chosen file name stays on
        // screen next to the error.
        fileIdOnServer = null;
        progressBg.cancel();
        showError(description);
        if (null != listener) {
            listener.onDownloadStateChange(false);
        }
    }

    @Override
    public void cancelRequest() {
        fileIdOnServer = null;
        progressBg.cancel();
        if (null != listener) {
            listener.onDownloadStateChange(false);
        }
    }

    public void setDownloadMode(String docId, String fileName, long accountId, int attachNum) {
        // An empty file name hides the whole control. Otherwise the control becomes a read-only
        // link to an existing attachment.
        if (TextUtils.isEmpty(fileName)) {
            setVisibility(GONE);
        } else {
            name.setVisibility(GONE);
            setVisibility(VISIBLE);
            setReadOnly(true);
            setFileName(fileName);
            downloadMode = true;
            // This has to come after setFileName, which removes the container's click listener.
            // Without it, the download could not be started.
            bg.setOnClickListener(this);
            bg.setBackgroundResource(R.drawable.selectable_account_bg);
            // fileIdOnServer is reused to hold the download parameters that action() passes to
            // ActionUtils.downloadFile.
            fileIdOnServer = DownloadFile.getParametersForDownloadAccountFile(docId, accountId, fileName, attachNum);
        }
    }

    /**
     * Uses the views from findViews, so it must be called after they are bound.
     */
    public void setOnlyTakePhoto() {
        onlyTakePhoto = true;
        value.setText(R.string.attach_photo);
        attachIcon.setImageResource(R.drawable.ic_attach_photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                // Nothing happens unless the fragment implements IUploadListener. The local state
                // is reset first, then the fragment gets this view's id to cancel the upload.
                if (fragment instanceof IUploadListener) {
                    deleteFile();
                    ((IUploadListener) fragment).cancelUpload(getId());
                }
                break;
            case R.id.value_container:
                // The two checks are independent. Upload mode asks for a photo or a file, and
                // download mode goes to IDownloadListener.
                if (fragment instanceof IUploadListener && !downloadMode) {
                    if (onlyTakePhoto) {
                        ((IUploadListener) fragment).uploadPhoto(this);
                    } else {
                        ((IUploadListener) fragment).uploadFile(this);
                    }
                }
                if (fragment instanceof IDownloadListener && downloadMode) {
                    ((IDownloadListener) fragment).download(this);
                }
                break;
        }
    }

    @Override
    public String getPermission() {
        return onlyTakePhoto ? Manifest.permission.CAMERA : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    @Override
    public int getDeniedText() {
        return onlyTakePhoto ? R.string.perm_camera : R.string.perm_storage;
    }

    @Override
    public void action() {
        // The download uses the shown file name and the parameter string. The pickers get request
        // codes 3 for a photo and 2 for a file.
        if (downloadMode) {
            ActionUtils.downloadFile(fragment.getActivity(), value.getText().toString(), fileIdOnServer);
        } else if (onlyTakePhoto) {
            ActionUtils.takeCachePhoto(fragment, 3);
        } else {
            ActionUtils.chooseFile(fragment, 2);
        }
    }

    @Override
    public boolean validate() {
        // A running upload fails validation first, even if a previous upload already set a value.
        if (progressBg.isRunning()) {
            showError(getContext().getString(R.string.wait_for_file_upload_is_complete));
            return false;
        }
        if (checkValidators()) {
            int count = validators.size();
            for (int i = 0; i < count; i++) {
                Validator v = validators.get(i);
                if (v.getType() == Validator.ValidatorType.REQUIRED && TextUtils.isEmpty(getValue())) {
                    // The required message is shown only if no error text is showing, so an upload
                    // error stays visible. The method returns false at the first REQUIRED
                    // validator with an empty value, and other validator types are not checked
                    // here.
                    if (error.getText().length() == 0) {
                        showError(Validator.getRequiredMessage(v.getMessage(), getContext()));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A comma-separated list with commas at both ends. checkExt wraps the extension in commas so
     * that partial matches fail. For example, "scan.JPG" gives ",jpg," and matches (image icon),
     * while "jp" does not match, and "a.pdf" gets the document icon.
     */
    private static final String IMAGE_EXTENSIONS = ",png,jpg,jpeg,jpe,jfif,bmp,dib,gif,tif,tiff,psd,pdd,";

    private void checkExt() {
        //TODO пока отображаем иконку картинки для всех картинок
        int id = IMAGE_EXTENSIONS.contains("," + FileUtilities.getExtension(value.getText().toString()).toLowerCase() + ",") ? R.drawable.ic_file_image : R.drawable.ic_file_document;
        ext.setImageResource(id);
        ext.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setReadOnly(boolean readOnly) {
        // true only hides the buttons and does not remove listeners. false attaches this control
        // to both views, and isReadOnly reads that.
        if (readOnly) {
            clearBtn.setVisibility(View.GONE);
            attachIcon.setVisibility(View.GONE);
        } else {
            bg.setOnClickListener(this);
            clearBtn.setOnClickListener(this);
        }
    }

    @Override
    protected boolean isReadOnly() {
        // Editable means the clear button has a click listener, which only setReadOnly(false) adds
        // here.
        return !clearBtn.hasOnClickListeners();
    }

    //сохранение и восстановление состояния
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = getViewSuperState();
        // In download mode nothing of this control is saved, so only the view's base state is
        // returned.
        if (downloadMode) {
            return superState;
        }
        FileSavedState ss = new FileSavedState(superState);
        ss.fileIdOnServer = fileIdOnServer;
        // The tag is read instead of the text, so the placeholder string is not restored as a file
        // name.
        ss.fileName = value.getTag() == null ? null : String.valueOf(value.getTag());
        ss.error = error.getText().toString();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that isn't a FileSavedState, for example one from download mode, goes straight
        // to the superclass.
        if (!(state instanceof FileSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        FileSavedState ss = (FileSavedState) state;
        fileIdOnServer = ss.fileIdOnServer;
        setFileName(ss.fileName);
        if (!TextUtils.isEmpty(ss.error)) {
            showError(ss.error);
        }
        // A restored server id means the upload had completed, so the animation is finished and
        // the listener is told no transfer runs. Without an id, the progress is not restarted.
        if (!TextUtils.isEmpty(fileIdOnServer)) {
            progressBg.finish();
            if (null != listener) {
                listener.onDownloadStateChange(false);
            }
        }

        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * The order of fields read from the Parcel must match writeToParcel: id, name, error, then the
     * URI. tempFileUri is not assigned in this class, so it is written as whatever it holds, null
     * by default.
     */
    public static class FileSavedState extends View.BaseSavedState {
        private String fileName;
        private String fileIdOnServer;
        private String error;
        @SuppressWarnings("unused")
        private Uri tempFileUri;

        FileSavedState(Parcelable superState) {
            super(superState);
        }

        private FileSavedState(Parcel in) {
            super(in);
            fileIdOnServer = in.readString();
            fileName = in.readString();
            error = in.readString();
            tempFileUri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(fileIdOnServer);
            out.writeString(fileName);
            out.writeString(error);
            out.writeParcelable(tempFileUri, flags);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<FileSavedState> CREATOR = new Parcelable.Creator<FileSavedState>() {
            public FileSavedState createFromParcel(Parcel in) {
                return new FileSavedState(in);
            }

            public FileSavedState[] newArray(int size) {
                return new FileSavedState[size];
            }
        };
    }

    /**
     * Implemented by the hosting fragment. cancelUpload receives the control's view id, not the
     * server file id.
     */
    public interface IUploadListener {
        void uploadFile(FileControl fileControl);

        void uploadPhoto(FileControl fileControl);

        void cancelUpload(int id);
    }

    public interface IDownloadListener {
        void download(FileControl fileControl);
    }

    public interface IDownloadStateListener {
        /**
         * true when a transfer starts, false when it ends in any way.
         */
        void onDownloadStateChange(boolean downloading);
    }
}
