/*
 * View contract with a single dialog callback.
 */
package com.syderix.orange.V;

public interface MainActivityV {
    void dialog();
}
