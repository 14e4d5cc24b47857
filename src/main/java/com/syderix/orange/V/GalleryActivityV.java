/*
 * View contract that receives a single success result as a string.
 */
package com.syderix.orange.V;

public interface GalleryActivityV {
    void showSuccess(String result);
}
