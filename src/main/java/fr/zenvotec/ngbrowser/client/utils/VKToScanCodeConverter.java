/*
 * Gives AWT key events a scan code by looking up their virtual key code in a fixed table. The
 * table is filled once when the class loads and only read afterwards. applyOnEvent writes the
 * value it finds into the event through reflection and leaves events with unmapped keys untouched.
 * Failures of the reflective access come out as unchecked exceptions.
 */
package fr.zenvotec.ngbrowser.client.utils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.HashMap;

@SideOnly(Side.CLIENT)
public class VKToScanCodeConverter {

    /**
     * Keys are AWT virtual key codes; every value is non-zero, which lets 0 mean "not found" in
     * applyOnEvent.
     */
    private static final HashMap<Integer, Integer> vkToScanCodeMap = new HashMap<>();

    static {
        // Values do not follow alphabetical order: A is 30 and B is 48, while Q, W and E are 16,
        // 17 and 18.
        vkToScanCodeMap.put(KeyEvent.VK_A, 30);
        vkToScanCodeMap.put(KeyEvent.VK_B, 48);
        vkToScanCodeMap.put(KeyEvent.VK_C, 46);
        vkToScanCodeMap.put(KeyEvent.VK_D, 32);
        vkToScanCodeMap.put(KeyEvent.VK_E, 18);
        vkToScanCodeMap.put(KeyEvent.VK_F, 33);
        vkToScanCodeMap.put(KeyEvent.VK_G, 34);
        vkToScanCodeMap.put(KeyEvent.VK_H, 35);
        vkToScanCodeMap.put(KeyEvent.VK_I, 23);
        vkToScanCodeMap.put(KeyEvent.VK_J, 36);
        vkToScanCodeMap.put(KeyEvent.VK_K, 37);
        vkToScanCodeMap.put(KeyEvent.VK_L, 38);
        vkToScanCodeMap.put(KeyEvent.VK_M, 50);
        vkToScanCodeMap.put(KeyEvent.VK_N, 49);
        vkToScanCodeMap.put(KeyEvent.VK_O, 24);
        vkToScanCodeMap.put(KeyEvent.VK_P, 25);
        vkToScanCodeMap.put(KeyEvent.VK_Q, 16);
        vkToScanCodeMap.put(KeyEvent.VK_R, 19);
        vkToScanCodeMap.put(KeyEvent.VK_S, 31);
        vkToScanCodeMap.put(KeyEvent.VK_T, 20);
        vkToScanCodeMap.put(KeyEvent.VK_U, 22);
        vkToScanCodeMap.put(KeyEvent.VK_V, 47);
        vkToScanCodeMap.put(KeyEvent.VK_W, 17);
        vkToScanCodeMap.put(KeyEvent.VK_X, 45);
        vkToScanCodeMap.put(KeyEvent.VK_Y, 21);
        vkToScanCodeMap.put(KeyEvent.VK_Z, 44);
        // VK_0 takes 11, one past VK_9's 10, while VK_1 to VK_9 run from 2 to 10.
        vkToScanCodeMap.put(KeyEvent.VK_0, 11);
        vkToScanCodeMap.put(KeyEvent.VK_1, 2);
        vkToScanCodeMap.put(KeyEvent.VK_2, 3);
        vkToScanCodeMap.put(KeyEvent.VK_3, 4);
        vkToScanCodeMap.put(KeyEvent.VK_4, 5);
        vkToScanCodeMap.put(KeyEvent.VK_5, 6);
        vkToScanCodeMap.put(KeyEvent.VK_6, 7);
        vkToScanCodeMap.put(KeyEvent.VK_7, 8);
        vkToScanCodeMap.put(KeyEvent.VK_8, 9);
        vkToScanCodeMap.put(KeyEvent.VK_9, 10);
        vkToScanCodeMap.put(KeyEvent.VK_MINUS, 12);
        vkToScanCodeMap.put(KeyEvent.VK_EQUALS, 13);
        vkToScanCodeMap.put(KeyEvent.VK_OPEN_BRACKET, 26);
        vkToScanCodeMap.put(KeyEvent.VK_CLOSE_BRACKET, 27);
        vkToScanCodeMap.put(KeyEvent.VK_SEMICOLON, 39);
        vkToScanCodeMap.put(KeyEvent.VK_QUOTE, 40);
        vkToScanCodeMap.put(KeyEvent.VK_COMMA, 51);
        vkToScanCodeMap.put(KeyEvent.VK_PERIOD, 52);
        vkToScanCodeMap.put(KeyEvent.VK_SLASH, 53);
        vkToScanCodeMap.put(KeyEvent.VK_BACK_QUOTE, 41);
        vkToScanCodeMap.put(KeyEvent.VK_BACK_SLASH, 43);
        // F1 to F10 are consecutive from 59 to 68; F11 and F12 jump to 87 and 88.
        vkToScanCodeMap.put(KeyEvent.VK_F1, 59);
        vkToScanCodeMap.put(KeyEvent.VK_F2, 60);
        vkToScanCodeMap.put(KeyEvent.VK_F3, 61);
        vkToScanCodeMap.put(KeyEvent.VK_F4, 62);
        vkToScanCodeMap.put(KeyEvent.VK_F5, 63);
        vkToScanCodeMap.put(KeyEvent.VK_F6, 64);
        vkToScanCodeMap.put(KeyEvent.VK_F7, 65);
        vkToScanCodeMap.put(KeyEvent.VK_F8, 66);
        vkToScanCodeMap.put(KeyEvent.VK_F9, 67);
        vkToScanCodeMap.put(KeyEvent.VK_F10, 68);
        vkToScanCodeMap.put(KeyEvent.VK_F11, 87);
        vkToScanCodeMap.put(KeyEvent.VK_F12, 88);
        vkToScanCodeMap.put(KeyEvent.VK_TAB, 15);
        vkToScanCodeMap.put(KeyEvent.VK_CAPS_LOCK, 58);
        // Shift, control and alt each have a single entry, so left and right variants get the same
        // value.
        vkToScanCodeMap.put(KeyEvent.VK_SHIFT, 42);
        vkToScanCodeMap.put(KeyEvent.VK_CONTROL, 29);
        vkToScanCodeMap.put(KeyEvent.VK_ALT, 56);
        // Alt graph, delete, the four arrow keys and numpad divide hold values above 57000; every
        // other entry is below 90.
        vkToScanCodeMap.put(KeyEvent.VK_ALT_GRAPH, 57400);
        vkToScanCodeMap.put(KeyEvent.VK_SPACE, 57);
        vkToScanCodeMap.put(KeyEvent.VK_ENTER, 28);
        vkToScanCodeMap.put(KeyEvent.VK_BACK_SPACE, 14);
        vkToScanCodeMap.put(KeyEvent.VK_ESCAPE, 1);
        vkToScanCodeMap.put(KeyEvent.VK_DELETE, 57427);
        vkToScanCodeMap.put(KeyEvent.VK_UP, 57416);
        vkToScanCodeMap.put(KeyEvent.VK_DOWN, 57424);
        vkToScanCodeMap.put(KeyEvent.VK_LEFT, 57419);
        vkToScanCodeMap.put(KeyEvent.VK_RIGHT, 57421);
        // Numpad digits are not in numeric order: 7, 8 and 9 take 71 to 73, and 0 takes 82.
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD0, 82);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD1, 79);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD2, 80);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD3, 81);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD4, 75);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD5, 76);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD6, 77);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD7, 71);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD8, 72);
        vkToScanCodeMap.put(KeyEvent.VK_NUMPAD9, 73);
        vkToScanCodeMap.put(KeyEvent.VK_DIVIDE, 57397);
        vkToScanCodeMap.put(KeyEvent.VK_MULTIPLY, 55);
        vkToScanCodeMap.put(KeyEvent.VK_SUBTRACT, 74);
        vkToScanCodeMap.put(KeyEvent.VK_ADD, 78);
        vkToScanCodeMap.put(KeyEvent.VK_DECIMAL, 83);
    }

    // Writes the matching scan code into the event's private "scancode" field
    public static void applyOnEvent(KeyEvent event)
    {
        // Unmapped keys give 0. Example: VK_A yields 30, which is written, while a key with no
        // entry leaves the event as it was.
        Integer scanCode = vkToScanCodeMap.getOrDefault(event.getKeyCode(), 0);
        if (scanCode != 0)
        {
            try {
                // Looks only at fields declared by the event's exact runtime class, so a KeyEvent
                // subclass that does not declare scancode itself throws NoSuchFieldException.
                Field f = event.getClass().getDeclaredField("scancode");
                f.setAccessible(true);
                // setLong widens the int scan code, so the field must accept a long value.
                f.setLong(event, scanCode);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Either reflective failure is rethrown unchecked, so callers need no try block,
                // but handling of that key event stops with it.
                throw new RuntimeException(e);
            }
        }
    }
}
