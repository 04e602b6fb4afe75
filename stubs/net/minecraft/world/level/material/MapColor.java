// Stand-in for the game's map colour.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor WOOD = new MapColor(0x8F7748);
    public static final MapColor PLANT = new MapColor(0x007C00);
    /**
     * Unlike the game's MapColor, each colour here has only its RGB value and no id.
     */
    public final int col;

    private MapColor(int col) { this.col = col; }
}
