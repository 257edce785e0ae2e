// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    /**
     * Draws in immediate mode at once, where Minecraft's buffers vertices until the draw call.
     */
    public void func_78382_b() {
        GL11.glBegin(GL11.GL_QUADS);
    }

    public void func_78375_b(float x, float y, float z) {
        GL11.glNormal3f(x, y, z);
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        GL11.glTexCoord2d(u, v);
        GL11.glVertex3d(x, y, z);
    }

    public void func_78381_a() {
        GL11.glEnd();
    }
}
