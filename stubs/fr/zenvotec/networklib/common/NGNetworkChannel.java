// Replacement of the network library fr.zenvotec.networklib, written from its callers.
package fr.zenvotec.networklib.common;

import cpw.mods.fml.common.network.PacketDispatcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.packet.Packet250CustomPayload;

public class NGNetworkChannel {
    private final String name;
    private final List<Class<? extends NGPacket>> packets = new ArrayList<>();

    public NGNetworkChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void registerPacket(Class<? extends NGPacket> packetClass) {
        packets.add(packetClass);
    }

    public void sendToAllPlayers(NGPacket packet) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(packets.indexOf(packet.getClass()));
            packet.write(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PacketDispatcher.sendPacketToAllPlayers(new Packet250CustomPayload(name, bytes.toByteArray()));
    }

    public NGPacket readPacket(byte[] data) throws IOException, ReflectiveOperationException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        NGPacket packet = packets.get(in.readByte()).newInstance();
        packet.read(in);
        return packet;
    }
}
