/*
 * A Bukkit plugin that lets players spend experience levels to rename the item in their hand, add
 * enchantments to it, or write potion-effect lines into its lore. onEnable fills the two lookup
 * maps before anything else runs, registers a PlayerListener that is handed this plugin, and
 * writes the default config. onCommand dispatches on the first argument: setname and enchant apply
 * their changes directly, while the effect subcommand goes through addEffect. Every price comes
 * from the config, and a cost of -1 marks that enchant or effect as disabled.
 */
package com.gmail.mcintire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the shared state that the command handlers read: the numeral table and the effect-name
 * table, both filled once in onEnable.
 */
public class EnchantEffect extends JavaPlugin
{

	/**
	 * Maps levels 1 to 10 to their Roman numerals. addEffect uses it to check the requested level
	 * and to build the lore text, so its size is also the highest effect level allowed.
	 */
	HashMap<Integer, String> levels = new HashMap<Integer, String>();
	/**
	 * Maps each lower-case word a player may type to the effect name written into lore, and that
	 * name is also the suffix of the config cost keys. Two keys map to the same value, so "speed"
	 * and "swiftness" share one config entry.
	 */
	HashMap<String, String> effects = new HashMap<String, String>();

	/**
	 * Order matters: the maps are filled before the listener is registered or any command can
	 * arrive, because addEffect reads both maps and does not populate them itself.
	 */
	@SuppressWarnings("deprecation")
    @Override
	public void onEnable()
	{
		setLevels();
		registerEffects();
		getLogger().info("Enabling");

		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

		// saveDefaultConfig writes the bundled config only when none exists yet, so an admin's
		// edited cost values are kept across restarts.
		saveDefaultConfig();
	}

	@Override
	public void onDisable()
	{
		getLogger().info("Disabling");
	}

	/**
	 * Returns false only when the command name is not enchanteffect. Every handled path returns
	 * true, even on bad input, so Bukkit never prints the plugin.yml usage text for it.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("enchanteffect"))
		{
			// With no arguments the help text is sent before the player check, so the console can
			// also see it.
			if (args.length == 0)
			{
			    sender.sendMessage(ChatColor.BOLD + "EncahntEffect Commands");
                sender.sendMessage(ChatColor.DARK_GREEN + "/enchanteffect setname <name>");
                sender.sendMessage(ChatColor.DARK_GREEN + "/enchanteffect enchant <enchantname | ID> <level>");
                sender.sendMessage(ChatColor.DARK_GREEN + "/enchanteffect effect help");
                sender.sendMessage(ChatColor.DARK_GREEN + "/enchanteffect effect <EffectName> <>");
				return true;
			}
			// Every branch below casts the sender to Player, so non-player senders are turned away
			// here.
			if (!(sender instanceof Player))
			{
				sender.sendMessage(ChatColor.RED + "Only players can use this command");
				return true;
			}
			// setname needs exactly one name argument. A name with spaces splits into more
			// arguments, misses this branch and falls through to the checks below.
			if (args[0].equalsIgnoreCase("setname") && args.length == 2)
			{
				Player p = (Player) sender;
				// The flat cost is read from namecost and compared with the player's current
				// level. A level equal to the cost is enough, and it leaves the player at level 0
				// after the deduction below.
				if(this.getConfig().getInt("namecost") <= p.getLevel()){
					// getItemMeta returns a copy, so it has to be set back on the item
					ItemMeta meta = p.getItemInHand().getItemMeta();
					if(meta == null){
						sender.sendMessage(ChatColor.RED + "You must hold an item!");
						return true;
					}
		        	meta.setDisplayName(args[1]);
		        	p.getItemInHand().setItemMeta(meta);
		        	p.setLevel(p.getLevel() - this.getConfig().getInt("namecost"));
		        }else{
		        	sender.sendMessage("Insuffecient Levels");
		        }
				return true;
			}
			// The enchant branch accepts an enchant word, or for some enchants a numeric ID
			// string, followed by a level. Each matching block passes doEnchant the enchant, its
			// normal maximum level, the parsed level and the per-level cost from config.
			if(args[0].equalsIgnoreCase("enchant")){
				// The bare subcommand with no enchant name returns silently, with no message.
				if(args.length == 1){
					return true;
				}
				if(args.length == 2){
					sender.sendMessage(ChatColor.RED + "You must specify a level!");
					return true;
				}
				// With more than three arguments no block below runs, and control falls through to
				// the effect check and then to the final return false.
				if(args.length == 3){
					// Unbreaking
					if(args[1].equalsIgnoreCase("unbreaking") || args[1].equals("34")){
						// A cost of -1 disables this enchant. A missing key reads as 0, which
						// leaves the enchant enabled and free.
						if(this.getConfig().getInt("levelcost.enchant.unbreaking") != -1){
							// Integer.parseInt runs here, outside doEnchant's try block, so the
							// level argument has to be numeric text.
							doEnchant((Player) sender, Enchantment.DURABILITY, 3, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.unbreaking"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Protection
					if(args[1].equalsIgnoreCase("protection")){
						if(this.getConfig().getInt("levelcost.enchant.armor.normal") != -1){
							doEnchant((Player) sender, Enchantment.PROTECTION_ENVIRONMENTAL, 4, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.normal"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Fire Protection
					if(args[1].equalsIgnoreCase("fire_protection") || args[1].equalsIgnoreCase("fireprotection")){
						if(this.getConfig().getInt("levelcost.enchant.armor.fire") != -1){
							doEnchant((Player) sender, Enchantment.PROTECTION_FIRE, 4, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.fire"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Feather Fall
					if(args[1].equalsIgnoreCase("featherfalling")){
						if(this.getConfig().getInt("levelcost.enchant.armor.fall") != -1){
							doEnchant((Player) sender, Enchantment.PROTECTION_FALL, 4, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.fall"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Blast Protection
					if(args[1].equalsIgnoreCase("blastprotection")){
						if(this.getConfig().getInt("levelcost.enchant.armor.blast") != -1){
							doEnchant((Player) sender, Enchantment.PROTECTION_EXPLOSIONS, 4, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.blast"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Projectile Protection
					if(args[1].equalsIgnoreCase("projectileprotection")){
						if(this.getConfig().getInt("levelcost.enchant.armor.projectile") != -1){
							doEnchant((Player) sender, Enchantment.PROTECTION_PROJECTILE, 4, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.projectile"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Respiration
					if(args[1].equalsIgnoreCase("respiration")){
						if(this.getConfig().getInt("levelcost.enchant.armor.respiration") != -1){
							doEnchant((Player) sender, Enchantment.OXYGEN, 3, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.respiration"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Aqua Affinity
					if(args[1].equalsIgnoreCase("aquaaffinity")){
						if(this.getConfig().getInt("levelcost.enchant.armor.aquaaffinity") != -1){
							doEnchant((Player) sender, Enchantment.WATER_WORKER, 1, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.aquaaffinity"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Thorns
					if(args[1].equalsIgnoreCase("thorns")){
						if(this.getConfig().getInt("levelcost.enchant.armor.thorns") != -1){
							doEnchant((Player) sender, Enchantment.THORNS, 3, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.armor.thorns"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Sharpness
					if(args[1].equalsIgnoreCase("sharpness") || args[1].equalsIgnoreCase("16")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.sharpness") != -1){
							doEnchant((Player) sender, Enchantment.DAMAGE_ALL, 5, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.sharpness"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Smite
					if(args[1].equalsIgnoreCase("smite") || args[1].equalsIgnoreCase("17")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.smite") != -1){
							doEnchant((Player) sender, Enchantment.DAMAGE_UNDEAD, 5, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.smite"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Bane of anthropods
					if(args[1].equalsIgnoreCase("baneofanthropods") || args[1].equalsIgnoreCase("bane_of_anthropods") || args[1].equals("18")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.baneofanthropods") != -1){
							doEnchant((Player) sender, Enchantment.DAMAGE_ARTHROPODS, 5, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.baneofanthropods"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Knockback
					if(args[1].equalsIgnoreCase("knockback") || args[1].equalsIgnoreCase("19")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.knockback") != -1){
							doEnchant((Player) sender, Enchantment.KNOCKBACK, 2, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.knockback"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Fire Aspect
					if(args[1].equalsIgnoreCase("fireaspect") || args[1].equalsIgnoreCase("fire_aspect") || args[1].equals("20")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.fireaspect") != -1){
							doEnchant((Player) sender, Enchantment.FIRE_ASPECT, 2, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.fireaspect"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Looting
					if(args[1].equalsIgnoreCase("looting") || args[1].equalsIgnoreCase("21")){
						if(this.getConfig().getInt("levelcost.enchant.weapon.looting") != -1){
							doEnchant((Player) sender, Enchantment.LOOT_BONUS_MOBS, 3, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.weapon.looting"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Effeciency
					if(args[1].equalsIgnoreCase("effeciency") || args[1].equalsIgnoreCase("32")){
						if(this.getConfig().getInt("levelcost.enchant.tool.effeciency") != -1){
							doEnchant((Player) sender, Enchantment.DIG_SPEED, 5, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.tool.effeciency"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Silk Touch
					if(args[1].equalsIgnoreCase("silktouch") || args[1].equalsIgnoreCase("silk_touch") || args[1].equalsIgnoreCase("33")){
						if(this.getConfig().getInt("levelcost.enchant.tool.silktouch") != -1){
							doEnchant((Player) sender, Enchantment.SILK_TOUCH, 1, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.tool.silktouch"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Fortune
					if(args[1].equalsIgnoreCase("fortune") || args[1].equalsIgnoreCase("35")){
						if(this.getConfig().getInt("levelcost.enchant.tool.fortune") != -1){
							doEnchant((Player) sender, Enchantment.LOOT_BONUS_BLOCKS, 3, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.tool.fortune"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Power
					if(args[1].equalsIgnoreCase("power") || args[1].equalsIgnoreCase("48")){
						if(this.getConfig().getInt("levelcost.enchant.bow.power") != -1){
							doEnchant((Player) sender, Enchantment.ARROW_DAMAGE, 5, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.bow.power"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Punch
					if(args[1].equalsIgnoreCase("punch") || args[1].equalsIgnoreCase("49")){
						if(this.getConfig().getInt("levelcost.enchant.bow.punch") != -1){
							doEnchant((Player) sender, Enchantment.ARROW_KNOCKBACK, 2, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.bow.punch"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Flame
					if(args[1].equalsIgnoreCase("flame") || args[1].equalsIgnoreCase("50")){
						if(this.getConfig().getInt("levelcost.enchant.bow.flame") != -1){
							doEnchant((Player) sender, Enchantment.ARROW_FIRE, 1, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.bow.flame"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Infinity
					if(args[1].equalsIgnoreCase("infinity") || args[1].equalsIgnoreCase("51")){
						if(this.getConfig().getInt("levelcost.enchant.bow.infinity") != -1){
							doEnchant((Player) sender, Enchantment.ARROW_INFINITE, 1, Integer.parseInt(args[2]), this.getConfig().getInt("levelcost.enchant.bow.infinity"));
						}else{
							sender.sendMessage("That enchant is disabled");
						}
						return true;
					}
					// Reached only when three arguments were given and no enchant word or ID above
					// matched.
					sender.sendMessage(ChatColor.RED + "Could not find specified enchant.");
					return true;
				}
			}
			// Expected form: effect <name> <level> <duration>. The name is looked up
			// case-sensitively in the effects map, so it must be typed in lower case as
			// registered, for example "nightvision".
			if(args[0].equalsIgnoreCase("effect")){
				// A wrong argument count only prints the format hint. The next check then skips
				// the work, and the branch still returns true.
				if(args.length != 4){
					sender.sendMessage("Correct format is /enchanteffect effect <effect name> <level> <duration>");
				}
				if(args.length == 4){
					Player p = (Player) sender;
					if(this.effects.get(args[1]) != null){
						// arguments are <level> <duration>, addEffect takes time before level
						this.addEffect(p, this.effects.get(args[1]), args[3], args[2]);
					}else{
						sender.sendMessage(ChatColor.RED + "Effect not found!");
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will do a enchant. You must pass the player, the enchant enum, the regularMaxLevel, the enchant level, and the cost varible
	 * @param p
	 * @param enchant
	 * @param regularMaxLevel
	 * @param level
	 * @param cost
	 */
	public void doEnchant(Player p, Enchantment enchant, int regularMaxLevel, int level, int cost){
		// The try block turns any runtime exception during validation, payment or enchanting into
		// a failure message to the player rather than letting it reach onCommand.
		try{
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.YELLOW + "Attempting to Enchant the Item");
			// The cap is enforced only when allowhigherlevels is false. When it is true, a level
			// such as 10 for sharpness (normal maximum 5) passes, and only the lower bound below
			// still applies.
			if(!this.getConfig().getBoolean("allowhigherlevels") && (level > regularMaxLevel)){
				p.sendMessage(ChatColor.BOLD + "" +ChatColor.DARK_RED + "Level Too High");
				return;
			}
			// This lower bound is always checked, so 0 and negative levels are refused before any
			// levels are charged.
			if(level < 1){
				p.sendMessage(ChatColor.BOLD + "" +ChatColor.DARK_RED + "Level Too Low");
				return;
			}
			// The price scales with the level: a config cost of 5 for level 3 needs at least 15
			// levels and takes exactly 15 away. The player is charged before the enchant is
			// applied.
			if(this.getServer().getPlayer(p.getName()).getLevel() >= (cost * level)){
				this.getServer().getPlayer(p.getName()).setLevel(p.getLevel() - (cost * level));
			}else{
				p.sendMessage(ChatColor.BOLD + "" +ChatColor.DARK_RED + "Not Enough Levels");
				return;
			}
			// addUnsafeEnchantment skips the item-type and maximum-level checks that
			// addEnchantment applies, which is what allows the raised levels and enchants on any
			// held item.
			p.getItemInHand().addUnsafeEnchantment(enchant, level);
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_GREEN + "Enchant Sucessful");
		}catch(Exception e){
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED +":Enchant Not Sucessful");
		}
	}

	/**
	 * Fills entries 1 to 10 and nothing more. addEffect treats levels.size() as the top allowed
	 * level, so adding entries here raises that limit.
	 */
	public void setLevels(){
		levels.put(1, "I");
		levels.put(2, "II");
		levels.put(3, "III");
		levels.put(4, "IV");
		levels.put(5, "V");
		levels.put(6, "VI");
		levels.put(7, "VII");
		levels.put(8, "VIII");
		levels.put(9, "IX");
		levels.put(10, "X");
	}

	/**
	 * Keys are what players type; values are what goes into lore and into the config paths
	 * timecost.effect.<value> and levelcost.effect.<value>. Renaming a value therefore changes
	 * which config entries are read.
	 */
	public void registerEffects(){
		effects.put("nightvision", "Night_Vision");
		effects.put("regeneration", "Regeneration");
		effects.put("swiftness", "Swiftness");
		effects.put("speed", "Swiftness");
		effects.put("fireresistance", "Fire_Resistance");
		effects.put("strength", "Strength");
		effects.put("invisibility", "Invisibility");
		effects.put("waterbreathing", "Water_Breathing");
		effects.put("poison", "Poison");
		effects.put("weakness", "Weakness");
		effects.put("slowness", "Slowness");
		effects.put("harming", "Harming");
		effects.put("haste", "Haste");
		effects.put("miningfatigue", "Mining_Fatigue");
		effects.put("jumpboost", "Jump_Boost");
		effects.put("nausea", "Nausea");
		effects.put("resistance", "Resistance");
		effects.put("blindness", "Blindness");
		effects.put("hunger", "Hunger");
		effects.put("wither", "Wither");
		effects.put("healthboost", "Health_Boost");
		effects.put("absorption", "Absorption");
		effects.put("saturation", "Saturation");
	}

	/**
	 * Prices an effect from its duration and level, then adds one lore line to the held item and
	 * deducts the price. The item is changed and levels are taken only when every check passes.
	 * Invalid time or level returns silently, with no message.
	 */
	@SuppressWarnings("deprecation")
    public void addEffect(Player p, String effect, String sTime, String sLevel){
		ItemMeta meta = p.getItemInHand().getItemMeta();
		if(meta == null){
			p.sendMessage(ChatColor.RED + "You must hold an item!");
			return;
		}
		// The lore is taken from the meta copy, so it is stored on the item only when setLore and
		// setItemMeta run at the end.
		List<String> lore = meta.getLore();
		int time;
		String loreTime = "", loreLevel = "";

		// Either cost being -1 disables the effect. With effect "Poison" the keys read are
		// timecost.effect.Poison and levelcost.effect.Poison.
		if((getConfig().getInt("timecost.effect." + effect) == -1) || (getConfig().getInt("levelcost.effect." + effect) == -1)){
			p.sendMessage(ChatColor.RED + "This effect is disabled.");
			return;
		}

		try{
			time = Integer.parseInt(sTime);
			if(time < 0){
				return;
			}
			// Formats seconds as minutes:seconds with no zero padding. For example, 125 gives
			// "2:5" and 60 gives "1:0".
			loreTime = time / 60 + ":" + time % 60;
		}catch(Exception e){
			return;
		}

		try{
			int parsedLevel = Integer.parseInt(sLevel);
			// Only levels 1 through levels.size() (10) are accepted. A level such as 11 or 0
			// returns here with no message.
			if(parsedLevel < 1 || parsedLevel > levels.size()){
				return;
			}
			loreLevel = levels.get(parsedLevel);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		// For example, effect "Strength", level 2 and time 90 give the line "Strength II (1:30)".
		String loreToAdd = effect + " " + loreLevel + " (" + loreTime + ")";

		// Either appends to the existing lore list or, when the item had none, starts a new list
		// holding only this line.
		if (lore != null) lore.add(loreToAdd);

		if (lore == null) {
			lore = new ArrayList<String>();
			lore.add(loreToAdd);
		}

		// This early check compares the player's level with the int stored under the bare effect
		// name. getInt gives 0 for a missing key, so this check passes for any non-negative level
		// unless that key is set.
		if(p.getLevel() < this.getConfig().getInt(effect)){
			p.sendMessage(ChatColor.RED + "Not Enough Levels");
			return;
		}

		// The total price is timecost times seconds plus levelcost times level. For example,
		// timecost 1, 90 seconds, levelcost 2 and level 3 cost 90 + 6 = 96 levels. The lore is
		// written only if the player has at least that many.
		if(p.getLevel() >= (this.getConfig().getInt("timecost.effect." + effect) * time) + (this.getConfig().getInt("levelcost.effect." + effect) * Integer.parseInt(sLevel))){
			meta.setLore(lore);
			p.getItemInHand().setItemMeta(meta);
			// Deducts the same total computed in the check above, after the meta has been stored
			// on the item.
			this.getServer().getPlayer(p.getName()).setLevel(p.getLevel() - ((this.getConfig().getInt("timecost.effect." + effect) * time) + (this.getConfig().getInt("levelcost.effect." + effect) * Integer.parseInt(sLevel))));
			return;
		}
		p.sendMessage(ChatColor.RED + "Not enough levels");
		return;
	}

}
