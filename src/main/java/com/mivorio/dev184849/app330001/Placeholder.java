/*
 * Final class with no members, no state and no behavior.
 */
package com.mivorio.dev184849.app330001;

public final class Placeholder {
}
