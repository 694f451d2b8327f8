/*
 * Computer player that scores every prefix of every candidate move by how much nearer its last
 * hole is to the end zone than its start, then plays the best-scoring prefix.
 */
package edu.up.cs301.chinesechequers;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

public class CCComputerPlayer2 extends CCComputerPlayer {

	public CCComputerPlayer2(String name) {
		super(name);
	}

	// Picks the move (or part of a jump sequence) that gets closest to the end zone
	protected int[] chooseMove(ArrayList<int[]> allMoves) {
		double currDist;
		int bestMove = 0;
		int sequenceStopPoint = 0;
		// Starting at -1 lets a move that loses less than one unit still be chosen; the strict
		// comparison keeps the earliest of equal scores.
		double bestDist = -1;
		PointF endZone = newBoard[getEndIdx()].getLocation();
		for (int i = 0; i < allMoves.size(); i++) {
			int[] currentMove = allMoves.get(i);
			PointF moveStart = newBoard[currentMove[0]].getLocation();
			for (int j = 1; j < currentMove.length; j++) {
				PointF moveEnd = newBoard[currentMove[j]].getLocation();
				currDist = getDist(moveStart, moveEnd, endZone);
				if (currDist > bestDist) {
					bestDist = currDist;
					bestMove = i;
					sequenceStopPoint = j;
				}
			}
		}
		// Copies through the best stop point inclusive, e.g. stop 2 of {a, b, c, d} gives {a, b,
		// c}; if nothing beat -1, this is one element, which receiveInfo rejects.
		return Arrays.copyOfRange(allMoves.get(bestMove), 0, sequenceStopPoint + 1);
	}

}
