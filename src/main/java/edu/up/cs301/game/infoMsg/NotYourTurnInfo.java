package edu.up.cs301.game.infoMsg;

/**
 * Sent back to a player whose action came when it was not its turn.
 */
public class NotYourTurnInfo extends GameInfo {

	/**
	 * Sent when canMove refuses the sender's seat; makeMove is not called.
	 */
	private static final long serialVersionUID = 1L;
}
