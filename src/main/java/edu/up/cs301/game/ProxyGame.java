/*
 * Links a local player to a game hosted over a socket: a thread of its own reads each info and
 * passes it to the player, first pointing a start info's game at this object, so the player's
 * actions come back here to be written out.
 */
package edu.up.cs301.game;

import android.util.Log;

import edu.up.cs301.game.actionMsg.GameAction;
import edu.up.cs301.game.infoMsg.GameInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * The joined device's stand-in for a game hosted elsewhere: what the socket brings reaches the
 * player, and the player's actions go back over the socket.
 */
public class ProxyGame implements Game {

	private final Socket socket;
	private final GamePlayer player;
	private final ObjectOutputStream out;

	public ProxyGame(Socket socket, GamePlayer player) throws IOException {
		this.socket = socket;
		this.player = player;
		out = new ObjectOutputStream(socket.getOutputStream());
		// Flushing sends the stream header now, so the host's input stream constructor, which
		// blocks until it reads that header, can return.
		out.flush();
		new Thread(this::listen, "ProxyGame").start();
	}

	private void listen() {
		try {
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				GameInfo info = (GameInfo) in.readObject();
				if (info instanceof StartInfo) {
					((StartInfo) info).game = this;
				}
				player.sendInfo(info);
			}
		} catch (IOException | ClassNotFoundException e) {
			Log.i("ProxyGame", "connection ended: " + e);
		}
	}

	@Override
	public void sendAction(GameAction action) {
		try {
			out.writeObject(action);
			// Reset makes the stream forget what it has sent, so an object sent again goes out
			// with its current fields.
			out.reset();
			out.flush();
		} catch (IOException e) {
			Log.i("ProxyGame", "action not sent: " + e);
		}
	}
}
