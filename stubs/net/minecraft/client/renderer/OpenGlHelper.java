// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL13;

public class OpenGlHelper {
    public static int field_77476_b = GL13.GL_TEXTURE1;
    public static float lastBrightnessX, lastBrightnessY;

    /**
     * Always uses GL13, where Minecraft may use the ARB extension call instead.
     */
    public static void func_77475_a(int target, float x, float y) {
        GL13.glMultiTexCoord2f(target, x, y);
        if (target == field_77476_b) {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }
}
