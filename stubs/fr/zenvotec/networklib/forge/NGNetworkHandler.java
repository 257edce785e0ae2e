// Replacement of the network library fr.zenvotec.networklib, written from its callers.
package fr.zenvotec.networklib.forge;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import fr.zenvotec.networklib.common.NGNetworkChannel;
import fr.zenvotec.networklib.common.NGNetworkRegistry;
import fr.zenvotec.networklib.common.NGPacket;
import fr.zenvotec.networklib.forge.client.IPacketClientHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.packet.Packet250CustomPayload;

public class NGNetworkHandler implements IPacketHandler {
    private static final Map<Class<?>, IPacketClientHandler> clientHandlers = new HashMap<>();

    public static <P extends NGPacket> void registerClientPacketHandler(Class<P> packetClass, IPacketClientHandler<P> handler) {
        clientHandlers.put(packetClass, handler);
    }

    @Override
    public void onPacketData(Packet250CustomPayload payload, Player player) {
        NGNetworkChannel channel = NGNetworkRegistry.INSTANCE.getChannel(payload.field_73630_a);
        NGPacket packet;
        try {
            packet = channel.readPacket(payload.field_73629_c);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Bad packet on channel " + payload.field_73630_a, e);
        }
        IPacketClientHandler handler = clientHandlers.get(packet.getClass());
        if (handler != null) handler.handleClientPacket(packet, channel);
    }
}
