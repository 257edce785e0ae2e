/*
 * Server command that takes a radius, at least 0, and sends every player a ReloadFramesPacket
 * holding the sender's dimension, position and that radius. Choosing which frames reload is left
 * to the receiving side.
 */
package fr.zenvotec.ngbrowser.common.command;

import fr.zenvotec.ngbrowser.NGBrowser;
import fr.zenvotec.ngbrowser.common.network.ReloadFramesPacket;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Makes the clients reload the frames within a radius around the player, in its dimension.
 */
public class CommandReloadBrowserFrame extends CommandBase {

    @Override
    public String func_71517_b() {
        return "reloadbrowserframe";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/reloadbrowserframe <radius>";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Exactly one argument; anything else prints the usage text.
        if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = func_71521_c(sender);
        ReloadFramesPacket packet = new ReloadFramesPacket();
        try {
            // A minimum of 0, so radius 0 is accepted; a value that is not a number, or is
            // negative, is reported as the usage text.
            packet.radius = func_71528_a(sender, args[0], 0);
        } catch (CommandException e) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        packet.dimension = player.field_71093_bK;
        packet.posX = player.field_70165_t;
        packet.posY = player.field_70163_u;
        packet.posZ = player.field_70161_v;
        // Sent to all players regardless of dimension; the dimension field lets receivers in other
        // dimensions ignore it.
        NGBrowser.networkChannel.sendToAllPlayers(packet);
    }

}
