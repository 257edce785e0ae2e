package fr.zenvotec.ngbrowser.client;

import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;

import net.minecraftforge.event.ForgeSubscribe;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Closes the embedded browsers when a world unloads.
 */
public class ClientEventHandler {

    @ForgeSubscribe
    public void unloadBrowser(WorldEvent.Unload event) {
        // Only client worlds hold browsers.
        if (event.world.field_72995_K) { // if it's the client
            for (Object object : event.world.field_72996_f) {
                if (object instanceof EntityBrowserFrame) {
                    EntityBrowserFrame entityBrowserFrame = (EntityBrowserFrame) object;
                    // Without this, a frame's browser would outlive the world it belonged to.
                    entityBrowserFrame.closeBrowser();
                }
            }
        }
    }

}
