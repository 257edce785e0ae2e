// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common;

public enum TickType {
    /**
     * FML's enum has more tick types than these two.
     */
    CLIENT, SERVER
}
