// Stand-in for PermissionsDispatcher's PermissionRequest (handed to an @OnShowRationale method).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
