// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) {
        // The "Usage: " prefix is added only here; Minecraft's keeps the message as given.
        super("Usage: " + message, args);
    }
}
