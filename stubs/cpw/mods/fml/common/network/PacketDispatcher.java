// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketDispatcher {
    public static final Map<String, IPacketHandler> clientHandlers = new HashMap<>();
    public static Player clientPlayer;

    /**
     * Calls the channel's client handler directly; FML's sends over the network.
     */
    public static void sendPacketToAllPlayers(Packet250CustomPayload packet) {
        IPacketHandler handler = clientHandlers.get(packet.field_73630_a);
        if (handler != null) handler.onPacketData(packet, clientPlayer);
    }
}
