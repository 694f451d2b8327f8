package edu.up.cs301.game.actionMsg;

import edu.up.cs301.game.GamePlayer;

import java.io.Serializable;

/**
 * An action that a player sends to the game.
 */
public class GameAction implements Serializable {

	private static final long serialVersionUID = 1L;

	// the player does not cross the network; the host sets it to the seat's proxy
	private transient GamePlayer player;

	/**
	 * After crossing the network the player is null until setPlayer is called.
	 */
	public GameAction(GamePlayer player) {
		this.player = player;
	}

	public GamePlayer getPlayer() {
		return player;
	}

	public void setPlayer(GamePlayer player) {
		this.player = player;
	}
}
