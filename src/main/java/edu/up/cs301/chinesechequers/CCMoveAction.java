package edu.up.cs301.chinesechequers;

import edu.up.cs301.game.GamePlayer;
import edu.up.cs301.game.actionMsg.GameAction;

/**
 * action for moving a piece, sent from players to local game
 *
 */

public class CCMoveAction extends GameAction {
	
	private int startIdx;
	private int endIdx;
	
	private static final long serialVersionUID = -2242980258970485343L;

	public CCMoveAction(GamePlayer player, int startIdx, int endIdx) {
		super(player);
		this.startIdx = startIdx;
		this.endIdx = endIdx;
	}
	
	public int getStartIdx() {
		return startIdx;
	}
	
	public int getEndIdx() {
		return endIdx;
	}

}
