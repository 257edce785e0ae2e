// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.world.storage;

public class WorldInfo {
    private final int dimension;

    public WorldInfo(int dimension) {
        this.dimension = dimension;
    }

    public int func_76076_i() {
        return dimension;
    }
}
