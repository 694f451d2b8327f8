package edu.up.cs301.chinesechequers;

import edu.up.cs301.game.GameMainActivity;
import edu.up.cs301.game.GamePlayer;
import edu.up.cs301.game.LocalGame;
import edu.up.cs301.game.config.GameConfig;
import edu.up.cs301.game.config.GamePlayerType;

import java.util.ArrayList;

/**
 * Activity that sets up the player types and the default table for this game.
 */
public class CCMainActivity extends GameMainActivity {
	
	// the port number that this game will use when playing over the network
	public static final int PORT_NUMBER = 5213;

	/**
     * Create the default configuration for this game
     */
	@Override
	public GameConfig createDefaultConfig() {
		
		// Define the allowed player types
		ArrayList<GamePlayerType> playerTypes = new ArrayList<GamePlayerType>();
		
		// Human player
		playerTypes.add(new GamePlayerType("Local Human Player (smart?)") {
            @Override
            public GamePlayer createPlayer(String name) {
                return new CCHumanPlayer1(name);
            }
		});
		
		
		//Computer player type
		playerTypes.add(new GamePlayerType("Computer Player (dumb)") {
			@Override
			public GamePlayer createPlayer(String name) {
				return new CCComputerPlayer1(name);
			}
		});

	
		playerTypes.add(new GamePlayerType("Computer Player (smart)") {
			@Override
			public GamePlayer createPlayer(String name) {
				return new CCComputerPlayer2(name);
			}
		});
		

      // Create a game configuration for 2 to 6 players
      GameConfig defaultConfig = new GameConfig(playerTypes, 2, 6, "Chinese Chequers", PORT_NUMBER);
      
      // Add the default players
      defaultConfig.addPlayer("h", 2);
      defaultConfig.addPlayer("O", 1);
      defaultConfig.addPlayer("d", 2);
      defaultConfig.addPlayer("Hooman", 0);
      defaultConfig.addPlayer("o", 2);
      defaultConfig.addPlayer("r", 2);

      // Set the initial information for the remote player
      defaultConfig.setRemoteData("Remote Player", "", 1);
      
      //  done!
      return defaultConfig;
	}// createDefaultConfig

	/**
	 * Create a local game
	 */
	@Override
	public LocalGame createLocalGame() {
		return new CCLocalGame();
	}
	
}
