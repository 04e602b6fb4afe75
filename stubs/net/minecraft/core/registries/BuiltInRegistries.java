// Stand-in for the game's built-in registries; Bootstrap fills them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    /**
     * The game types these by its effect and attribute classes; here they hold Object.
     */
    public static final Registry<Object> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Object> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final DataComponentInitializers DATA_COMPONENT_INITIALIZERS = new DataComponentInitializers();
    public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, CREATIVE_MODE_TAB, DATA_COMPONENT_TYPE,
            ENTITY_TYPE, SOUND_EVENT, MOB_EFFECT, ATTRIBUTE);
}
