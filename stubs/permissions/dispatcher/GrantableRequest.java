// Stand-in for PermissionsDispatcher's GrantableRequest (a pending request that carries the call's arguments).
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
