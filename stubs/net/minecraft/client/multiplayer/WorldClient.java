// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;

public class WorldClient extends World {
    public WorldClient(WorldInfo worldInfo) {
        super(worldInfo, true);
    }
}
