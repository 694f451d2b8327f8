package edu.up.cs301.game;

import edu.up.cs301.game.infoMsg.GameInfo;

/**
 * The framework's first message to a player: its game, its seat and every player's name. It
 * stays in the player base classes and never reaches receiveInfo.
 */
class StartInfo extends GameInfo {

	private static final long serialVersionUID = 1L;

	// the game does not cross the network; the joined side sets it to its proxy game
	transient Game game;
	final int playerNum;
	/**
	 * The same array is handed to every seat on this device; over the network each side gets its
	 * own copy.
	 */
	final String[] playerNames;

	StartInfo(Game game, int playerNum, String[] playerNames) {
		this.game = game;
		this.playerNum = playerNum;
		this.playerNames = playerNames;
	}
}
