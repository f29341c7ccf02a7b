/*
 * Downloads an APK from the URL passed in the "pac_name" extra into app-private storage, shows
 * percent progress, then opens the system package installer on it. Tapping the update card first
 * checks on Android O and later whether the app may request package installs, and sends the user
 * to the matching settings screen if not; otherwise updateApp hides the card and starts
 * DownloadTask. DownloadTask reads the HTTP body off the main thread and sends percentages through
 * onProgressUpdate to updateProgressBar. When it finishes, it either restores the card (null
 * result) or passes the file to showInstallButton, which waits three seconds before
 * installDownloadedApk. The views found in onCreate are state shared with the task's main-thread
 * callbacks, so they must be assigned before updateApp runs.
 */
package com.belnofen.onebet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class updateScreen extends androidx.appcompat.app.AppCompatActivity {
    private ProgressBar progressBar;
    private CardView updateBtn;
    private TextView progress_txt,msg_title_txt,msg_txt;
    /**
     * Holds the download URL handed to DownloadTask; it stays empty when the starting intent
     * carries no "pac_name" extra.
     */
    private String finalPackage_name = "";
    private CardView installCard;
    private boolean downloading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_screen);

        updateBtn = findViewById(R.id.submit_b);
        progressBar = findViewById(R.id.progressBar);
        progress_txt = findViewById(R.id.textView2);
        installCard = findViewById(R.id.install);
        msg_title_txt=findViewById(R.id.msg_icon);
        msg_txt=findViewById(R.id.textView4);
        if (getIntent().hasExtra("pac_name")) {
            finalPackage_name = getIntent().getStringExtra("pac_name");
        }

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canRequestPackageInstalls exists only from API 26, hence the version guard; when
                // permission is missing no download starts, and the user must tap again after
                // granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:com.belnofen.onebet")));
                } else {
                    updateApp();
                }

            }
        });



    }

    /**
     * Inner (non-static) class, so its callbacks reach the activity's views and context; AsyncTask
     * runs doInBackground on a worker thread and the other two overrides on the main thread.
     */
    public class DownloadTask extends AsyncTask<String, Integer, File> {

        private DownloadTask() {
        }

        @Override
        public File doInBackground(String... params) {
            String downloadUrl = params[0];
            // openFileOutput with this name writes to the same file under getFilesDir(), so the
            // returned File points at the bytes written below; MODE_PRIVATE replaces any earlier
            // copy.
            File outputFile = new File(getFilesDir(), "app.apk");

            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);

                connection.connect();

                FileOutputStream outputStream = openFileOutput(outputFile.getName(), Context.MODE_PRIVATE);
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                long totalBytesRead = 0;
                // getContentLength returns -1 when the server sends no length, which the check
                // below treats as unknown.
                long fileSize = connection.getContentLength();

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;

                    // A server that sends no length gives no progress.
                    if (fileSize > 0) {
                        // Multiplying before dividing keeps integer precision, and long avoids
                        // overflow: 250,000 of 1,000,000 bytes gives 25,000,000 / 1,000,000 = 25.
                        int progress = (int) ((totalBytesRead * 100) / fileSize);
                        publishProgress(progress);
                    }
                }

                outputStream.close();
                inputStream.close();
                connection.disconnect();

            } catch (IOException e) {
                // Any IOException, from connecting, from an HTTP error in getInputStream or from
                // reading, ends here.
                e.printStackTrace();
                // A failed download has no file to install.
                return null;
            }

            // Return the downloaded file
            return outputFile;
        }

        // This method is called in the main UI thread, where we can update the UI
        @Override
        public void onPostExecute(File result) {
            // After a failed download the update button comes back for another try.
            if (result == null) {
                // Undoes the three changes updateApp made, so a new tap starts a fresh download.
                updateBtn.setVisibility(View.VISIBLE);
                updateBtn.setEnabled(true);
                updateBtn.setClickable(true);
                return;
            }
            // A non-null result only comes from a loop that reached end of stream.
            showInstallButton(result); // Pass the downloaded file to the method
        }

        // This method is called on the main thread as progress updates are available.
        @Override
        public void onProgressUpdate(Integer... values) {
            // Each publishProgress call passes exactly one value, so only index 0 is read.
            int progress = values[0];
            updateProgressBar(progress);
        }
    }

    private void updateApp() {
        // Hiding and disabling the card keeps a second tap from starting another task while one
        // runs.
        updateBtn.setVisibility(View.INVISIBLE);
        updateBtn.setEnabled(false);
        updateBtn.setClickable(false);
        installCard.setVisibility(View.VISIBLE);
        msg_title_txt.setText("App is updating");
        msg_txt.setText("Installation might take a few minutes");
       //delete apk
        File downloadsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "onebet/betpro.apk");
        if (downloadsFolder.exists()) {
            boolean deleted = downloadsFolder.delete();
            if (deleted) {
                Log.d("FileDeletion", "APK file deleted");
            } else {
                Log.e("FileDeletion", "Failed to delete APK file");
            }
        }
        DownloadTask downloadFileTask = new DownloadTask();
        // The URL becomes params[0] in doInBackground.
        downloadFileTask.execute(finalPackage_name);
    }
    private void updateProgressBar(int combinedProgress) {
        progressBar.setProgress(combinedProgress);
        progress_txt.setText(combinedProgress + "%");
        // The bar is made visible on the first progress update, so without a content length it
        // never appears.
        progressBar.setVisibility(View.VISIBLE);
    }
    private void showInstallButton(File apkFile) {
        // Set to 100% outright because progress may never have been published when the length was
        // unknown.
        progress_txt.setText("100%");
        // Called from onPostExecute, so this Handler binds to the main looper and the install
        // starts on the main thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                installDownloadedApk(apkFile);
            }
        }, 3000);
    }
    private void installDownloadedApk(File apkFile) {
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // files directory, or getUriForFile throws IllegalArgumentException.
        Uri apkUri = FileProvider.getUriForFile(this, "com.belnofen.onebet.fileprovider", apkFile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // The installer reads the APK through the content URI, so it needs this temporary read
        // grant.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The broadcast carries the same URI and is sent before the installer screen opens.
        Intent broadcastIntent = new Intent("com.belnofen.onebet.CUSTOM_PACKAGE_INSTALL_ACTION");
        broadcastIntent.setData(apkUri);
        sendBroadcast(broadcastIntent);
        startActivity(install);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void clearFolderContents(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }


    /**
     * Recurses depth-first so each directory is emptied before its own delete; failed deletes are
     * ignored.
     */
    private void deleteFolder(File folder) {
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFolder(file);
                }
            }
        }
        folder.delete();
    }
}
