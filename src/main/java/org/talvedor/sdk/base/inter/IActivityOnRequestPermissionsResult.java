/*
 * Takes boxed arrays, so the platform's int[] results must be converted first.
 */
package org.talvedor.sdk.base.inter;

public interface IActivityOnRequestPermissionsResult {
    void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults);
}
