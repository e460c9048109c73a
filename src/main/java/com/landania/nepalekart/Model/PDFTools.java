package com.landania.nepalekart.Model;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.landania.nepalekart.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * This class centralized all actions to perform on PDF files within the app.
 */
public class PDFTools {
    private static final String TAG = "PDFTools";

    private static final String PDF_MIME_TYPE = "application/pdf"; //$NON-NLS-1$
    private static final String HTML_MIME_TYPE = "text/html"; //$NON-NLS-1$
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url="; //$NON-NLS-1$

    /**
     * Opens the PDF in an installed viewer when one exists, otherwise offers to show it through
     * the Google Drive viewer instead.
     */
    public static void showPDFUrl(Context context, String pdfUrl, String filename) {
        if (isPDFSupported(context)) {
            downloadAndOpenPDF(context, pdfUrl, filename);
        } else {
            askToOpenPDFThroughGoogleDrive(context, pdfUrl, filename);
        }
    }

    /**
     * Downloads a PDF from a given URL, then opens it. The download part is necessary as Android's default PDF viewer does not support online PDF.
     */
    public static void downloadAndOpenPDF(final Context context, final String pdfUrl, String filename) {
        DownloadManager dm;
        BroadcastReceiver pdfDownloadReceiver;

        // The local copy lives in the app's external Downloads folder under the given filename, so
        // a second call with the same filename reuses the earlier download.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
        // The authority must match the FileProvider declared as the package name plus ".share", or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".share", file);

        Log.e("PDFTools","File Path:"+file);

        // Only existence is checked, so a partial or stale file with this name is opened as is.
        if (file.exists()) {
            openPDF(context, uri);
        } else {
            // The dialog doubles as a once-only flag for the receiver below: it is dismissed on
            // the first completion broadcast.
            final ProgressDialog progress = ProgressDialog.show(context, context.getString(R.string.pdf_show_local_progress_content), context.getString(R.string.pdf_show_local_progress_title), true);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, filename);

            dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final long[] enqueued = new long[1];

            // ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so the receiver
            // answers only the broadcast that carries this download's id.
            pdfDownloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1 is the fallback when the broadcast carries no id.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // We need to ensure this is only called once
                    if (progress.isShowing() && downloadId == enqueued[0]) {
                        // Unregistering first means later broadcasts never reach this receiver.
                        context.unregisterReceiver(this);

                        progress.dismiss();
                        Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));

                        if (c.moveToFirst()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            // A failed download just closes the dialog, with no message to the
                            // user.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                openPDF(context, uri);
                            }
                        }
                        c.close();

                    }
                }
            };

            // The receiver is registered before enqueueing so a fast completion cannot be missed.
            context.registerReceiver(pdfDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            enqueued[0] = dm.enqueue(request);

        }
    }

    /**
     * The title and message are fixed placeholder text, and filename is unused here.
     */
    public static void askToOpenPDFThroughGoogleDrive(final Context context, final String pdfUrl, String filename) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("hello")
                .setMessage("hello")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openPDFThroughGoogleDrive(context, pdfUrl);
                    }
                })
                .show();
    }

    /**
     * Opens a PDF from a given URL through Google Drive
     */
    public static void openPDFThroughGoogleDrive(Context context, String pdfUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The PDF URL is appended raw, without encoding, after the viewer prefix.
        Uri uri = Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX + pdfUrl);
        // Typed as HTML so a browser handles the viewer page.
        intent.setDataAndType(uri, HTML_MIME_TYPE);
        context.startActivity(intent);
    }

    /**
     * Opens a local PDF.
     */
    public static final void openPDF(Context context, Uri localUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUrl, PDF_MIME_TYPE);
        // Lets the viewer app read the content URI from this app's FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(intent);

        // Shown after every open, including files that were already on disk.
        Toast.makeText(context,"Downloaded",Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks if there's a PDF reader installed in this device.
     */
    public static boolean isPDFSupported(Context context) {
        Intent testIntent = new Intent(Intent.ACTION_VIEW);

        // The file need not exist; it only gives the test intent a file path so PDF viewers can
        // match it.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.pdf"); //$NON-NLS-1$

        testIntent.setDataAndType(Uri.fromFile(file), PDF_MIME_TYPE);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity can handle a PDF view intent.
        return list.size() > 0;
    }

     /**
      * Takes a URL as the first argument and returns a filename from the Content-Disposition
      * header, or "download.pdf" when the header is absent or names no file.
      */
     static class GetFileInfo extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                // This is called after connect(), so it has no effect on this request.
                urlConnection.setInstanceFollowRedirects(false);
                String contentDispo=null;
                if(urlConnection.getHeaderField("Content-Disposition")!=null
                        && urlConnection.getHeaderField("Content-Disposition").contains("filename=")) {
                    contentDispo = urlConnection.getHeaderField("Content-Disposition");
                     // Keeps the text after the first "filename=". For example, 'attachment;
                     // filename="a.pdf"' becomes "a.pdf" once the quotes are stripped.
                     contentDispo = contentDispo.split("filename=")[1];
                     contentDispo = contentDispo.replace("filename=","").replace("\"","").trim();
                }else {
                    contentDispo = "download.pdf";
                }

                return contentDispo;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the URL is malformed or the connection fails.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
