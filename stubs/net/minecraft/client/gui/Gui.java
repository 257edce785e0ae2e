// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.gui;

public class Gui {
}
