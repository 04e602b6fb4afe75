// Stand-in for the game's registry-aware ops: another ops plus the registries it may resolve against.
package net.minecraft.resources;

import java.util.Map;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

public record RegistryOps<T>(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) implements DynamicOps<T> {
    @Override
    public T createString(String value) { return delegate.createString(value); }

    @Override
    public T createInt(int value) { return delegate.createInt(value); }

    @Override
    public T createMap(Map<String, T> entries) { return delegate.createMap(entries); }
}
