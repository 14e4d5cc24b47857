// Stand-in for the Zhima (Sesame) certification SDK's ZMCertification: the app only takes the
// instance and never calls it.
package com.zmxy;

public class ZMCertification {
    private static final ZMCertification INSTANCE = new ZMCertification();

    public static ZMCertification getInstance() {
        return INSTANCE;
    }
}
