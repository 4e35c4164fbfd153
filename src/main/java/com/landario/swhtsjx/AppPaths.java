/*
 * Works out the app's storage paths once, when the class loads. The base directory lies under
 * external storage when it is mounted and under the app's internal files directory otherwise. The
 * download, cache and share paths are fixed subpaths of it.
 */
package com.landario.swhtsjx;

import android.os.Environment;

public final class AppPaths {
    private static boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    private static String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * APP根目录（无SD卡时存在root目录）
     */
    public static final String baseDir = sdCardMounted ? sdCardPath
            + "/landario/swhtsjx" : "/data/data/com.landario.swhtsjx/files";

    /**
     * 下载保存路径
     */
    public static final String downloadDir = baseDir + "/downLoad";

    static {
        new StringBuilder(String.valueOf(baseDir)).append("/crash").toString();
    }

    /**
     * 缓存目录
     */
    public static final String cacheDir = baseDir + "/cache";

    public static final String shareDir = baseDir + "/swhtsjx.share";

}
