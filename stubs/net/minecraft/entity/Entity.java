// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z;
    public AxisAlignedBB field_70121_D;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public int field_71093_bK;

    public Entity(World world) {
        field_70170_p = world;
        func_70107_b(0, 0, 0);
        func_70088_a();
    }

    protected abstract void func_70088_a();

    protected abstract void func_70037_a(NBTTagCompound tag);

    protected abstract void func_70014_b(NBTTagCompound tag);

    /**
     * Writes only the subclass's tags; Minecraft's also saves position, motion and rotation.
     */
    public void func_70109_d(NBTTagCompound tag) {
        func_70014_b(tag);
    }

    public void func_70020_e(NBTTagCompound tag) {
        func_70037_a(tag);
    }

    public void func_70071_h_() {}

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        // Ignores pitch, which Minecraft stores.
        field_70177_z = yaw;
        func_70107_b(x, y, z);
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        double half = field_70130_N / 2.0F;
        field_70121_D = AxisAlignedBB.func_72330_a(x - half, y, z - half, x + half, y + field_70131_O, z + half);
    }

    public float func_70032_d(Entity entity) {
        double dx = field_70165_t - entity.field_70165_t, dy = field_70163_u - entity.field_70163_u, dz = field_70161_v - entity.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
