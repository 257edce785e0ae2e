// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.settings;

public class GameSettings {
    public int field_74335_Z;
}
