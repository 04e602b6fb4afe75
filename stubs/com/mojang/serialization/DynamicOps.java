// Small working replacement for the serialization library's DynamicOps: builds values of one format.
package com.mojang.serialization;

import java.util.Map;

/**
 * createMap takes string keys; the library's takes T keys.
 */
public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    // Entries keep the map's iteration order.
    T createMap(Map<String, T> entries);
}
