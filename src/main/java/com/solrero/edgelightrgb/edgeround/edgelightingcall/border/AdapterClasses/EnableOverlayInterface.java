/*
 * Callback interface with a single method, EnableOverlay, which takes no arguments.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

public interface EnableOverlayInterface {

    public void EnableOverlay();

}
