// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    /**
     * Draws nothing here; Minecraft's draws the screen's buttons.
     */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

    public void func_73876_c() {}

    public void func_73867_d() {}

    public void func_73860_n() {}

    public void func_73862_m() {
        while (Mouse.next()) func_73867_d();
        while (Keyboard.next()) func_73860_n();
    }
}
