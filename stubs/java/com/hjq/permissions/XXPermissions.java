/**
 * Stand-in for XXPermissions (not served here): checks permissions with checkSelfPermission (the
 * all-files and overlay permissions with their own checks), asks Android for the missing runtime
 * ones through the activity (a view-less fragment using the activity-result permission request),
 * and reports the granted list to onGranted and the denied list to onDenied.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String permission) {
        if (permission != null && !mPermissions.contains(permission)) mPermissions.add(permission);
        return this;
    }

    public XXPermissions permission(String... permissions) {
        return permission(permissions == null ? null : Arrays.asList(permissions));
    }

    public XXPermissions permission(String[]... groups) {
        if (groups != null) for (String[] group : groups) permission(group);
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) for (String p : permissions) permission(p);
        return this;
    }

    private static boolean isSpecial(String permission) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) || Permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    private static boolean granted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
            return granted(context, Permission.READ_EXTERNAL_STORAGE) && granted(context, Permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) return Settings.canDrawOverlays(context);
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, permissions == null ? new ArrayList<>() : Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, String[]... groups) {
        List<String> all = new ArrayList<>();
        if (groups != null) for (String[] group : groups) all.addAll(Arrays.asList(group));
        return isGranted(context, all);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String p : permissions) if (!granted(context, p)) return false;
        return true;
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) if (!granted(context, p)) denied.add(p);
        return denied;
    }

    /** True when Android will not show its request for one of the denied permissions again. */
    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String p : permissions) {
            if (granted(activity, p)) continue;
            if (isSpecial(p) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        }
        return false;
    }

    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        return isPermanentDenied(activity, Arrays.asList(permissions));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Reports the current state of permissions: granted ones to onGranted, the rest to onDenied. */
    static void report(Context context, List<String> permissions, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : permissions) (granted(context, p) ? granted : denied).add(p);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            Activity activity = findActivity(context);
            callback.onDenied(denied, activity == null || isPermanentDenied(activity, denied));
        }
    }

    /** Asks Android for the missing runtime permissions (when there is an activity to ask through), then reports. */
    public void request(OnPermissionCallback callback) {
        // This stub does not check that the asked permissions are declared in the manifest.
        // XXPermissions makes that check in debug builds and throws when one is missing.
        if (callback == null || mContext == null) return;
        List<String> all = new ArrayList<>(new LinkedHashSet<>(mPermissions));
        List<String> toAsk = new ArrayList<>();
        // This stub never asks for the all-files and overlay permissions, so a missing one only
        // ends up in onDenied. XXPermissions opens the system settings page for such a permission
        // and reports once the person comes back.
        for (String p : all) if (!isSpecial(p) && !granted(mContext, p)) toAsk.add(p);
        Activity activity = findActivity(mContext);
        if (toAsk.isEmpty() || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            report(mContext, all, callback);
            return;
        }
        PermissionFragment.request((FragmentActivity) activity, all, toAsk, callback);
    }

    /** Opens this app's page in the system settings, where permissions can be granted by hand. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This stub ignores the permissions passed and always opens the app details page.
        // XXPermissions picks a settings page to match them, such as the overlay or all-files
        // screen, and falls back to the app details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, new ArrayList<>());
    }
}
