package edu.up.cs301.chinesechequers;

import edu.up.cs301.game.GamePlayer;

/**
 * Player interface for the Chinese Checkers game
 *
 */
public interface CCPlayer extends GamePlayer {

} // CCPlayer
