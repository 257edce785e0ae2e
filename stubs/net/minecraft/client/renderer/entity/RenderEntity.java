// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.renderer.entity;

public abstract class RenderEntity extends Render {
}
