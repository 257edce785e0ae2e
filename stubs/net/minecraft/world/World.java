// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.storage.WorldInfo;

public class World {
    public final boolean field_72995_K;
    public List field_72996_f = new ArrayList();
    private final WorldInfo worldInfo;

    public World(WorldInfo worldInfo, boolean remote) {
        this.worldInfo = worldInfo;
        field_72995_K = remote;
    }

    /**
     * Always adds, with no chunk check or join event, unlike Forge.
     */
    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        entity.field_71093_bK = worldInfo.func_76076_i();
        return field_72996_f.add(entity);
    }

    public List func_72872_a(Class entityClass, AxisAlignedBB box) {
        List found = new ArrayList();
        for (Object o : field_72996_f) {
            if (entityClass.isInstance(o) && ((Entity) o).field_70121_D.func_72326_a(box)) found.add(o);
        }
        return found;
    }

    public WorldInfo func_72912_H() {
        return worldInfo;
    }
}
