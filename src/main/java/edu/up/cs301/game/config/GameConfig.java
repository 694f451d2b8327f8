package edu.up.cs301.game.config;

import java.util.ArrayList;

/**
 * What the setup screen starts from: the player types, the allowed player count, the default
 * players, the network port and the defaults for joining a game hosted elsewhere.
 */
public class GameConfig {

	public final ArrayList<GamePlayerType> availTypes;
	public final int minPlayers;
	public final int maxPlayers;
	public final String gameName;
	public final int portNum;

	// the default players: each one's name and index into availTypes
	public final ArrayList<String> selNames = new ArrayList<String>();
	/**
	 * Kept in step with selNames: entry i of each is one default player.
	 */
	public final ArrayList<Integer> selTypes = new ArrayList<Integer>();

	// the defaults for joining a game hosted elsewhere
	public String remoteName = "";
	public String ipCode = "";
	/**
	 * An index into availTypes, which the remote chooser lists without the network type.
	 */
	public int remoteType = 0;

	public GameConfig(ArrayList<GamePlayerType> availTypes, int minPlayers, int maxPlayers,
			String gameName, int portNum) {
		this.availTypes = availTypes;
		this.minPlayers = minPlayers;
		this.maxPlayers = maxPlayers;
		this.gameName = gameName;
		this.portNum = portNum;
	}

	/**
	 * Adds one default player; name and type index go in at the same place in both lists.
	 */
	public void addPlayer(String name, int typeIndex) {
		selNames.add(name);
		selTypes.add(typeIndex);
	}

	public void setRemoteData(String remoteName, String ipCode, int remoteType) {
		this.remoteName = remoteName;
		this.ipCode = ipCode;
		this.remoteType = remoteType;
	}
}
