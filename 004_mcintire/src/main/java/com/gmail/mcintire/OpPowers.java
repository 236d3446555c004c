/*
 * Bukkit plugin that handles moderator commands in one dispatcher: slay, explode, move, slap,
 * vanish, unvanish and fly act on online players, while getnotes and setnotes read and write Notes
 * rows through the plugin database. onEnable prepares the config and the Notes table before any
 * command can reach the database. Each command branch returns true when handled, and returns false
 * to make Bukkit print the command's usage text.
 */
package com.gmail.mcintire;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class OpPowers extends JavaPlugin {

	public void onEnable(){ 
		getLogger().info("onEnable() called");
		// Writes the bundled config only when none exists, so the destroyBlock lookup in explode
		// has a file to read.
		saveDefaultConfig();
		// Must run before getnotes or setnotes touch the database.
		dbSetup();

		//Start the metrics service
		try {
			// Any failure here is swallowed so the plugin still enables without metrics.
			Metrics metrics = new Metrics(this);
			metrics.start();

		} catch (Exception e) {   
		}
	}

	public void onDisable(){
		getLogger().info("onDisable() called");
	}
	private void dbSetup(){
		try {
			// Counting rows serves only as a probe: if it throws, for example because the table is
			// absent, the schema is created.
			this.getDatabase().find(Notes.class).findRowCount();
		} catch (Exception e) {
			this.installDDL();
		}
	}
	@Override
	public List<Class<?>> getDatabaseClasses() {
		// installDDL builds tables for exactly the classes listed here.
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(Notes.class);
		return list;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		//slay command:
		if (cmd.getName().equalsIgnoreCase("slay") && args.length == 1){
			Player p = sender.getServer().getPlayer(args[0]);
			if(p != null){
				p.setHealth(0.0);
				return true;
			}else{
				sender.sendMessage(ChatColor.RED+"Player "+args[0]+" is not online");
				return true;
			}
		}

		//explode command:
		if(cmd.getName().equalsIgnoreCase("explode")){
			// With no player name, returning false lets Bukkit show the usage text.
			if(args.length < 1){
				return false;
			}
			Player target = getServer().getPlayer(args[0]);
			if(target == null){
				sender.sendMessage(ChatColor.RED+"Player "+args[0]+" is not online");
				return true;
			}
			if(args.length ==1){
				// A missing destroyBlock key counts as true.
				if(getConfig().getBoolean("destroyBlock", true)){
					target.getWorld().createExplosion(target.getLocation(), 2);
				}else{
					//x, y, z, power, setFire, breakBlocks
					target.getWorld().createExplosion(target.getLocation().getX(),target.getLocation().getY(),target.getLocation().getZ(), 2, false, false);
				}
				return true;
			}

			if(args.length ==2)	{  
				Float power = null;
				try{
					// For example "explode Steve 4.5" gives power 4.5; non-numeric input gets an
					// error reply and returns true, so no usage text follows.
					power = Float.parseFloat(args[1]);
				} catch (NumberFormatException nfe) 
				{
					sender.sendMessage("Error[Numbers not recognized]");
					return true;
				}
				target.getWorld().createExplosion(target.getLocation(), power); 
				return true;
			}
		}

		//Move command:
		if(cmd.getName().equalsIgnoreCase("move")){
			if(args.length < 1){
				return false;
			}
			Player target = getServer().getPlayer(args[0]);
			if(target == null){
				sender.sendMessage(ChatColor.RED+"Player "+args[0]+" is not online");
				return true;
			}
			// For example "move Steve 10 64 -3" teleports Steve to (10, 64, -3) in his current
			// world; any other argument count falls through to return false.
			if (args.length == 4){
				Float x = null;
				Float y = null;
				Float z = null;
				try {
					// All three values are parsed before teleporting, so one bad number leaves the
					// player where they are.
					x = Float.parseFloat(args[1]);
					y = Float.parseFloat(args[2]);
					z = Float.parseFloat(args[3]);
				} catch (NumberFormatException nfe) {
					sender.sendMessage("Error[Numbers not recognized]");      
					return true;
				}
				target.teleport(new Location(target.getWorld(), x, y, z));
				return true;
			}
		}

		if(cmd.getName().equalsIgnoreCase("slap")){
			if(args.length < 1){
				return false;
			}
			Player target = getServer().getPlayer(args[0]);
			if(target == null){
				sender.sendMessage(ChatColor.RED+"Player "+args[0]+" is not online");
				return true;
			}
			if(args.length ==1){
				// Only sends a message; the target takes no damage.
				target.sendMessage(sender.getName()+" has slapped you!");   
				return true;
			}
		}

		//vanish:          
		if( cmd.getName().equalsIgnoreCase("vanish")){    
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED+"Only players can use this command");
				return true;
			}
			Player pl =(Player) sender;      
			// Hides the sender from every online player; unvanish runs the same loop with
			// showPlayer to undo it.
			for (Player p : Bukkit.getOnlinePlayers()){        
				p.hidePlayer(pl);

			}            
			return true;            
		}

		//unvanish:
		if(cmd.getName().equalsIgnoreCase("unvanish")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED+"Only players can use this command");
				return true;
			}
			Player pl = (Player )sender;
			for(Player p : Bukkit.getOnlinePlayers()){
				p.showPlayer(pl);

			}
			return true;

		}

		//fly:
		if(cmd.getName().equalsIgnoreCase("fly")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED+"Only players can use this command");
				return true;
			}
			Player play = (Player)sender;

			// Toggles, so running fly twice restores the original setting.
			play.setAllowFlight(!play.getAllowFlight());

			return true;
		}

		//view notes:
		if (cmd.getName().equalsIgnoreCase("getnotes")){
			if(args.length < 1){
				return false;
			}

			// ieq matches the name regardless of case, and findUnique expects at most one row per
			// name.
			Notes notes = this.getDatabase().find(Notes.class).where().ieq("playerName", args[0]).findUnique();
			if (notes != null) {

				sender.sendMessage(ChatColor.AQUA + "Note Created By: " + notes.getNoter());
				sender.sendMessage(ChatColor.RED + "Notes On: " + notes.getPlayerName());
				sender.sendMessage(ChatColor.UNDERLINE + "Notes: " + notes.getNotes());

			} else {

				sender.sendMessage("Info Not Found!");
			}
			return true;
		}

		//set notes:
		if (cmd.getName().equalsIgnoreCase("setnotes")){
			if(args.length < 1){
				return false;
			}
			// Reusing the existing row keeps one note per name, overwriting the previous noter and
			// text.
			Notes notes = this.getDatabase().find(Notes.class).where().ieq("playerName", args[0]).findUnique();
			if (notes == null) {
				Notes toAdd = this.getDatabase().createEntityBean(Notes.class);
				toAdd.setNoter(sender.getName());
				toAdd.setPlayerName(args[0]);
				String noteToAppend = "";
				// Words after the name are joined with a trailing space, so "setnotes Steve
				// griefed spawn" stores "griefed spawn ".
				for(int i = 1; i < args.length; i++)
				{
					noteToAppend += args[i] + " ";
				}
				toAdd.setNotes(noteToAppend);
				this.getDatabase().save(toAdd);

			} else {
				notes.setNoter(sender.getName());
				notes.setPlayerName(args[0]);
				String noteToAppend = "";
				for(int i = 1; i < args.length; i++)
				{
					noteToAppend += args[i] + " ";
				}
				notes.setNotes(noteToAppend);
				this.getDatabase().save(notes);
			}

			sender.sendMessage("AdminNotes:[Notes Set]");
			return true;
		}
		// Reached by unknown commands and by branches whose argument count matched no case.
		return false;
	}
}
