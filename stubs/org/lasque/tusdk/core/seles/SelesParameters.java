// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a filter's parameters.
package org.lasque.tusdk.core.seles;

public class SelesParameters {
}
