/*
 * Main plugin class: at construction it builds the paths under plugins/EagleEye and loads the
 * config and both language YAML files, then onEnable repairs those files, builds the translator
 * and wires everything up. The order in onEnable matters: folders and language files are written
 * first, then config defaults are filled, then the translator T is built from the config's
 * language. Only after that do the update check and startup log lines run, since they read
 * messages through T. Listener and command executors are registered last, and saving goes through
 * saveConfig, which logs a critical error and disables the plugin when a file cannot be written.
 */
package ixlarix.EagleEye;

import ixlarix.utils.Translater;
import ixlarix.utils.UpdateChecker;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.xml.sax.SAXException;

//Classe principale du Plugin EagleEye
public class EagleEye extends JavaPlugin {
	
	//Déclaration des dossiers et fichiers
	public File dossier_Plugin = new File("plugins/EagleEye");
	/**
	 * Paths are relative to the server's working directory and built by string concatenation, e.g.
	 * plugins/EagleEye/old_logs.
	 */
	public File dossier_Logs = new File(dossier_Plugin + "/old_logs");
	public File configFile = new File(dossier_Plugin + "/config.yml");
	public File fileFR = new File(dossier_Plugin + "/lang_FR.yml");
	public File fileEN = new File(dossier_Plugin + "/lang_EN.yml");
	/**
	 * These load during construction, before onEnable creates anything; a missing file yields an
	 * empty configuration, which the contains checks in onEnable then treat as outdated.
	 */
	public FileConfiguration lang_FR = YamlConfiguration.loadConfiguration(fileFR);
	public FileConfiguration lang_EN = YamlConfiguration.loadConfiguration(fileEN);
	public FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
	
	//Lancement du UpdateChecker
	private UpdateChecker checkUp = new UpdateChecker(this);
	
	/**
	 * Null until onEnable builds it; every translated log line in this class reads through it.
	 */
	public Translater T;
	/**
	 * Each check in onEnable overwrites it, so its value after onEnable comes from the config
	 * check, which sets it to true in both branches.
	 */
	private boolean configOk;
	
	@Override
	public void onEnable() {
		
		//Création des dossiers nécessaires au plugin
		if(!dossier_Plugin.isDirectory()){
			getLogger().info("Creating folders... | Création des dossiers nécessaires...");
			dossier_Plugin.mkdir();
			dossier_Logs.mkdir();
		}
		
		//Vérification des fichiers langs, et création s'il ne sont pas bon ou inexistants
		if(!lang_FR.contains("commands.setFileMaxSize")){ //Si le fichier contient l'ancienne configuration... Les dernières sont des modifications
			configOk = false;
			setFRConfig();
		}
		else configOk = true;
		if(!lang_EN.contains("commands.setFileMaxSize")){
			configOk = false;
			setENConfig();
		}
		else configOk = true;
		
		// All three keys must exist; if any is missing, all three are reset, so a config holding
		// only language: FR comes back with language EN/US, check-updates true and files-maxSize
		// 10.
		if(config.contains("files-maxSize") && config.contains("language") && config.contains("check-updates")){configOk = true;}
		else{
			config.set("check-updates", true);
			config.set("language", "EN/US");
			config.set("files-maxSize", 10);
			saveConfig(config, configFile);
			configOk = true;
		}
		
		//Chargement du traducteur
		if(configOk){
			// T must exist before MAJ and the log calls below, which all call translatedMessage.
			T = new Translater(config.getString("language"));
		}
		else {
			writeTranslaterError();
			getServer().getPluginManager().disablePlugin(this);
		}
		
		//Lancement du Vérificateur de version
		MAJ();
		
		//Chargement des écouteurs d'événements
		getLogger().info(T.translatedMessage("log.load2"));
		// One listener instance is registered, so all activity logging goes through its single
		// Writer.
		getServer().getPluginManager().registerEvents(new PluginListener(), this); 
    	
    	//Chargement des commandes
    	getLogger().info(T.translatedMessage("log.load1"));
    	// Each command gets a separate Commands object; all of them edit and save this object's
    	// config.
    	getCommand("ea-update").setExecutor(new Commands());
    	getCommand("ea-lang").setExecutor(new Commands());
    	getCommand("ea-help").setExecutor(new Commands());
    	getCommand("ea-infos").setExecutor(new Commands());
    	getCommand("ea-setFileMaxSize").setExecutor(new Commands());

    	//Message de finalisation
		getLogger().info("EagleEye " + this.getDescription().getVersion() + " (" + T.translatedMessage("log.author") + " PluginDev)" + T.translatedMessage("log.plugin-enabled"));
	}
 
	@Override
	public void onDisable() {
		configOk = true;
		if (configOk != false){
			// The translator is rebuilt from this object's in-memory language value, so the
			// shutdown message follows the language last set by onEnable or /ea-lang.
			T = new Translater(config.getString("language"));
			getLogger().info("EagleEye " + this.getDescription().getVersion() + " (" + T.translatedMessage("log.author") + " PluginDev)" + T.translatedMessage("log.plugin-disabled"));
		}
		else{
			writeTranslaterError();
			getLogger().warning("[EagleEye]The plugin is disabled with an error: the translater can't be use !");
		}
	}
	
	//Cette méthode charge l'inferface en langue francaise
	private void setFRConfig(){
		// The keys set here and in setENConfig are the ones passed to translatedMessage in this
		// class and in Commands; a new message key must be added to both methods.
		lang_FR.set("log.plugin-enabled", "active");
		lang_FR.set("log.plugin-disabled", "desactive");
		lang_FR.set("log.author", "auteur:");
		lang_FR.set("log.load1", "Chargement des commandes...");
		lang_FR.set("log.load2", "Chargement des evenements...");
		
		lang_FR.set("log.checkUpdates.disabled", "le verificateur de mise a jour est desactive.");
		lang_FR.set("log.checkUpdates.enable", "Utilisez la commande «/ea-update» ou modifiez le fichier de config pour l'activer.");
		lang_FR.set("log.checkUpdates.title", "Verificateur de mise a jour");
		lang_FR.set("log.checkUpdates.version1", "Vous utilisez la derniere version du plugin");
		lang_FR.set("log.checkUpdates.version2", "Une nouvelle version d'EagleEye est disponible !");
		lang_FR.set("log.checkUpdates.link", "Vous pouvez la telecharger ici:");
		
		lang_FR.set("commands.enableCheckUp", "Vérificateur de mise a jour activé !");
		lang_FR.set("commands.disableCheckUp", "Vérificateur de mise a jour désactivé !");
		lang_FR.set("commands.needArguments", "Cette commande a besoin des arguments suivants:");
		lang_FR.set("commands.setFileMaxSize", "La taille maximale des fichiers log a bien été modifiée !");
		
		saveConfig(lang_FR, fileFR);
	}
	
	//Cette méthode charge l'interface en langue anglaise
	private void setENConfig(){
		lang_EN.set("log.plugin-enabled", "enabled");
		lang_EN.set("log.plugin-disabled", "disabled");
		lang_EN.set("log.author", "made by");
		lang_EN.set("log.load1", "Loading commands...");
		lang_EN.set("log.load2", "Loading events...");
		
		lang_EN.set("log.checkUpdates.disabled", "The update-checker is actually disabled.");
		lang_EN.set("log.checkUpdates.enable", "Use the command \"/ea-update true\" or modify the config file to enable the Updates Checker.");
		lang_EN.set("log.checkUpdates.title", "Updates Checker");
		lang_EN.set("log.checkUpdates.version1", "EagleEye is up to date.");
		lang_EN.set("log.checkUpdates.version2", "A new version of the plugin is available !");
		lang_EN.set("log.checkUpdates.link", "You can download it here:");
		
		lang_EN.set("commands.enableCheckUp", "Updates Checker enabled !");
		lang_EN.set("commands.disableCheckUp", "Updates Checker disabled !");
		lang_EN.set("commands.needArguments", "This command need the following arguments:");
		lang_EN.set("commands.setFileMaxSize", "Max size of the log file set successfully !");
		
		saveConfig(lang_EN, fileEN);
	}
	
	//Cette méthode vérifie les mises a jour du plugin
	private void MAJ(){
		// The defaults filled in onEnable make this key present; when it is false the method only
		// logs how to re-enable the checker.
		if(config.getBoolean("check-updates")){
		
			try {
				// canUpdate can throw parser, SAX or I/O exceptions; each is logged with its stack
				// trace and startup continues without disabling the plugin.
				if(checkUp.canUpdate()){        
					getLogger().info("--------[EagleEye -" + T.translatedMessage("log.checkUpdates.title") + "]--------");
					getLogger().info(T.translatedMessage("log.checkUpdates.version2"));
					getLogger().info(T.translatedMessage("log.checkUpdates.link") + " " + checkUp.RSSLink()); 
					getLogger().info("----------------------------------------");
				} 
				else{
					getLogger().info("------[EagleEye " +  T.translatedMessage("log.checkUpdates.title") + "]------"); 
					getLogger().info(T.translatedMessage("log.checkUpdates.version1")); 
					getLogger().info("--------------------------------------");
				}
			} 
			catch(final ParserConfigurationException e){
				getLogger().severe("Can't check version of the plugin: ParserConfigurationException. Details:");
				e.printStackTrace();
			}
			catch(final SAXException e){
				getLogger().severe(ChatColor.RED + "Can't checkversion of the plugin: SaxeException. Details:");
				e.printStackTrace();
			}
			catch(final IOException e){
				getLogger().severe(ChatColor.RED + "Can't check version of the plugin: IOException. Details;");
				e.printStackTrace();
			} 
		}
		else{
			if(configOk){
				getLogger().info("-------[EagleEye " + T.translatedMessage("log.checkUpdates.title") + "]-------"); 
				getLogger().info(T.translatedMessage("log.checkUpdates.disabled"));
				getLogger().info(T.translatedMessage("log.checkUpdates.enable"));
				getLogger().info("--------------------------------------");
			}
			else{
				writeTranslaterError();
				getLogger().warning(ChatColor.DARK_RED + "[EagleEye]The update-checker is disabled but the translater can't be use !");
				getServer().getPluginManager().disablePlugin(this);
			}
		} 
	}
	
	//Cette méthode affiche un message d'erreur si un fichier n'a pas pu etre enregistré.
	private void writeSaveError(String file, Exception e){
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
		getLogger().severe(ChatColor.RED + "FATAL CRITICAL ERROR (IOException): can't save " + file + " !");
		getLogger().severe("EagleEye can't work with this error ! Please contact the author (PluginDev)");
		getLogger().severe("The plugin will disable himself in order to previous a server crash or a more important bug.");
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
		e.printStackTrace();
		getServer().getPluginManager().disablePlugin(this);
	}
	
	//Cette méthode écrit un message d'erreur si le traducteur ne fonction pas.
	private void writeTranslaterError(){
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
		getLogger().severe(ChatColor.RED + "FATAL CRITICAL ERROR: can't use/instanciate the Translater !");
		getLogger().severe("EagleEye can't work correctly with this error ! Please contact the author (PluginDev)");
		getLogger().severe("The plugin will disable himself in order to previous a server crash or a more important bug.");
		getLogger().severe("----------------------------[EagleEye - Critical Error]--------------------------");
	}
	
	//Cette méthode ssauvegarde un fichier de configuration (.yml) et fait un appel à la méthode en cas d'erreur 
	private void saveConfig(FileConfiguration config, File file){
		try { config.save(file); } 
		catch (IOException e) { 
			writeSaveError(file.getName(), e);
			e.printStackTrace(); 
		}
	}
}
