// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkMod {
    String[] channels();

    boolean clientSideRequired();

    boolean serverSideRequired();

    Class<? extends IPacketHandler> packetHandler();
}
