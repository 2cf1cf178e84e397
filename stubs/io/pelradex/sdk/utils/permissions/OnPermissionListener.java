// Stand-in for the Pelradex SDK's listener of this name: the methods that the AIR bridge overrides.
package io.pelradex.sdk.utils.permissions;

public interface OnPermissionListener {
    void PermissionResponse(String permission, boolean granted, boolean permanentlyDenied);
}
