package ixlarix.EagleEye;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.ConsoleServer;
import standin.FeedServer;

//Base des tests: le serveur de remplacement charge le plugin depuis le classpath des tests
public abstract class ServeurDeTest {
	static File flux = new File("feed.xml");
	static int portFlux;
	private ByteArrayOutputStream sortie = new ByteArrayOutputStream();
	private ConsoleServer serveur;

	@BeforeClass
	public static void lancerFlux() throws IOException {
		ecrireFlux("EagleEye v1.4");
		if(portFlux == 0) portFlux = FeedServer.start(flux, 0).getAddress().getPort();
	}

	@Before
	public void nettoyer() throws IOException {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(portFlux));
		Path dossier = Path.of("plugins/EagleEye");
		if(Files.exists(dossier)){
			try(Stream<Path> fichiers = Files.walk(dossier)){
				fichiers.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(dossier.getParent());
	}

	static void ecrireFlux(String titre) throws IOException {
		Files.writeString(flux.toPath(), "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>EagleEye</title><item><title>" + titre
				+ "</title><link>http://127.0.0.1/eagle-eye/files</link></item></channel></rss>");
	}

	void demarrer() throws Exception {
		serveur = new ConsoleServer(new PrintStream(sortie, true, StandardCharsets.UTF_8));
		serveur.load(getClass().getClassLoader());
	}

	//Le serveur relâche le plugin, qui peut alors être rechargé
	@After
	public void arreter() {
		if(serveur != null) serveur.stop();
	}

	//Exécute les lignes de console, et rend ce qu'elles ont affiché
	String console(String... lignes) {
		sortie.reset();
		for(String ligne : lignes) serveur.dispatch(ligne);
		return lu();
	}

	//Rend ce que le serveur a affiché depuis la dernière lecture
	String lu() {
		String texte = sortie.toString(StandardCharsets.UTF_8);
		sortie.reset();
		return texte;
	}

	//Les trois réglages de config.yml tels qu'ils sont enregistrés
	static String reglages() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/EagleEye/config.yml"));
		return config.getBoolean("check-updates") + " " + config.getString("language") + " " + config.getInt("files-maxSize");
	}

	static String fichier(String nom) throws IOException {
		return Files.readString(Path.of("plugins/EagleEye", nom), StandardCharsets.UTF_8);
	}
}
