// Replacement of the network library fr.zenvotec.networklib, written from its callers.
package fr.zenvotec.networklib.common;

import java.util.HashMap;
import java.util.Map;

public class NGNetworkRegistry {
    public static final NGNetworkRegistry INSTANCE = new NGNetworkRegistry();
    private final Map<String, NGNetworkChannel> channels = new HashMap<>();

    public void registerChannel(NGNetworkChannel channel) {
        channels.put(channel.getName(), channel);
    }

    public NGNetworkChannel getChannel(String name) {
        return channels.get(name);
    }
}
