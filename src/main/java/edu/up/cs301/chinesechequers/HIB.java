package edu.up.cs301.chinesechequers;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * One hole on the board, holding its screen position, its neighbour indexes and its occupant.
 */
public class HIB implements Serializable{

    private static final long serialVersionUID = 6647045025052346552L;

    
	//the location of the HIB
	public float x, y;
		
	//the indexes of the adjacent HIBs (in the order of 1,2,...,6). Entry 0 holds the HIB's own index. -1 indicates not available.
	public int[] adjacentHibs = new int[7];
	
	//true if there is a piece at the current HIB
	public boolean hasPiece = false;
	
	//the index of the player that has a piece at the current HIB. -1 means no one has piece.
	public int playerIdx = -1;
	
	/**
	 * Copies the coordinates, so the caller may reuse loc. All neighbour slots start as -1.
	 */
	public HIB(PointF loc) {
		x=loc.x; 
		y=loc.y;
		for (int i=0; i<7; i++)
			adjacentHibs[i] = -1;
		}
	
	/**
	 * Returns a new point each time, so changing the result does not move the hole.
	 */
	public PointF getLocation() {
		return new PointF(x,y);
	}

}
