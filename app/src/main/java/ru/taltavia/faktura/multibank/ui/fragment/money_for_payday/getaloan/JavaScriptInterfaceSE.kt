/*
 * Turns a PDF held at a page's blob: URL into a file on the device and posts a notification that
 * opens it. getBase64StringFromBlobUrl returns a javascript: string whose script reads the blob as
 * a data URL and calls back into getBase64FromBlobData, which hands the text to
 * storeDataToDownloads. That method decodes the Base64 and writes it, through MediaStore Downloads
 * on API 29 and up or into the app's external Downloads folder via FileProvider below that. On
 * success it calls sendNotificationDownloads. notificationId links the script request to the later
 * notification.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DateFormat
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

class JavaScriptInterfaceSE(private val context: Context) {

    /**
     * Incremented on each getBase64StringFromBlobUrl call, so the first download notifies with id
     * 2 and each later one gets a new id instead of replacing the earlier notification.
     */
    private var notificationId = 1


    private companion object {
        private const val CHANNEL_ID = "CHANNEL_ID"
        private const val ZERO = 0
        private const val STRANA_TAG = "strana"
        private const val DOCUMENT_EXTENSION_NAME = ".pdf"
        /**
         * Removed before decoding; it only matches data URLs whose MIME type is exactly
         * application/octet-stream.
         */
        private const val DOCUMENT_DATA_PREFIX = "data:application/octet-stream;base64,"
        private const val BLOB = "blob"
        private const val EMPTY_STRING = ""
        val LOG_TAG: String = JavaScriptInterfaceSE::class.java.simpleName
    }

    /**
     * Only strings starting with "blob" get the download script; anything else yields a script
     * that only logs to the console. The script calls back by the name JavaScriptInterfaceSE, so
     * this object must be exposed to the page under that name, and the callback runs only on HTTP
     * 200.
     */
    fun getBase64StringFromBlobUrl(blobUrl: String): String {
        notificationId++
        return if(blobUrl.startsWith(BLOB)){
            "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '"+ blobUrl +"', true);" +
                    "xhr.setRequestHeader('Content-type','application/pdf');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            JavaScriptInterfaceSE.getBase64FromBlobData(base64data);" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();"
        } else {
            "javascript: console.log('It is not a Blob URL');"
        }
    }

    /**
     * Called from page JavaScript when the FileReader finishes; WebView invokes such methods on
     * its own background thread, not the main thread.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun getBase64FromBlobData(base64Data: String) {
        storeDataToDownloads(base64Data)
    }

    @Throws(IOException::class)
    private fun storeDataToDownloads(base64PDf: String) {
        // The date and time in the default locale's format are appended to the document name, so
        // the name depends on the device locale.
        val dateTime = DateFormat.getDateTimeInstance().format(Date())
        var fileUri: Uri? = null
        val downloadsPath: File

        var documentNameToSave: String? = null
        // API 29 and up saves into the shared Downloads collection through MediaStore; older
        // versions write into the app-specific external Downloads directory.
        if (Build.VERSION.SDK_INT >= 29) {

            val resolver: ContentResolver = FakturaApp.getAppContext().contentResolver

            val values = ContentValues()
            documentNameToSave = context.getString(R.string.loans_document_prefix_name) + dateTime

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$documentNameToSave.pdf")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

            // If insert returns null nothing is written, yet the method still goes on to the
            // notification with a null URI.
            fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

            // On this branch downloadsPath only carries the content URI's path; for API 29 and up
            // sendNotificationDownloads uses fileUri instead.
            downloadsPath = File(fileUri?.path ?: EMPTY_STRING)

            if (fileUri != null) {
                try {
                    resolver.openOutputStream(fileUri).use { outputStream ->
                        outputStream?.write(convertBase64StringToPdf(base64PDf))
                        outputStream?.flush()
                    }
                } catch (e: Exception) {
                    // On a write failure the inserted entry is removed and no notification is
                    // posted.
                    Log.e(STRANA_TAG, "Unable1 to write data to obtain pdf file. : $e")
                    resolver.delete(fileUri, null, null)
                    return
                }
            }
        } else {
            // Example: prefix P and time T give "<external files dir>/Download/PT.pdf"; if that
            // file already exists it is reused rather than created.
            val path = "${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/" +
                    "${context.getString(R.string.loans_document_prefix_name)}$dateTime$DOCUMENT_EXTENSION_NAME"
            downloadsPath = File(path)
            documentNameToSave = downloadsPath.name
            if (!downloadsPath.exists()) {
                downloadsPath.createNewFile()
            }
            try {
                // The file is written through its FileProvider content URI via recordStreamByUri;
                // getUriForFile throws if the authority or path is not configured, and the catch
                // below then deletes the file.
                val uri =
                    FileProvider.getUriForFile(
                        context,
                        "ru.taltavia.faktura.gaztransbank.provider",
                        downloadsPath
                    )
                recordStreamByUri(
                    ByteArrayInputStream(convertBase64StringToPdf(base64PDf)),
                    uri
                )
            } catch (e: Exception) {
                Log.e(STRANA_TAG, "Unable2 to write data to obtain pdf file. : $e")
                downloadsPath.delete()
                return
            }
        }
        // Example: on API 29 and up the name is P+T with no extension, so ".pdf" is appended;
        // below 29 it is the file name, which already ends in .pdf and passes unchanged.
        sendNotificationDownloads(
            downloadsPath, fileUri,
            if (documentNameToSave != null && !documentNameToSave.contains(DOCUMENT_EXTENSION_NAME)) {
                "$documentNameToSave$DOCUMENT_EXTENSION_NAME"
            } else documentNameToSave
        )
    }

    /**
     * Copies the stream to the URI in 4096-byte chunks and closes both streams in finally even
     * when a write fails, so callers must not reuse the stream; a null uri throws before anything
     * is read.
     */
    @Throws(IOException::class)
    fun recordStreamByUri(stream: InputStream, uri: Uri?) {
        val resolver: ContentResolver = FakturaApp.getAppContext().contentResolver
        var os: OutputStream? = null
        try {
            os = resolver.openOutputStream(uri!!)
            val buf = ByteArray(4096)
            var n: Int
            while ((stream.read(buf).also { n = it }) != -1) {
                os!!.write(buf, ZERO, n)
            }
            os!!.flush()
        } finally {
            os?.close()
            stream.close()
        }
    }

    private fun convertBase64StringToPdf(base64PDf: String): ByteArray {
        // Example: "data:application/octet-stream;base64,AAAA" becomes "AAAA". With any other
        // prefix nothing is stripped, and a decode failure throws to the caller's catch, which
        // removes the entry.
        return Base64.decode(
            base64PDf.replaceFirst(DOCUMENT_DATA_PREFIX.toRegex(), EMPTY_STRING),
            Base64.DEFAULT
        )
    }

    private fun sendNotificationDownloads(
        downloadsPath: File,
        fileUri: Uri?,
        name: String?
    ) {
        Uri.fromFile(downloadsPath)
        var resultFileUri = fileUri
        // Below API 29 fileUri is still null here, so a FileProvider URI is built for the viewer;
        // if the file no longer exists the intent carries no data.
        if (Build.VERSION.SDK_INT < 29) {
            resultFileUri =
                if (downloadsPath.exists()) FileProvider.getUriForFile(
                    context,
                    "ru.taltavia.faktura.gaztransbank.provider",
                    downloadsPath
                ) else null
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(resultFileUri, "application/pdf")
        // Lets whichever app handles ACTION_VIEW read the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                getPendingIntentFlags()
            )


        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification
        // From Android O a notification needs an existing channel; creating the channel again with
        // the same id on every download is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.loans_document_notification_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.loans_document_downloaded))
                .setContentText(name)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .build()
            notificationManager.createNotificationChannel(notificationChannel)
            notificationManager.notify(notificationId, notification)
        } else {
            // Before Android O the channel id is ignored, and the timestamp is set explicitly.
            notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getString(R.string.loans_document_downloaded))
                .setContentText(name)
                .setContentIntent(pendingIntent)
                .setDefaults(-1)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .build()
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * FLAG_IMMUTABLE is mandatory for PendingIntents from Android 12; FLAG_UPDATE_CURRENT
     * refreshes a matching pending intent instead of keeping the old one.
     */
    private fun getPendingIntentFlags(): Int {
        return PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    }

}
