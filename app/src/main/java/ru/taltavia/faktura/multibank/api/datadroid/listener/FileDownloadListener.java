package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.ActionUtils;

public class FileDownloadListener extends SnackbarContentListener {

    private String fileName;

    public FileDownloadListener(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void setBundle(Bundle resultData) {
        // The Uri is read before the activity check and may be null if the bundle lacks
        // "file_downloaded_result".
        Uri uri = resultData.getParcelable("file_downloaded_result");
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        String text = activity.getString(R.string.file_downloaded, fileName);
        Snackbar.make(activity.findViewById(R.id.content_frame), text, Snackbar.LENGTH_LONG)
                .setAction(R.string.open, view -> {
                    // With no Uri the Open action does nothing, but the snackbar still appears
                    // with the file name.
                    if (uri != null) {
                        ActionUtils.openFile(activity, uri);
                    }
                })
                .show();
    }
}
