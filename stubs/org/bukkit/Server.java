// Bukkit server stand-in, its plug-in manager and scheduler too.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	Map<String, Player> players = new HashMap<>();
	List<Listener> listeners = new ArrayList<>();
	Map<Runnable, Long> dueTicks = new HashMap<>();
	long tick;
	
	public static void main(String[] args) throws Exception {
		new Server().run(new File("plugins"), new Scanner(System.in));
	}
	
	public void run(File pluginsFolder, Scanner console) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		File config = new File(plugin.dataFolder, "config.yml");
		try(InputStream in = config.exists() ? new FileInputStream(config) : Server.class.getResourceAsStream("/config.yml")){
			plugin.getConfig().putAll(new Yaml().load(in));
		}
		plugin.onEnable();
		while(console.hasNextLine()){
			String line = console.nextLine();
			String[] words = line.split(" ");
			if(words[0].equals("join")){
				players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if(words[0].equals("damage")){
				EntityDamageEvent event = new EntityDamageEvent();
				event.entity = players.get(words[1]);
				event.cause = EntityDamageEvent.DamageCause.valueOf(words[2]);
				for(Listener listener : listeners){
					for(Method method : listener.getClass().getMethods()){
						// Every handler receives every event here, while Bukkit calls only
						// handlers whose parameter type matches.
						if(method.isAnnotationPresent(EventHandler.class)){
							method.invoke(listener, event);
						}
					}
				}
				System.out.println(line + (event.cancelled ? ": cancelled" : ": done"));
			} else if(words[0].equals("wait")){
				tick += Long.parseLong(words[1]);
				for(Runnable task : new ArrayList<>(dueTicks.keySet())){
					if(dueTicks.get(task) <= tick){
						dueTicks.remove(task);
						task.run();
					}
				}
			} else if(((Map<?, ?>) description.get("commands")).containsKey(words[1].substring(1))
					&& !plugin.onCommand(words[0].equals("console") ? System.out::println : players.get(words[0]), null, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length))){
				System.out.println(words[1]);
			}
		}
		plugin.onDisable();
	}
	
	/**
	 * Returns this server, where Bukkit returns a separate plugin manager; getScheduler does
	 * likewise.
	 */
	public Server getPluginManager(){
		return this;
	}
	
	public Server getScheduler(){
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}
	
	/**
	 * Returns no task id, unlike Bukkit, and the task runs only when wait lines bring tick to its
	 * due tick.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
		dueTicks.put(task, tick + delay);
	}
	
	public Player getPlayer(String name){
		return players.get(name);
	}
}
