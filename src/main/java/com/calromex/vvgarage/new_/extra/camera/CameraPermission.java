/*
 * Wraps one activity and asks the platform whether camera or external storage write access is
 * granted, or requests either one.
 */
package com.calromex.vvgarage.new_.extra.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the camera and external storage permissions on behalf of an activity.
 */
public class CameraPermission {

    /**
     * The answers to the requests arrive in the activity's onRequestPermissionsResult with these
     * codes, which tell the two requests apart.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 202;

    private final Activity mActivity;

    public CameraPermission(Activity activity) {
        mActivity = activity;
    }

    public boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns at once; the user's choice comes later through the activity's callback, so check
     * again there rather than right after this call.
     */
    public void requestPermissionForCamera() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForExternalStorage() {
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }
}
