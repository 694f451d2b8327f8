/*
 * Computer player that picks one of the candidate moves uniformly at random.
 */
package edu.up.cs301.chinesechequers;

import java.util.ArrayList;

public class CCComputerPlayer1 extends CCComputerPlayer {

	public CCComputerPlayer1(String name) {
		super(name);
	}

	// Picks a random move
	protected int[] chooseMove(ArrayList<int[]> allMoves) {
		// Index is in 0 to size - 1, since Math.random() is below 1.
		int moveIdx = (int) (Math.random() * allMoves.size());
		return allMoves.get(moveIdx);
	}

}
