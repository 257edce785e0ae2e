/*
 * Drives the shared example game end to end: each test opens a local page as a browser screen,
 * acts on it through setters, a TickHandler, an AWT Robot or direct calls, and waits for the
 * page's /log requests or for screen pixels, ticking the game meanwhile. The example and the
 * request list persist across tests, so the first test sets the volume back to 1 and the second
 * clears field_71462_r.
 */
package fr.zenvotec.ngbrowser;

import static fr.zenvotec.ngbrowser.Host.*;
import static fr.zenvotec.ngbrowser.client.utils.LWJGLToAWTKeyConverter.translateToAWT;
import static org.junit.Assert.*;

import fr.zenvotec.ngbrowser.client.TickHandler;
import fr.zenvotec.ngbrowser.client.browser.NGBrowserClient;
import fr.zenvotec.ngbrowser.client.gui.GuiBrowser;
import fr.zenvotec.ngbrowser.client.gui.IBrowserGuiScreen;
import fr.zenvotec.ngbrowser.client.utils.VKToScanCodeConverter;

import java.awt.Canvas;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiScreen;

import org.cef.browser.CefBrowser;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public class BrowserScreenTest {

    /**
     * html completes the opening body tag, so callers pass its remaining attributes or just ">":
     * open("/told", ">") serves <body onload="log('loaded')" >. The browser comes from the shown
     * screen, and the cast throws if that screen is no IBrowserGuiScreen.
     */
    private static GuiBrowser open(String path, String html) throws Exception {
        example().run("gui " + page(path, "<body onload=\"log('loaded')\" " + html));
        awaitRequest("/log?loaded");
        // The page takes no input for a moment after loading.
        pause(20);
        return ((IBrowserGuiScreen) example.mc.field_71462_r).getBrowser();
    }

    // Ticks, for the window to receive what the robot did.
    private static void pause(int ticks) throws Exception {
        // Ticks before each 50 ms sleep, so pause(4) spans at least 200 ms.
        for (int i = 0; i < ticks; i++, Thread.sleep(50)) example.tick();
    }

    @Test
    public void aScreenShowsAPageFollowsItsVolumeAndClosesOnWindowClose() throws Exception {
        example().run("volume 0.5");
        GuiBrowser gui = open("/screen", "style='background:#00ff00'><audio id=a></audio><script>setInterval(function(){log(innerWidth+'x'+innerHeight+' '+a.volume)},100)</script>");
        awaitRequest("/log?400x240 0.5");
        // The page is expected to report twice the given size, 200x100, and the new volume of
        // 0.25.
        gui.setSize(100, 50);
        gui.setVolume(0.25F);
        awaitRequest("/log?200x100 0.25");
        gui.setPos(200, 100);
        // By the same factor, the page's corner moves to 400,200; 0xff00ff00 is the page's green
        // background as an opaque ARGB pixel.
        await("page moved", () -> pixel(410, 210) == 0xff00ff00 && pixel(390, 190) != 0xff00ff00);
        gui.setUrl(page("/other", ""));
        awaitRequest("/other");
        example.run("volume 1");
        // Opened without open() because this page logs nothing on load; it closes its own window
        // after 500 ms.
        example.run("gui " + page("/bye", "<script>setTimeout(function(){window.close()},500)</script>"));
        await("screen closed by its page", () -> example.mc.field_71462_r == null);
    }

    @Test
    public void theTickHandlerTellsAnOpenScreenOnce() throws Exception {
        GuiBrowser gui = open("/told", ">");
        GuiScreen screen = example.mc.field_71462_r;
        TickHandler handler = new TickHandler();
        handler.addBrowserToClose(gui.getCefBrowserOsrLwjgl());
        handler.addBrowserToClose(gui.getCefBrowserOsrLwjgl());
        handler.tickEnd(null);
        assertNull(example.mc.field_71462_r);
        // Restoring the screen and ticking again must leave it shown, so the browser queued twice
        // closes it only once.
        example.mc.field_71462_r = screen;
        handler.tickEnd(null);
        assertSame(screen, example.mc.field_71462_r);
        example.mc.field_71462_r = null;
    }

    @Test
    public void mouseButtonsMovesDragsAndWheelReachThePage() throws Exception {
        open("/mouse", "style='margin:0;height:3000px' onmousedown=\"log('down '+event.button+' '+event.clientX+' '+event.clientY)\" onmouseup=\"log('selected '+getSelection())\"><p style='font:20px monospace;margin:0'>drag me</p><script>onscroll=function(){log('scroll '+scrollY)}</script>");
        Robot robot = new Robot();
        // The page's origin is expected 40 pixels from the Display's corner, hence clientX 100,
        // clientY 150.
        int x = Display.getX() + 40, y = Display.getY() + 40;
        robot.mouseMove(x + 100, y + 150);
        // AWT buttons 1, 3 and 2 (left, right, middle) arrive as DOM buttons 0, 2 and 1.
        for (int button : new int[] {1, 3, 2}) {
            robot.mousePress(InputEvent.getMaskForButton(button));
            robot.mouseRelease(InputEvent.getMaskForButton(button));
            awaitRequest("/log?down " + (button == 1 ? 0 : button == 3 ? 2 : 1) + " 100 150");
        }
        // Drags from the text's left edge past its end at y = 10, ticking between steps so the
        // window sees press, move and release apart.
        robot.mouseMove(x + 1, y + 10);
        pause(4);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        pause(4);
        robot.mouseMove(x + 150, y + 10);
        pause(4);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        awaitRequest("/log?selected drag me");
        // Positive amounts scroll down; any value but 0 counts, e.g. "/log?scroll 100" but not
        // "/log?scroll 0".
        robot.mouseWheel(3);
        await("scrolled down", () -> requests.stream().anyMatch(r -> r.startsWith("/log?scroll ") && !r.endsWith(" 0")));
        robot.mouseWheel(-3);
        awaitRequest("/log?scroll 0");
    }

    @Test
    public void keysModifiersAndCharactersReachThePage() throws Exception {
        open("/keys", "><input id=t autofocus oninput=\"log('value '+this.value)\" onkeydown=\"if(event.key=='Enter')log('enter '+this.value)\">");
        Robot robot = new Robot();
        robot.mouseMove(Display.getX() + 50, Display.getY() + 50);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // A chord's keys go down in order, then up in order. Traced: A gives "a", Shift+B "aB", C
        // "aBc", Backspace "aB", Left moves the caret before B, D "adB".
        int[][] keys = {{KeyEvent.VK_A}, {KeyEvent.VK_SHIFT, KeyEvent.VK_B}, {KeyEvent.VK_C}, {KeyEvent.VK_BACK_SPACE}, {KeyEvent.VK_LEFT}, {KeyEvent.VK_D},
            {KeyEvent.VK_SHIFT}, {KeyEvent.VK_CONTROL}, {KeyEvent.VK_HOME}, {KeyEvent.VK_F5}, {KeyEvent.VK_ENTER}};
        for (int[] chord : keys) {
            for (int key : chord) robot.keyPress(key);
            pause(4);
            for (int key : chord) robot.keyRelease(key);
            pause(4);
        }
        // An F5 that reloaded the page would empty the field and time this out; substring(11)
        // drops "/log?value ".
        awaitRequest("/log?enter adB");
        // Shift, Ctrl, Home and F5 neither insert nor delete.
        assertEquals(Arrays.asList("a", "aB", "aBc", "aB", "adB"), requests.stream().filter(r -> r.startsWith("/log?value ")).map(r -> r.substring(11)).collect(Collectors.toList()));
    }

    /**
     * At the end, the \\A delimiter makes the Scanner return the whole response from the debugging
     * port as one token.
     */
    @Test
    public void onlyTheTrustedDomainGetsTheHeadersAndDebuggingListens() throws Exception {
        CefBrowser browser = open("/headers", ">").getCefBrowserOsrLwjgl();
        // Only the first two hosts expect the headers; evilmod-portal.example shares their suffix,
        // so a plain suffix test would not meet this expectation.
        for (String host : new String[] {"mod-portal.example", "a.mod-portal.example", "evilmod-portal.example", "127.0.0.1"}) {
            CefRequest request = CefRequest.create();
            request.setURL("http://" + host + "/");
            // Calls the handler on a bare request instead of loading the URL, then reads the
            // headers back from that request.
            NGBrowserClient.getClient().getResourceRequestHandler(browser, null, request, true, false, null, new BoolRef()).onBeforeResourceLoad(browser, null, request);
            boolean trusted = host.endsWith("mod-portal.example") && !host.startsWith("evil");
            assertEquals(host, trusted ? "example-session-token" : "", request.getHeaderByName("NG-AuthToken"));
            assertEquals(host, trusted ? "dev" : "", request.getHeaderByName("NG-Server"));
        }
        // The tests run with DEBUG_BROWSER=true.
        assertTrue(new Scanner(new URL("http://127.0.0.1:9222/json/version").openStream()).useDelimiter("\\A").next().contains("Browser"));
    }

    @Test
    public void keyCodesMapToAwtAndScanCodes() throws Exception {
        // KEY_POWER has no AWT key and is expected to give VK_UNDEFINED.
        assertEquals(KeyEvent.VK_ENTER, translateToAWT(Keyboard.KEY_RETURN));
        assertEquals(KeyEvent.VK_F5, translateToAWT(Keyboard.KEY_F5));
        assertEquals(KeyEvent.VK_UNDEFINED, translateToAWT(Keyboard.KEY_POWER));
        KeyEvent event = new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        // KeyEvent has no public getter for its private scancode field, so the test reads it by
        // reflection.
        VKToScanCodeConverter.applyOnEvent(event);
        Field scancode = KeyEvent.class.getDeclaredField("scancode");
        scancode.setAccessible(true);
        assertEquals(57416, scancode.getLong(event));
    }
}
