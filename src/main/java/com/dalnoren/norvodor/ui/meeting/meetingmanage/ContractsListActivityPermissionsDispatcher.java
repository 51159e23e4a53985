/*
 * Runs ContractsListActivity.call() when CALL_PHONE is already held and otherwise asks for it,
 * then routes the answer to call() or deniedCall().
 */
package com.dalnoren.norvodor.ui.meeting.meetingmanage;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ContractsListActivityPermissionsDispatcher {
    /**
     * Ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL = 2;
    private static final String[] PERMISSION_CALL = {"android.permission.CALL_PHONE"};

    private ContractsListActivityPermissionsDispatcher() {
    }

    static void callWithCheck(ContractsListActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }


    static void onRequestPermissionsResult(ContractsListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:

                // Apps targeting below API 23 get no runtime prompt, so only the current grant
                // state counts there.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
                    target.deniedCall();
                    return;
                }
                // Proceeds only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.call();
                } else {
                    target.deniedCall();
                }
                break;
            default:
                break;
        }
    }
}
