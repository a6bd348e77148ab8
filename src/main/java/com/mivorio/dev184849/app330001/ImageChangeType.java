/*
 * Names five kinds of image change: center, move, zoom, layout and reset.
 */
package com.mivorio.dev184849.app330001;

public enum ImageChangeType {
    Center,
    Move,
    Zoom, 
    Layout, 
    Reset
}
