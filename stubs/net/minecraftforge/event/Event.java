// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package net.minecraftforge.event;

/**
 * Has no cancellation or result, unlike Forge's Event.
 */
public class Event {
}
