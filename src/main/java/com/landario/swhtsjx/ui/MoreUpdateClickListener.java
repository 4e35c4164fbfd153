/*
 * A dialog click handler that starts the update download. When external storage is mounted, it
 * creates the download directory and builds a notification with a custom layout. It then passes
 * the notification and the notification manager to UpdateDownloadCallback while FinalHttp fetches
 * the package. Without mounted storage it only shows a toast.
 */
package com.landario.swhtsjx.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;

final class MoreUpdateClickListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so that UpdateDownloadCallback can reach the activity for its context and
     * versionNum.
     */
    MoreActivity activity;

    MoreUpdateClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // Any exception while creating the directory is swallowed, and the download still
            // starts.
            try {
                File file = new File(AppPaths.downloadDir);
                if (!file.exists())
                    file.mkdir();
            } catch (Exception e) {

            }
            Notification notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = "\u65b0\u901a\u77e5";
            notification.contentView = new RemoteViews(
                    activity.getPackageName(), R.layout.notif_download);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            FinalHttp http = new FinalHttp();
            // The target file is SSG plus versionNum plus .apk inside AppPaths.downloadDir.
            // UpdateDownloadCallback rebuilds this same path on success, so both places must
            // change together.
            http.download(activity.downloadUrl, AppPaths.downloadDir + "/SSG"
                    + activity.versionNum + ".apk", new UpdateDownloadCallback(this, notification, manager));
        } else {
            Toast.makeText(activity, "\u6ca1\u6709sdcard\uff0c\u8bf7\u5b89\u88c5\u4e0a\u518d\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
}
