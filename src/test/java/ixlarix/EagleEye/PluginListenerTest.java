package ixlarix.EagleEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

//Journaux d'activité: chaque action passe par le serveur de remplacement jusqu'à l'écouteur
public class PluginListenerTest extends ServeurDeTest {
	/**
	 * Three slash-separated numbers, then hour, minute and second, with ' before the seconds, all
	 * in square brackets and followed by one space.
	 */
	private static final String DATE = "\\[\\d{1,2}/\\d{1,2}/\\d{4} \\| \\d{1,2}:\\d{1,2}'\\d{1,2}\\] ";

	//Vérifie la seule ligne du journal, date comprise
	private static void ligne(String journal, String texte) throws Exception {
		String contenu = fichier(journal);
		// The file content becomes the failure message; Pattern.quote keeps the brackets, dots and
		// parentheses of the text literal.
		assertTrue(contenu, contenu.matches(DATE + java.util.regex.Pattern.quote(texte) + "\n"));
	}

	@Test
	public void placeLogsFlooredPositionAndWorld() throws Exception {
		demarrer();
		console("join Bob -3.2 64 10.7", "place Bob STONE");
		ligne("place.log", "Bob has placed STONE at:   X: -4  Y: 64  Z: 10 (world)");
	}

	@Test
	public void breakLogsToolOrHand() throws Exception {
		demarrer();
		// The first break is done with the default empty hand (AIR), and the second with a pickaxe
		// held.
		console("join Bob", "break Bob DIRT", "hold Bob DIAMOND_PICKAXE", "break Bob STONE");
		String[] lignes = fichier("break.log").split("\n");
		assertTrue(lignes[0], lignes[0].matches(DATE + "Bob has breaked DIRT with his/her hand at:  X: 0 Y: 64 Z: 0 \\(world\\)"));
		assertTrue(lignes[1], lignes[1].endsWith("Bob has breaked STONE with DIAMOND_PICKAXE at:  X: 0 Y: 64 Z: 0 (world)"));
	}

	@Test
	public void useLogsItemsNotBlocks() throws Exception {
		demarrer();
		console("join Bob", "hold Bob TNT", "use Bob", "hold Bob BUCKET", "use Bob");
		ligne("use.log", "Bob has used BUCKET at:  X: 0 Y: 64 Z: 0 (world)");
	}

	@Test
	public void joinQuitAndKick() throws Exception {
		demarrer();
		console("join Bob");
		// Bob is the first to join, so his address gets port 50000.
		ligne("connexions.log", "Bob [[/127.0.0.1:50000]] connect on the server in world");
		console("quit Bob", "join Al", "kick Al");
		String[] lignes = fichier("connexions.log").split("\n");
		// Index 1 is Bob's quit, index 2 Al's join on port 50001, and index 3 Al's kick.
		assertTrue(lignes[1], lignes[1].matches(DATE + "Bob \\[\\[/127.0.0.1:50000\\]\\] disconnect in world"));
		assertTrue(lignes[3], lignes[3].matches(DATE + "Al \\[\\[/127.0.0.1:50001\\]\\] was kicked from the server"));
	}

	@Test
	public void typedCommandIsLogged() throws Exception {
		demarrer();
		console("join Bob", "chat Bob /ea-help now");
		// The whole typed text, arguments included, is logged after the world name.
		ligne("commands.log", "Bob (world): /ea-help now");
	}

	//Chaque ligne écrite referme son fichier
	@Test
	public void logsLeaveNoFileOpen() throws Exception {
		demarrer();
		console("join Bob", "hold Bob BUCKET");
		// Twenty rounds of every logged action, with Bob quitting and rejoining in each round.
		for(int i = 0; i < 20; i++) console("place Bob STONE", "break Bob DIRT", "use Bob", "chat Bob /ea-help", "quit Bob", "join Bob");
		int ouverts = 0;
		// Lists this process's open file descriptors through /proc/self/fd and counts those that
		// resolve into the plug-in folder.
		for(File fd : new File("/proc/self/fd").listFiles())
			if(fd.getCanonicalPath().contains("plugins/EagleEye")) ouverts++;
		assertEquals(0, ouverts);
	}

	@Test
	public void frenchWordsAfterLangAndRestart() throws Exception {
		demarrer();
		// The chosen language must survive the restart, and the log wording must follow it.
		console("ea-lang fr");
		arreter();
		demarrer();
		console("join Bob", "place Bob STONE", "kick Bob");
		ligne("place.log", "Bob a placé STONE à:   X: 0  Y: 64  Z: 0 (world)");
		assertTrue(fichier("connexions.log").endsWith("Bob [[/127.0.0.1:50000]] a été éjecté du serveur\n"));
	}

	@Test
	public void fullLogsAreArchived() throws Exception {
		demarrer();
		// With a maximum of 1, place.log at 5700 bytes and commands.log at exactly 1024 bytes are
		// both expected to count as full.
		console("ea-setFileMaxSize 1");
		arreter();
		String plein = "x".repeat(5700);
		Files.writeString(Path.of("plugins/EagleEye/place.log"), plein);
		Files.writeString(Path.of("plugins/EagleEye/commands.log"), "y".repeat(1024));
		demarrer();
		console("join Bob", "place Bob STONE", "chat Bob /ea-help");
		File[] archives = new File("plugins/EagleEye/old_logs").listFiles();
		// Exactly two archives are expected, one for each full file.
		assertEquals(2, archives.length);
		for(File archive : archives){
			String nom = archive.getName();
			// Digits, a dash, digits, a number in parentheses, a dash, then the log's own name.
			assertTrue(nom, nom.matches("\\d+-\\d+\\(\\d+\\)-(place|commands)\\.log"));
			// Each archive keeps the old content followed by a newline.
			assertEquals((nom.endsWith("place.log") ? plein : "y".repeat(1024)) + "\n", Files.readString(archive.toPath()));
		}
		// The live file restarts with a "file cleared" header and its stamp, followed directly by
		// the new entry on the same line.
		assertTrue(fichier("place.log").matches("##INFO: file cleared on " + DATE + " ##" + DATE + "Bob has placed STONE .*\n"));
		assertTrue(fichier("commands.log").matches("##INFO: file cleared on " + DATE + " ##" + DATE + "Bob \\(world\\): /ea-help\n"));
	}
}
