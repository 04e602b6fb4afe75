// Stand-in for the game's command tree dump to JSON.
package net.minecraft.commands.synchronization;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.*;

import net.minecraft.commands.Commands;

public final class ArgumentUtils {
    public static <S> JsonObject serializeNodeToJson(CommandDispatcher<S> dispatcher, CommandNode<S> node) {
        JsonObject json = new JsonObject();
        json.addProperty("type", node instanceof RootCommandNode ? "root"
                : node instanceof LiteralCommandNode ? "literal" : "argument");
        if (node instanceof ArgumentCommandNode<S, ?> argument && argument.getType() instanceof Commands.Arg type) {
            // Only the parser id is written; the game also writes an argument's properties, such
            // as an entity argument's amount, under "properties".
            json.addProperty("parser", type.parser());
        }
        if (!node.getChildren().isEmpty()) {
            JsonObject children = new JsonObject();
            for (CommandNode<S> child : node.getChildren()) {
                children.add(child.getName(), serializeNodeToJson(dispatcher, child));
            }
            json.add("children", children);
        }
        if (node.getCommand() != null) {
            json.addProperty("executable", true);
        }
        if (node.getRedirect() != null) {
            JsonArray path = new JsonArray();
            dispatcher.getPath(node.getRedirect()).forEach(path::add);
            json.add("redirect", path);
        }
        return json;
    }
}
