package edu.up.cs301.game;

import edu.up.cs301.game.actionMsg.GameAction;

/**
 * A game, as the players see it: something they send their actions to.
 */
public interface Game {

	/**
	 * Hands an action over to the game and returns; the game takes it on a thread of its own.
	 */
	void sendAction(GameAction action);
}
