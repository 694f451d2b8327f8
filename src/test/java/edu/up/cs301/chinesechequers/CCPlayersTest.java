/*
 * Checks what the computer players aim at and which directions they may take, and how the human's
 * board is turned, for every player count from two to six. Players are built outside a running
 * game by setting their private fields through Robolectric reflection. Each case reads hole
 * positions from a new CCState, so changes made to one board never carry into the next case.
 */
package edu.up.cs301.chinesechequers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import edu.up.cs301.game.GameMainActivity;
import edu.up.cs301.game.GamePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the computer players aim at and may move, and how the human's board is turned.
 */
@RunWith(RobolectricTestRunner.class)
public class CCPlayersTest {

	/**
	 * Player counts tried; index c into this array also picks the matching row of CORNERS.
	 */
	private static final int[] COUNTS = { 2, 3, 4, 5, 6 };
	// each seat's starting corner (an index into CCComputerPlayer.endLocation), by player count
	private static final int[][] CORNERS = { { 0, 3 }, { 0, 2, 4 }, { 0, 1, 3, 4 }, { 0, 1, 2, 3, 4 }, { 0, 1, 2, 3, 4, 5 } };
	/**
	 * Hole indices of the six corner zones, so ZONES[k] lists every hole of corner k.
	 */
	private static final int[][] ZONES = { CCState.POSITION1, CCState.POSITION2, CCState.POSITION3, CCState.POSITION4,
			CCState.POSITION5, CCState.POSITION6 };

	/**
	 * GameMainActivity.screenWidth is static, so it is set to a fixed value before each test
	 * rather than left as an earlier test set it.
	 */
	@Before
	public void setWidth() {
		GameMainActivity.screenWidth = 1000;
	}

	/**
	 * Builds a computer seat with no game: allPlayerNames gets count null names, which gives it
	 * count seats, and playerNum is its own seat.
	 */
	private static CCComputerPlayer2 seat(int count, int playerNum) {
		CCComputerPlayer2 player = new CCComputerPlayer2("x");
		ReflectionHelpers.setField(player, "allPlayerNames", new String[count]);
		ReflectionHelpers.setField(player, "playerNum", playerNum);
		return player;
	}

	@Test
	public void eachSeatStartsInItsCornerAndComputersAimAtTheZoneThatEndsTheGameAndNeverMoveBack() {
		for (int c = 0; c < COUNTS.length; c++) {
			int count = COUNTS[c];
			CCLocalGame game = new CCLocalGame();
			GamePlayer[] players = new GamePlayer[count];
			// Every seat holds the same computer instance; this test never calls play, so the
			// players are never asked to move.
			Arrays.fill(players, new CCComputerPlayer1("x"));
			game.start(players);
			for (int playerNum = 0; playerNum < count; playerNum++) {
				// A new board for each seat, because the winner check below fills the opposite
				// corner with this seat's pieces.
				game.state = new CCState(count);
				HIB[] hibs = game.state.hibs;
				for (int idx : ZONES[CORNERS[c][playerNum]]) {
					assertEquals(playerNum, hibs[idx].playerIdx);
				}
				CCComputerPlayer2 player = seat(count, playerNum);
				game.state.setWhoseMove(playerNum);
				int end = player.getEndIdx();
				assertTrue(game.isInEndzone(end));

				// activePlayerIdx is static and shared by all computer players, so it is set to
				// this seat before the direction checks.
				CCComputerPlayer.activePlayerIdx = playerNum;
				int blocked = 0;
				// Directions 1 to 6 index the neighbours in adjacentHibs, and exactly two of the
				// six must be refused.
				for (int dir = 1; dir < 7; dir++) {
					if (!player.checkIfRightDirection(dir)) {
						blocked++;
						// a step that way takes the centre hole away from the end corner
						HIB next = hibs[hibs[60].adjacentHibs[dir]];
						// Dot product of the vectors from the centre to the end hole and from the
						// centre to the neighbour; a negative value means the step turns more than
						// 90 degrees from the end. For example, an end hole at (0, -4) from the
						// centre and a neighbour at (0, 1) give -4.
						float toEnd = (hibs[end].x - hibs[60].x) * (next.x - hibs[60].x)
								+ (hibs[end].y - hibs[60].y) * (next.y - hibs[60].y);
						assertTrue(toEnd < 0);
					}
				}
				assertEquals(2, blocked);

				// The zone three corners on from the start (0 pairs with 3, 4 with 1), filled with
				// the mover's pieces, must end the game; every seat is named "x", hence the
				// message.
				for (int idx : ZONES[(CORNERS[c][playerNum] + 3) % 6]) {
					hibs[idx].hasPiece = true;
					hibs[idx].playerIdx = playerNum;
				}
				game.moverIdx = playerNum;
				assertEquals("Player x is the winner!", game.checkIfGameOver());
			}
		}
	}

	@Test
	public void greedyComputerStopsAJumpSequenceWhereItGainsMost() {
		// Seat 0 of two, judged on the opening board given as newBoard.
		CCComputerPlayer2 player = seat(2, 0);
		player.newBoard = new CCState(2).hibs;
		ArrayList<int[]> moves = new ArrayList<int[]>();
		// Each move is a sequence of holes starting at the piece's hole, and chooseMove may return
		// only the front part of one.
		moves.add(new int[] { 1, 2 });
		moves.add(new int[] { 0, 60, 10 }); // the centre is nearer the end corner than 10
		assertArrayEquals(new int[] { 0, 60 }, player.chooseMove(moves));
	}

	@Test
	public void humanBoardIsTurnedToItsCornerAndTapsAreTurnedBack() {
		CCHumanPlayer1 human = new CCHumanPlayer1("x");
		for (int c = 0; c < COUNTS.length; c++) {
			human.state = new CCState(COUNTS[c]);
			for (int playerNum = 0; playerNum < COUNTS[c]; playerNum++) {
				// The endLocation hole of this seat's starting corner must turn to hole 0, and
				// turning any of the 121 holes for display and then back as a touch must give the
				// same hole.
				int corner = CCComputerPlayer.endLocation[CORNERS[c][playerNum]];
				assertEquals(0, turn(human, corner, playerNum, false));
				for (int idx = 0; idx < 121; idx++) {
					assertEquals(idx, turn(human, turn(human, idx, playerNum, false), playerNum, true));
				}
			}
		}
	}

	/**
	 * Calls the private rotateIdx by reflection; fromOnTouch true gives the reverse turn that is
	 * applied to taps.
	 */
	private static int turn(CCHumanPlayer1 human, int idx, int playerNum, boolean fromOnTouch) {
		return ReflectionHelpers.callInstanceMethod(human, "rotateIdx", ClassParameter.from(int.class, idx),
				ClassParameter.from(int.class, playerNum), ClassParameter.from(boolean.class, fromOnTouch));
	}
}
