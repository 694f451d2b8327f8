package edu.up.cs301.chinesechequers;

import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A PointF that is also marked Serializable. PointF itself is not, so x and y are written here.
 */
public class PointFS extends PointF implements Serializable {

	private static final long serialVersionUID = -455530706921004893L;

	public PointFS() {
		super();
	}
	
	public PointFS(float x, float y) {
		super(x,y);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeFloat(x);
		out.writeFloat(y);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		set(in.readFloat(), in.readFloat());
	}

}
