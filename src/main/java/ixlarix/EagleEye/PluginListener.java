/*
 * Records player activity by listening to block placing and breaking, right-click use of held
 * items, joins, quits, kicks and typed commands, and handing each one to a single Writer. The
 * block and use handlers build a location string from the player's own position, not the block's,
 * and skip cancelled events. The connection handlers pass the socket address, and the command
 * handler passes the raw message text. What is written and where is left entirely to Writer.
 */
package ixlarix.EagleEye;

import ixlarix.utils.Writer;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

//Classe du Plugin EagleEye
public class PluginListener implements Listener {
	/**
	 * Shared by all handlers of this listener; EagleEye registers one listener, so every log call
	 * goes through this one Writer.
	 */
	Writer writer = new Writer();
	
    /**
     * At NORMAL priority, handlers at higher priorities can still cancel the event after it has
     * been logged.
     */
    @EventHandler(priority=EventPriority.NORMAL) //Cette méthode écoute si un joueur pose un bloc.
    public void PlaceBloc(final BlockPlaceEvent event) {
    	//Déclaration des variables
        final Player joueur = event.getPlayer();
        final Block bloc = event.getBlock();
        final World world = joueur.getWorld();
        // Uses the player's position, not the placed block's. getBlockX floors the coordinate: a
        // player at x -3.2, y 64, z 10.7 in world gives "  X: -4  Y: 64  Z: 10 (world)", with two
        // spaces before each axis here versus one in the other handlers.
        final Location l = joueur.getLocation();
        
        //Traitement de la localisation
        final String X = "  X: " + Integer.toString(l.getBlockX());
        final String Y = "  Y: " +Integer.toString(l.getBlockY());
        final String Z = "  Z: " + Integer.toString(l.getBlockZ());
        final String monde = "(" + world.getName() + ")";
        final String loc  = new String(X + Y + Z + " " + monde);

        //Enregistrement de l'action
        if(!event.isCancelled() && bloc.getType() != Material.AIR) writer.logPlace(joueur, bloc, loc);
    }
    
    @EventHandler(priority=EventPriority.NORMAL) //Cette méthode écoute si un joueur détruit un bloc.
    public void BreakBloc(final BlockBreakEvent event){
    	//Déclaration des variables
        final Player joueur = event.getPlayer();
        final ItemStack Outil = joueur.getItemInHand();
        final Block bloc = event.getBlock();
        final World world = joueur.getWorld();
        final Location l = joueur.getLocation();
        
        //Traitement de la localisation
        final String X = " X: " + Integer.toString(l.getBlockX());
        final String Y = " Y: " + Integer.toString(l.getBlockY());
        final String Z = " Z: " + Integer.toString(l.getBlockZ());
        final String monde = "("+ world.getName() + ")";
  
        final String loc  = new String(X + Y + Z + " " + monde);
        
        //Déclaration de l'outil utilisé
        String outil;
        // The item held at break time is logged as the tool; an empty hand reports type AIR and is
        // logged as the fixed text his/her hand.
        if(Outil.getType() != Material.AIR) { outil = Outil.getType().toString();} 
        else{ outil = "his/her hand";}
        
        //Enregistrement de l'action
        if(!event.isCancelled() && bloc.getType() != Material.AIR) writer.logBreak(joueur, bloc, outil, loc);
    }
    
    @EventHandler(priority = EventPriority.NORMAL) //Cette méthode écoute si un joueur utilise un objet
    public void Utilise(final PlayerInteractEvent event){
    	//Déclaration des variables
        final Player joueur = event.getPlayer();
        final ItemStack objet = joueur.getItemInHand();
        final World world = joueur.getWorld();
        final Location l = joueur.getLocation();
        final Action action = event.getAction();
        
        //Traitement de la localisation
        final String X = " X: " + Integer.toString(l.getBlockX());
        final String Y = " Y: " + Integer.toString(l.getBlockY());
        final String Z = " Z: " + Integer.toString(l.getBlockZ());
        final String monde = "("+ world.getName() + ")";
  
        final String location  = new String(X + Y + Z + " " + monde);
        
        //Enregistrement de l'action
        if(objet.getTypeId() >= 255 && !event.isCancelled() && (action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR)){
        	writer.logUse(joueur, objet, location);
        }
    }
    
    @EventHandler(priority = EventPriority.NORMAL) //Cette méthode écoute si un le joueur se connecte.
    public void Connecte(final PlayerJoinEvent event){
        final Player joueur = event.getPlayer();
        final String monde = joueur.getWorld().getName();
        // InetSocketAddress.toString includes the port after the address, so the logged text
        // carries both inside the brackets.
        final InetSocketAddress IPAdresse = joueur.getAddress(); //Récupération de l'IP
        final String IP = "[" + IPAdresse.toString() + "]";
        
        writer.logConnexionEvent(joueur, "connect", IP, monde);
    }
    
    @EventHandler(priority = EventPriority.NORMAL) //Cette méthode écoute si le joueur se déconnecte
    public void Déconnecte(final PlayerQuitEvent event){
        final Player joueur = event.getPlayer();
        final String monde = joueur.getWorld().getName();
        final InetSocketAddress IPAdresse = joueur.getAddress(); //Récupération de l'IP
        final String IP = "[" + IPAdresse.toString() + "]";
        
        writer.logConnexionEvent(joueur, "disconnect", IP, monde);
    }
    
    @EventHandler(priority = EventPriority.NORMAL) //Cette méthode écoute si un joueur est kické
    public void Kick(final PlayerKickEvent event){
        final Player joueur = event.getPlayer();
        final String monde = null;
        final InetSocketAddress IPAdresse = joueur.getAddress(); //Récupération de l'IP
        final String IP = "[" + IPAdresse.toString() + "]";
        
        writer.logConnexionEvent(joueur, "kick", IP, monde);
    }
    
    @EventHandler //Cette méthode écoute les commandes tapées par le joueur
    public void Commande(final PlayerCommandPreprocessEvent e){
    	//Déclaration des variables
        final Player joueur = e.getPlayer();
        final String monde = new String("(" + joueur.getWorld().getName() + ")");
        // getMessage is the full typed line with its arguments; it is logged before the command
        // runs, and whether or not another handler cancels it.
        final String cmd = e.getMessage();
      
        //Enregistrement de l'action
        writer.logCommand(joueur, monde, cmd);
    }
}
