package edu.up.cs301.game.config;

import edu.up.cs301.game.GamePlayer;

/**
 * A kind of player that the setup screen offers; its description is what the chooser shows.
 */
public abstract class GamePlayerType {

	private final String description;

	public GamePlayerType(String description) {
		this.description = description;
	}

	/**
	 * Makes a player of this type with the given name.
	 */
	public abstract GamePlayer createPlayer(String name);

	@Override
	public String toString() {
		return description;
	}
}
