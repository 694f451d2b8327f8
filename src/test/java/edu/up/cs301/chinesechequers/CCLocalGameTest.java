/*
 * Tests CCLocalGame's move rules, its end-of-game check, the state copy, the layout of
 * neighbouring holes and PointFS serialization. Each test calls start on a fresh game with two
 * computer players, but never play, so no thread runs and no info is sent. The tests then drive
 * makeMove and checkIfGameOver directly, editing the board through the clearBoard and place
 * helpers.
 */
package edu.up.cs301.chinesechequers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.up.cs301.game.GamePlayer;
import edu.up.cs301.game.GameMainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of CCLocalGame and the board of CCState.
 */
@RunWith(RobolectricTestRunner.class)
public class CCLocalGameTest {

	private CCLocalGame game;
	private GamePlayer[] players = { new CCComputerPlayer1("a"), new CCComputerPlayer1("b") };

	@Before
	public void startTwoPlayers() {
		// No activity runs here to set the screen width, so the test sets it before the game and
		// its state are made.
		GameMainActivity.screenWidth = 1000;
		game = new CCLocalGame();
		game.start(players);
	}

	/**
	 * Calls makeMove directly, which skips the canMove turn check that takeAction does first, so a
	 * false result here comes from the move rules alone.
	 */
	private boolean move(int seat, int from, int to) {
		return game.makeMove(new CCMoveAction(players[seat], from, to));
	}

	@Test
	public void stepPassesTheTurnAndAJumpKeepsItUntilTheSameHoleIsSent() {
		assertTrue(move(0, 6, 14));
		assertEquals(1, game.state.getWhoseMove());
		assertTrue(game.state.hibs[14].hasPiece);
		assertFalse(game.state.hibs[6].hasPiece);

		assertTrue(move(1, 115, 102)); // over 111
		assertEquals(1, game.state.getWhoseMove());
		assertEquals(1, game.state.hibs[102].playerIdx);
		assertFalse(move(1, 102, 89)); // no step in the middle of a jump sequence
		assertFalse(move(1, 116, 103)); // no jump by another piece either
		// Sending the jumping piece's own hole as both from and to ends the sequence and passes
		// the turn to seat 0.
		assertTrue(move(1, 102, 102));
		assertEquals(0, game.state.getWhoseMove());
		// inSequence is read through the class, so it is shared by every game rather than held by
		// one.
		assertFalse(CCLocalGame.inSequence);

		// This jump by seat 0 leaves a sequence open, so the restart below must clear it for the
		// step from 6 to 14 to be accepted.
		assertTrue(move(0, 3, 16));
		game.start(players); // a new game, started in the middle of a jump sequence
		assertTrue(move(0, 6, 14));
	}

	@Test
	public void illegalMovesAreRefused() {
		assertFalse(move(0, 111, 102)); // the other player's piece
		assertFalse(move(0, 6, 3)); // onto a piece
		assertFalse(move(0, 6, 60)); // out of reach
		assertFalse(move(0, 6, 121)); // off the board
		assertFalse(move(0, 14, 26)); // from an empty hole
		// None of the five refused moves changes the turn or moves seat 0's piece at 6.
		assertEquals(0, game.state.getWhoseMove());
		assertEquals(0, game.state.hibs[6].playerIdx);
	}

	@Test
	public void aPieceInTheEndZoneMovesOnlyWithinIt() {
		// With only this piece on the board nothing blocks it, so the refusal at 103 comes from
		// the end-zone rule.
		clearBoard();
		place(112, 0);
		assertFalse(move(0, 112, 103)); // out of the zone
		assertTrue(move(0, 112, 116)); // within it
	}

	@Test
	public void gameEndsOnAFullEndZoneWithAtLeastTwoOwnPieces() {
		clearBoard();
		for (int idx : CCState.POSITION4) {
			// Seat 0 fills POSITION4 except hole 111, whose piece waits at 102, so the step from
			// 102 to 111 completes the zone.
			place(idx == 111 ? 102 : idx, 0);
		}
		assertTrue(move(0, 102, 111)); // a step fills the zone and passes the turn
		assertEquals("Player a is the winner!", game.checkIfGameOver());

		place(111, 1);
		place(112, 1);
		place(113, 1);
		assertEquals("Player a is the winner!", game.checkIfGameOver()); // seven own pieces

		// Handing the whole zone to seat 1 and then hole 111 back to seat 0 leaves seat 0 a single
		// piece there.
		for (int idx : CCState.POSITION4) {
			place(idx, 1);
		}
		place(111, 0);
		assertNull(game.checkIfGameOver()); // one own piece

		game.state.hibs[120].hasPiece = false;
		game.state.hibs[120].playerIdx = -1;
		place(111, 0);
		assertNull(game.checkIfGameOver()); // a hole is empty
	}

	@Test
	public void theCopyOfAStateSharesNoHoles() {
		// The copy must copy each hole deeply: changing the copy's hole 0, and an entry of its
		// neighbour table, leaves the original untouched.
		CCState copy = new CCState(game.state, CCLocalGame.JUMP_ACTION);
		copy.hibs[0].hasPiece = false;
		copy.hibs[0].adjacentHibs[2] = -1;
		assertTrue(game.state.hibs[0].hasPiece);
		assertEquals(2, game.state.hibs[0].adjacentHibs[2]);
		assertEquals(CCLocalGame.JUMP_ACTION, copy.moveType);
	}

	@Test
	public void neighboursArePairedAndEachDirectionPointsOneWay() {
		// opposite[d] is the direction that points back along d, pairing 1 with 4, 2 with 5 and 3
		// with 6; index 0 is unused because directions run from 1 to 6.
		int[] opposite = { 0, 4, 5, 6, 1, 2, 3 };
		HIB[] hibs = game.state.hibs;
		float[][] step = new float[7][];
		for (int i = 0; i < hibs.length; i++) {
			for (int dir = 1; dir < 7; dir++) {
				int j = hibs[i].adjacentHibs[dir];
				if (j < 0) {
					continue;
				}
				assertEquals(i, hibs[j].adjacentHibs[opposite[dir]]);
				float dx = hibs[j].x - hibs[i].x;
				float dy = hibs[j].y - hibs[i].y;
				// The first pair of holes found in a direction fixes that direction's offset, and
				// every later pair must match it within one pixel.
				if (step[dir] == null) {
					step[dir] = new float[] { dx, dy };
				}
				assertEquals(step[dir][0], dx, 1);
				assertEquals(step[dir][1], dy, 1);
			}
		}
	}

	@Test
	public void aPointKeepsItsCoordinatesThroughSerialization() throws Exception {
		// A round trip through Java serialization in memory; x and y must come back exactly.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new PointFS(3, 4));
		out.close();
		PointFS point = (PointFS) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(3, point.x, 0);
		assertEquals(4, point.y, 0);
	}

	/**
	 * Marks every hole empty the way the game does: no piece, and seat -1.
	 */
	private void clearBoard() {
		for (HIB hib : game.state.hibs) {
			hib.hasPiece = false;
			hib.playerIdx = -1;
		}
	}

	private void place(int idx, int seat) {
		game.state.hibs[idx].hasPiece = true;
		game.state.hibs[idx].playerIdx = seat;
	}
}
