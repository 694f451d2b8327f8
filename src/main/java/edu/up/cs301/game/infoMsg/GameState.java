package edu.up.cs301.game.infoMsg;

/**
 * The state of a game, sent to the players after each move.
 */
public abstract class GameState extends GameInfo {

	/**
	 * Sent to every player after each taken move, before any game-over message.
	 */
	private static final long serialVersionUID = 1L;
}
