// The example: plays the host's part (FML and the game) around the mod, and no more.
package fr.zenvotec.ngbrowser.example;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

import fr.zenvotec.ngbrowser.NGBrowser;
import fr.zenvotec.ngbrowser.client.ClientProxy;
import fr.zenvotec.ngbrowser.client.gui.GuiBrowser;
import fr.zenvotec.ngbrowser.client.gui.IBrowserGuiScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Session;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * Holds both sides in one process: serverWorld and player stand for the server, and mc stands for
 * the client, with a WorldClient in field_71441_e and an EntityClientPlayerMP in field_71439_g.
 * run applies one text line, tick moves spawns and time forward and draws, and main feeds lines
 * and ticks at a fixed pace.
 */
public class Example {
    /**
     * Window size in pixels; the display, the GUI projection, the mouse flip and the screenshot
     * all use these, so the window must keep this size.
     */
    public static final int WIDTH = 854, HEIGHT = 480;
    public final Minecraft mc;
    public final World serverWorld = new World(new WorldInfo(0), false);
    /**
     * Commands run as this player, and the move line places it together with the client player so
     * both sides agree on position.
     */
    public final EntityPlayerMP player = new EntityPlayerMP(serverWorld);
    /**
     * The commands the mod registered in onServerStart, searched by name in run.
     */
    private final List<ICommand> commands;
    // Server entities whose spawn has reached the client.
    private final Set<Object> spawned = new HashSet<>();

    /**
     * Order matters: the window comes first, then the client world and its player, then the server
     * world and its player, and only then the mod, whose init and onServerStart find both sides in
     * place.
     */
    public Example() throws Exception {
        Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
        Display.create();
        mc = new Minecraft(new Session("Player", "example-session-token"), WIDTH, HEIGHT);
        mc.field_71441_e = new WorldClient(new WorldInfo(0));
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e);
        mc.field_71441_e.func_72838_d(mc.field_71439_g);
        serverWorld.func_72838_d(player);
        // Loads the mod as FML does: packet handler, proxy, instance, then its events.
        NetworkMod networkMod = NGBrowser.class.getAnnotation(NetworkMod.class);
        // Each channel named in NGBrowser's NetworkMod annotation gets its own new instance of the
        // annotated packet handler class.
        for (String channel : networkMod.channels()) PacketDispatcher.clientHandlers.put(channel, networkMod.packetHandler().newInstance());
        PacketDispatcher.clientPlayer = mc.field_71439_g;
        // Fields are set with a null target, so only static public fields work here; the
        // SidedProxy field always receives its clientSide class, which is why run can cast the
        // proxy to ClientProxy.
        for (Field field : NGBrowser.class.getFields()) {
            if (field.isAnnotationPresent(SidedProxy.class)) field.set(null, Class.forName(field.getAnnotation(SidedProxy.class).clientSide()).newInstance());
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, new NGBrowser());
        }
        // init runs before onServerStart; the commands collected by the starting event are kept
        // for run.
        NGBrowser.instance.init(new FMLInitializationEvent());
        FMLServerStartingEvent serverStarting = new FMLServerStartingEvent();
        NGBrowser.instance.onServerStart(serverStarting);
        commands = serverStarting.commands;
    }

    public String run(String line) throws Exception {
        // Splits on runs of spaces after trimming: '/browserframe  a 1 2' gives the words
        // /browserframe, a, 1 and 2.
        String[] words = line.trim().split(" +");
        if (line.startsWith("/")) {
            for (ICommand command : commands) {
                // The first command whose name, with a leading slash, equals the first word
                // handles the line; its arguments are the remaining words.
                if (("/" + command.func_71517_b()).equals(words[0])) {
                    try {
                        command.func_71515_b(player, Arrays.copyOfRange(words, 1, words.length));
                        return "ran " + line;
                    } catch (CommandException e) {
                        // A CommandException, such as the WrongUsageException the mod's commands
                        // throw, becomes the returned line, so a wrong usage prints its usage
                        // text.
                        return e.getMessage();
                    }
                }
            }
            return "unknown command " + words[0];
        }
        switch (words[0]) {
            case "move":
                // 'move x y z yaw' sets position and yaw on the server player and the client
                // player alike, with pitch 0; 'move 100 5 7 90' puts both at 100, 5, 7 facing yaw
                // 90.
                for (Entity e : new Entity[] {player, mc.field_71439_g}) e.func_70012_b(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Float.parseFloat(words[4]), 0);
                return "moved";
            // Sets the browsers' global volume through the client proxy; the argument is a float
            // such as 0.5.
            case "volume":
                ((ClientProxy) NGBrowser.proxy).setBrowserVolume(Float.parseFloat(words[1]));
                return "volume set";
            case "gui":
                // The open browser screen's browser is closed before the screen is replaced or
                // removed, so switching pages leaves no browser running behind.
                if (mc.field_71462_r instanceof IBrowserGuiScreen) ((IBrowserGuiScreen) mc.field_71462_r).getBrowser().close();
                mc.field_71462_r = words.length > 1 ? new BrowserScreen(words[1]) : null;
                return words.length > 1 ? "screen opened" : "screen closed";
            case "unload":
                // Listeners see the Unload event while the client world still holds its entities;
                // afterwards only the client player remains in its list.
                MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(mc.field_71441_e));
                mc.field_71441_e.field_72996_f.retainAll(Arrays.asList(mc.field_71439_g));
                return "unloaded";
            case "shot":
                // Draws a frame as tick does, and also writes it as a PNG to the given path.
                render(new File(words[1]));
                return "saved " + words[1];
            case "quit":
                System.out.println("bye");
                System.exit(0);
            default:
                return "unknown line: " + line;
        }
    }

    /** One tick: spawns reach the client, entities, tick handlers and the screen update, then a frame. */
    public void tick() throws Exception {
        // Walks a copy, so entities that a tick adds or removes do not disturb the loop.
        // spawned.add returns false after the first time, so each server entity whose class is in
        // EntityRegistry.entities is copied to the client exactly once.
        for (Object o : new ArrayList<Object>(serverWorld.field_72996_f)) {
            if (EntityRegistry.entities.containsKey(o.getClass()) && spawned.add(o)) spawnOnClient((Entity) o);
            ((Entity) o).func_70071_h_();
        }
        // Client entities tick after the server pass, so a frame copied over in this tick also
        // ticks on the client in the same tick.
        for (Object o : new ArrayList<Object>(mc.field_71441_e.field_72996_f)) ((Entity) o).func_70071_h_();
        // Each client tick handler gets tickStart and then tickEnd, with its own ticks() set, once
        // per tick.
        for (ITickHandler handler : TickRegistry.handlers.get(Side.CLIENT)) {
            handler.tickStart(handler.ticks());
            handler.tickEnd(handler.ticks());
        }
        if (mc.field_71462_r != null) mc.field_71462_r.func_73862_m();
        // field_71462_r is read again, so a screen removed during the previous call is not
        // updated.
        if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
        // A null path draws without saving.
        render(null);
    }

    /**
     * Mirrors a spawn packet: the class needs a public constructor taking a World, and the copy
     * gets the server entity's position and yaw with pitch 0. Any extra spawn data is then written
     * to bytes and read back, so readSpawnData runs on an entity of the client world.
     */
    private void spawnOnClient(Entity entity) throws Exception {
        Entity copy = entity.getClass().getConstructor(World.class).newInstance(mc.field_71441_e);
        copy.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, 0);
        if (entity instanceof IEntityAdditionalSpawnData) {
            ByteArrayDataOutput data = ByteStreams.newDataOutput();
            ((IEntityAdditionalSpawnData) entity).writeSpawnData(data);
            ((IEntityAdditionalSpawnData) copy).readSpawnData(ByteStreams.newDataInput(data.toByteArray()));
        }
        // Added only after readSpawnData, so the copy enters the client world with its data in
        // place.
        mc.field_71441_e.func_72838_d(copy);
    }

    /** Draws the world from the player's eyes, then the screen; saves the frame to shot if given. */
    private void render(File shot) throws Exception {
        GL11.glClearColor(0.5F, 0.7F, 1.0F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // A 70 degree vertical view: the half-height at the near plane is 0.05 × tan 35° ≈ 0.035,
        // widened by 854 / 480 ≈ 1.78 for the sides; anything past 256 units is clipped.
        double near = 0.05, top = near * Math.tan(Math.toRadians(35));
        GL11.glFrustum(-top * WIDTH / HEIGHT, top * WIDTH / HEIGHT, -top, top, near, 256);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        EntityClientPlayerMP eye = mc.field_71439_g;
        // Only the yaw turns the view, offset by 180, and pitch is ignored. Entities are then
        // drawn at their offset from the eye, which keeps the eye at the origin.
        GL11.glRotatef(eye.field_70177_z + 180.0F, 0.0F, 1.0F, 0.0F);
        for (Object o : mc.field_71441_e.field_72996_f) {
            Entity e = (Entity) o;
            // Entities whose class has no registered renderer are not drawn.
            Render renderer = RenderingRegistry.renderers.get(e.getClass());
            if (renderer != null) renderer.func_76986_a(e, e.field_70165_t - eye.field_70165_t, e.field_70163_u - eye.field_70163_u, e.field_70161_v - eye.field_70161_v, e.field_70177_z, 0.0F);
        }
        if (mc.field_71462_r != null) {
            // Entity renderers leave lighting on; screens draw without it.
            GL11.glDisable(GL11.GL_LIGHTING);
            // Screens draw in GUI units: with a scale of 2 the projection spans 427 by 240 units,
            // with y growing downwards.
            int scale = new ScaledResolution(mc.field_71474_y, WIDTH, HEIGHT).func_78325_e();
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(0, WIDTH / scale, HEIGHT / scale, 0, -1, 1);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // LWJGL counts mouse y from the bottom: a mouse at y 0 becomes (480 − 0 − 1) / 2 = 239
            // at scale 2, the last GUI row.
            mc.field_71462_r.func_73863_a(Mouse.getX() / scale, (HEIGHT - Mouse.getY() - 1) / scale, 0.0F);
        }
        if (shot != null) {
            ByteBuffer pixels = BufferUtils.createByteBuffer(WIDTH * HEIGHT * 4);
            // Rows arrive bottom first, in RGBA. The loop flips them: byte group i goes to x = i %
            // 854 and y = 479 − i / 854, and alpha is dropped.
            GL11.glReadPixels(0, 0, WIDTH, HEIGHT, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
            BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < WIDTH * HEIGHT; i++) {
                image.setRGB(i % WIDTH, HEIGHT - 1 - i / WIDTH, (pixels.get(i * 4) & 255) << 16 | (pixels.get(i * 4 + 1) & 255) << 8 | pixels.get(i * 4 + 2) & 255);
            }
            ImageIO.write(image, "png", shot);
        }
        // Shows the frame; the screenshot above was read before this, from the frame just drawn.
        Display.update();
    }

    /** The example's screen: a GuiBrowser at 20, 20, 200 by 120 GUI units, fed the window's input. */
    public class BrowserScreen extends GuiScreen implements IBrowserGuiScreen {
        /**
         * Opened by the gui line, which also closes this browser when the screen is replaced or
         * removed.
         */
        private final GuiBrowser browser;

        BrowserScreen(String url) {
            browser = new GuiBrowser(url, 20, 20, 200, 120);
        }

        public GuiBrowser getBrowser() {
            return browser;
        }

        /**
         * Called when the page asks to close; once field_71462_r is cleared, the next tick neither
         * updates nor draws this screen.
         */
        public void closeRequestedByBrowser() {
            mc.field_71462_r = null;
            System.out.println("screen closed by its page");
        }

        /**
         * The mouse position and partial ticks are not passed on.
         */
        public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
            browser.draw();
        }

        public void func_73876_c() {
            browser.update();
        }

        /**
         * Mouse and keyboard handling is left entirely to the browser.
         */
        public void func_73867_d() {
            browser.handleMouseInput();
        }

        public void func_73860_n() {
            browser.handleKeyboardInput();
        }
    }

    public static void main(String[] args) throws Exception {
        Example example = new Example();
        // Lines from standard input reach the game loop through this queue, so only the main
        // thread touches the game.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            // At the end of input a quit line is queued, so closing the input ends the example.
            for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) lines.add(in.nextLine());
            lines.add("quit");
        });
        // A daemon, so a reader still blocked on input does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready");
        while (true) {
            long start = System.currentTimeMillis();
            // Every pending line runs before the tick, and each answer or error is printed on its
            // own line.
            for (String line; (line = lines.poll()) != null; ) {
                try {
                    System.out.println(example.run(line));
                } catch (Exception e) {
                    System.out.println("error in '" + line + "': " + e);
                }
            }
            example.tick();
            // Sleeps what is left of 50 ms: a 20 ms pass sleeps 30 ms, and a pass over 50 ms
            // sleeps 0.
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }
}
