/*
 * Subclass of CefBrowser_N that is also its own CefRenderHandler. Paint data crosses threads
 * through paintLock: onPaint copies into painted and sets paintedChanged, and mcefUpdate, which
 * needs the GL context, uploads it into textureId for draw and bindTexture. The inject methods
 * build AWT mouse, wheel and key events on a Canvas and send them to CEF. resize sets the size
 * that getViewRect reports.
 */
package org.cef.browser;

import fr.zenvotec.ngbrowser.client.utils.VKToScanCodeConverter;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.cef.CefClient;
import org.cef.callback.CefDragData;
import org.cef.handler.CefRenderHandler;
import org.cef.handler.CefScreenInfo;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * A windowless CEF browser drawn with LWJGL: CEF paints on the AWT thread into a copy that
 * mcefUpdate uploads into a GL texture on the game's thread. Input reaches CEF as AWT events.
 */
public class CefBrowserOsrLwjgl extends CefBrowser_N implements CefRenderHandler {

    /**
     * Passed to createBrowser, so it must be set before createImmediately runs in the constructor.
     */
    private final boolean transparent;
    // Source of the AWT events sent to CEF.
    private final Component component = new Canvas();
    /**
     * Guards painted, its size and paintedChanged between CEF's painting thread and the game's
     * thread.
     */
    private final Object paintLock = new Object();
    /**
     * The view size reported to CEF, set by resize; 1 by 1 until then.
     */
    private int width = 1, height = 1;
    // Last page painted by CEF: BGRA, top row first.
    private ByteBuffer painted;
    /**
     * Size of the last paint, which can differ from width and height until CEF paints at a new
     * size.
     */
    private int paintedWidth, paintedHeight;
    /**
     * Set by onPaint and cleared by mcefUpdate, so each paint is uploaded at most once.
     */
    private boolean paintedChanged;
    /**
     * 0 until the first upload; the texture is created in mcefUpdate and deleted in doClose.
     */
    private int textureId;
    /**
     * True while setFocus is inside super.setFocus.
     */
    private boolean focusing;

    public CefBrowserOsrLwjgl(CefClient client, String url, boolean transparent, CefRequestContext context) {
        super(client, url, context, null, null, null);
        this.transparent = transparent;
        // The native browser is created as soon as the object is built, after transparent is set.
        createImmediately();
    }

    @Override
    public void createImmediately() {
        // The true asks JCEF for off-screen rendering, so pages come back through onPaint; no
        // parent window handle is given.
        createBrowser(getClient(), 0L, getUrl(), true, transparent, null, getRequestContext());
    }

    @Override
    protected CefBrowser_N createDevToolsBrowser(CefClient client, String url, CefRequestContext context, CefBrowser_N parent, Point inspectAt) {
        return null;
    }

    @Override
    public Component getUIComponent() {
        return component;
    }

    @Override
    public CompletableFuture<BufferedImage> createScreenshot(boolean nativeResolution) {
        return null;
    }

    @Override
    public CefRenderHandler getRenderHandler() {
        return this;
    }

    /**
     * The size is stored before wasResized, so getViewRect answers CEF with the new size.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        wasResized(width, height);
    }

    @Override
    public void setFocus(boolean enable) {
        // CefClient.onGotFocus calls setFocus back: a nested call would recurse without end.
        if (focusing) return;
        focusing = true;
        try {
            super.setFocus(enable);
        } finally {
            focusing = false;
        }
    }

    // Sets the volume of the page's audio and video elements, from 0 to 1.
    public void setVolume(double volume) {
        // The volume is written into the script as Java prints the double, so 0.3 gives
        // e.volume=0.3. Only elements present when the script runs are changed.
        executeJavaScript("document.querySelectorAll('audio,video').forEach(function(e){e.volume=" + volume + "})", "", 0);
    }

    // Uploads the last painted page into the texture, on the game's thread.
    public void mcefUpdate() {
        synchronized (paintLock) {
            // No new paint means no GL work.
            if (!paintedChanged) return;
            // The texture is created on the first upload, on the game's thread, with linear
            // filtering both ways.
            if (textureId == 0) {
                textureId = GL11.glGenTextures();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
            }
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
            // Each new paint replaces the whole texture at the paint's size; BGRA bytes go in as
            // RGBA texels, and the dirty rectangles are not used.
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, paintedWidth, paintedHeight, 0, GL12.GL_BGRA, GL11.GL_UNSIGNED_BYTE, painted);
            paintedChanged = false;
        }
    }

    public void bindTexture() {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
    }

    // Draws the page on a quad from (x1, y1), its bottom left corner, to (x2, y2).
    public void draw(double x1, double y1, double x2, double y2) {
        // painted holds the top row first, so texture row 0 is the page's top and goes at y2: the
        // page stands upright when y2 is above y1.
        bindTexture();
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2d(0, 1);
        GL11.glVertex2d(x1, y1);
        GL11.glTexCoord2d(1, 1);
        GL11.glVertex2d(x2, y1);
        GL11.glTexCoord2d(1, 0);
        GL11.glVertex2d(x2, y2);
        GL11.glTexCoord2d(0, 0);
        GL11.glVertex2d(x1, y2);
        GL11.glEnd();
    }

    // Reached from the tick handler, on the game's thread: frees the texture.
    @Override
    public synchronized boolean doClose() {
        // textureId goes back to 0, so bindTexture then binds no texture, and a later mcefUpdate
        // would create a new one.
        if (textureId != 0) {
            GL11.glDeleteTextures(textureId);
            textureId = 0;
        }
        return super.doClose();
    }

    public void injectMouseMove(int x, int y, int mods, boolean dragging) {
        // A drag always carries BUTTON1_DOWN_MASK on top of mods, so CEF sees it as a left-button
        // drag.
        int id = dragging ? MouseEvent.MOUSE_DRAGGED : MouseEvent.MOUSE_MOVED;
        sendMouseEvent(new MouseEvent(component, id, 0, dragging ? mods | InputEvent.BUTTON1_DOWN_MASK : mods, x, y, 0, false));
    }

    public void injectMouseButton(int x, int y, int mods, int button, boolean pressed, int clickCount) {
        int id = pressed ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED;
        // button is an AWT button number, and clickCount is the count for this press or release.
        sendMouseEvent(new MouseEvent(component, id, 0, mods, x, y, clickCount, false, button));
    }

    // A positive delta, the wheel turned up as LWJGL reports it, scrolls the page up.
    public void injectMouseWheel(int x, int y, int mods, int delta, int amount) {
        // Only the sign of delta reaches CEF, as the wheel rotation: deltas of 120 and 1 give the
        // same step, and amount is the scroll amount in units.
        sendMouseWheelEvent(new MouseWheelEvent(component, MouseEvent.MOUSE_WHEEL, 0, mods, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, amount, Integer.signum(delta)));
    }

    public void injectKeyPressed(char c, int mods, int keyCode) {
        sendKey(KeyEvent.KEY_PRESSED, c, mods, keyCode);
    }

    public void injectKeyReleased(char c, int mods, int keyCode) {
        sendKey(KeyEvent.KEY_RELEASED, c, mods, keyCode);
    }

    public void injectKeyTyped(char c, int mods, int keyCode) {
        sendKey(KeyEvent.KEY_TYPED, c, mods, keyCode);
    }

    private void sendKey(int id, char c, int mods, int keyCode) {
        // Pressed, released and typed keys all take this one path, so all three pass the same
        // conversion before reaching CEF.
        KeyEvent event = new KeyEvent(component, id, 0, mods, keyCode, c);
        VKToScanCodeConverter.applyOnEvent(event);
        sendKeyEvent(event);
    }

    @Override
    public Rectangle getViewRect(CefBrowser browser) {
        // The view always starts at 0, 0, with the size last given to resize.
        return new Rectangle(0, 0, width, height);
    }

    @Override
    public boolean getScreenInfo(CefBrowser browser, CefScreenInfo screenInfo) {
        return false;
    }

    @Override
    public Point getScreenPoint(CefBrowser browser, Point viewPoint) {
        // View and screen coincide, so a point is returned unchanged.
        return viewPoint;
    }

    @Override
    public void onPopupShow(CefBrowser browser, boolean show) {}

    @Override
    public void onPopupSize(CefBrowser browser, Rectangle size) {}

    @Override
    public void onPaint(CefBrowser browser, boolean popup, Rectangle[] dirtyRects, ByteBuffer buffer, int width, int height) {
        // Popup paints are dropped; only the main view reaches painted.
        if (popup) return;
        synchronized (paintLock) {
            // The buffer is replaced only when the byte size changes: a 256 by 128 paint needs
            // 131072 bytes, and a later 128 by 256 paint reuses the same buffer.
            if (painted == null || painted.capacity() != width * height * 4) painted = BufferUtils.createByteBuffer(width * height * 4);
            painted.clear();
            // After the flip, the buffer reads from 0 to the end of this paint, as glTexImage2D
            // needs.
            painted.put(buffer).flip();
            paintedWidth = width;
            paintedHeight = height;
            paintedChanged = true;
        }
    }

    /**
     * Paint listeners are not kept; paints reach only onPaint.
     */
    @Override
    public void addOnPaintListener(Consumer<CefPaintEvent> listener) {}

    @Override
    public void setOnPaintListener(Consumer<CefPaintEvent> listener) {}

    @Override
    public void removeOnPaintListener(Consumer<CefPaintEvent> listener) {}

    @Override
    public boolean onCursorChange(CefBrowser browser, int cursorType) {
        return false;
    }

    @Override
    public boolean startDragging(CefBrowser browser, CefDragData dragData, int mask, int x, int y) {
        return false;
    }

    @Override
    public void updateDragCursor(CefBrowser browser, int operation) {}
}
