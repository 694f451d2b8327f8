package edu.up.cs301.game;

import edu.up.cs301.game.infoMsg.GameInfo;

/**
 * A player, as the game sees it: something it sends infos to. toString gives the player's name.
 */
public interface GamePlayer {

	/**
	 * Hands an info over to the player and returns; the player takes it on a thread of its own.
	 */
	void sendInfo(GameInfo info);
}
