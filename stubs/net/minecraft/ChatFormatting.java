// Stand-in for the game's chat formatting codes.
package net.minecraft;

import java.util.regex.Pattern;

public final class ChatFormatting {
    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

    public static String stripFormatting(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
