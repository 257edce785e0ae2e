/*
 * Translates an LWJGL key code to an AWT virtual key code by name. It looks up the LWJGL key name,
 * swaps it for the AWT name from a fixed table where the two differ, and reads the KeyEvent field
 * named VK_ plus that name by reflection.
 */
package fr.zenvotec.ngbrowser.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.event.KeyEvent;
import java.util.HashMap;

import org.lwjgl.input.Keyboard;

/**
 * Maps LWJGL key codes to the AWT constant of the same name (KEY_A to VK_A), or of the name
 * listed below where they differ; VK_UNDEFINED where AWT has none.
 */
@SideOnly(Side.CLIENT)
public class LWJGLToAWTKeyConverter {

    /**
     * LWJGL name to AWT name; keys absent here keep their LWJGL name.
     */
    private static final HashMap<String, String> awtNames = new HashMap<>();

    static {
        // LWJGL name, then AWT name.
        String[] pairs = {
            "BACK", "BACK_SPACE", "RETURN", "ENTER", "NUMPADENTER", "ENTER", "LCONTROL", "CONTROL",
            "RCONTROL", "CONTROL", "LSHIFT", "SHIFT", "RSHIFT", "SHIFT", "LMENU", "ALT",
            "RMENU", "ALT_GRAPH", "LMETA", "WINDOWS", "RMETA", "WINDOWS", "LWIN", "WINDOWS",
            "RWIN", "WINDOWS", "APPS", "CONTEXT_MENU", "LBRACKET", "OPEN_BRACKET",
            "RBRACKET", "CLOSE_BRACKET", "APOSTROPHE", "QUOTE", "GRAVE", "BACK_QUOTE",
            "BACKSLASH", "BACK_SLASH", "CAPITAL", "CAPS_LOCK", "NUMLOCK", "NUM_LOCK",
            "SCROLL", "SCROLL_LOCK", "PRIOR", "PAGE_UP", "NEXT", "PAGE_DOWN",
            "SYSRQ", "PRINTSCREEN", "NOCONVERT", "NONCONVERT", "UNDERLINE", "UNDERSCORE",
            "NUMPADEQUALS", "EQUALS", "NUMPADCOMMA", "COMMA"};
        // Entries alternate name and replacement. Several LWJGL names share one AWT name: LSHIFT
        // and RSHIFT both give SHIFT.
        for (int i = 0; i < pairs.length; i += 2) awtNames.put(pairs[i], pairs[i + 1]);
    }

    public static int translateToAWT(int lwjglKey)
    {
        String name = Keyboard.getKeyName(lwjglKey);
        // A code that LWJGL cannot name maps to VK_UNDEFINED.
        if (name == null) return KeyEvent.VK_UNDEFINED;
        try {
            // RETURN becomes VK_ENTER and A stays VK_A; a name with no matching VK_ field ends in
            // the catch below and yields VK_UNDEFINED.
            return KeyEvent.class.getField("VK_" + awtNames.getOrDefault(name, name)).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return KeyEvent.VK_UNDEFINED;
        }
    }
}
