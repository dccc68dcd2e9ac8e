/*
 * Lets players toggle their own or another player's game mode between survival and creative with
 * /gm, and cancels fall damage briefly after a switch to survival. Two player lists hold shared
 * state: onCommand puts the sender in cooldown and any player switched to survival in fall. A
 * delayed scheduler task later removes each entry. The damage listener reads fall, while cooldown
 * blocks repeat /gm use.
 */
package me.TelriTro.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * A player made immune twice is listed twice, and each timer removes one entry, so protection
	 * lasts until the later timer fires.
	 */
	ArrayList<Player> fall = new ArrayList<Player>();
	ArrayList<Player> cooldown = new ArrayList<Player>();
	
	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(this, this);
		System.out.println("EasyGM-1.0 Enabled.");
		// Copies default values into the config and saves it, so later reads of command_cooldown
		// and immunity_timer find their keys.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	public void onDisable(){
		System.out.println("EasyGM-1.0 Disabled.");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("Only players may use the commands for EasyGM.");
			return false;
		}
		Player p = (Player) sender;
		
		if(commandLabel.equalsIgnoreCase("gm")){
			if(p.hasPermission("easygm.gm")){
				if(!cooldown.contains(p)){
					// The cooldown starts before the arguments are checked, so a call with two or
					// more arguments still uses up the cooldown.
					startCooldown(p);
					if(args.length == 0){
						// Only survival and creative are toggled; any other mode falls through to
						// the final return false.
						if(p.getGameMode().equals(GameMode.SURVIVAL)){
							p.setGameMode(GameMode.CREATIVE);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to: " + ChatColor.AQUA + "CREATIVE");
							return true;
						}
						else if(p.getGameMode().equals(GameMode.CREATIVE)){
							p.setGameMode(GameMode.SURVIVAL);
							p.sendMessage(ChatColor.GREEN + "Gamemode set to: " + ChatColor.RED + "SURVIVAL");
							setImmune(p);
							return true;
						}
					} else if(args.length == 1){
						try{
							if(p.hasPermission("easygm.others")){
								Player target = this.getServer().getPlayer(args[0]);
								if(target.getGameMode().equals(GameMode.SURVIVAL)){
									target.setGameMode(GameMode.CREATIVE);
									p.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + target.getName() + "'s" + ChatColor.GREEN + " Gamemode to: " + ChatColor.AQUA + "CREATIVE");
									return true;
								} else if(target.getGameMode().equals(GameMode.CREATIVE)){
									target.setGameMode(GameMode.SURVIVAL);
									p.sendMessage(ChatColor.GREEN + "Set " + ChatColor.YELLOW + target.getName() + "'s" + ChatColor.GREEN + " Gamemode to: " + ChatColor.RED + "SURVIVAL");
									setImmune(target);
									return true;
								}
							} else {
								p.sendMessage(ChatColor.RED + "You have insufficiant permissions to access that command!");
								return false;
							}
						} catch(Exception e){
							// an offline target leaves getPlayer returning null
							p.sendMessage(ChatColor.RED + "An error occured. This is most likely that " + args[0] + " is not online!");
							return false;
						}
					}
				} else {
					p.sendMessage(ChatColor.RED + "You must wait before using this command again!");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You have insufficiant permissions to access that command!");
			}
		}
		
		
		// A false return makes Bukkit show the command's usage text to the sender.
		return false;
	}
	
	private void startCooldown(final Player p) {
		cooldown.add(p);
		this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				cooldown.remove(p);
			}
			
		}, this.getConfig().getInt("command_cooldown"));
	}

	public void setImmune(final Player p){
		fall.add(p);
		this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			
			@Override
			public void run() {
				fall.remove(p);
			}
		}, this.getConfig().getInt("immunity_timer"));
	}
	
	@EventHandler
	public void onPlayerDamageEvent(EntityDamageEvent e){
		if(!(e.getEntity() instanceof Player)){
			return;
		}
		Player p = (Player) e.getEntity();
		if(!e.getCause().equals(EntityDamageEvent.DamageCause.FALL)){
			return;
		}
		// Fall damage is cancelled only for players listed in fall; all other damage passes
		// through.
		if(!fall.contains(p)){
			return;
		}
		e.setCancelled(true);
		p.sendMessage(ChatColor.GOLD + "*Damage Nullified*");
	}
}
