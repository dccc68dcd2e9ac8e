// Bukkit API stand-in.
package org.bukkit.event.entity;

public class EntityDamageEvent {
	public Object entity;
	public DamageCause cause;
	public boolean cancelled;
	
	public Object getEntity(){
		return entity;
	}
	
	public DamageCause getCause(){
		return cause;
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
	
	public enum DamageCause {
		/**
		 * Bukkit defines many more damage causes.
		 */
		FALL, LAVA
	}
}
