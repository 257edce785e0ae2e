// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.settings;

public class GameSettings {
    /** GUI scale chosen in the options; 0 is "auto". */
    public int field_74335_Z;
}
