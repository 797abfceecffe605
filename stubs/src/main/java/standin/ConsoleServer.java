/*
 * Stand-in of the game server that loads the plug-in: not a game server, a console. It loads each
 * jar of plugins/ (its plugin.yml: name, main, version, commands), enables it, then reads lines
 * from standard input until "stop" or the end of input, and disables it. Its lines:
 *   join NAME [X Y Z]       NAME joins world "world" from 127.0.0.1 (0 64 0 when left out)
 *   op NAME                 NAME becomes op
 *   hold NAME MATERIAL      NAME now holds that item (empty hand: AIR)
 *   place NAME MATERIAL     NAME places a block of that material
 *   break NAME MATERIAL     NAME breaks a block of that material
 *   use NAME                NAME right-clicks the air with what it holds
 *   chat NAME /command args NAME types a command
 *   quit NAME, kick NAME    NAME leaves, or is kicked
 *   anything else           a command typed at the console, which is op
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<PluginCommand> commands = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final World world = new World("world");
	private int nextPort = 50000;
	private final CommandSender console = new CommandSender() {
		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			out.println(message);
		}
	};

	public ConsoleServer(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.dispatch(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Bad line: " + e);
			}
		}
		server.stop();
	}

	/** Loads the plug-in whose plugin.yml this class loader holds, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		description.getCommands().forEach((name, settings) -> commands.add(new PluginCommand(name,
				String.valueOf(settings.getOrDefault("usage", "/" + name)), aliases(settings.get("aliases")), plugin)));
		String prefix = "[" + description.getName() + "] ";
		plugin.init(this, description, new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				out.println(prefix + record.getMessage());
			}
		});
		plugins.add(plugin);
		pluginManager.enablePlugin(plugin);
	}

	private static List<String> aliases(Object aliases) {
		return aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList()
				: aliases == null ? List.of() : List.of(String.valueOf(aliases));
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
			plugin.unload();
		}
	}

	/** Carries out one console line but "stop". */
	public void dispatch(String line) {
		String[] words = line.split("\\s+");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join" -> {
			double[] xyz = words.length > 4 ? new double[] {Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4])} : new double[] {0, 64, 0};
			player = new Player(words[1], world, new Location(xyz[0], xyz[1], xyz[2]), new InetSocketAddress("127.0.0.1", nextPort++), out);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "op" -> player.setOp(true);
		case "hold" -> player.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
		case "place" -> pluginManager.callEvent(new BlockPlaceEvent(new Block(Material.valueOf(words[2].toUpperCase())), player));
		case "break" -> pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2].toUpperCase())), player));
		case "use" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		case "chat" -> {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.split("\\s+", 3)[2]);
			pluginManager.callEvent(event);
			runCommand(player, event.getMessage());
		}
		case "quit" -> pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
		case "kick" -> pluginManager.callEvent(new PlayerKickEvent(players.remove(words[1])));
		default -> runCommand(console, line);
		}
	}

	private void runCommand(CommandSender sender, String text) {
		String[] words = text.replaceFirst("^/", "").split("\\s+");
		String label = words[0];
		for (PluginCommand command : commands)
			if (command.getPlugin().isEnabled() && (command.getName().equalsIgnoreCase(label)
					|| command.getAliases().stream().anyMatch(label::equalsIgnoreCase))) {
				if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)))
					sender.sendMessage(command.getUsage().replace("<command>", label));
				return;
			}
		sender.sendMessage("Unknown command");
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.stream().filter(command -> command.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}
}
