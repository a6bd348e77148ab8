/*
 * Interface with no members; it serves only as a type.
 */
package com.mivorio.dev184849.app330001;

public interface Marker {
}
