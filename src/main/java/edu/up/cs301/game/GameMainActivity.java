package edu.up.cs301.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import edu.up.cs301.game.config.GameConfig;
import edu.up.cs301.game.config.GamePlayerType;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The app's activity: it opens on the setup screen, where the players are chosen and a game is
 * started here or joined on another device; then the human player's screen takes over.
 */
public abstract class GameMainActivity extends Activity {

	// the screen width in pixels, set before any player or state is made
	public static int screenWidth;

	private GameConfig config;
	// the config's player types, and last the network player
	private final ArrayList<GamePlayerType> types = new ArrayList<GamePlayerType>();
	private GamePlayerType networkType;
	private LinearLayout playerRows;

	/**
	 * @return the player types, the default players and the network data of this game
	 */
	public abstract GameConfig createDefaultConfig();

	/**
	 * @return a new game to be played on this device
	 */
	public abstract LocalGame createLocalGame();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		config = createDefaultConfig();
		types.addAll(config.availTypes);
		// This type is not in availTypes, so the remote chooser never offers it; each player it
		// makes binds the config's port.
		networkType = new GamePlayerType("Network Player") {
			@Override
			public GamePlayer createPlayer(String name) {
				return new ProxyPlayer(name, config.portNum);
			}
		};
		// Added last, so the indexes in selTypes point at the same types here as in availTypes.
		types.add(networkType);

		setTitle(config.gameName);
		setContentView(R.layout.game_config_main);
		playerRows = findViewById(R.id.playerRows);
		for (int i = 0; i < config.selNames.size(); i++) {
			addPlayerRow(config.selNames.get(i), config.selTypes.get(i));
		}
		findViewById(R.id.addPlayerButton).setOnClickListener(
				v -> addPlayerRow("Player " + (playerRows.getChildCount() + 1), 0));
		findViewById(R.id.startGameButton).setOnClickListener(v -> startGame());

		((EditText) findViewById(R.id.remoteNameEditText)).setText(config.remoteName);
		Spinner remoteType = findViewById(R.id.remoteTypeSpinner);
		remoteType.setAdapter(typeAdapter(config.availTypes));
		remoteType.setSelection(config.remoteType);
		((EditText) findViewById(R.id.remoteAddressEditText)).setText(config.ipCode);
		findViewById(R.id.connectButton).setOnClickListener(v -> connect());
	}

	private ArrayAdapter<GamePlayerType> typeAdapter(ArrayList<GamePlayerType> list) {
		ArrayAdapter<GamePlayerType> adapter =
				new ArrayAdapter<GamePlayerType>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	private void addPlayerRow(String name, int typeIndex) {
		View row = getLayoutInflater().inflate(R.layout.game_config_player_row, playerRows, false);
		((EditText) row.findViewById(R.id.playerNameEditText)).setText(name);
		Spinner type = row.findViewById(R.id.playerTypeSpinner);
		type.setAdapter(typeAdapter(types));
		type.setSelection(typeIndex);
		// The row is removed by view, not by index, so the seats below it move up one.
		row.findViewById(R.id.removePlayerButton).setOnClickListener(v -> playerRows.removeView(row));
		playerRows.addView(row);
	}

	private void startGame() {
		// The seats are the rows, in their order on screen.
		int count = playerRows.getChildCount();
		if (count < config.minPlayers || count > config.maxPlayers) {
			refuse("A game needs " + config.minPlayers + " to " + config.maxPlayers + " players.");
			return;
		}
		// the players of this device first, so that a refused start opens no port
		GamePlayer[] players = new GamePlayer[count];
		GameHumanPlayer gui = null;
		for (int i = 0; i < count; i++) {
			GamePlayerType type = rowType(i);
			if (type != networkType) {
				players[i] = type.createPlayer(rowName(i));
				if (players[i] instanceof GameHumanPlayer) {
					// Only one player can own this screen; the start is refused before any network
					// player binds a port.
					if (gui != null) {
						refuse("Only one Local Human Player can play on this device.");
						return;
					}
					gui = (GameHumanPlayer) players[i];
				}
			}
		}
		for (int i = 0; i < count; i++) {
			// Rows still null are the network seats, each binding config.portNum when it is made.
			if (players[i] == null) {
				players[i] = networkType.createPlayer(rowName(i));
			}
		}

		LocalGame game = createLocalGame();
		if (gui != null) {
			// Before start and play, so the screen is in place before the first info is posted to
			// the UI thread.
			gui.setAsGui(this);
		}
		// start before play: the game's thread must find the state the subclass builds in start.
		game.start(players);
		game.play();
	}

	private String rowName(int i) {
		return ((EditText) playerRows.getChildAt(i).findViewById(R.id.playerNameEditText)).getText().toString();
	}

	private GamePlayerType rowType(int i) {
		return (GamePlayerType) ((Spinner) playerRows.getChildAt(i).findViewById(R.id.playerTypeSpinner)).getSelectedItem();
	}

	/**
	 * Joins a game hosted elsewhere: the chosen player plays it through a proxy game.
	 */
	private void connect() {
		String address = ((EditText) findViewById(R.id.remoteAddressEditText)).getText().toString().trim();
		if (address.isEmpty()) {
			refuse("Type the address of the device that hosts the game.");
			return;
		}
		GamePlayerType type = (GamePlayerType) ((Spinner) findViewById(R.id.remoteTypeSpinner)).getSelectedItem();
		GamePlayer player = type.createPlayer(((EditText) findViewById(R.id.remoteNameEditText)).getText().toString());
		// The socket is opened off the UI thread, where Android refuses network calls.
		new Thread(() -> {
			try {
				Socket socket = new Socket(address, config.portNum);
				if (player instanceof GameHumanPlayer) {
					// posted before any info, so the screen is set first
					runOnUiThread(() -> ((GameHumanPlayer) player).setAsGui(this));
				}
				// The proxy game starts its own reader thread; this thread ends here.
				new ProxyGame(socket, player);
			} catch (IOException e) {
				// Back on the UI thread, where the toast is shown.
				runOnUiThread(() -> refuse("Could not join " + address + ": " + e.getMessage()));
			}
		}, "Connect").start();
	}

	private void refuse(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
