/*
 * Computer player that, on its own turn, lists candidate moves for its pieces and lets a
 * subclass's chooseMove pick one. getMove gathers the player's pieces, then for each adds every
 * single step to an empty neighbour plus one greedy jump chain, with directions filtered by
 * checkIfRightDirection. receiveInfo sends the chosen path one hop per incoming info message,
 * keeping the unsent positions in pendingMoves between calls. The static activePlayerIdx is set in
 * receiveInfo and then read by getMove and the direction filter, so it must be set before a search
 * runs.
 */
package edu.up.cs301.chinesechequers;

import android.graphics.PointF;
import android.util.Log;

import edu.up.cs301.game.GameComputerPlayer;
import edu.up.cs301.game.infoMsg.GameInfo;
import edu.up.cs301.game.infoMsg.NotYourTurnInfo;

import java.util.ArrayList;

public abstract class CCComputerPlayer extends GameComputerPlayer implements CCPlayer {

	/**
	 * Static, so every computer player instance shares one value; receiveInfo overwrites it from
	 * the state each time a search starts.
	 */
	protected static int activePlayerIdx;
	protected HIB[] newBoard;
	/**
	 * Positions of the chosen move not yet sent; null means no move is in progress, so the next
	 * state message starts a new search.
	 */
	protected ArrayList<Integer> pendingMoves;
	/**
	 * Position the last jump started from; getJumpSequences refuses to land there, so a chain
	 * cannot hop straight back.
	 */
	protected int lastPiece = -1;

	protected final static int NR_PIECES = 10;
	/**
	 * Board indexes that getEndIdx picks from as the target point for distance scoring.
	 */
	protected static int[] endLocation = { 0, 22, 110, 120, 98, 10 };

	/**
	 * Scratch lists reused across pieces and searches; getMove clears them before each use.
	 */
	protected ArrayList<Integer> tempJumpSequence = new ArrayList<Integer>();
	protected ArrayList<int[]> allMoves = new ArrayList<int[]>();
	protected ArrayList<int[]> steps = new ArrayList<int[]>();

	public CCComputerPlayer(String name) {
		super(name);
	}

	@Override
	protected void receiveInfo(GameInfo info) {
		// Stays 0: each send reads the head of the list and then removes it, so pendingMoves works
		// as a queue.
		int nextMoveIdx = 0;
		if (info instanceof NotYourTurnInfo) {
			// do nothing
		} else if (pendingMoves == null) {
			// Reached for any message other than NotYourTurnInfo while no move is pending, and the
			// cast expects a CCState.
			CCState myState = (CCState) info;
			activePlayerIdx = myState.getWhoseMove();
			if (activePlayerIdx != this.playerNum) {
				Log.i("Got Info", "Computer Player got info and is NOT their turn");
				return;
			} else {
				Log.i("Got Info", "Computer Player got info and is their turn");
			}
			newBoard = myState.hibs;
			int[] move = getMove();
			// pendingMoves stays null here, so the next state message retries the search.
			if (move == null || move.length < 2) {
				return; // In case I forgot to handle a special board config
			}
			sleep(1000);
			Log.i("Sending Move", "Start sending a move of length " + move.length);
			pendingMoves = new ArrayList<Integer>();
			for (int i = 0; i < move.length; i++) {
				pendingMoves.add(move[i]);
			}
			// For move {5, 16, 27} this sends (5, 16) and leaves [16, 27]; the next message sends
			// (16, 27) and leaves [27]; the one after sends (27, 27) and resets pendingMoves to
			// null.
			game.sendAction(new CCMoveAction(this, pendingMoves.get(nextMoveIdx), pendingMoves.get(nextMoveIdx + 1)));
			pendingMoves.remove(nextMoveIdx);
			if (!(newBoard[move[0]].playerIdx == activePlayerIdx)) {
				return;
			}
		} else {
			sleep(1000);
			if (pendingMoves.size() == 1) {
				// Last position of the sequence: send it as both start and end
				game.sendAction(new CCMoveAction(this, pendingMoves.get(nextMoveIdx), pendingMoves.get(nextMoveIdx)));
				pendingMoves = null;
			} else {
				game.sendAction(new CCMoveAction(this, pendingMoves.get(nextMoveIdx), pendingMoves.get(nextMoveIdx + 1)));
				pendingMoves.remove(nextMoveIdx);
			}
		}
		return;
	}

	/**
	 * Scans holes 0 to 120 and stops after NR_PIECES of the active player's pieces.
	 */
	public int[] getMove() {
		allMoves.clear();
		int counter = 0;
		int[] myPieceIndexes = new int[NR_PIECES];

		// Collect indexes of the pieces owned by activePlayer
		for (int i = 0; i < 121; i++) {
			if (newBoard[i].hasPiece && newBoard[i].playerIdx == activePlayerIdx) {
				myPieceIndexes[counter] = i;
				counter++;
				if (counter >= NR_PIECES) {
					break;
				}
			}
		}

		// Get movement possibilities for each piece
		for (int i = 0; i < NR_PIECES; i++) {
			steps.clear();
			tempJumpSequence.clear();
			getSteps(myPieceIndexes[i]);
			getJumpSequences(myPieceIndexes[i]);

			for (int[] tempStep : steps) {
				allMoves.add(tempStep);
			}

			// The chain always holds its start index, so a length of at least 2 means at least one
			// jump was made.
			int[] tempJump = new int[tempJumpSequence.size()];
			int j = 0;
			for (int idx : tempJumpSequence) {
				tempJump[j++] = idx;
			}
			if (tempJump.length >= 2) {
				allMoves.add(tempJump);
			}
		}

		// Steps arrive as two-element arrays; chains arrive as the start followed by each landing
		// hole in order.
		return chooseMove(allMoves);
	}

	// Get all of the single-space moves for the piece at hibIdx
	protected void getSteps(int hibIdx) {
		// Directions 1 to 6 index adjacentHibs, where -1 marks a missing neighbour.
		for (int dir = 1; dir < 7; dir++) {
			if (checkIfRightDirection(dir)) {
				int whereImLooking = newBoard[hibIdx].adjacentHibs[dir];
				if (whereImLooking != -1 && !newBoard[whereImLooking].hasPiece) {
					int[] tempMove = { hibIdx, whereImLooking };
					steps.add(tempMove);
				}
			}
		}
	}

	// Get the jump sequence a piece at hibIdx can make, following the first possible jump each time
	protected void getJumpSequences(int hibIdx) {
		// Greedy: at each landing it takes the first allowed direction whose neighbour holds a
		// piece and whose hole beyond is empty and not the previous start, then appends the new
		// landing.
		int dir, adjIdx, whereImLooking;
		boolean canJump, isEmpty;
		int curHibIdx = hibIdx;
		int jumpCount = 0;
		lastPiece = -1; // a new search starts with no jump behind it

		// lastPiece only blocks a direct return, so a longer loop could repeat; this cap ends the
		// chain after 1000 rounds.
		while (jumpCount <= 1000) {
			jumpCount++;
			tempJumpSequence.add(curHibIdx);
			boolean jumped = false;
			for (dir = 1; dir < 7; dir++) {
				if (checkIfRightDirection(dir)) {
					adjIdx = newBoard[curHibIdx].adjacentHibs[dir];
					if (adjIdx < 0) {
						continue;
					}
					whereImLooking = newBoard[adjIdx].adjacentHibs[dir];
					// Make sure that is a valid index.
					if (whereImLooking < 0 || whereImLooking > 120) {
						continue;
					}
					// Find out if we can jump over this piece.
					canJump = newBoard[adjIdx].hasPiece;
					// Find out if we can jump there.
					isEmpty = (!newBoard[whereImLooking].hasPiece);
					if (canJump && isEmpty && whereImLooking != lastPiece) {
						lastPiece = curHibIdx;
						curHibIdx = whereImLooking;
						jumped = true;
						break;
					}
				}
			}
			if (!jumped) {
				return;
			}
		}
	}

	/**
	 * For the current player count and activePlayerIdx, bans two of the six directions and allows
	 * the rest; counts outside 2 to 6 allow all six.
	 */
	protected boolean checkIfRightDirection(int direction) {
		switch (allPlayerNames.length) {
			case 2:
				switch (activePlayerIdx) {
					case 0:
						if (direction == 5 || direction == 6)
							return false;
						return true;
					case 1:
						if (direction == 2 || direction == 3)
							return false;
						return true;
					default:
						return true;
				}
			case 3:
				switch (activePlayerIdx) {
					case 0:
						if (direction == 5 || direction == 6)
							return false;
						return true;
					case 1:
						if (direction == 1 || direction == 2)
							return false;
						return true;
					case 2:
						if (direction == 3 || direction == 4)
							return false;
						return true;
					default:
						return true;
				}
			case 4:
				switch (activePlayerIdx) {
					case 0:
						if (direction == 5 || direction == 6)
							return false;
						return true;
					case 1:
						if (direction == 1 || direction == 6)
							return false;
						return true;
					case 2:
						if (direction == 2 || direction == 3)
							return false;
						return true;
					case 3:
						if (direction == 3 || direction == 4)
							return false;
						return true;
					default:
						return true;
				}
			case 5:
			case 6:
				// Banned directions for seat i: e.g. seat 0 gives (4 % 6) + 1 = 5 and (5 % 6) + 1
				// = 6; seat 3 gives 2 and 3. Otherwise control falls through to default and
				// returns true.
				if (direction == (activePlayerIdx + 4) % 6 + 1 || direction == (activePlayerIdx + 5) % 6 + 1)
					return false;
			default:
				return true;
		}
	}

	/**
	 * Returns how much closer the move's end is to endZone than its start, in straight-line
	 * distance; e.g. 5 away before and 3 away after gives 2, and a move away gives a negative
	 * value.
	 */
	protected double getDist(PointF moveStart, PointF moveEnd, PointF endZone) {
		double sX = moveStart.x - endZone.x;
		double sY = moveStart.y - endZone.y;
		double eX = moveEnd.x - endZone.x;
		double eY = moveEnd.y - endZone.y;
		double startDist = sX * sX + sY * sY;
		startDist = Math.pow(startDist, 0.5);
		double endDist = eX * eX + eY * eY;
		endDist = Math.pow(endDist, 0.5);
		return startDist - endDist;
	}

	/**
	 * Uses playerNum, not activePlayerIdx. With four players, (playerNum + 3) % 5 maps players 0
	 * to 3 onto endLocation[3], [4], [0] and [1].
	 */
	protected int getEndIdx() {
		int endIdx;
		switch (allPlayerNames.length) {
			case 2:
				endIdx = (playerNum == 0) ? endLocation[3] : endLocation[0];
				break;
			case 3:
				endIdx = (playerNum == 0) ? endLocation[3] : (playerNum == 1) ? endLocation[5] : endLocation[1];
				break;
			case 4:
				endIdx = endLocation[(playerNum + 3) % 5];
				break;
			case 5:
			case 6:
				endIdx = endLocation[(playerNum + 3) % 6];
				break;
			default:
				endIdx = 60;
				break;
		}
		return endIdx;
	}

	// Actual AI running in different subclasses
	protected abstract int[] chooseMove(ArrayList<int[]> moves);

}
