/*
 * Handles the plugin's five admin chat commands, branching on the command name inside one
 * onCommand. The setFileMaxSize, update and lang branches require an op sender. Each writes one
 * key into the config object of the plugin instance held here and saves it to the config file.
 * Help and infos are open to every sender. Replies use the translator for key-based messages and
 * fixed English or French text elsewhere, and infos reloads that config from disk before printing,
 * so it shows what the other commands last saved.
 */
package ixlarix.EagleEye;

import ixlarix.utils.Translater;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit calls onCommand on one instance per registered command name, and every instance carries
 * the loaded plugin object and its own translator.
 */
public class Commands implements CommandExecutor{
		//Cette classe gère les Commandes du plugin
	
	
	//Chargement de la classe principale du plugin, et du traducteur.
	EagleEye plugin = JavaPlugin.getPlugin(EagleEye.class);
	/**
	 * The translator gets the language string read at construction; /ea-lang only changes the
	 * config, not this field.
	 */
	private Translater T = new Translater(plugin.config.getString("language"));
	
	
	/**
	 * Returns true on every path except the two ea-update usage errors, where returning false also
	 * lets Bukkit print the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//La commande ea-setFileMaxSize
		if(cmd.getName().equalsIgnoreCase("ea-setFileMaxSize")){
			// A non-op sender only gets this refusal and nothing in the config is changed.
			if(!sender.isOp()){sender.sendMessage("[EagleEye]You must be op to use this command");}
			else if (args.length <= 0){
				sender.sendMessage(ChatColor.RED + "[EagleEye]" + T.translatedMessage("commands.needArguments") + " <taille (without \",\")>");
			}
			else{
				try{
					// The size must parse as a plain int: "15" is stored as 15, while "15,5" or
					// "1.5" throws NumberFormatException before set, so the config stays
					// untouched. On an IOException from save, the new value stays in memory but
					// the sender gets no reply.
					plugin.config.set("files-maxSize", Integer.parseInt(args[0]));
					plugin.config.save(plugin.configFile);
					sender.sendMessage("[EagleEye]" + T.translatedMessage("commands.setFileMaxSize"));
				} 
				catch (IOException e) {
					e.printStackTrace();
				} catch( NumberFormatException e ) {
				    sender.sendMessage(ChatColor.RED + "[EagleEye]The argument must be a number without \",\" !!!");
				}
			}
		}
		
		//La commande ea-update
		if(cmd.getName().equalsIgnoreCase("ea-update")){
			if(!sender.isOp()){sender.sendMessage("[EagleEye]You must be op to use this command");}
			else{
				if (args.length <= 0){
					sender.sendMessage(ChatColor.RED + "[EagleEye]" + T.translatedMessage("commands.needArguments") + " <disable/enable/true/false");
					sender.sendMessage("Exemple 1: /ea-update enable");
					sender.sendMessage("Exemple 2: /ea-update disable");
					return false;
				}
				// Matching is case-sensitive here, unlike ea-lang: "Enable" falls through to the
				// usage branch and returns false.
				if(args[0].equals("enable") || args[0].equals("true")){
					plugin.config.set("check-updates", true);
					try {plugin.config.save(plugin.configFile);} catch (IOException e) {e.printStackTrace();}
					sender.sendMessage(T.translatedMessage("commands.enableCheckUp"));
				}
				else if(args[0].equals("false") || args[0].equals("disable")){
					plugin.config.set("check-updates", false);
					try {plugin.config.save(plugin.configFile);} catch (IOException e) {e.printStackTrace();}
					sender.sendMessage(T.translatedMessage("commands.disableCheckUp"));
				}
				else{
					sender.sendMessage(ChatColor.RED + "[EagleEye]" + T.translatedMessage("commands.needArguments") + " <true/false/enable/disable>");
					sender.sendMessage("Exemple 1: /ea-update enable");
					sender.sendMessage("Exemple 2: /ea-update disable");
					return false;
				}
			}
		}
		
		//La commande ea-lang
		if(cmd.getName().equalsIgnoreCase("ea-lang")){
			if(!sender.isOp()){sender.sendMessage("[EagleEye]You must be op to use this command");}
			else if (args.length <= 0)
			{
				sender.sendMessage(ChatColor.RED + "[EagleEye]" + T.translatedMessage("commands.needArguments") + " <en/fr>");
				sender.sendMessage("Exemple 1: /ea-lang en");
				sender.sendMessage("Exemple 2: /ea-lang fr");
				sender.sendMessage(ChatColor.BLUE + "[EagleEye]Type the command /ea-help for more informations.");
			}
			else if(args[0].equalsIgnoreCase("français") || args[0].equalsIgnoreCase("FR")){
				plugin.config.set("language", "FR");
				try {plugin.config.save(plugin.configFile);} catch (IOException e) {e.printStackTrace();}
				sender.sendMessage(ChatColor.BLUE + "[EagleEye]Langue du plugin réglée sur Français avec succès !");
			}
			else if(args[0].equalsIgnoreCase("english") || args[0].equalsIgnoreCase("EN") || args[0].equalsIgnoreCase("US")){
				plugin.config.set("language", "EN/US");
				try {plugin.config.save(plugin.configFile);} catch (IOException e) {e.printStackTrace();}
				sender.sendMessage(ChatColor.BLUE + "[EagleEye]Language set on english/amercian succesfully !");
			}
			else{
				sender.sendMessage(ChatColor.RED + "[EagleEye]" + T.translatedMessage("commands.needArguments") + " <en/fr>");
				sender.sendMessage("Exemple 1: /ea-lang en");
				sender.sendMessage("Exemple 2: /ea-lang fr");
				sender.sendMessage(ChatColor.BLUE + "[EagleEye]Type the command /ea-help for more informations.");
			}
		}
		
		//La commande ea-help
		if(cmd.getName().equalsIgnoreCase("ea-help")){
			//C'est un peu du bricolage mais ça marche
			String intro = new String(ChatColor.DARK_GREEN + "---------[EagleEye - Help menu]---------");
			String l2 = new String(ChatColor.DARK_BLUE + "/ea-update" + ChatColor.ITALIC + "<true/false/enable/disable>" + ChatColor.RESET + ChatColor.DARK_GREEN + " Enable or disable the updates checker.");
			String l3 = new String(ChatColor.DARK_BLUE + "/ea-lang" + ChatColor.ITALIC + " <fr/en/us>" + ChatColor.RESET + ChatColor.DARK_GREEN + " Set the language used by EagleEye.");
			String l4 = new String(ChatColor.DARK_BLUE + "/ea-setFileMaxSize" + ChatColor.ITALIC + "<size in MO>" + ChatColor.RESET + ChatColor.DARK_GREEN + "Set the max size of the log files.");
			String l5 = new String(ChatColor.DARK_BLUE + "/ea-infos" + ChatColor.DARK_GREEN + " Display informations about EagleEye.");
			String l6 = new String(ChatColor.DARK_BLUE + "/ea-help" + ChatColor.DARK_GREEN + " Display this help menu.");
			String[] messages = {intro,l2,l3,l4,l5,l6,intro};
			
			// The array overload sends each element as its own chat line, so the separator line
			// appears at both top and bottom.
			sender.sendMessage(messages);
		}
		// Both ea-infos and ea-info land here; the reload replaces the held config, so values
		// saved by the other branches are read back from the file. Missing keys print Bukkit's
		// defaults (null, false, 0).
		if(cmd.getName().equalsIgnoreCase("ea-infos") || cmd.getName().equalsIgnoreCase("ea-info")){
			//Rechargement du fichier de config
			plugin.config = YamlConfiguration.loadConfiguration(plugin.configFile);
			
			sender.sendMessage(ChatColor.DARK_GRAY + "----------[EagleEye - Informations]----------");
			sender.sendMessage(ChatColor.DARK_GRAY + "Language: " + plugin.config.getString("language"));
			sender.sendMessage(ChatColor.DARK_GRAY + "Update-checker enabled: " + plugin.config.getBoolean("check-updates"));
			sender.sendMessage(ChatColor.DARK_GRAY + "Max size of log files: " + plugin.config.getInt("files-maxSize"));
			sender.sendMessage(ChatColor.DARK_GRAY + "---------------------------------------------");
		}
		return true;
	}
}
