package fr.zenvotec.ngbrowser.client;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;

import fr.zenvotec.ngbrowser.client.gui.GuiBrowser;
import fr.zenvotec.ngbrowser.client.gui.IBrowserGuiScreen;

import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.Queue;

import net.minecraft.client.Minecraft;

import org.cef.browser.CefBrowser;

public class TickHandler implements ITickHandler {

    /**
     * Filled by browser close callbacks and drained one entry per client tick.
     */
    private final Queue<CefBrowser> closingQueue = new ArrayDeque<>();
    private final Minecraft mc = Minecraft.func_71410_x();

    @Override
    public void tickStart(EnumSet<TickType> type, Object... tickData) {

    }

    @Override
    public void tickEnd(EnumSet<TickType> type, Object... tickData) {
        // Only one browser is handled per tick. Any others wait for later ticks.
        CefBrowser browserToClose = closingQueue.poll();
        if (mc.field_71462_r instanceof IBrowserGuiScreen) {
            IBrowserGuiScreen browserGuiScreen = (IBrowserGuiScreen) mc.field_71462_r;
            GuiBrowser browser = browserGuiScreen.getBrowser();
            // If the closing browser is the one in the open screen, the screen is told once. The
            // closing flag prevents repeating the request.
            if (browserToClose == browser.getCefBrowserOsrLwjgl() && !browser.isClosing()) {
                browser.setClosing();
                browserGuiScreen.closeRequestedByBrowser();
            }
        }
        // poll returns null on an empty queue, so then nothing is closed.
        if (browserToClose != null) browserToClose.doClose();
    }

    @Override
    public EnumSet<TickType> ticks() {
        return EnumSet.of(TickType.CLIENT);
    }

    @Override
    public String getLabel() {
        return "NGBrowserTicks";
    }

    public void addBrowserToClose(CefBrowser browser) {
        closingQueue.add(browser);
    }

}
