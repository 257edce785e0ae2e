// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.command;

public class CommandException extends RuntimeException {
    public CommandException(String message, Object... args) {
        // Formats at once; Minecraft's keeps the arguments for translation.
        super(String.format(message, args));
    }
}
