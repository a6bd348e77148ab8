/*
 * Gives the two directions, UP and DOWN, that a panel's show call takes.
 */
package com.mivorio.dev184849.app330001;

/**
 * Which way a panel slides out of view.
 */
public enum SlideDirection {
    UP, DOWN
}
