// Stand-in for the game's data fixer: the stand-in's data needs no upgrading.
package net.minecraft.util.datafix;

import com.mojang.datafixers.DataFixer;

public final class DataFixers {
    private static final DataFixer FIXER = new DataFixer() {
    };

    public static DataFixer getDataFixer() { return FIXER; }
}
