/*
 * Runs one scripted session of the stub Server once before all tests, capturing everything it
 * prints, and each test then searches that text for a regular expression spanning several lines.
 * The script joins players with permission lists, sends /gm commands, fires damage events and
 * advances ticks with wait, so cooldowns and timers can be checked.
 */
package me.TelriTro.main;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.*;

public class MainTest {
	static String out;
	
	@BeforeClass
	public static void runSession() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		// A config.yml left in the plugin's folder under target/plugins is loaded instead of the
		// bundled default.
		new Server().run(new File("target/plugins"), new Scanner("join alice easygm.gm easygm.others\njoin bob\n"
				+ "join carol easygm.gm\nalice /gm\nwait 59\nalice /gm\nwait 1\nalice /gm\ndamage alice FALL\ndamage alice LAVA\n"
				+ "wait 99\ndamage alice FALL\nwait 1\ndamage alice FALL\nbob /gm\nconsole /gm\ncarol /gm alice\n"
				+ "alice /gm bob\nwait 60\nalice /gm bob\nwait 60\nalice /gm dave\nwait 60\nalice /gm"));
		System.setOut(console);
		out = bytes.toString();
	}
	
	static void assertPrinted(String lines){
		// Horizon 0 searches the whole capture, and the pattern doubles as the failure message.
		assertTrue(lines, new Scanner(out).findWithinHorizon(lines, 0) != null);
	}
	
	@Test
	public void gmSwitchesItsSenderOnceTheCooldownHasPassed(){
		assertPrinted("CREATIVE\n.*must wait.*\n/gm\n\\[alice] .*SURVIVAL");
		assertPrinted("CREATIVE\nEasyGM-1.0 Disabled");
	}
	
	@Test
	public void leavingCreativeSparesFallDamageUntilTheImmunityTimerEnds(){
		assertPrinted("Nullified.*\n.*FALL: cancelled\n.*LAVA: done\n.*Nullified.*\n.*FALL: cancelled\n.*FALL: done");
	}
	
	@Test
	public void gmRefusesPlayersWithoutPermissionAndTheConsole(){
		assertPrinted("\\[bob] .*insufficiant.*\n/gm\nOnly players may use");
	}
	
	@Test
	public void gmNameSwitchesAnOnlinePlayerOnlyWithTheOthersPermission(){
		assertPrinted("\\[carol] .*insufficiant.*\n/gm\n.*bob's.*CREATIVE\n.*bob's.*SURVIVAL\n.*dave is not online");
	}
}
