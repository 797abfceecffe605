/*
 * Turns message keys into French or English text for the plugin's output, chosen by the language
 * string given at construction. translatedMessage reads from the plugin's two loaded language
 * tables. simpleTranslated maps a fixed set of words built into the code.
 */
package ixlarix.utils;

import ixlarix.EagleEye.EagleEye;

import org.bukkit.plugin.java.JavaPlugin;

public class Translater {
	private String lang;
	private EagleEye plugin=JavaPlugin.getPlugin(EagleEye.class);
	
	public Translater(String language) {
		this.lang=language;
	}
	

	/**Retourne le message 'message_name' dans la langue choisie par l'utilisateur dans config.yml
	 * @param message_name
	 * @return message traduit
	 */
	public String translatedMessage(String message_name){
		String traduction;
		
		// Three spellings select the French table, compared ignoring case; any other value falls
		// back to the English table.
		if(lang.equalsIgnoreCase("FR") || lang.equalsIgnoreCase("Français") || lang.equalsIgnoreCase("FR_fr"))
			traduction=plugin.lang_FR.getString(message_name);
		else
			traduction=plugin.lang_EN.getString(message_name);
		
		return traduction;
	}
	

	/**Retourne le message de 'msg' dans la langue speécifée dans la config.
	 * @param msg
	 * @return message traduit
	 */
	public String simpleTranslated(String msg){
		String traduction;
		
			// Only "FR" selects French here, so a language of "Français" or "FR_fr" gives French
			// from translatedMessage but English from this method.
			if(lang.equalsIgnoreCase("FR")){
				// Keys are matched exactly and case-sensitively; an unknown key such as
				// "disconnect" is returned unchanged.
				if(msg.equals("break"))
					traduction="a cassé";
				else if(msg.equals("à"))
					traduction="à:";
				else if(msg.equals("place"))
					traduction="a placé";
				else if(msg.equals("use"))
					traduction="a utilisé";
				else if(msg.equals("connect"))
					traduction="s'est connecté sur le serveur";
				else if(msg.equals("kick"))
					traduction="a été éjecté du serveur";
				else if(msg.equals("avec"))
					traduction="avec";
				else if(msg.equals("dans"))
					traduction="dans";
				else
					traduction=msg;
					
			}
			else{
				if(msg.equals("break"))
					traduction="has breaked";
				else if(msg.equals("à"))
					traduction="at:";
				else if(msg.equals("place"))
					traduction="has placed";
				else if(msg.equals("use"))
					traduction="has used";
				else if(msg.equals("connect"))
					traduction="connect on the server";
				else if(msg.equals("kick"))
					traduction="was kicked from the server";
				else if(msg.equals("avec"))
					traduction="with";
				else if(msg.equals("dans"))
					traduction="in";
				else
					traduction=msg;
			}
		return traduction;
	}
}
