/*
 * Reads the version code of an installed package and of an APK file on disk, and hands an APK file
 * to the system installer through a VIEW intent. Both version lookups return 0 when nothing can be
 * read. afterInstall starts the installer only when the given file exists.
 */
package com.neusoft.innovation.bbtv.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.neusoft.innovation.bbtv.log.Logger;

import java.io.File;

public class DataInstaller {
    public static int getInstalledVersionCode(Context context, String packageName) {
        int version = 0;
        PackageManager pm = context.getPackageManager();
        try {
            // GET_ACTIVITIES also loads the activity list, though only versionCode is read. An
            // unknown package throws NameNotFoundException, which is swallowed and leaves version
            // at 0.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                version = pi.versionCode;
                Logger.debug("current app versionCode:" + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static int getApkVersionCode(Context context, String path) {
        int version = 0;
        // getPackageArchiveInfo parses the file without installing it and returns null for an
        // archive it cannot read, so the result stays 0 in that case.
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pi != null) {
            version = pi.versionCode;
            Logger.debug(path + " versionCode:" + version);
        }
        return version;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // The file URI paired with the package-archive MIME type is what routes this VIEW intent
        // to the package installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Installs the update that was already downloaded, when its file is there.
     */
    public static void afterInstall(Context context, String apkPath) {
        if (FileUtils.exists(apkPath)) {
            installApk(context, apkPath);
        }
    }
}
