package edu.up.cs301.game.infoMsg;

/**
 * Sent back to a player whose move the game refused.
 */
public class IllegalMoveInfo extends GameInfo {

	/**
	 * Sent when makeMove returns false; no state is sent after it.
	 */
	private static final long serialVersionUID = 1L;
}
