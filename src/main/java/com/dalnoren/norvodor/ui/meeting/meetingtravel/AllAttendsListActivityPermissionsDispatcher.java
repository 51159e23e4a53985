/*
 * Gates call behind the CALL_PHONE permission. callWithCheck calls at once when the permission is
 * held; otherwise it stores a pending request holding the number and asks the system.
 * onRequestPermissionsResult then, for request code 4 only, either grants the pending request or
 * calls noPermission, and clears it. Only one request is pending at a time, so a newer request
 * replaces an unanswered older one.
 */
package com.dalnoren.norvodor.ui.meeting.meetingtravel;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AllAttendsListActivityPermissionsDispatcher {
  private static GrantableRequest PENDING_CALL;

  private static final String[] PERMISSION_CALL = new String[] {"android.permission.CALL_PHONE"};

  /**
   * Request code sent with the system request and matched when the result comes back; other codes
   * are ignored.
   */
  private static final int REQUEST_CALL = 4;

  private AllAttendsListActivityPermissionsDispatcher() {
  }

  static void callWithCheck(AllAttendsListActivity target, String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
      target.call(phone);
    } else  {
      PENDING_CALL = new CallPermissionRequest(target, phone);
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }
  }

  static void onRequestPermissionsResult(AllAttendsListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL:
      // For apps targeting below API 23, the real permission state is checked, so a missing
      // permission is reported as denied before grantResults are read.
      if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL))) {
        target.noPermission();
        return;
      }
      if ((PermissionUtils.verifyPermissions(grantResults))) {
        if (PENDING_CALL != null) {
          PENDING_CALL.grant();
        }
      } else {
        target.noPermission();
      }
      // Cleared after every result for this code, so a later result cannot replay an old call.
      PENDING_CALL = null;
      break;
      default:
      break;
    }
  }

  private static final class CallPermissionRequest implements GrantableRequest {
    /**
     * Held weakly so the pending request does not keep a finished activity in memory; each
     * callback returns silently if the activity has been collected.
     */
    private final WeakReference<AllAttendsListActivity> weakTarget;

    private final String phone;

    private CallPermissionRequest(AllAttendsListActivity target, String phone) {
      this.weakTarget = new WeakReference<>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      AllAttendsListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
    }

    @Override
    public void cancel() {
      AllAttendsListActivity target = weakTarget.get();
      if (target == null) return;
      target.noPermission();
    }

    @Override
    public void grant() {
      AllAttendsListActivity target = weakTarget.get();
      if (target == null) return;
      target.call(phone);
    }
  }
}
