// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer implements ICommandSender {
    public EntityPlayerMP(World world) {
        super(world);
    }
}
