package edu.up.cs301.game;

import edu.up.cs301.game.infoMsg.GameInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A player that the device plays. It takes its infos on a thread of its own.
 */
public abstract class GameComputerPlayer implements GamePlayer {

	protected Game game;
	protected int playerNum;
	protected String[] allPlayerNames;

	private final String name;
	private boolean gameOver = false;
	private final ExecutorService thread = Executors.newSingleThreadExecutor();

	public GameComputerPlayer(String name) {
		this.name = name;
	}

	@Override
	public void sendInfo(GameInfo info) {
		// Returns at once; the info is taken on this player's own thread, one at a time and in the
		// order sent.
		thread.execute(() -> takeInfo(info));
	}

	private void takeInfo(GameInfo info) {
		if (info instanceof StartInfo) {
			StartInfo start = (StartInfo) info;
			game = start.game;
			playerNum = start.playerNum;
			allPlayerNames = start.playerNames;
		} else if (info instanceof GameOverInfo) {
			// From here on, every info but a StartInfo is dropped.
			gameOver = true;
		} else if (!gameOver) {
			receiveInfo(info);
		}
	}

	/**
	 * Called on the player's thread with each info from the game.
	 */
	protected abstract void receiveInfo(GameInfo info);

	/**
	 * Pauses the player's thread for the given milliseconds.
	 */
	protected void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the thread's owner can still see it.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
