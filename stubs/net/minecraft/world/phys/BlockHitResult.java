// Stand-in for the game's BlockHitResult: where a segment met a block shape.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public record BlockHitResult(Vec3 getLocation, Direction getDirection, BlockPos pos, boolean isInside) {
}
