/*
 * Holds two package-visible static ints, shared by all code that reads them.
 */
package com.mivorio.dev184849.app330001;

public final class SharedInts {
    static int first;
    static int second;
}
