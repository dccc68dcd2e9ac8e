// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	public Server server;
	public File dataFolder;
	Config config = new Config();
	
	public Server getServer(){
		return server;
	}
	
	public Config getConfig(){
		return config;
	}
	
	public void saveConfig(){
		dataFolder.mkdirs();
		try{
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(config).getBytes("UTF-8"));
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	public abstract void onEnable();
	public abstract void onDisable();
	public abstract boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);
	
	public static class Config extends LinkedHashMap<String, Object> {
		public int getInt(String key){
			return get(key) instanceof Number ? ((Number) get(key)).intValue() : 0;
		}
		
		public Config options(){
			return this;
		}
		
		/**
		 * Does nothing here, while Bukkit's copyDefaults(true) makes saved config include
		 * defaults.
		 */
		public void copyDefaults(boolean copy){
		}
	}
}
