// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common.network;

import net.minecraft.network.packet.Packet250CustomPayload;

public interface IPacketHandler {
    void onPacketData(Packet250CustomPayload packet, Player player);
}
