package fr.zenvotec.ngbrowser.client;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import fr.zenvotec.networklib.forge.NGNetworkHandler;
import fr.zenvotec.ngbrowser.CommonProxy;
import fr.zenvotec.ngbrowser.client.browser.NGBrowserClient;
import fr.zenvotec.ngbrowser.client.network.ReloadFramePacketClientHandler;
import fr.zenvotec.ngbrowser.client.render.RenderEntityBrowserFrame;
import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;
import fr.zenvotec.ngbrowser.common.network.ReloadFramesPacket;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraftforge.common.MinecraftForge;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefBrowserOsrLwjgl;

/**
 * Creates and updates the off-screen browsers tied to frame entities, and queues them for closing.
 */
public class ClientProxy extends CommonProxy {
    private final TickHandler tickHandler = new TickHandler();
    /**
     * Global multiplier applied on top of the distance fade. It starts at full volume.
     */
    private float browserVolume = 1.0F;

    @Override
    public void initEntityBrowser(EntityBrowserFrame entityBrowser) {
        CefBrowserOsrLwjgl cefBrowserOsrLwjgl = NGBrowserClient.createBrowser(entityBrowser.getUrl());
        // The browser uses 8 pixels per frame pixel. For example, a 16x8 frame gets a 128x64
        // browser.
        cefBrowserOsrLwjgl.resize(entityBrowser.getWidthPixels() * 8, entityBrowser.getHeightPixels() * 8);
        entityBrowser.setBrowser(cefBrowserOsrLwjgl);
    }

    @Override
    public void updateBrowserInWorld(EntityBrowserFrame entityBrowser) {
        EntityClientPlayerMP player = Minecraft.func_71410_x().field_71439_g;
        // Skipped until a player exists and the entity has a browser.
        if (player == null || entityBrowser.getBrowser() == null) return;

        // volume fades out linearly with distance, silent from 25 blocks
        float distance = player.func_70032_d(entityBrowser);
        // Example: at 10 blocks the volume is 1 - 10/25 = 0.6. From 25 blocks on, it is clamped to
        // 0.
        float volume = Math.max(0.0f, 1.0F - distance / 25F);
        entityBrowser.getBrowser().setVolume(volume * browserVolume);
    }

    public void setBrowserVolume(float volume) {
        browserVolume = volume;
    }

    public float getBrowserVolume() {
        return browserVolume;
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // Must run before any initEntityBrowser, because createBrowser reads the client built here.
        NGBrowserClient.getClient();
        RenderingRegistry.registerEntityRenderingHandler(EntityBrowserFrame.class, new RenderEntityBrowserFrame());
        TickRegistry.registerTickHandler(tickHandler, Side.CLIENT);

        NGNetworkHandler.registerClientPacketHandler(ReloadFramesPacket.class, new ReloadFramePacketClientHandler());

        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
    }

    /**
     * Closing is deferred to the tick handler, so it happens during a client tick.
     */
    public void addBrowserToClose(CefBrowser browser) {
        tickHandler.addBrowserToClose(browser);
    }

    /**
     * Reads the server name by reflection from another mod's proxy. Any exception, including that
     * class being absent, yields "dev".
     */
    public static String getCurrentServer() {
        try {
            Class<?> aClass = Class.forName("net.ilexiconn.nationsgui.forge.client.ClientProxy");
            Field currentServerName = aClass.getDeclaredField("currentServerName");
            return (String) currentServerName.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "dev";
    }

}
