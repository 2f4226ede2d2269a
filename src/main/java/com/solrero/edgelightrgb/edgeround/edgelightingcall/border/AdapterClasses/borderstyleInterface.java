/*
 * Callback that receives the image name of a tapped border style.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

public interface borderstyleInterface {
    public void StyleName(String result);
}
