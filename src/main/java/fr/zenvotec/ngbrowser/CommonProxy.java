package fr.zenvotec.ngbrowser;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.registry.EntityRegistry;

import fr.zenvotec.networklib.common.NGNetworkRegistry;
import fr.zenvotec.ngbrowser.common.command.CommandBrowserFrame;
import fr.zenvotec.ngbrowser.common.command.CommandReloadBrowserFrame;
import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;
import fr.zenvotec.ngbrowser.common.network.ReloadFramesPacket;

/**
 * Server-side proxy. The browser hooks do nothing here; the client subclass overrides them to
 * build and update the off-screen browsers.
 */
public class CommonProxy {

    public void initEntityBrowser(EntityBrowserFrame entityBrowser) {}

    public void updateBrowserInWorld(EntityBrowserFrame entityBrowser) {}

    public void init(FMLInitializationEvent event) {
        // Tracking range is 160. With Integer.MAX_VALUE as update frequency, position updates are
        // never resent periodically. Velocity updates are off.
        EntityRegistry.registerModEntity(EntityBrowserFrame.class, "VideoFrame", EntityRegistry.findGlobalUniqueEntityId(), NGBrowser.instance, 160, Integer.MAX_VALUE, false);
        NGNetworkRegistry.INSTANCE.registerChannel(NGBrowser.networkChannel);
        // Runs on both sides, so client and server share the same packet registration.
        NGBrowser.networkChannel.registerPacket(ReloadFramesPacket.class);
    }

    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandBrowserFrame());
        event.registerServerCommand(new CommandReloadBrowserFrame());
    }

}
