// Stand-in for the game's timeline: time markers, each on a world clock, some shown in commands.
package net.minecraft.world.timeline;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public record Timeline(List<Marker> markers) {
    /** Reads "clock marker shown marker shown ...", shown being true or false. */
    public static Timeline parse(String text, HolderLookup<Object> clocks) {
        String[] words = text.split(" ");
        Holder<Object> clock = clocks.getOrThrow(ResourceKey.create(Registries.WORLD_CLOCK, Identifier.parse(words[0])));
        List<Marker> markers = new ArrayList<>();
        for (int index = 1; index < words.length; index += 2) {
            markers.add(new Marker(new ResourceKey<>(Identifier.withDefaultNamespace("time_marker"),
                    Identifier.parse(words[index])), clock, Boolean.parseBoolean(words[index + 1])));
        }
        return new Timeline(markers);
    }

    public void registerTimeMarkers(BiConsumer<ResourceKey<Marker>, Marker> consumer) {
        markers.forEach(marker -> consumer.accept(marker.id(), marker));
    }

    public record Marker(ResourceKey<Marker> id, Holder<Object> clock, boolean showInCommands) {
    }
}
