/*
 * Receives the requested permission names once the request completes.
 */
package com.chinaums.xmsmk.livenessdetection.utlis;

interface PermissionCallback {
    void onRequestCallback(String... permissionsToCheck);
}
