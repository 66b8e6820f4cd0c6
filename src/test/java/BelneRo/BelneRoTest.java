/*
 * Drives the BelneRo plug-in end to end on the stub host, then checks the captured standard
 * output, the static LeavesHandler.locs list, the files in the data folder and the entities of
 * Bukkit.world. Files must be written before load(), which enables the plug-in. setUp must run
 * first so that no output or static state carries over from another test.
 */
package BelneRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test loads BelneRo through the stand-in's loading from plugin.yml into a new folder under
 * target/, and drives it with commands, blocks and ticks.
 */
public class BelneRoTest
{
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The nanosecond clock keeps each test's folder apart, so no earlier test's files are read.
	 */
	private File folder = new File("target/server/" + System.nanoTime() + "/plugins/BelneRo");
	private Player player;
	/**
	 * This world is never registered with the host; it is used to place one mark in a second
	 * world.
	 */
	private World nether = new World("world_nether");
	/** Makes every apple chance in Holder hit. */
	private Random hitting = new Random()
	{
		@Override
		public int nextInt(int bound) { return 1; }
	};
	
	@Before
	public void setUp() throws Exception
	{
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Both fields are static, so without these resets a saved list or the fixed Random from an
		// earlier test would leak in.
		LeavesHandler.locs.clear();
		Holder.random = new Random();
		folder.mkdirs();
	}
	
	private void load() throws Exception
	{
		// The host sets the data folder to root/plugins/<name from plugin.yml>, so passing
		// folder's grandparent makes the data folder this very folder when that name is BelneRo.
		Bukkit.load(folder.getParentFile().getParentFile());
		// The player is made after load because load replaces Bukkit.world, and a player made
		// earlier would stand in the old world.
		player = new Player("player", new Location(Bukkit.world, 0, 64, 0));
		player.op = true;
	}
	
	private void write(String name, String text) throws Exception
	{
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
	}
	
	private String output() throws Exception { return out.toString("UTF-8"); }
	
	private void leaf(int x, int y, int z, int typeId)
	{
		Block block = Bukkit.world.getBlockAt(x, y, z);
		block.typeId = typeId;
		block.data = 1;
	}
	
	private void run(Player sender, String line, int x, int y, int z)
	{
		// The sender is moved first because the pos marks follow where the sender stands.
		sender.location = new Location(Bukkit.world, x, y, z);
		Bukkit.dispatchCommand(sender, line);
	}
	
	private List<String> savedInFile()
	{
		return YamlConfiguration.loadConfiguration(new File(folder, "locations.dat")).getStringList("Locations");
	}
	
	private ArmorStand nextStand()
	{
		// Ticks up to 2000 times and returns the first armor stand seen, or null if none spawned.
		for(int i = 0; i < 2000; i++)
		{
			Bukkit.tick();
			
			for(Entity entity : Bukkit.world.entities) if(entity instanceof ArmorStand) return (ArmorStand) entity;
		}
		
		return null;
	}
	
	private void tickWhile(Entity entity)
	{
		for(int i = 0; i < 100 && Bukkit.world.entities.contains(entity); i++) Bukkit.tick();
	}
	
	@Test
	public void enableAddsDefaultsKeepsValuesAndLoadsSavedLeaves() throws Exception
	{
		write("config.yml", "AppleModifierLevel: 5\n");
		write("locations.dat", "Locations:\n- world:5:66:5\n");
		load();
		leaf(5, 66, 5, 18);
		
		// The kept value stays first, and the missing defaults follow in the order the plug-in
		// added them.
		assertEquals("AppleModifierLevel: 5\nSlownessModifier: 15\nApple: false\n", new String(Files.readAllBytes(new File(folder, "config.yml").toPath()), "UTF-8"));
		assertNotNull(nextStand());
	}
	
	@Test
	public void usageAndRefusals() throws Exception
	{
		load();
		// An op with no arguments gets three usage lines, the console is refused, and a non-op is
		// refused even for pos1.
		Bukkit.dispatchCommand(player, "belnero");
		Bukkit.dispatchCommand(Bukkit.console, "belnero");
		player.op = false;
		Bukkit.dispatchCommand(player, "belnero pos1");
		
		assertEquals("player: §7/belnero <pos1|pos2> | Mark two Tree corners\nplayer: §7/belnero reset | Reset a tree\nplayer: §7/belnero save | Save your Tree\n"
				+ "CONSOLE: This Command is not available for the console!\nplayer: §cSorry, but you are not able to perform this comamnd!\n", output());
	}
	
	@Test
	public void saveStoresLeavesInTheBoxOnceAndNeedsBothMarksInOneWorld() throws Exception
	{
		load();
		leaf(1, 70, 1, 18);
		leaf(2, 70, 1, 161);
		// In the box from (0,69,0) to (4,71,4), only types 18 and 161 are saved; the type 1 block
		// and the leaf at x 5, outside the box, are not.
		leaf(3, 70, 1, 1);
		leaf(5, 70, 1, 18);
		run(player, "belnero pos1", 4, 71, 4);
		run(player, "belnero save", 0, 64, 0);
		player.location = new Location(nether, 0, 69, 0);
		// With pos2 in the unregistered nether, the marks span two worlds, and neither save writes
		// a file.
		Bukkit.dispatchCommand(player, "belnero pos2");
		Bukkit.dispatchCommand(player, "belnero save");
		assertFalse(new File(folder, "locations.dat").exists());
		
		run(player, "belnero pos2", 0, 69, 0);
		run(player, "belnero save", 0, 64, 0);
		run(player, "belnero save", 0, 64, 0);
		
		List<String> saved = Arrays.asList("world:1:70:1", "world:2:70:1");
		assertEquals(saved, LeavesHandler.locs);
		assertEquals(saved, savedInFile());
		assertTrue(output().contains("Position 1 has been marked!") && output().contains("Position 2 has been marked!") && output().contains("List of Leaves were saved!"));
	}
	
	@Test
	public void resetRemovesSavedLeavesInTheBox() throws Exception
	{
		load();
		leaf(1, 70, 1, 18);
		leaf(2, 70, 1, 18);
		run(player, "belnero pos1", 0, 69, 0);
		run(player, "belnero pos2", 4, 71, 4);
		run(player, "belnero save", 0, 64, 0);
		// Shrinks the box to x and z from 0 to 1, so only the leaf at (1,70,1) is reset.
		run(player, "belnero pos2", 1, 71, 1);
		run(player, "belnero reset", 0, 64, 0);
		
		assertEquals(Arrays.asList("world:2:70:1"), LeavesHandler.locs);
		assertEquals(Arrays.asList("world:2:70:1"), savedInFile());
		assertTrue(output().contains("§e1 §7blocks were removed from the list!"));
	}
	
	@Test
	public void resetFailsWithoutFileMarksInOneWorldOrSavedLeaves() throws Exception
	{
		load();
		leaf(1, 70, 1, 18);
		run(player, "belnero pos1", 0, 69, 0);
		run(player, "belnero pos2", 1, 71, 1);
		run(player, "belnero reset", 0, 64, 0);
		run(player, "belnero save", 0, 64, 0);
		player.location = new Location(nether, 1, 71, 1);
		Bukkit.dispatchCommand(player, "belnero pos2");
		Bukkit.dispatchCommand(player, "belnero reset");
		
		Player other = new Player("other", null);
		other.op = true;
		run(other, "belnero pos1", 0, 69, 0);
		run(other, "belnero reset", 0, 64, 0);
		run(player, "belnero pos1", 5, 69, 5);
		run(player, "belnero pos2", 6, 71, 6);
		run(player, "belnero reset", 0, 64, 0);
		
		// Four pieces means three failure messages across the four resets, and the file still
		// holds the single saved leaf.
		assertEquals(4, output().split("Failed to find available blocks!").length);
		assertEquals(Arrays.asList("world:1:70:1"), savedInFile());
	}
	
	@Test
	public void savedLeafFallsTurningAndIsRemovedWhenItLands() throws Exception
	{
		write("locations.dat", "Locations:\n- world:5:66:5\n");
		Holder.random = hitting;
		load();
		leaf(5, 66, 5, 18);
		ArmorStand stand = nextStand();
		
		assertEquals(1, Bukkit.world.entities.size());
		assertFalse(stand.visible);
		assertTrue(stand.marker);
		assertEquals("ArmorStand LEAVES:1", stand.toString());
		// A positive X head angle and a y below the leaf's 66 show that the stand is turning and
		// falling.
		assertTrue(stand.getHeadPose().getX() > 0 && stand.getLocation().getBlockY() < 66);
		
		tickWhile(stand);
		assertFalse(Bukkit.world.entities.contains(stand));
		assertTrue(stand.getLocation().getBlockY() <= 63);
	}
	
	@Test
	public void leafWithABlockBeneathOrNoLeafLeftSpawnsNone() throws Exception
	{
		write("locations.dat", "Locations:\n- world:5:66:5\n- world:7:66:7\n");
		load();
		leaf(5, 66, 5, 18);
		// Stone under the first leaf and air at the second saved spot leave nothing to fall within
		// 2000 ticks.
		leaf(5, 65, 5, 1);
		
		assertNull(nextStand());
	}
	
	@Test
	public void appleIsCarriedDownByASecondStand() throws Exception
	{
		write("config.yml", "Apple: true\n");
		write("locations.dat", "Locations:\n- world:5:66:5\n");
		Holder.random = hitting;
		load();
		leaf(5, 66, 5, 18);
		nextStand();
		// Entities follow spawn order: the leaf stand, then the dropped apple, then the stand that
		// carries it.
		Entity apple = Bukkit.world.entities.get(1);
		ArmorStand carrier = (ArmorStand) Bukkit.world.entities.get(2);
		
		assertEquals("Item APPLE", apple.toString());
		assertSame(apple, carrier.passenger);
		
		tickWhile(carrier);
		// The stub moves a passenger along with its carrier, so the apple comes down too.
		assertTrue(apple.getLocation().getBlockY() <= 63);
	}
}
