/*
 * Checks runtime permissions and asks the user only for those missing. request first filters the
 * set permissions; if all are granted it answers at once, otherwise it adds a PermissionFragment
 * carrying all of them, the missing subset and the callback. The fragment asks for the missing
 * ones in onCreate, then on the answer removes itself and reports over the full set, so
 * permissions granted beforehand appear in the granted list. permissions must be called before
 * request.
 */
package com.callaren.common.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions through a headless fragment, so the activity needs no code of its
 * own: PermissionRequester.with(activity).permissions(perms).request(callback).
 */
public class PermissionRequester {
    /**
     * The permissions the SDK needs.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String TAG = "mr_permission_fragment";

    private final Activity activity;
    private String[] perms;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public PermissionRequester permissions(String[] perms) {
        this.perms = perms;
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        // perms must be set through permissions first.
        for (String p : perms) {
            if (!granted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Answers synchronously with a copy of every requested permission and adds no
            // fragment.
            callback.hasPermission(new ArrayList<>(Arrays.asList(perms)), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = perms;
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * True when every permission in REQUIRED_PERMISSIONS is granted.
     */
    public static boolean hasRequiredPermissions(Activity activity) {
        for (String p : REQUIRED_PERMISSIONS) {
            if (!granted(activity, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean granted(Context context, String perm) {
        return context.checkPermission(perm, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the missing permissions once it is attached, answers, then removes itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Matched in onRequestPermissionsResult so that results of other requests are ignored.
         */
        static final int REQUEST_CODE = 0x4d52;
        /**
         * These fields are assigned by request before the fragment is added and are not saved with
         * its state.
         */
        String[] all;
        String[] missing;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system after its activity was: nobody waits for it any more.
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An interrupted request gives empty arrays: what has no answer counts as denied.
            List<String> results = Arrays.asList(permissions);
            List<String> missingList = Arrays.asList(missing);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (String p : all) {
                int i = results.indexOf(p);
                // A permission not in missing was granted before the request; a missing one counts
                // as granted only when the answer lists it as granted. Example: all =
                // {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, missing = {WRITE_EXTERNAL_STORAGE},
                // the user denies: granted = [READ_PHONE_STATE], denied =
                // [WRITE_EXTERNAL_STORAGE].
                if (!missingList.contains(p) || (i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!shouldShowRequestPermissionRationale(p)) {
                        quick = true;
                    }
                }
            }
            // Removed in every outcome, before any callback, so each request leaves no fragment
            // behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
                return;
            }
            // A partly granted request gives both calls, hasPermission with isAll false and then
            // noPermission; with nothing granted only noPermission is called.
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, false);
            }
            callback.noPermission(denied, quick);
        }
    }
}
