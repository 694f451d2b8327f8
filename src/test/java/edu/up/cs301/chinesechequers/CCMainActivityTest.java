/*
 * Drives the app through Robolectric the way a user would. It launches CCMainActivity, edits the
 * player rows on the setup screen, starts games and taps holes on the board surface. It then
 * checks the whose-move text, the title, the toasts, the dialogs and the human's copy of the
 * state. Games and computer players run on threads of their own, so waitFor and idleFor keep
 * draining the main looper, where the human player takes its infos, and sleep between checks until
 * a condition holds or 30 seconds pass. The static helpers take the activity as a parameter
 * instead of reading the field.
 */
package edu.up.cs301.chinesechequers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import edu.up.cs301.animation.AnimationSurface;
import edu.up.cs301.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The app's jobs, from CCMainActivity as Android launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CCMainActivityTest {

	private CCMainActivity activity;

	@Before
	public void launch() {
		activity = launchApp();
	}

	static CCMainActivity launchApp() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, so the setup screen is
		// built before get returns.
		return Robolectric.buildActivity(CCMainActivity.class, launcher).setup().get();
	}

	@Test
	public void launchShowsTheSixDefaultPlayers() {
		assertEquals("Chinese Chequers", activity.getTitle().toString());
		String[] names = { "h", "O", "d", "Hooman", "o", "r" };
		String[] types = { "Computer Player (smart)", "Computer Player (dumb)", "Computer Player (smart)",
				"Local Human Player (smart?)", "Computer Player (smart)", "Computer Player (smart)" };
		assertEquals(6, rows().getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], name(i).getText().toString());
			assertEquals(types[i], type(i).getSelectedItem().toString());
		}
	}

	@Test
	public void setUpRefusesOnePlayerThenStartsTwo() {
		// Removes rows from the front until one is left, below the minimum of two, so the start is
		// refused.
		while (rows().getChildCount() > 1) {
			rows().getChildAt(0).findViewById(R.id.removePlayerButton).performClick();
		}
		activity.findViewById(R.id.startGameButton).performClick();
		assertEquals("A game needs 2 to 6 players.", ShadowToast.getTextOfLatestToast());
		// The setup screen is still shown, because a refused start returns before any player
		// screen is set.
		assertNotNull(activity.findViewById(R.id.startGameButton));

		// The new row is named "Player 2" from the child count plus one and gets type index 0,
		// which gives the title checked below.
		activity.findViewById(R.id.addPlayerButton).performClick();
		name(0).setText("Ann");
		// Index 0 is the local human type and index 2 the smart computer, so Ann plays against a
		// computer.
		type(0).setSelection(0);
		type(1).setSelection(2);
		assertEquals("Computer Player (smart)", type(1).getSelectedItem().toString());
		activity.findViewById(R.id.startGameButton).performClick();
		waitFor(() -> "It is Ann's move".equals(whoseMove()));
		assertEquals("Chinese Chequers: Ann vs. Player 2", activity.getTitle().toString());
	}

	@Test
	public void twoLocalHumansAreRefused() {
		// Row 0 becomes a second human beside the default Hooman, so startGame refuses when it
		// makes the second one, before it makes any network player or game.
		type(0).setSelection(0);
		activity.findViewById(R.id.startGameButton).performClick();
		assertEquals("Only one Local Human Player can play on this device.", ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.findViewById(R.id.startGameButton));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gameScreenShowsTheBoardFromTheHumansCorner() {
		CCHumanPlayer1 human = start(1, 3); // O, then Hooman
		waitFor(() -> "It is O's move".equals(whoseMove()));
		assertEquals("Chinese Chequers: O vs. Hooman", activity.getTitle().toString());

		// tick draws the board into an off-screen bitmap; the NATIVE graphics mode makes
		// Robolectric draw real pixels, so colours can be read back.
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		human.tick(new Canvas(bitmap));
		// Hooman's corner (blue) at the bottom, O's (red) at the top
		int bottom = pixelAt(bitmap, human.state.hibs[0]);
		int top = pixelAt(bitmap, human.state.hibs[120]);
		assertTrue(Color.blue(bottom) > Color.red(bottom));
		assertTrue(Color.red(top) > Color.blue(top));
	}

	@Test
	public void humanStepsJumpsAndIsRefusedByTaps() {
		// Hooman sits at seat 0 here, so the board is not turned and tap can use the state's
		// coordinates.
		CCHumanPlayer1 human = start(3, 1); // Hooman, then O
		waitFor(() -> "It is Hooman's move".equals(whoseMove()));

		// Selecting 6 and then the empty hole 14 is a step, so the turn passes to O.
		tap(human, 6);
		tap(human, 14);
		waitFor(() -> "It is O's move".equals(whoseMove()));
		assertEquals(0, human.state.hibs[14].playerIdx);
		assertEquals(-1, human.state.hibs[6].playerIdx);

		waitFor(() -> "It is Hooman's move".equals(whoseMove()));
		// the computer's step is followed by one more action of its own a second later
		idleFor(2000);
		// Tapping 1 selects it, tapping 3 moves the selection, and 3 to 16 is a jump, so the turn
		// stays with Hooman.
		tap(human, 1);
		tap(human, 3); // another own piece takes over the selection
		tap(human, 16);
		waitFor(() -> human.state.hibs[16].playerIdx == 0);
		assertEquals("It is Hooman's move", whoseMove());

		// The refusal of hole 60 shows as a flash on the surface, seen through its private
		// flashCount.
		AnimationSurface surface = activity.findViewById(R.id.padding8Bot);
		tap(human, 60);
		waitFor(() -> (int) ReflectionHelpers.getField(surface, "flashCount") > 0);

		// Tapping the jumping piece's own hole ends the sequence and passes the turn; hole 3 stays
		// empty because the piece now sits at 16.
		tap(human, 16);
		waitFor(() -> "It is O's move".equals(whoseMove()));
		assertEquals(-1, human.state.hibs[3].playerIdx);
	}

	@Test
	public void computerPlayersTakeTheirTurnsWithSixPlayersAndWithFive() {
		// The same checks run with six players and then, on a fresh launch with the sixth row
		// removed, with five.
		for (int count = 6; count >= 5; count--) {
			if (count == 5) {
				activity = launchApp();
				rows().getChildAt(5).findViewById(R.id.removePlayerButton).performClick();
			}
			activity.findViewById(R.id.startGameButton).performClick();
			CCHumanPlayer1 human = human();
			waitFor(() -> "It is Hooman's move".equals(whoseMove()));
			// h (smart), O (dumb) and d (smart) have each moved a piece out of their corner
			int[][] corners = { CCState.POSITION1, CCState.POSITION2, CCState.POSITION3 };
			for (int seat = 0; seat < 3; seat++) {
				int home = 0;
				for (int idx : corners[seat]) {
					if (human.state.hibs[idx].playerIdx == seat) {
						home++;
					}
				}
				// Nine of a corner's ten holes still held by its seat means exactly one piece has
				// left it.
				assertEquals(9, home);
			}
		}
	}

	@Test
	public void filledEndZoneEndsTheGame() {
		CCHumanPlayer1 human = start(3, 1); // Hooman, then O
		waitFor(() -> "It is Hooman's move".equals(whoseMove()));
		// The human's game field holds the LocalGame itself, which StartInfo passes, so the test
		// can rewrite the board in place.
		CCLocalGame game = ReflectionHelpers.getField(human, "game");
		// Hooman holds all of O's corner but 111, and can jump into it from 89 over 102
		for (HIB hib : game.state.hibs) {
			hib.hasPiece = false;
			hib.playerIdx = -1;
		}
		// Seat 0 fills POSITION4 with 111's piece moved to 89; seat 1 fills POSITION1 with 9's
		// piece moved to 102, the hole that Hooman jumps over.
		for (int i = 0; i < 10; i++) {
			place(game, CCState.POSITION4[i] == 111 ? 89 : CCState.POSITION4[i], 0);
			place(game, CCState.POSITION1[i] == 9 ? 102 : CCState.POSITION1[i], 1);
		}
		// Called from the test thread to push the rewritten board to the human's screen.
		game.sendUpdatedStateTo(human);
		waitFor(() -> human.state.hibs[89].hasPiece);

		tap(human, 89);
		tap(human, 111);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Player Hooman is the winner!",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		// ending the jump sequence would pass the turn, but the game takes no more actions
		ShadowAlertDialog.reset();
		tap(human, 111);
		idleFor(300);
		// The turn stays with seat 0 because takeAction returns at once once finishUpGame has run.
		assertEquals(0, game.state.getWhoseMove());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void place(CCLocalGame game, int idx, int seat) {
		game.state.hibs[idx].hasPiece = true;
		game.state.hibs[idx].playerIdx = seat;
	}

	/**
	 * Keeps the first two default players, of the given types, and starts the game.
	 */
	private CCHumanPlayer1 start(int firstType, int secondType) {
		// Removing index 2 again and again leaves only the first two rows.
		while (rows().getChildCount() > 2) {
			rows().getChildAt(2).findViewById(R.id.removePlayerButton).performClick();
		}
		String[] names = { "h", "O", "d", "Hooman" };
		name(0).setText(names[firstType]);
		// Type index 0 is the local human; index 1 is the computer type used for the other names.
		type(0).setSelection(firstType == 3 ? 0 : 1);
		name(1).setText(names[secondType]);
		type(1).setSelection(secondType == 3 ? 0 : 1);
		activity.findViewById(R.id.startGameButton).performClick();
		return human();
	}

	private CCHumanPlayer1 human() {
		return human(activity);
	}

	static CCHumanPlayer1 human(CCMainActivity activity) {
		// The surface's private animator field holds the human player that draws on it.
		return ReflectionHelpers.getField(activity.findViewById(R.id.padding8Bot), "animator");
	}

	/**
	 * Taps the hole with the given game index, for a human whose board is not turned (seat 0).
	 */
	private void tap(CCHumanPlayer1 human, int idx) {
		tap(activity, human.state.hibs[idx].x, human.state.hibs[idx].y);
	}

	static void tap(CCMainActivity activity, float x, float y) {
		long now = SystemClock.uptimeMillis();
		View surface = activity.findViewById(R.id.padding8Bot);
		// A down and an up at the same point and time make one tap; idling the main looper then
		// runs whatever the tap posted.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int pixelAt(Bitmap bitmap, HIB hib) {
		return bitmap.getPixel((int) hib.x, (int) hib.y);
	}

	private LinearLayout rows() {
		return rows(activity);
	}

	static LinearLayout rows(CCMainActivity activity) {
		return activity.findViewById(R.id.playerRows);
	}

	private EditText name(int row) {
		return rows().getChildAt(row).findViewById(R.id.playerNameEditText);
	}

	private Spinner type(int row) {
		return rows().getChildAt(row).findViewById(R.id.playerTypeSpinner);
	}

	private String whoseMove() {
		return whoseMove(activity);
	}

	static String whoseMove(CCMainActivity activity) {
		TextView view = activity.findViewById(R.id.whoseMoveTextView);
		// Null while the current layout has no whose-move view.
		return view == null ? null : view.getText().toString();
	}

	static void waitFor(BooleanSupplier condition) {
		// Fails after 30 seconds of wall time; each round idles the main looper for at least 10
		// ms.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idleFor(10);
		}
	}

	static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The do-while drains the looper at least once, even for a zero wait, and the 5 ms sleeps
		// let the game and computer threads run.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
