/*
 * Entity for a web page frame. Its url and pixel size travel by matching keys and order:
 * func_70014_b and func_70037_a store them in a tag, and writeSpawnData and readSpawnData send
 * them with the spawn. readSpawnData on a client world asks the proxy to initEntityBrowser the
 * frame, and each tick passes it to updateBrowserInWorld. setBrowser and closeBrowser hold and end
 * the frame's browser.
 */
package fr.zenvotec.ngbrowser.common.entity;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import fr.zenvotec.ngbrowser.NGBrowser;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.cef.browser.CefBrowserOsrLwjgl;

/**
 * A frame showing a web page. Its URL and size in pixels are saved with the world and sent with
 * the spawn; on the client it owns an off-screen browser.
 */
public class EntityBrowserFrame extends Entity implements IEntityAdditionalSpawnData {

    /**
     * Starts empty, so a frame built from a World alone can still be written.
     */
    private String url = "";
    private int widthPixels, heightPixels;
    /**
     * Null until setBrowser is called, and again after closeBrowser.
     */
    private CefBrowserOsrLwjgl browser;

    /**
     * Used for frames built from a World alone, such as copies made by reflection or frames read
     * from a tag; their fields come afterwards from the tag or the spawn data.
     */
    public EntityBrowserFrame(World world) {
        super(world);
    }

    public EntityBrowserFrame(World world, String url, int widthPixels, int heightPixels) {
        this(world);
        this.url = url;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
    }

    /**
     * Empty: all of the frame's state lives in plain fields.
     */
    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        // Keys must match func_70014_b; the test writes a frame to a tag and reads its url and
        // height back.
        url = tag.func_74779_i("Url");
        widthPixels = tag.func_74762_e("WidthPixels");
        heightPixels = tag.func_74762_e("HeightPixels");
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74778_a("Url", url);
        tag.func_74768_a("WidthPixels", widthPixels);
        tag.func_74768_a("HeightPixels", heightPixels);
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Runs on both sides every tick; the proxy decides what, if anything, to do with the
        // frame.
        NGBrowser.proxy.updateBrowserInWorld(this);
    }

    @Override
    public void writeSpawnData(ByteArrayDataOutput data) {
        // Order must match readSpawnData: the UTF string, then width and height as ints.
        data.writeUTF(url);
        data.writeInt(widthPixels);
        data.writeInt(heightPixels);
    }

    @Override
    public void readSpawnData(ByteArrayDataInput data) {
        url = data.readUTF();
        widthPixels = data.readInt();
        heightPixels = data.readInt();
        // An integrated server runs the client proxy too: only the client world gets browsers.
        if (field_70170_p.field_72995_K) NGBrowser.proxy.initEntityBrowser(this);
    }

    public String getUrl() {
        return url;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public CefBrowserOsrLwjgl getBrowser() {
        return browser;
    }

    public void setBrowser(CefBrowserOsrLwjgl browser) {
        this.browser = browser;
    }

    /**
     * Closes the browser; CEF's close then goes through the tick handler.
     */
    public void closeBrowser() {
        if (browser != null) {
            browser.close(true);
            browser = null;
        }
    }

}
