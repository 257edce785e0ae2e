// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;

public abstract class CommandBase implements ICommand {
    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new CommandException("Only a player can run this command");
    }

    public static int func_71528_a(ICommandSender sender, String value, int min) {
        int n;
        try {
            n = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Minecraft throws NumberInvalidException with translation keys here; this throws
            // plain CommandExceptions.
            throw new CommandException("'%s' is not a number", value);
        }
        if (n < min) throw new CommandException("%d is below %d", n, min);
        return n;
    }
}
