// Stand-in for the Pelradex SDK's callbacks holder of this name: forwards each call to its listener, if any.
package io.pelradex.sdk.utils.permissions;

public class PermissionCallbacks {
    private final OnPermissionListener listener;

    public PermissionCallbacks(OnPermissionListener listener) {
        this.listener = listener;
    }

    public void permissionResponse(String permission, boolean granted, boolean permanentlyDenied) {
        if (listener != null) {
            listener.PermissionResponse(permission, granted, permanentlyDenied);
        }
    }
}
