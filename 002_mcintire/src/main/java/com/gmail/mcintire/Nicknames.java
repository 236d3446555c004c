package com.gmail.mcintire;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Nicknames extends JavaPlugin {
    public String prefix = "";

    public void onEnable() {
        getLogger().info("onEnable() called");
        // Here we run DB setup on first run, so that server owners don't
        // "have" to set the DB up themselves.
        saveDefaultConfig();
        dbSetup();
        getServer().getPluginManager().registerEvents(
                                                      new PlayerEventListener(this), this);
        // we just give the variable the ~ for the name
        if (getConfig().getBoolean("tilda", true)) {
            prefix = "~";
        }
    }

    public void onDisable() {
        getLogger().info("onDisable() called");
    }

    // Just a DB check for the first run.
    private void dbSetup() {
        try {
            this.getDatabase().find(Playernick.class).findRowCount();
        } catch (Exception e) {
            installDDL();
        }
    }

    // setting class Playernick to DDL so that the DB can be set up.
    @Override
    public List<Class<?>> getDatabaseClasses() {
        List<Class<?>> list = new ArrayList<Class<?>>();
        list.add(Playernick.class);
        return list;
    }

    /*
     * Commands: setnickname -- sets nicknames resetnick -- resets nicknames
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
                             String[] args) {
        Player player = args.length > 0 ? sender.getServer().getPlayer(args[0]) : null;
        if (cmd.getName().equalsIgnoreCase("setnickname")) {
            if (args.length < 2) {
	      return false;
	    }
	    ChatColor playerColor = ChatColor.RESET;
	    if (player  != null) {
	      if (args.length == 3) {
		try {
		  // The optional third argument names the color.
		  playerColor = ChatColor.valueOf(args[2].toUpperCase());
		} catch (Exception e) {
		  sender.sendMessage("Please Enter a Valid color");
		  return true;
		}
	      }
	      // We search the DB for a user with the sent username if there
	      // isn't one (nick is null) we set the real name to the player.
	      Playernick nick = this.getDatabase().find(Playernick.class)
		.where().ieq("realName", player.getPlayerListName()).findUnique();
	      if (nick == null) {
		nick = this.getDatabase().createEntityBean(Playernick.class);
		nick.setRealName(player.getPlayerListName());
	      }
	      nick.setNickName(args[1]);
	      nick.setColor(playerColor);
	      changeDispName(player, args[1], playerColor);
	      this.getDatabase().save(nick);
            } else {
                sender.sendMessage(args[0] + " is not online.");
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("resetnick")) {
            if (args.length != 1) {
                return false;
            }
            Playernick nick = this.getDatabase().find(Playernick.class)
                    .where().ieq("realName", player != null ? player.getPlayerListName() : args[0]).findUnique();
            // We search the DB for a user with the username sent and reset
            // there nickname to their username in the DB and 
            // also change their in-game nickname.
            if (player  != null) {
                if (nick  != null) {
                    player.setDisplayName(player.getPlayerListName());
                    nick.setNickName(player.getPlayerListName());
                    nick.setColor(ChatColor.RESET);
                    this.getDatabase().save(nick);
                }
            } else {
                sender.sendMessage(args[0] + " is not online.");
            }
            return true;
        }
        return false;
    }

    // small method to set the display name of a person and makes sure there
    // color is reset. We don't go through the PlayerListName because
    // that will always contain there real name.
    public void changeDispName(Player player, String change, ChatColor color) {
        player.setDisplayName(color + prefix + change + ChatColor.RESET);
    }
}
