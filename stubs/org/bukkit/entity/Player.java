// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	List<String> permissions;
	GameMode gameMode = GameMode.SURVIVAL;
	
	public Player(String name, List<String> permissions){
		this.name = name;
		this.permissions = permissions;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	
	public GameMode getGameMode(){
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode){
		this.gameMode = gameMode;
	}
	
	/**
	 * Prints to standard output with a name prefix rather than messaging the player.
	 */
	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}
}
