/*
 * Gives the Chinese checkers game its own type extending Game, with no added methods.
 */
package edu.up.cs301.chinesechequers;

import edu.up.cs301.game.Game;

public interface CCGame extends Game {
}
