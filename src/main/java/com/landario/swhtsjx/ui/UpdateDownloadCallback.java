/*
 * Tracks the update download started by MoreUpdateClickListener. Progress callbacks redraw the
 * notification's text and bar as a percentage, and a failure shows a toast. On success it opens
 * the downloaded package in the installer only if the package carries this app's package name and
 * signatures; otherwise it deletes the file. It reaches the activity through the listener for its
 * context and versionNum.
 */
package com.landario.swhtsjx.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.R;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxCallBack;

final class UpdateDownloadCallback extends AjaxCallBack {
    private MoreUpdateClickListener outer;
    private final Notification notification;
    private final NotificationManager manager;

    UpdateDownloadCallback(MoreUpdateClickListener outer, Notification notification, NotificationManager manager) {
        this.outer = outer;
        this.notification = notification;
        this.manager = manager;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        t.printStackTrace();
        Toast.makeText(outer.activity, "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_LONG).show();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // The percentage is computed in long arithmetic before the cast. For example, current
        // 512000 of count 2048000 gives 100*512000/2048000 = 25. A count of 0 throws
        // ArithmeticException.
        int i = (int) (100L * current / count);
        notification.contentView.setTextViewText(R.id.content_view_text1,
                "\u6b63\u5728\u4e0b\u8f7d\uff1a" + i + "%");
        notification.contentView
                .setProgressBar(R.id.content_view_progress, 100, i,
                        false);
        // Notification id 0 is reused, so each progress update replaces the previous notification
        // instead of adding a new one.
        manager.notify(0, notification);
    }

    @Override
    public void onSuccess(Object t) {
        File apk = (File) t;
        super.onSuccess(apk);
        apk.toString();
        Activity activity = outer.activity;
        String dir = AppPaths.downloadDir;
        // The path is rebuilt from AppPaths.downloadDir and versionNum rather than taken from the
        // callback's File. It matches the name MoreUpdateClickListener downloads to.
        String apkName = "SSG" + outer.activity.versionNum + ".apk";
        File apkFile = new File(dir + "/" + apkName);
        // A package that fails the check is deleted and reported as a failed download, so only a
        // package matching this app is offered for install.
        if (!hasOwnSignature(activity, apkFile.getAbsolutePath())) {
            apkFile.delete();
            Toast.makeText(activity, "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_LONG).show();
            return;
        }
        // open the downloaded package with the system installer
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Returns true only when the archive can be read and both package infos exist. The archive's
     * package name must also equal this app's, it must carry at least one signature, and its
     * signature array must equal the installed app's element by element, in order.
     */
    private static boolean hasOwnSignature(Activity activity, String path) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && own != null
                    && activity.getPackageName().equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package info cannot be found, the check fails.
            return false;
        }
    }
}
