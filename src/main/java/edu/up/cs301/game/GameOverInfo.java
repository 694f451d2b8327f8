package edu.up.cs301.game;

import edu.up.cs301.game.infoMsg.GameInfo;

/**
 * The framework's last message to a player: the game is over, with the message to show. It stays
 * in the player base classes and never reaches receiveInfo.
 */
class GameOverInfo extends GameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * The human player shows this as the dialog's text.
	 */
	final String message;

	GameOverInfo(String message) {
		this.message = message;
	}
}
