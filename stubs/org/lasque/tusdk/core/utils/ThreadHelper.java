// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): runs a task on a new thread.
package org.lasque.tusdk.core.utils;

public class ThreadHelper {
    public static void runThread(Runnable task) {
        new Thread(task).start();
    }
}
