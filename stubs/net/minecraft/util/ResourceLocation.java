// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.util;

public class ResourceLocation {
    /**
     * Stores nothing, unlike Minecraft, which keeps the domain and path.
     */
    public ResourceLocation(String domain, String path) {}
}
