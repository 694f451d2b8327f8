package edu.up.cs301.game;

import android.util.Log;

import edu.up.cs301.game.actionMsg.GameAction;
import edu.up.cs301.game.infoMsg.GameInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

/**
 * The hosting device's stand-in for a seat played on another device. It listens on the game's
 * port; once a device has joined, each info for the seat goes over the socket, and each action
 * read from it reaches the game as this seat's.
 */
public class ProxyPlayer implements GamePlayer {

	private final String name;
	private final ServerSocket server;
	private final CountDownLatch joined = new CountDownLatch(1);
	private ObjectOutputStream out;
	private volatile Game game;

	public ProxyPlayer(String name, int port) {
		this.name = name;
		try {
			server = new ServerSocket();
			// Lets the port be bound again soon after a previous game closed it.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		new Thread(this::listen, "ProxyPlayer").start();
	}

	private void listen() {
		try (Socket socket = server.accept()) {
			// Only the first device to join gets this seat; the listening socket is closed right
			// after.
			server.close();
			out = new ObjectOutputStream(socket.getOutputStream());
			// Flushed before the count down, so the joined side's ObjectInputStream can read the
			// header.
			out.flush();
			// out is set before this, and the game's thread waiting in sendInfo goes on.
			joined.countDown();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				GameAction action = (GameAction) in.readObject();
				// The action's player is transient and arrives null, so it is set to this seat.
				action.setPlayer(this);
				game.sendAction(action);
			}
		} catch (IOException | ClassNotFoundException e) {
			Log.i("ProxyPlayer", "connection ended: " + e);
		}
	}

	/**
	 * Called on the game's thread, which waits here until a device has joined.
	 */
	@Override
	public void sendInfo(GameInfo info) {
		if (info instanceof StartInfo) {
			game = ((StartInfo) info).game;
		}
		try {
			// Until a device joins, this holds the game's thread, and with it every other action.
			joined.await();
			out.writeObject(info);
			out.reset();
			out.flush();
		} catch (InterruptedException | IOException e) {
			Log.i("ProxyPlayer", "info not sent: " + e);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
