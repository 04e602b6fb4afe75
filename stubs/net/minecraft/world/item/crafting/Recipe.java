// Stand-in for the game's recipe: only its serializer type is kept, which tells a special recipe.
package net.minecraft.world.item.crafting;

public record Recipe(String type) {
    /** Special recipes are computed in code and never shown in the recipe book. */
    public boolean isSpecial() { return type.startsWith("crafting_special_"); }
}
