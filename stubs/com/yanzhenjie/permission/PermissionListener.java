// Stand-in for AndPermission's result listener (com.yanzhenjie.permission), which no registry
// serves here.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onGranted(int requestCode, List<String> grantPermissions);

    void onDenied(int requestCode, List<String> deniedPermissions);
}
