/*
 * Promo screen whose single button downloads the soushu8 APK into the external cache. While
 * downloading, it shows progress in a notification. When the download finishes, it opens the
 * package installer and asks the server to add 100 activity points for this user. Page views and
 * button events go to Baidu StatService through onResume, onPause and onEvent.
 */
package com.brirarex.wifiprotect;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.brirarex.fk.R;
import com.brirarex.wifiprotect.json.api.AddActivityScoreRequest;
import com.brirarex.wifiprotect.json.api.Response;
import com.brirarex.wifiprotect.network.DownloadTask;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;

import java.io.File;

public class Soushu8Activity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_soushu8);
        this.findViewById(R.id.imageButtonDownload).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //页面统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //页面统计
        StatService.onPause(this);
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(this, "Soushu8", "DownloadBtnClick");
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();

        final NotificationManager notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("下载搜书吧").setContentText("下载中...")
                .setSmallIcon(R.mipmap.ic_launcher);
        // Every notify call in this flow uses id 0, so progress, done and failure states replace
        // one notification instead of stacking.
        notificationManager.notify(0, builder.build());

        // The APK is saved under the external cache directory, and that path is passed to the task
        // through setPath.
        final String downloadFilePath = this.getExternalCacheDir() +
                File.separator + "soushu8.apk";

        new DownloadTask() {
            @Override
            protected void onProgressUpdate(Integer... values) {
                updateProgress(values);
            }

            protected void updateProgress(Integer... progress) {
                // Draws a determinate bar with a maximum of 100. Only the first reported value is
                // used, for example 42 for 42 percent.
                builder.setProgress(100, progress[0], false);
                notificationManager.notify(0, builder.build());
            }

            @Override
            protected void onPostExecute(String filePath) {
                onDownloadComplete(filePath);
            }

            protected void onDownloadComplete(String path) {
                // A null path means the download failed. The progress bar is removed, and nothing
                // is opened or rewarded.
                if (path == null) {
                    builder.setContentText("下载失败").setProgress(0, 0, false);
                    notificationManager.notify(0, builder.build());
                    return;
                }
                builder.setContentText("下载完成").setProgress(0, 0, false);
                notificationManager.notify(0, builder.build());

                Intent openIntent = new Intent();
                // NEW_TASK plus the package-archive MIME type hands the file to the system
                // installer.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.setAction(android.content.Intent.ACTION_VIEW);
                openIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                Soushu8Activity.this.startActivity(openIntent);

                // Add the reward.
                StatService.onEvent(Soushu8Activity.this, "Soushu8", "Install");
                // The reward request goes out right after the installer screen is started.
                addInstallScore();
            }
        }.setPath(downloadFilePath).execute("http://cdn.example/soushu8.apk");
    }

    private void addInstallScore() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to an empty id when none has been stored.
        final String uniqueId = sharedPref.getString("unique_id", "");

        AsyncTask<Void, Void, Response> rewardTask = new AsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... voids) {
                AddActivityScoreRequest request = new AddActivityScoreRequest();
                request.setActivity("soushu8推广");
                // Credits 100 points under the soushu8 activity label. The server's response is
                // received but not used.
                request.setScore(100);
                request.setUnique_id(uniqueId);
                return new JsonRequestBuilder<Response>()
                        .setRawUrl("http://api.example/api/v1/score/activity/")
                        .addHeader("Content-Type", "application/json")
                        .post(request);
            }

            @Override
            protected void onPostExecute(Response response) {

            }
        };

        rewardTask.execute();
    }
}
