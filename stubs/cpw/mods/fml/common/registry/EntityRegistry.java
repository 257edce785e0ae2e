// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityRegistry {
    public static final Map<Class<?>, String> entities = new LinkedHashMap<>();
    private static int nextFreeId = 0;

    /**
     * Keeps only the name, ignoring the id and tracking arguments FML uses.
     */
    public static void registerModEntity(Class<?> entityClass, String name, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        entities.put(entityClass, name);
    }

    public static int findGlobalUniqueEntityId() {
        return nextFreeId++;
    }
}
