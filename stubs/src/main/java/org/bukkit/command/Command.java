/* Stand-in for the Bukkit API: a command that a plug-in's plugin.yml names. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name;
	private final String usage;
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor, else the plug-in's onCommand; when that returns false, shows the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean handled = executor != null ? executor.onCommand(sender, this, label, args)
				: plugin.onCommand(sender, this, label, args);
		if (!handled && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return handled;
	}
}
