// Stand-in for the host, Minecraft 1.6.4 with Forge/FML.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;

public class FMLServerStartingEvent {
    public final List<ICommand> commands = new ArrayList<>();

    /**
     * Only collects the command; FML's registers it with the server.
     */
    public void registerServerCommand(ICommand command) {
        commands.add(command);
    }
}
