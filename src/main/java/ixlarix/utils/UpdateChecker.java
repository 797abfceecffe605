/*
 * Checks whether a newer release of the plugin is published by reading the first item of a remote
 * RSS feed. RSSVersion and RSSLink each download and parse the feed anew and take the title or
 * link text of that item through getElementValue. canUpdate compares the version in that title
 * with the plugin's own version. The public methods pass parser and network exceptions on to the
 * caller.
 */
package ixlarix.utils;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bukkit.plugin.Plugin;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateChecker {

	private Plugin plugin;
	
	public UpdateChecker(Plugin plugin){
		this.plugin=plugin;
	}

	public boolean canUpdate() throws ParserConfigurationException, SAXException, IOException{
		String version_actuelle=plugin.getDescription().getVersion();
		// The latest version is the text after the first "v" in the title, up to any later "v"; a
		// title with no "v" makes index 1 throw ArrayIndexOutOfBoundsException.
		String dernière_version=RSSVersion().split("v")[1];

		// Two-part versions get a patch of 0 so both sides have three parts, e.g. "1.2" becomes
		// "1.2.0"; a part that isn't an integer makes parseInt throw NumberFormatException.
		if(version_actuelle.split("\\.").length==2){
			version_actuelle=plugin.getDescription().getVersion()+".0";
		}

		if(dernière_version.split("\\.").length==2){
			dernière_version=dernière_version+".0";
		}
		
		Boolean result=false;
		
		String[] currentParts = version_actuelle.split("\\.");
		String[] latestParts = dernière_version.split("\\.");
		int        currentMajor = Integer.parseInt(currentParts[0]);
	    int        currentMinor = Integer.parseInt(currentParts[1]);
	    int        currentPatch = Integer.parseInt(currentParts[2]);
	    int        latestMajor = Integer.parseInt(latestParts[0]);
	    int        latestMinor = Integer.parseInt(latestParts[1]);
	    int        latestPatch = Integer.parseInt(latestParts[2]);

	    // Parts are compared numerically from major to patch: current 1.2.0 against latest 1.3.0
	    // returns true at the minor step, while equal versions or a newer local one return false.
	    if(currentMajor < latestMajor){
	        result = true;
	    }else if(currentMajor == latestMajor && currentMinor < latestMinor){
	        result = true;
	    }else if(currentMajor == latestMajor && currentMinor == latestMinor && currentPatch < latestPatch){
	        result = true;
	    }else{
	        result = false;
	    }

		return result;
	}


	public String RSSVersion() throws ParserConfigurationException, SAXException, IOException{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the feed is fetched remotely: no external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		URL u = new URL("http://dev.bukkit.org/server-mods/eagle-eye/files.rss");
		Document doc = db.parse(u.openStream());

		NodeList nodes = doc.getElementsByTagName("item");
		// item(0) is null when the feed has no item element, and getElementValue then throws
		// NullPointerException.
		Element element = (Element) nodes.item(0);
		return getElementValue(element, "title");
	}

	public String RSSLink() throws ParserConfigurationException, SAXException, IOException{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// the feed is fetched remotely: no external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		URL u = new URL("http://dev.bukkit.org/server-mods/eagle-eye/files.rss");
		Document doc = db.parse(u.openStream());

		NodeList nodes = doc.getElementsByTagName("item");
		Element element = (Element) nodes.item(0);
		return getElementValue(element, "link");
	}

	/**
	 * Returns the text of the element's first child only when it is character data (text or
	 * CDATA). A missing element or any other kind of child yields an empty string, because the
	 * exception from a null element is swallowed.
	 */
	private static String getCharacterDataFromElement(Element e) {
		try {
			Node child = e.getFirstChild();
			if (child instanceof CharacterData) {
				CharacterData cd = (CharacterData) child;
				return cd.getData();
			}
		} catch (Exception ex) {

		}
		return "";
	}

	/**
	 * Takes only the first descendant with the given tag name; a null parent throws here, outside
	 * the catch in getCharacterDataFromElement.
	 */
	protected static String getElementValue(Element parent, String label) {
		return getCharacterDataFromElement((Element) parent.getElementsByTagName(label).item(0));
	}
	
}
