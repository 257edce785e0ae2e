// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class ScaledResolution {
    private int scaleFactor = 1;

    public ScaledResolution(GameSettings settings, int width, int height) {
        int max = settings.field_74335_Z == 0 ? 1000 : settings.field_74335_Z;
        while (scaleFactor < max && width / (scaleFactor + 1) >= 320 && height / (scaleFactor + 1) >= 240) scaleFactor++;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
