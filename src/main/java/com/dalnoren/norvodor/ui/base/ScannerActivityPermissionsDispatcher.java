/*
 * Routes the camera permission check for ScannerActivity: openCameraWithCheck opens the camera at
 * once when permission is already granted, and otherwise shows the activity's rationale or asks
 * the system directly with request code 0. The system's answer comes back through
 * onRequestPermissionsResult, which picks openCamera, permissionDenied or neverAskAgain. The
 * rationale dialog continues through OpenCameraPermissionRequest, which holds the activity weakly
 * so a pending dialog does not keep it alive, and does nothing once the activity is gone.
 */
package com.dalnoren.norvodor.ui.base;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScannerActivityPermissionsDispatcher {

  private static final int REQUEST_OPENCAMERA = 0;
  private static final String[] PERMISSION_OPENCAMERA = new String[]{Manifest.permission.CAMERA};

  private ScannerActivityPermissionsDispatcher() {
  }

  static void openCameraWithCheck(ScannerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
        target.showRationale(new OpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(ScannerActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
        // For apps targeting below M the grant array is not relied on; the current permission
        // state decides, and a missing permission counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
          target.permissionDenied();
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          // A refusal with no rationale to show is read as the user having chosen never to be
          // asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
            target.neverAskAgain();
          } else {
            target.permissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class OpenCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<ScannerActivity> weakTarget;

    private OpenCameraPermissionRequest(ScannerActivity target) {
      this.weakTarget = new WeakReference<ScannerActivity>(target);
    }

    @Override
    public void proceed() {
      ScannerActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      ScannerActivity target = weakTarget.get();
      if (target == null) return;
      target.permissionDenied();
    }
  }
}
