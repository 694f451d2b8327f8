/*
 * Runs two app activities in one process, one hosting a two-seat game with a network seat and one
 * joining it over the loopback address, and checks that a move made on either side reaches the
 * other. Both sides are driven only through views and taps, using the helpers of
 * CCMainActivityTest, and each check waits with waitFor until the network messages have arrived. A
 * second case checks that connecting without an address shows a toast and never opens the game
 * screen.
 */
package edu.up.cs301.chinesechequers;

import static edu.up.cs301.chinesechequers.CCMainActivityTest.human;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.idleFor;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.launchApp;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.rows;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.tap;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.waitFor;
import static edu.up.cs301.chinesechequers.CCMainActivityTest.whoseMove;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import edu.up.cs301.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Network play between two activities of this process, over the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPlayTest {

	@Test
	public void joinedDevicePlaysTheNetworkSeat() {
		CCMainActivity host = launchApp();
		// Removes the first row until two remain, so the game has exactly two seats.
		while (rows(host).getChildCount() > 2) {
			rows(host).getChildAt(0).findViewById(R.id.removePlayerButton).performClick();
		}
		// Guest (Network Player) and Hooman (Local Human)
		((EditText) rows(host).getChildAt(0).findViewById(R.id.playerNameEditText)).setText("Guest");
		((Spinner) rows(host).getChildAt(0).findViewById(R.id.playerTypeSpinner)).setSelection(3);
		((EditText) rows(host).getChildAt(1).findViewById(R.id.playerNameEditText)).setText("Hooman");
		((Spinner) rows(host).getChildAt(1).findViewById(R.id.playerTypeSpinner)).setSelection(0);
		host.findViewById(R.id.startGameButton).performClick();

		// A second activity of the same process acts as the joining device.
		CCMainActivity guest = launchApp();
		((Spinner) guest.findViewById(R.id.remoteTypeSpinner)).setSelection(0);
		((EditText) guest.findViewById(R.id.remoteAddressEditText)).setText("127.0.0.1");
		guest.findViewById(R.id.connectButton).performClick();
		// Both sides must report Guest's move, which shows the guest has taken seat 0 and the
		// host's state has reached it.
		waitFor(() -> "It is Guest's move".equals(whoseMove(guest)) && "It is Guest's move".equals(whoseMove(host)));
		assertEquals("Chinese Chequers: Guest vs. Hooman", guest.getTitle().toString());

		// Guest, seat 0, steps from 6 to 14 on the joined device
		CCHumanPlayer1 joined = human(guest);
		// Taps land on hole centres read from the guest's own state; the first picks the piece,
		// the second its destination.
		tap(guest, joined.state.hibs[6].x, joined.state.hibs[6].y);
		tap(guest, joined.state.hibs[14].x, joined.state.hibs[14].y);
		CCHumanPlayer1 hooman = human(host);
		// Hooman's turn on the host shows the guest's move has arrived there.
		waitFor(() -> "It is Hooman's move".equals(whoseMove(host)));
		assertEquals(0, hooman.state.hibs[14].playerIdx);

		// Hooman, seat 1, sees the board turned about the centre hole: steps from 111 to 102
		HIB centre = hooman.state.hibs[60];
		// Each tap is the hole reflected through the centre hole; for example, with the centre at
		// (500, 500) a hole at (400, 300) is tapped at (600, 700).
		for (int idx : new int[] { 111, 102 }) {
			HIB hib = hooman.state.hibs[idx];
			tap(host, 2 * centre.x - hib.x, 2 * centre.y - hib.y);
		}
		// Seat 1 now on hole 102 of the guest's board shows the host's move crossed back.
		waitFor(() -> joined.state.hibs[102].playerIdx == 1);
		assertEquals("It is Guest's move", whoseMove(guest));
		assertEquals(0, joined.state.hibs[14].playerIdx);
	}

	@Test
	public void connectWithAnEmptyAddressIsRefused() {
		CCMainActivity guest = launchApp();
		assertEquals("Remote Player", ((EditText) guest.findViewById(R.id.remoteNameEditText)).getText().toString());
		assertEquals("Computer Player (dumb)",
				((Spinner) guest.findViewById(R.id.remoteTypeSpinner)).getSelectedItem().toString());
		// Connects with the address field left empty.
		guest.findViewById(R.id.connectButton).performClick();
		// Lets the main looper run for 200 ms so the toast is shown before it is read.
		idleFor(200);
		assertEquals("Type the address of the device that hosts the game.", ShadowToast.getTextOfLatestToast());
		// No whose-move view means the game screen never replaced the setup screen.
		assertNull(guest.findViewById(R.id.whoseMoveTextView));
	}
}
