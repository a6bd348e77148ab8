/*
 * Interface with no methods; implementing it only adds a type.
 */
package com.mivorio.dev184849.app330001;

public interface Dismissible {
}
