/*
 * Three values for which edge applies, if any: none, left or right.
 */
package com.mivorio.dev184849.app330001;

enum EdgeSide {
    NONE, LEFT, RIGHT
}
