package ixlarix.EagleEye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

//Démarrage, arrêt et commandes d'administration, à travers le serveur de remplacement
public class CommandsTest extends ServeurDeTest {

	@Test
	public void startMakesFoldersLanguagesAndConfig() throws Exception {
		demarrer();
		// lu() also empties the buffer, so the startup log can be read only once here.
		String log = lu();
		assertTrue(log.contains("[EagleEye] Creating folders..."));
		assertTrue(log.contains("[EagleEye] Loading events...\n[EagleEye] Loading commands...\n"));
		assertTrue(log.contains("[EagleEye] EagleEye 1.4 (made by PluginDev)enabled"));
		assertTrue(new File("plugins/EagleEye/old_logs").isDirectory());
		assertTrue(fichier("lang_FR.yml").contains("setFileMaxSize: La taille maximale des fichiers log a bien été modifiée !"));
		assertTrue(fichier("lang_EN.yml").contains("version1: EagleEye is up to date."));
		// Expected defaults on a first start: updates checked, English, and 10 as the maximum file
		// size.
		assertEquals("true EN/US 10", reglages());
		arreter();

		//Une clé manquante: les trois valeurs par défaut reviennent
		Files.writeString(Path.of("plugins/EagleEye/config.yml"), "language: FR\nfiles-maxSize: 3\n");
		// The FR and 3 written just before are expected to be dropped as well, not only the absent
		// check-updates.
		demarrer();
		assertEquals("true EN/US 10", reglages());
	}

	@Test
	public void stopLogsDisabled() throws Exception {
		demarrer();
		lu();
		arreter();
		assertEquals("[EagleEye] EagleEye 1.4 (made by PluginDev)disabled\n", lu());
	}

	@Test
	public void setFileMaxSize() throws Exception {
		demarrer();
		// 15 is accepted here and is stored, as the last assertion checks.
		assertEquals("[EagleEye]Max size of the log file set successfully !\n", console("ea-setFileMaxSize 15"));
		// A decimal such as 1.5 is refused and leaves the stored size at 15.
		assertTrue(console("ea-setFileMaxSize 1.5").contains("The argument must be a number without \",\" !!!"));
		// With no argument, the reply lists the arguments the command needs.
		assertTrue(console("ea-setFileMaxSize").contains("This command need the following arguments: <taille"));
		assertEquals("true EN/US 15", reglages());
	}

	@Test
	public void updateEnableDisable() throws Exception {
		demarrer();
		// Disabling is written to config.yml at once, without a restart.
		assertEquals("Updates Checker disabled !\n", console("ea-update disable"));
		assertEquals("false EN/US 10", reglages());
		assertEquals("Updates Checker enabled !\n", console("ea-update enable"));
		assertEquals("true EN/US 10", reglages());
		assertTrue(console("ea-update Enable").endsWith("Exemple 2: /ea-update disable\n/ea-update <enable/disable/true/false>\n"));
	}

	@Test
	public void langFrAndEn() throws Exception {
		demarrer();
		assertTrue(console("ea-lang fr").contains("Langue du plugin réglée sur Français avec succès !"));
		assertEquals("true FR 10", reglages());
		assertTrue(console("ea-lang en").contains("Language set on english/amercian succesfully !"));
		assertEquals("true EN/US 10", reglages());
	}

	@Test
	public void helpMenu() throws Exception {
		demarrer();
		String[] menu = console("ea-help").split("\n");
		// Seven lines, with the same header line at the top and at the bottom.
		assertEquals(7, menu.length);
		assertTrue(menu[0].contains("---------[EagleEye - Help menu]---------"));
		assertEquals(menu[0], menu[6]);
	}

	@Test
	public void infosShowWhatTheOthersSaved() throws Exception {
		demarrer();
		// Three settings are changed in one console() call; only what ea-infos prints afterwards
		// is checked.
		console("ea-lang fr", "ea-update disable", "ea-setFileMaxSize 15");
		String infos = "Language: FR\n\u00A78Update-checker enabled: false\n\u00A78Max size of log files: 15\n";
		assertTrue(console("ea-infos").contains(infos));
		assertTrue(console("join Bob", "chat Bob /ea-info").contains("[to Bob] \u00A78Language: FR\n"));
	}

	@Test
	public void nonOpPlayerIsRefused() throws Exception {
		demarrer();
		console("join Bob");
		String refus = "[to Bob] [EagleEye]You must be op to use this command\n";
		// Bob is not op, so each of the three commands prints the refusal once.
		assertEquals(refus + refus + refus, console("chat Bob /ea-update disable", "chat Bob /ea-lang fr", "chat Bob /ea-setFileMaxSize 15"));
		// None of the refused commands changed config.yml.
		assertEquals("true EN/US 10", reglages());
		// After op Bob, the same player is obeyed.
		assertTrue(console("op Bob", "chat Bob /ea-lang fr").contains("[to Bob] \u00A79[EagleEye]Langue du plugin"));
	}

	@Test
	public void saveErrorDisablesThePlugin() throws Exception {
		demarrer();
		arreter();
		// With the plug-in stopped, lang_FR.yml is replaced by a folder of that name, so saving
		// that file on the next start fails.
		Files.delete(Path.of("plugins/EagleEye/lang_FR.yml"));
		Files.createDirectory(Path.of("plugins/EagleEye/lang_FR.yml"));
		// Discards the output of the first start and stop.
		lu();
		demarrer();
		String log = lu();
		assertTrue(log.contains("FATAL CRITICAL ERROR (IOException): can't save lang_FR.yml !"));
		assertTrue(log.contains("[EagleEye] EagleEye 1.4 (made by PluginDev)disabled"));
		assertEquals("Unknown command\n", console("ea-help"));
		assertFalse(console("join Bob", "place Bob STONE").contains("Exception"));
		assertFalse(new File("plugins/EagleEye/place.log").exists());
	}
}
