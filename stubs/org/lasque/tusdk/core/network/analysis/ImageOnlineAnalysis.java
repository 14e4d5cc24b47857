// Stand-in for TuSDK (camera/image-editing SDK): base of the online image analyses, which the stand-ins answer here from the image they are given.
package org.lasque.tusdk.core.network.analysis;

public class ImageOnlineAnalysis {
    public enum ImageAnalysisType {
        Succeed, NoAccessRight
    }

    public void reset() {
    }
}
