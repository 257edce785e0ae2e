package fr.zenvotec.ngbrowser;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkMod;

import fr.zenvotec.networklib.common.NGNetworkChannel;
import fr.zenvotec.networklib.forge.NGNetworkHandler;

/**
 * Both client and server must have the mod. Packets on the MODID channel are handled by
 * NGNetworkHandler.
 */
@Mod(modid = NGBrowser.MODID, version = NGBrowser.VERSION)
@NetworkMod(channels = {NGBrowser.MODID}, clientSideRequired = true, serverSideRequired = true, packetHandler = NGNetworkHandler.class)
public class NGBrowser {

    public static final String MODID = "ngbrowser";
    public static final String VERSION = "1.0";

    // FML injects ClientProxy on the client and CommonProxy on a dedicated server before the event
    // handlers below run.
    @SidedProxy(clientSide = "fr.zenvotec.ngbrowser.client.ClientProxy", serverSide = "fr.zenvotec.ngbrowser.CommonProxy")
    public static CommonProxy proxy;

    // Built at class load so that proxy.init can register it and its packets.
    public static NGNetworkChannel networkChannel = new NGNetworkChannel(MODID);

    @Mod.Instance(MODID)
    public static NGBrowser instance;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // All init work is left to the side-specific proxy.
        proxy.init(event);
    }

    @Mod.EventHandler
    public void onServerStart(FMLServerStartingEvent event) {
        proxy.serverStarting(event);
    }

}
