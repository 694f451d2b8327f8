/*
 * Drives a two-seat CCLocalGame through stub seats that only record what they receive. It checks
 * the start messages each seat gets, then how the game answers an out-of-turn move, an illegal
 * move and a legal one. Each seat's messages are read from its own queue, so the order between
 * seats doesn't matter.
 */
package edu.up.cs301.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.up.cs301.chinesechequers.CCLocalGame;
import edu.up.cs301.chinesechequers.CCMoveAction;
import edu.up.cs301.chinesechequers.CCState;
import edu.up.cs301.game.infoMsg.GameInfo;
import edu.up.cs301.game.infoMsg.IllegalMoveInfo;
import edu.up.cs301.game.infoMsg.NotYourTurnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * How LocalGame starts its players and answers their actions.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {

	/**
	 * A seat that keeps what the game sends it.
	 */
	private static class Seat implements GamePlayer {
		/**
		 * A blocking queue lets the test wait for each message instead of assuming it has already
		 * arrived.
		 */
		final BlockingQueue<GameInfo> infos = new LinkedBlockingQueue<GameInfo>();

		@Override
		public void sendInfo(GameInfo info) {
			infos.add(info);
		}

		GameInfo next() throws InterruptedException {
			// Returns null after five seconds, so a missing message fails the assertion that
			// follows instead of hanging the test.
			return infos.poll(5, TimeUnit.SECONDS);
		}
	}

	@Test
	public void seatsLearnTheirPlaceFirstAndActionsAreAnsweredByTurnAndRules() throws Exception {
		Seat a = new Seat();
		Seat b = new Seat();
		CCLocalGame game = new CCLocalGame();
		game.start(new GamePlayer[] { a, b });
		((LocalGame) game).play();
		for (Seat seat : new Seat[] { a, b }) {
			// Each seat gets its StartInfo first, then a CCState.
			StartInfo start = (StartInfo) seat.next();
			assertEquals(seat == a ? 0 : 1, start.playerNum);
			assertEquals(2, start.playerNames.length);
			assertTrue(seat.next() instanceof CCState);
		}

		// Seat 1 acts while it is still seat 0's move.
		game.sendAction(new CCMoveAction(b, 111, 102));
		assertTrue(b.next() instanceof NotYourTurnInfo);
		// Seat 0 asking to move from 6 to the centre hole is refused as illegal, and it still has
		// the move afterwards.
		game.sendAction(new CCMoveAction(a, 6, 60));
		assertTrue(a.next() instanceof IllegalMoveInfo);
		game.sendAction(new CCMoveAction(a, 6, 14));
		// After the legal step both seats get the new state, now with seat 1 to move.
		assertEquals(1, ((CCState) a.next()).getWhoseMove());
		assertEquals(1, ((CCState) b.next()).getWhoseMove());
	}
}
