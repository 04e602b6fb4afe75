// Stand-in for the game's registry keys; registries nothing reads the values of hold Object.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.timeline.Timeline;
import net.minecraft.sounds.SoundEvent;

/**
 * Only a subset of the game's registry keys is declared here.
 */
public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = key("block");
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = key("creative_mode_tab");
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = key("data_component_type");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = key("sound_event");
    public static final ResourceKey<Registry<Object>> MOB_EFFECT = key("mob_effect");
    public static final ResourceKey<Registry<Object>> ATTRIBUTE = key("attribute");
    public static final ResourceKey<Registry<Object>> WORLD_CLOCK = key("world_clock");
    public static final ResourceKey<Registry<Timeline>> TIMELINE = key("timeline");
    public static final ResourceKey<Registry<Object>> DIMENSION_TYPE = key("dimension_type");
    public static final ResourceKey<Registry<Object>> ENCHANTMENT = key("enchantment");
    public static final ResourceKey<Registry<Object>> STRUCTURE = key("worldgen/structure");
    public static final ResourceKey<Registry<Object>> BIOME = key("worldgen/biome");
    public static final ResourceKey<Registry<Object>> DAMAGE_TYPE = key("damage_type");
    public static final ResourceKey<Registry<Level>> DIMENSION = key("dimension");
    /**
     * The game's key is typed by Recipe<?>; this stub's Recipe record has no type parameter.
     */
    public static final ResourceKey<Registry<Recipe>> RECIPE = key("recipe");

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return ResourceKey.createRegistryKey(path);
    }
}
