package edu.up.cs301.chinesechequers;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * A PointF that is also marked Serializable.
 */
public class PointFS extends PointF implements Serializable {

	private static final long serialVersionUID = -455530706921004893L;

	public PointFS() {
		super();
	}
	
	public PointFS(float x, float y) {
		super(x,y);
	}

}
