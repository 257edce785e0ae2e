// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraft.util;

public class Session {
    private final String sessionId;

    /**
     * Drops the username, unlike Minecraft.
     */
    public Session(String username, String sessionId) {
        this.sessionId = sessionId;
    }

    public String func_111286_b() {
        return sessionId;
    }
}
