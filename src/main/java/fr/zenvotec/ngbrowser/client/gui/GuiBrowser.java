/*
 * Embeds an off-screen CEF browser as a positioned widget in the client GUI. The constructor
 * creates the browser for a URL, then sizes and places it. Each frame the owner calls draw, which
 * pumps the browser and draws it over the widget rectangle, and update, which pushes the volume.
 * Input handlers read the current LWJGL event and turn buttons, modifiers and key codes into the
 * browser's AWT-style values, shifting mouse positions to the widget's top left in physical
 * pixels. Held buttons persist between mouse events to tell drags from plain moves, and the
 * closing flag keeps the browser from being closed twice.
 */
package fr.zenvotec.ngbrowser.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import fr.zenvotec.ngbrowser.NGBrowser;
import fr.zenvotec.ngbrowser.client.ClientProxy;
import fr.zenvotec.ngbrowser.client.browser.NGBrowserClient;
import fr.zenvotec.ngbrowser.client.utils.LWJGLToAWTKeyConverter;

import java.awt.event.InputEvent;
import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;

import org.cef.browser.CefBrowserOsrLwjgl;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public class GuiBrowser extends Gui
{
    /**
     * Created once in the constructor; every input, size, URL, volume and close call goes to this
     * browser.
     */
    private final CefBrowserOsrLwjgl cefBrowserOsrLwjgl;
    /**
     * Position and size are in GUI-scaled units; setSize and handleMouseInput multiply them by the
     * current scale factor to reach physical pixels.
     */
    private int posX, posY, width, height;
    /**
     * Buttons held down, in the browser's numbering from handleMouseInput; a non-empty set turns a
     * move into a drag.
     */
    private final HashSet<Integer> buttonsPressed = new HashSet<>();
    private final Minecraft mc;
    /**
     * A negative value means follow the global browser volume from the client proxy; the
     * constructor starts it at -1.
     */
    private double volume;
    /**
     * Set once the browser is closed or marked for closing; nothing resets it.
     */
    private boolean closing = false;

    public GuiBrowser(String url, int posX, int posY, int width, int height)
    {
        // mc must be set before setSize, which reads the display settings through it, and the
        // browser must exist first because setSize resizes it.
        mc = Minecraft.func_71410_x();
        this.cefBrowserOsrLwjgl = NGBrowserClient.createBrowser(url);
        this.setSize(width, height);
        this.setPos(posX, posY);
        this.setVolume(-1F);
    }

    public void draw()
    {
        cefBrowserOsrLwjgl.mcefUpdate();
        // Hands over the bottom edge (posY + height) before the top edge posY.
        cefBrowserOsrLwjgl.draw(posX, posY + height, posX + width, posY);
    }

    public void update()
    {
        // Example: volume -1 takes the proxy's volume, while volume 0.5 overrides it. This runs on
        // every update call, so a change to either applies on the next call.
        double browserVolume = volume >= 0 ? volume : ((ClientProxy) NGBrowser.proxy).getBrowserVolume();
        cefBrowserOsrLwjgl.setVolume(browserVolume);
    }

    // Builds AWT-style modifier flags from the current LWJGL key state
    private int getMods()
    {
        int mods = 0;
        if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL))
        {
            // Control
            mods |= InputEvent.CTRL_DOWN_MASK;
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))
        {
            // Shift
            mods |= InputEvent.SHIFT_DOWN_MASK;
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_LMENU))
        {
            // Left alt
            mods |= InputEvent.ALT_DOWN_MASK;
        }
        // Right alt sets only ALT_GRAPH, not ALT, so the browser can tell the two alt keys apart.
        if (Keyboard.isKeyDown(Keyboard.KEY_RMENU))
        {
            // Right alt (alt graph)
            mods |= InputEvent.ALT_GRAPH_DOWN_MASK;
        }
        if (Keyboard.isKeyDown(Keyboard.KEY_LMETA) || Keyboard.isKeyDown(Keyboard.KEY_RMETA))
        {
            // Windows / command keys
            mods |= InputEvent.META_DOWN_MASK;
        }
        return mods;
    }

    public void handleMouseInput()
    {
        int mods = getMods();

        int btn;
        // LWJGL numbers left, right and middle as 0, 1, 2; the browser gets 1, 3, 2.
        switch (Mouse.getEventButton())
        {
            case -1:
                // No button
                btn = -1;
                break;
            case 0:
                // Left
                btn = 1;
                break;
            case 1:
                // Right
                btn = 3;
                break;
            case 2:
                // Middle
                btn = 2;
                break;
            default:
                // Example: LWJGL button 3 becomes 4 and button 4 becomes 5.
                btn = Mouse.getEventButton() + 1; // pass any extra buttons through
                break;
        }
        boolean pressed = Mouse.getEventButtonState();

        // Recomputed on every event, so a changed GUI scale or window size is picked up at once.
        ScaledResolution scaledresolution = new ScaledResolution(this.mc.field_71474_y, this.mc.field_71443_c, this.mc.field_71440_d);
        int scaleFactor = scaledresolution.func_78325_e();

        // LWJGL reports physical pixels with the origin at the bottom left. The browser expects
        // coordinates relative to the widget's top left. Example: scale 2, posX 10, event X 50
        // gives sx 30. With a display height of 480, event Y 100 (the 101st row from the bottom)
        // and posY 20, sy is 480 - 100 - 1 - 40 = 339.
        final int sx = Mouse.getEventX() - posX * scaleFactor;
        final int sy = this.mc.field_71440_d - Mouse.getEventY() - 1 - posY * scaleFactor;

        if (pressed)
        {
            buttonsPressed.add(btn);
        }
        else
        {
            buttonsPressed.remove(btn);
        }

        if (btn == -1)
        {
            // Mouse move, do not emit up/down/up_and_down events
            cefBrowserOsrLwjgl.injectMouseMove(sx, sy, mods, !buttonsPressed.isEmpty());
        }
        else
        {
            // Each press and each release is sent separately with a click count of 1.
            cefBrowserOsrLwjgl.injectMouseButton(sx, sy, mods, btn, pressed, 1);
        }

        // Checked apart from the button branch, so a wheel delta is sent even when the same event
        // also carries a move or a click.
        int scroll = Mouse.getEventDWheel();
        if (scroll != 0)
        {
            cefBrowserOsrLwjgl.injectMouseWheel(sx, sy, mods, scroll, 1);
        }
    }

    /**
     * Only the character decides: digits '0' to '9' return true whatever the key code.
     */
    private boolean skipKeyEvent(char key, int code)
    {
        if (key >= '0' && key <= '9')
        {
            return true;
        }
        return false;
    }

    public void handleKeyboardInput()
    {
        int mods = getMods();
        boolean pressed = Keyboard.getEventKeyState();
        int code = LWJGLToAWTKeyConverter.translateToAWT(Keyboard.getEventKey());
        char key = Keyboard.getEventCharacter();

        // A skipped key sends no pressed or released event but still reaches the typed step below.
        if (!skipKeyEvent(key, code))
        {
            if (pressed)
            {
                cefBrowserOsrLwjgl.injectKeyPressed(key, mods, code);
            }
            else
            {
                cefBrowserOsrLwjgl.injectKeyReleased(key, mods, code);
            }
        }

        // Typed events need a real character and fire only on press. Example: pressing '5' sends
        // only typed '5'; pressing 'a' sends pressed then typed; releasing 'a' sends only
        // released.
        if (key != '\0' && pressed)
        {
            cefBrowserOsrLwjgl.injectKeyTyped(key, 0, 0);
        }
    }

    public void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;

        ScaledResolution scaledresolution = new ScaledResolution(this.mc.field_71474_y, this.mc.field_71443_c, this.mc.field_71440_d);
        int scaleFactor = scaledresolution.func_78325_e();

        // The browser renders in physical pixels: width 200 at scale 2 asks for 400.
        cefBrowserOsrLwjgl.resize(width * scaleFactor, height * scaleFactor);
    }

    public void setPos(int posX, int posY)
    {
        this.posX = posX;
        this.posY = posY;
    }

    public void setUrl(String url)
    {
        cefBrowserOsrLwjgl.loadURL(url);
    }

    public void close()
    {
        // Guarded by closing, so repeated calls close the browser at most once.
        if (!closing)
        {
            cefBrowserOsrLwjgl.close(true);
            closing = true;
        }
    }

    public boolean isClosing()
    {
        return closing;
    }

    public void setClosing()
    {
        // Marks as closing without closing the browser, so a later close() does nothing.
        this.closing = true;
    }

    public CefBrowserOsrLwjgl getCefBrowserOsrLwjgl()
    {
        return cefBrowserOsrLwjgl;
    }

    public void setVolume(float volume)
    {
        this.volume = volume;
    }
}
