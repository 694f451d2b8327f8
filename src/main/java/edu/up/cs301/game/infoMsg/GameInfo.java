package edu.up.cs301.game.infoMsg;

import java.io.Serializable;

/**
 * A message that the game sends to a player.
 */
public abstract class GameInfo implements Serializable {

	/**
	 * Serializable because infos are written to the socket for network seats.
	 */
	private static final long serialVersionUID = 1L;
}
