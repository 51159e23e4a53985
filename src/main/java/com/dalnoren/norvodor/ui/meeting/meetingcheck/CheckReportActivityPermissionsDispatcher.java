/*
 * Checks and requests CALL_PHONE for CheckReportActivity, then calls its call or noPermission
 * method. callWithCheck calls straight through when the permission is held; otherwise it stores a
 * pending request with the phone number and asks the system. onRequestPermissionsResult, which the
 * activity must forward, grants the pending request or reports denial, then clears it. The pending
 * request holds the activity through a WeakReference, and each of its methods returns quietly once
 * the activity has been collected.
 */
package com.dalnoren.norvodor.ui.meeting.meetingcheck;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CheckReportActivityPermissionsDispatcher {
    private static final int REQUEST_CALL = 1;

    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

    private CheckReportActivityPermissionsDispatcher() {
    }

    /**
     * Being static, it holds one pending request at a time; a second callWithCheck before the
     * result arrives replaces the stored number.
     */
    private static GrantableRequest PENDING_CALL;

    static void callWithCheck(CheckReportActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call(phone);
        } else {
            PENDING_CALL = new CallPermissionRequest(target, phone);
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    static void onRequestPermissionsResult(CheckReportActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:
                // For a target SDK below 23, the current permission state is checked instead of
                // grantResults, and this early return leaves PENDING_CALL set.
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
                // Cleared after a grant or a denial, so the next request starts without a stored
                // number.
                PENDING_CALL = null;
                break;
            default:
                break;
        }
    }

    private static final class CallPermissionRequest implements GrantableRequest {
        private final WeakReference<CheckReportActivity> weakTarget;
        private final String phone;


        private CallPermissionRequest(CheckReportActivity target, String phone) {
            this.weakTarget = new WeakReference<>(target);
            this.phone = phone;
        }

        /**
         * Asks the system again with the same request code, so the answer returns through
         * onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            CheckReportActivity target = weakTarget.get();
            if (target == null) return;


            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        @Override
        public void cancel() {
            CheckReportActivity target = weakTarget.get();
            if (target == null) return;
            target.noPermission();
        }

        @Override
        public void grant() {
            CheckReportActivity target = weakTarget.get();
            if (target == null) return;
            target.call(phone);
        }
    }
}
