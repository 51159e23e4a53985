/*
 * Guards RegesterReportActivity.call behind the CALL_PHONE runtime permission. If the permission
 * is already held, callWithCheck calls through at once. Otherwise it stores the phone number in a
 * pending request and asks the system. When the answer arrives, onRequestPermissionsResult either
 * grants that request, which places the call, or calls noPermission.
 */
package com.dalnoren.norvodor.ui.meeting.meetingregister;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RegesterReportActivityPermissionsDispatcher {
  private static final int REQUEST_CALL = 3;

  private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

  /**
   * Static, so only one pending call exists at a time; a second request made before the answer
   * replaces the first. It is cleared after each REQUEST_CALL result, except on the early return
   * for old target SDKs.
   */
  private static GrantableRequest PENDING_CALL;

  private RegesterReportActivityPermissionsDispatcher() {
  }

  static void callWithCheck(RegesterReportActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call(phone);
    } else {
      PENDING_CALL = new CallPermissionRequest(target, phone);
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }
  }

  static void onRequestPermissionsResult(RegesterReportActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
      // For a target SDK below 23, the current permission state decides instead of grantResults.
      // On denial it returns before clearing PENDING_CALL.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
        target.noPermission();
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CALL != null) {
          PENDING_CALL.grant();
        }
      } else {
        target.noPermission();
      }
      PENDING_CALL = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive; each callback does
     * nothing once the activity has been collected.
     */
    private final WeakReference<RegesterReportActivity> weakTarget;

    private final String phone;

    private CallPermissionRequest(RegesterReportActivity target, String phone) {
      this.weakTarget = new WeakReference<>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      RegesterReportActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      RegesterReportActivity target = weakTarget.get();
      if (target == null) return;
      target.noPermission();
    }

    @Override
    public void grant() {
      RegesterReportActivity target = weakTarget.get();
      if (target == null) return;
      target.call(phone);
    }
  }
}
