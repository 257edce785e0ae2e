// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();
    private final List<double[]> vertices = new ArrayList<>();
    private float normalX, normalY, normalZ;

    /** Starts a batch of quads. */
    public void func_78382_b() {
        vertices.clear();
    }

    public void func_78375_b(float x, float y, float z) {
        normalX = x;
        normalY = y;
        normalZ = z;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertices.add(new double[] {x, y, z, u, v});
    }

    /** Draws the batch through immediate mode. */
    public int func_78381_a() {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glNormal3f(normalX, normalY, normalZ);
        for (double[] v : vertices) {
            GL11.glTexCoord2d(v[3], v[4]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        int count = vertices.size();
        vertices.clear();
        return count;
    }
}
