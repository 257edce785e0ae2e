// Replacement of the network library fr.zenvotec.networklib, written from its callers.
package fr.zenvotec.networklib.forge.client;

import fr.zenvotec.networklib.common.NGNetworkChannel;
import fr.zenvotec.networklib.common.NGPacket;

public interface IPacketClientHandler<P extends NGPacket> {
    void handleClientPacket(P packet, NGNetworkChannel channel);
}
