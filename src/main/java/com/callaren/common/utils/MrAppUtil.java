/*
 * Process helpers: find this process's name by its pid, and end the game by finishing the activity
 * and killing the process.
 */
package com.callaren.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class MrAppUtil {

    /**
     * The name of the process this runs in, or null when the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                // The first entry whose pid matches is this process; a list without it leads to
                // null.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static void exitGameProcess(Activity activity) {
        activity.finish();
        // Kills this process at once, so code after exitGameProcess does not run.
        Process.killProcess(Process.myPid());
    }
}
