/*
 * Reloads browser frames near a point when a reload packet arrives. The packet acts only if its
 * dimension equals that of the client's current world; otherwise it is ignored. Every
 * EntityBrowserFrame inside a cube around the packet's position is found, and each one's browser
 * is reloaded.
 */
package fr.zenvotec.ngbrowser.client.network;

import fr.zenvotec.networklib.common.NGNetworkChannel;
import fr.zenvotec.networklib.forge.client.IPacketClientHandler;
import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;
import fr.zenvotec.ngbrowser.common.network.ReloadFramesPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.util.AxisAlignedBB;

public class ReloadFramePacketClientHandler implements IPacketClientHandler<ReloadFramesPacket>
{
    @Override
    public void handleClientPacket(ReloadFramesPacket reloadFramesPacket, NGNetworkChannel ngNetworkChannel)
    {
        WorldClient theWorld = Minecraft.func_71410_x().field_71441_e;
        if(theWorld.func_72912_H().func_76076_i() == reloadFramesPacket.dimension)
        {
            // The cube extends radius on every side: position (10, 64, 10) with radius 5 covers 5
            // to 15, 59 to 69 and 5 to 15.
            AxisAlignedBB boundingBox = AxisAlignedBB.func_72330_a(reloadFramesPacket.posX-reloadFramesPacket.radius, reloadFramesPacket.posY-reloadFramesPacket.radius, reloadFramesPacket.posZ-reloadFramesPacket.radius,
                    reloadFramesPacket.posX+reloadFramesPacket.radius, reloadFramesPacket.posY+reloadFramesPacket.radius, reloadFramesPacket.posZ+reloadFramesPacket.radius);

            List entitiesWithinAABB = theWorld.func_72872_a(EntityBrowserFrame.class, boundingBox);

            for(Object o : entitiesWithinAABB)
            {
                // The query returns a raw list, hence the cast; it was already filtered by
                // EntityBrowserFrame.class.
                EntityBrowserFrame frame = (EntityBrowserFrame) o;
                frame.getBrowser().reload();
            }
        }
    }
}
