/*
 * Checks the update notice that the plug-in logs at start, against the feed that ServeurDeTest
 * serves locally and reaches through the http.proxyHost and http.proxyPort settings. Each test
 * rewrites the feed title with ecrireFlux() before demarrer() and then reads the startup log.
 */
package ixlarix.EagleEye;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

//Vérification des mises à jour au démarrage, le flux servi sur cette machine par le proxy
public class UpdateCheckerTest extends ServeurDeTest {
	private static final String NOUVELLE = "[EagleEye] --------[EagleEye -Updates Checker]--------\n"
			+ "[EagleEye] A new version of the plugin is available !\n"
			+ "[EagleEye] You can download it here: http://127.0.0.1/eagle-eye/files\n";

	@Test
	public void newerVersionLogsTheLink() throws Exception {
		ecrireFlux("EagleEye v1.5");
		demarrer();
		assertTrue(lu().contains(NOUVELLE));
	}

	@Test
	public void twoPartVersionIsPadded() throws Exception {
		ecrireFlux("EagleEye v1.4.1");
		demarrer();
		// 1.4.1 is expected to count as newer than 1.4.
		assertTrue(lu().contains(NOUVELLE));
	}

	@Test
	public void sameVersionIsUpToDate() throws Exception {
		ecrireFlux("EagleEye v1.4");
		demarrer();
		assertTrue(lu().contains("[EagleEye] ------[EagleEye Updates Checker]------\n[EagleEye] EagleEye is up to date.\n"));
	}

	@Test
	public void disabledCheckAsksNothing() throws Exception {
		demarrer();
		console("ea-update disable");
		arreter();
		// The port of a socket that is closed at once, so any feed request would fail; no "Can't
		// check" in the log shows that no request was made.
		try(ServerSocket ferme = new ServerSocket(0)){
			System.setProperty("http.proxyPort", Integer.toString(ferme.getLocalPort()));
		}
		lu();
		demarrer();
		String log = lu();
		assertTrue(log.contains("[EagleEye] The update-checker is actually disabled.\n[EagleEye] Use the command"));
		assertFalse(log.contains("Can't check"));
	}
}
