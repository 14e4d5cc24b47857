// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): base of the online image analyses; the stand-in has no online service, so each answers NoAccessRight.
package org.lasque.tusdk.core.network.analysis;

public class ImageOnlineAnalysis {
    public enum ImageAnalysisType {
        Succeed, NoAccessRight
    }

    public void reset() {
    }
}
