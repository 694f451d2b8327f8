package edu.up.cs301.game;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import edu.up.cs301.game.infoMsg.GameInfo;

/**
 * A player that a person plays on this device's screen. It takes its infos on the UI thread.
 */
public abstract class GameHumanPlayer implements GamePlayer {

	protected Game game;
	protected int playerNum;
	protected String[] allPlayerNames;

	private final String name;
	private boolean gameOver = false;
	/**
	 * Infos are posted to the main looper, since views may only be touched on the UI thread.
	 */
	private final Handler uiThread = new Handler(Looper.getMainLooper());

	public GameHumanPlayer(String name) {
		this.name = name;
	}

	@Override
	public void sendInfo(GameInfo info) {
		uiThread.post(() -> takeInfo(info));
	}

	private void takeInfo(GameInfo info) {
		if (info instanceof StartInfo) {
			StartInfo start = (StartInfo) info;
			game = start.game;
			playerNum = start.playerNum;
			allPlayerNames = start.playerNames;
			// Runs after the fields are set, so a subclass already sees its game, seat and names.
			initAfterReady();
		} else if (info instanceof GameOverInfo) {
			gameOver = true;
			// getTopView must return a view by now, as its context carries the dialog; infos after
			// this one are dropped.
			new AlertDialog.Builder(getTopView().getContext())
					.setMessage(((GameOverInfo) info).message)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		} else if (!gameOver) {
			receiveInfo(info);
		}
	}

	/**
	 * Called on the UI thread with each info from the game.
	 */
	public abstract void receiveInfo(GameInfo info);

	/**
	 * Called before the first state: the player puts its screen on the activity.
	 */
	public abstract void setAsGui(GameMainActivity activity);

	/**
	 * Called once the player knows its game, its seat and every name.
	 */
	protected void initAfterReady() {
	}

	/**
	 * @return the view that the game-over message is shown over
	 */
	public abstract View getTopView();

	@Override
	public String toString() {
		return name;
	}
}
