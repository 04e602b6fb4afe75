// Stand-in for the game's block sound group: volume, pitch and five sounds named after the group.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** The sounds are break, step, place, hit and fall, in that order. */
public record SoundType(float getVolume, float getPitch, List<SoundEvent> getSounds) {
    public static final SoundType STONE = of("stone");
    public static final SoundType WOOD = of("wood");
    public static final SoundType GRASS = of("grass");

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, List.of("break", "step", "place", "hit", "fall").stream()
                .map(kind -> new SoundEvent(Identifier.withDefaultNamespace("block." + name + "." + kind))).toList());
    }

    public SoundEvent getBreakSound() { return getSounds.get(0); }

    public SoundEvent getStepSound() { return getSounds.get(1); }

    public SoundEvent getPlaceSound() { return getSounds.get(2); }

    public SoundEvent getHitSound() { return getSounds.get(3); }

    public SoundEvent getFallSound() { return getSounds.get(4); }
}
