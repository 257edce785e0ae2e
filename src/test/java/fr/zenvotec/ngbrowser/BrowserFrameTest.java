/*
 * JUnit tests that drive the mod through the example host: each builds the example with example(),
 * then runs text lines and ticks. They check the mod's registrations, frame placement and saving,
 * the drawn pixels, volume by distance, reload filtering and closing on world unload. Test pages
 * come from page(), and their loads and logs are checked with awaitRequest and the requests list.
 */
package fr.zenvotec.ngbrowser;

import static fr.zenvotec.ngbrowser.Host.*;
import static org.junit.Assert.*;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import fr.zenvotec.networklib.common.NGNetworkRegistry;
import fr.zenvotec.ngbrowser.client.ClientEventHandler;
import fr.zenvotec.ngbrowser.client.TickHandler;
import fr.zenvotec.ngbrowser.client.browser.NGBrowserClient;
import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class BrowserFrameTest {

    @Test
    public void startRegistersTheModOnBothSides() throws Exception {
        // After start-up, the registries must hold the frame entity under VideoFrame, the
        // ngbrowser channel, a frame renderer, a client TickHandler first and a ClientEventHandler
        // as the first listener.
        example();
        assertEquals("VideoFrame", EntityRegistry.entities.get(EntityBrowserFrame.class));
        assertSame(NGBrowser.networkChannel, NGNetworkRegistry.INSTANCE.getChannel("ngbrowser"));
        assertTrue(NGBrowserClient.isAppLoaded());
        assertNotNull(RenderingRegistry.renderers.get(EntityBrowserFrame.class));
        assertTrue(TickRegistry.handlers.get(Side.CLIENT).get(0) instanceof TickHandler);
        assertTrue(MinecraftForge.EVENT_BUS.listeners.get(0) instanceof ClientEventHandler);
        // A command with no arguments returns the usage text with a Usage: prefix.
        assertEquals("Usage: /reloadbrowserframe <radius>", example.run("/reloadbrowserframe"));
    }

    @Test
    public void framesArePlacedSavedAndReachTheClient() throws Exception {
        // Frames placed from here face yaw 90.
        example().run("move 100 5 7 90");
        int entities = example.serverWorld.field_72996_f.size();
        // Two arguments, a width that is not a number, and a height of 0 must each print usage and
        // add no entity.
        for (String wrong : new String[] {"/browserframe data:, 3", "/browserframe data:, x 3", "/browserframe data:, 3 0"}) {
            assertEquals("Usage: /browserframe <url> <width> <height>", example.run(wrong));
        }
        assertEquals(entities, example.serverWorld.field_72996_f.size());
        example.run("/browserframe data:,one 16 8");
        example.run("/browserframe data:,two 48 32");
        // One tick copies both frames to the client world; the client copy must carry its size and
        // yaw 90 from the spawn, and frame one must already have a browser.
        example.tick();
        EntityBrowserFrame two = (EntityBrowserFrame) clientFrames("data:,two")[0];
        assertEquals(48, two.getWidthPixels());
        assertEquals(32, two.getHeightPixels());
        assertEquals(90, two.field_70177_z, 0);
        assertNotNull(((EntityBrowserFrame) clientFrames("data:,one")[0]).getBrowser());
        // A round trip through a tag: a fresh frame read from it gets the url and height back.
        NBTTagCompound tag = new NBTTagCompound();
        two.func_70109_d(tag);
        EntityBrowserFrame read = new EntityBrowserFrame(example.serverWorld);
        read.func_70020_e(tag);
        assertEquals("data:,two", read.getUrl());
        assertEquals(32, read.getHeightPixels());
    }

    @Test
    public void aFrameShowsItsPageAtFullBrightness() throws Exception {
        // The page logs its inner size and is plain green. A 32 by 16 frame must report 256x128,
        // eight browser pixels per frame pixel, and seen from 3 units away the window centre (854
        // / 2, 480 / 2) must be pure 0xff00ff00, so nothing dims the page.
        String url = page("/green", "<body style='background:#00ff00' onload=\"log(innerWidth+'x'+innerHeight)\">");
        example().run("move 1000 0 0 0");
        example.run("/browserframe " + url + " 32 16");
        example.run("move 1000 0 -3 0");
        awaitRequest("/log?256x128");
        await("green page", () -> pixel(427, 240) == 0xff00ff00);
    }

    @Test
    public void volumeFadesWithDistanceTimesTheGlobalVolume() throws Exception {
        // The page logs its audio element's volume every 100 ms.
        String url = page("/audio", "<audio id=a></audio><script>setInterval(function(){log('volume '+a.volume)},100)</script>");
        example().run("move 2000 0 0 0");
        example.run("/browserframe " + url + " 16 16");
        example.run("move 2000 0 10 0");
        example.run("volume 0.5");
        // Ten units away with a global volume of 0.5, the page must report 0.3 in float precision;
        // thirty units away it must report 0. The last line restores volume 1 for later tests.
        awaitRequest("/log?volume 0.30000001192092896");
        example.run("move 2000 0 30 0");
        awaitRequest("/log?volume 0");
        example.run("volume 1");
    }

    @Test
    public void reloadReachesTheFramesInTheRadiusOfThatDimensionOnly() throws Exception {
        // Near is placed at z 0 and far at z 20. From z 0, a radius of 5 reaches only near.
        String near = page("/near", ""), far = page("/far", "");
        example().run("move 3000 0 0 0");
        example.run("/browserframe " + near + " 16 16");
        example.run("move 3000 0 20 0");
        example.run("/browserframe " + far + " 16 16");
        awaitRequest("/far");
        awaitRequest("/near");
        example.run("move 3000 0 0 0");
        example.player.field_71093_bK = 1;
        // The first reload names dimension 1 and must reach no frame, since the frames are in
        // dimension 0.
        example.run("/reloadbrowserframe 5");
        example.player.field_71093_bK = 0;
        example.run("/reloadbrowserframe 5");
        // Near loads twice, once at placement and once on reload. The further 500 ms wait checks
        // that no third load arrives and that far still loaded once.
        await("reload", () -> requests.stream().filter("/near"::equals).count() == 2);
        Thread.sleep(500);
        assertEquals(2, requests.stream().filter("/near"::equals).count());
        assertEquals(1, requests.stream().filter("/far"::equals).count());
    }

    @Test
    public void leavingTheWorldClosesTheFramesOneBrowserATick() throws Exception {
        // Two frames with the same page, placed 3 units in front of the player.
        String url = page("/closing", "<body style='background:red'>");
        example().run("move 4000 0 0 0");
        example.run("/browserframe " + url + " 8 8");
        example.run("/browserframe " + url + " 8 8");
        example.run("move 4000 0 -3 0");
        example.tick();
        Object[] frames = clientFrames(url);
        // Waits until both frames have painted and uploaded a texture.
        await("painted frames", () -> textureOf(frames[0]) != 0 && textureOf(frames[1]) != 0);
        int first = textureOf(frames[0]), second = textureOf(frames[1]);
        example.run("unload");
        // Unloading must leave the first frame without a browser at once.
        assertNull(((EntityBrowserFrame) frames[0]).getBrowser());
        // The textures must be freed one at a time: one gone while the other still exists, then
        // both gone.
        await("first texture freed", () -> !GL11.glIsTexture(first) || !GL11.glIsTexture(second));
        assertTrue(GL11.glIsTexture(first) || GL11.glIsTexture(second));
        await("second texture freed", () -> !GL11.glIsTexture(first) && !GL11.glIsTexture(second));
    }

    /**
     * Binds the frame's texture and reads the binding back, which gives textureId, and 0 before
     * the first upload.
     */
    private static int textureOf(Object frame) {
        ((EntityBrowserFrame) frame).getBrowser().bindTexture();
        return GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
    }
}
