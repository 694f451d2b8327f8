package edu.up.cs301.game;

import edu.up.cs301.game.actionMsg.GameAction;
import edu.up.cs301.game.infoMsg.IllegalMoveInfo;
import edu.up.cs301.game.infoMsg.NotYourTurnInfo;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A game played on this device. It takes the players' actions one at a time on a thread of its
 * own; a subclass holds the state and the rules.
 */
public abstract class LocalGame implements Game {

	// the players' names, by seat
	protected String[] playerNames;

	private GamePlayer[] players;
	private boolean gameOver = false;
	private final ExecutorService thread = Executors.newSingleThreadExecutor();

	/**
	 * Takes the players; a subclass builds its state after calling this.
	 */
	public void start(GamePlayer[] players) {
		// Copied, so later changes to the caller's array leave the seats as they are.
		this.players = players.clone();
		playerNames = new String[players.length];
		for (int i = 0; i < players.length; i++) {
			playerNames[i] = players[i].toString();
		}
	}

	/**
	 * Called once start has returned: tells each player its seat, then sends the first state.
	 */
	void play() {
		// On the game's thread, so the first states are queued in order with any action.
		thread.execute(() -> {
			for (int i = 0; i < players.length; i++) {
				// Every StartInfo goes out before any state, so each player knows its game and
				// seat first.
				players[i].sendInfo(new StartInfo(this, i, playerNames));
			}
			for (GamePlayer p : players) {
				sendUpdatedStateTo(p);
			}
		});
	}

	@Override
	public void sendAction(GameAction action) {
		thread.execute(() -> takeAction(action));
	}

	private void takeAction(GameAction action) {
		if (gameOver) {
			return;
		}
		GamePlayer player = action.getPlayer();
		// indexOf goes by equals; a player not at the table gives -1.
		if (!canMove(Arrays.asList(players).indexOf(player))) {
			player.sendInfo(new NotYourTurnInfo());
		} else if (!makeMove(action)) {
			player.sendInfo(new IllegalMoveInfo());
		} else {
			// Every player sees the move before any game-over message.
			for (GamePlayer p : players) {
				sendUpdatedStateTo(p);
			}
			String message = checkIfGameOver();
			if (message != null) {
				finishUpGame(message);
			}
		}
	}

	/**
	 * Ends the game: every player is told the message once, and no later action is taken.
	 */
	protected void finishUpGame(String message) {
		// A second call, from here or from a subclass, sends nothing.
		if (gameOver) {
			return;
		}
		gameOver = true;
		for (GamePlayer p : players) {
			p.sendInfo(new GameOverInfo(message));
		}
	}

	/**
	 * @return the message that ends the game, or null while it goes on
	 */
	protected abstract String checkIfGameOver();

	protected abstract void sendUpdatedStateTo(GamePlayer p);

	protected abstract boolean canMove(int playerIdx);

	protected abstract boolean makeMove(GameAction action);
}
