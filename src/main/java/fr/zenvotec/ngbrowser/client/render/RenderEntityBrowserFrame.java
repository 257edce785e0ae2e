/*
 * Renders a browser frame entity as a flat quad textured with its browser's current page. The
 * render method turns lighting off, forces full lightmap brightness, moves to the entity, rotates
 * by yaw and scales down before drawing the picture. It then restores normal rescaling, lighting
 * and the saved brightness. The picture step pumps the browser before binding its texture, so the
 * quad shows the latest frame.
 */
package fr.zenvotec.ngbrowser.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import fr.zenvotec.ngbrowser.common.entity.EntityBrowserFrame;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderEntity;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderEntityBrowserFrame extends RenderEntity
{
    /**
     * Returned only by the entity texture lookup; the quad itself uses the browser texture bound
     * in renderEntityPicture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("nationsgui", "textures/entity/pictureframeoff.png");

    private void renderEntityPicture(EntityBrowserFrame entityFrame, int widthPixels, int heightPixels)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        entityFrame.getBrowser().mcefUpdate();
        entityFrame.getBrowser().bindTexture();
        tessellator.func_78382_b();
        tessellator.func_78375_b(1.0f, 0.0f, 0.0f);
        // The quad is centred on the origin in the plane x = 0. Halves use integer division, so
        // width 33 gives 16 and an odd size loses a pixel. The corner at positive width and height
        // gets texture (0, 0).
        tessellator.func_78374_a(widthPixels / 2, heightPixels / 2, 0.0, 0.0, 0.0);
        tessellator.func_78374_a(widthPixels / 2, -heightPixels / 2, 0.0, 0.0, 1.0);
        tessellator.func_78374_a(-widthPixels / 2, -heightPixels / 2, 0.0, 1.0, 1.0);
        tessellator.func_78374_a(-widthPixels / 2, heightPixels / 2, 0.0, 1.0, 0.0);
        tessellator.func_78381_a();
    }

    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        float lastX = OpenGlHelper.lastBrightnessX;
        float lastY = OpenGlHelper.lastBrightnessY;
        // Full brightness so the page is readable regardless of world lighting
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0f, 240.0f);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(yaw, 0.0f, 1.0f, 0.0f);
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        // 0.0625 is 1/16, so a frame 32 pixels wide spans 2 blocks.
        GL11.glScalef(0.0625f, 0.0625f, 0.0625f);
        EntityBrowserFrame entityBrowserFrame = (EntityBrowserFrame)entity;
        this.renderEntityPicture(entityBrowserFrame, entityBrowserFrame.getWidthPixels(), entityBrowserFrame.getHeightPixels());
        GL11.glPopMatrix();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_LIGHTING);
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lastX, lastY);
    }

    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
