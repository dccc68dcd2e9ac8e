// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit's ChatColor has many more colors than these five.
	 */
	GREEN, AQUA, RED, YELLOW, GOLD;
	
	public String toString(){
		return "\u00a7" + "abce6".charAt(ordinal());
	}
}
