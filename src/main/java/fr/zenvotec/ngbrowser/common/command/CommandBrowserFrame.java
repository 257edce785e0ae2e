/*
 * Server command that takes a URL and a width and height in pixels, each at least 1, and adds a
 * new EntityBrowserFrame to the sender's world. The frame takes the sender's position and yaw, and
 * its spawn data then carries the url and size to the clients.
 */
package fr.zenvotec.ngbrowser.common.command;

import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Places a frame showing a URL, sized in pixels, at the player's position and facing.
 */
public class CommandBrowserFrame extends CommandBase {

    @Override
    public String func_71517_b() {
        return "browserframe";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/browserframe <url> <width> <height>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Exactly three arguments; anything else prints the usage text.
        if (args.length != 3) throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = func_71521_c(sender);
        int width, height;
        try {
            // A value that is not a number, or is below 1, throws a CommandException, which is
            // turned into the usage message: so both 'x 3' and '3 0' print usage and place
            // nothing.
            width = func_71528_a(sender, args[1], 1);
            height = func_71528_a(sender, args[2], 1);
        } catch (CommandException e) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        EntityBrowserFrame frame = new EntityBrowserFrame(player.field_70170_p, args[0], width, height);
        // The frame takes the player's yaw; pitch is always 0.
        frame.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, 0.0F);
        player.field_70170_p.func_72838_d(frame);
    }

}
