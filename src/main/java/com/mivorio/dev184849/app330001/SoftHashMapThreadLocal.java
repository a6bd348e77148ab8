/*
 * Gives each thread its own empty HashMap, held through a SoftReference so the garbage collector
 * may clear it under memory pressure.
 */
package com.mivorio.dev184849.app330001;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftHashMapThreadLocal
    extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
    
}
