/*
 * Appends timestamped lines to five log files under plugins/EagleEye, one each for block placing,
 * block breaking, item use, connections and commands. Each log method first stamps the time
 * through dater. Once its file passes a size limit, it archives and empties the file through
 * clear. It then opens the file in append mode, writes one line and closes it. Action words come
 * from Translater.simpleTranslated in the configured language.
 */
package ixlarix.utils;

import ixlarix.EagleEye.EagleEye;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Writer {
	/**
	 * Classe gérant toute le système d'écriture
	 */
	Calendar c;
	/**
	 * Time fields shared by dater and clear; they hold the moment of the latest log call.
	 */
	int year,hour,mn,s,day,month;
	String date;
	private File placeLog = new File("plugins/EagleEye/place.log");
	private File breakLog = new File("plugins/EagleEye/break.log");
	private File useLog = new File("plugins/EagleEye/use.log");
	private File coLog = new File("plugins/EagleEye/connexions.log");
	private File cmdLog= new File("plugins/EagleEye/commands.log");
	private BufferedWriter place;
	private BufferedWriter breakL;
	private BufferedWriter use;
	private BufferedWriter connexion;
	private BufferedWriter command;
	EagleEye plugin=JavaPlugin.getPlugin(EagleEye.class);
	/**
	 * Built once per Writer from the "language" config entry, so a later change to that setting
	 * isn't seen by this instance.
	 */
	Translater T=new Translater(plugin.config.getString("language"));

	/*
	 * Construction pour l'écriture des messages
	 */

	public void logPlace(Player joueur,Block objet,String location){
		dater();
		// The four event logs use a fixed 5.5 KB limit: a file of 5633 bytes gives 5.5009 > 5.5
		// and is archived before this line is added.
		if(placeLog.length()/1024.0>5.5)
			clear(placeLog);

		try{
			// Append mode. close writes the line at once and frees the file.
			place = new BufferedWriter(new FileWriter(placeLog,true));

			place.write(date+joueur.getName()+" "+T.simpleTranslated("place")+" "+objet.getType()+" "+T.simpleTranslated("à")+" "+location);
			place.newLine();
			place.close();
		}catch(IOException e){}
	}

	public void logBreak(Player joueur,Block bloc,String outil,String location){
		dater();
		if(breakLog.length()/1024.0>5.5)
			clear(breakLog);

		try{
			breakL = new BufferedWriter(new FileWriter(breakLog,true));
			breakL.write(date+joueur.getName()+" "+T.simpleTranslated("break")+" "+bloc.getType()+" "+T.simpleTranslated("avec")+" "+outil+" "+T.simpleTranslated("à")+" "+location);
			breakL.newLine();
			breakL.close();
		}catch(IOException e){}
	}

	public void logUse(Player joueur,ItemStack objet,String location){
		dater();
		if(useLog.length()/1024.0>5.5)
			clear(useLog);

		try{
			use = new BufferedWriter(new FileWriter(useLog,true));
			use.write(date+joueur.getName()+" "+T.simpleTranslated("use")+" "+objet.getType()+" "+T.simpleTranslated("à")+" "+location);
			use.newLine();
			use.close();
		}catch(IOException e){}
	}

	public void logConnexionEvent(Player joueur, String action, String IP,String monde){
		dater();
		if(coLog.length()/1024.0>5.5)
			clear(coLog);

		try{
			connexion = new BufferedWriter(new FileWriter(coLog,true));
			// "disconnect" has no entry in simpleTranslated and is written as is; any other action
			// writes only the line break, leaving an empty line.
			if(action.equals("kick"))
				connexion.write(date+joueur.getName()+" ["+IP+"] "+T.simpleTranslated(action));
			else if(action.equals("connect"))
				connexion.write(date+joueur.getName()+" ["+IP+"] "+T.simpleTranslated(action)+" "+T.simpleTranslated("dans")+" "+monde);
			else if(action.equals("disconnect"))
				connexion.write(date+joueur.getName()+" ["+IP+"] "+T.simpleTranslated(action)+" "+T.simpleTranslated("dans")+" "+monde);
			connexion.newLine();
			connexion.close();
		}catch(IOException e){}
	}

	public void logCommand(Player joueur,String monde,String cmd){
		dater();
		// Unlike the other logs, the command log takes its limit in KB from the "files-maxSize"
		// config entry.
		if(isToBig(cmdLog))
			clear(cmdLog);

		try{
			command= new BufferedWriter(new FileWriter(cmdLog,true));
			command.write(date+joueur.getName()+" "+monde+": "+cmd);
			command.newLine();
			command.close();
		}catch(IOException e){}
	}

	//Cette méthode prend l'heure actuelle pour la ligne à écrire
	private void dater(){
		c=Calendar.getInstance();
		year=c.get(Calendar.YEAR);
		hour=c.get(Calendar.HOUR_OF_DAY);
		mn=c.get(Calendar.MINUTE);	
		s=c.get(Calendar.SECOND);		
		day=c.get(Calendar.DAY_OF_MONTH);	
		month=c.get(Calendar.MONTH)+1;		
		// Calendar months start at 0, hence the +1. Each log method sets these fields before it
		// writes, and clear() names the archive after them.
		date = new String("["+day+"/"+month+"/"+year+" | "+hour+":"+mn+"'"+s+"] ");
	}

	/**
	 * @param fichier
	 * copie le fichier dans old_logs puis le vide
	 */
	private void clear(File fichier){
		c=Calendar.getInstance();
		String str;
		// The archive name uses the month, day, hour and minute set by the preceding dater call,
		// so hour 9 and minute 7 appear as "(97)". The archive is opened in append mode, so two
		// clears in the same minute add to one archive.
		File old = new File("plugins/EagleEye/old_logs/"+month+"-"+day+"("+hour+mn+")-"+fichier.getName());

		try (BufferedReader br = new BufferedReader(new FileReader(fichier));
			BufferedWriter bw= new BufferedWriter(new FileWriter(old,true))) {
			
			if(fichier==placeLog && place!=null)
				place.close();
			else if(fichier==breakLog && breakL!=null)
				breakL.close();
			else if(fichier==useLog && use!=null)
				use.close();
			else if(fichier==coLog && connexion!=null)
				connexion.close();
			else if(fichier==cmdLog && command!=null)
				command.close();

			// Copies line by line, so the archive ends with a line break even if the log didn't.
			while ((str = br.readLine()) != null){
				bw.write(str);
				bw.newLine();
			}
			bw.close();
			br.close();

			// Reopening without append truncates the log. The marker has no line break, so the
			// next entry continues on the same line.
			FileWriter fw = new FileWriter(fichier,false);
			fw.write("##INFO: file cleared on "+date+" ##");
			fw.close();

		} catch (FileNotFoundException e){
		} catch (IOException e) {
		}

	}

	/**
	 * @param fichier
	 * @return boolean
	 * return true if file size (KB) >= max size
	 */
	private boolean isToBig(File fichier){
		// Division by 1024.0 keeps fractions: with files-maxSize 10, a 10240-byte file gives
		// exactly 10.0 and already counts as too big.
		if((fichier.length()/1024.0)>=plugin.config.getInt("files-maxSize"))
			return true;
		else
			return false;
	}

}
