// Plain stand-in for TuSDK (camera/image-editing SDK; a device and renderer, not rebuilt): a filter in the renderer's chain.
package org.lasque.tusdk.core.seles.sources;

public interface SelesOutInput {
}
