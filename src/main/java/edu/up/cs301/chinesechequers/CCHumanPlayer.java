/*
 * Abstract human player that holds board geometry and paints for subclasses. The constructor
 * derives every size from the screen width, then fills three parallel paint arrays indexed by
 * colour slot 0 to 6. Slot 0 has the same colour in all three arrays, and slots 1 to 6 each get a
 * separate selected-piece colour and a translucent base-triangle colour.
 */
package edu.up.cs301.chinesechequers;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import edu.up.cs301.game.GameHumanPlayer;
import edu.up.cs301.game.GameMainActivity;

public abstract class CCHumanPlayer extends GameHumanPlayer implements CCPlayer {

	/**
	 * ANDing an opaque colour with this mask keeps its red, green and blue and lowers the alpha
	 * byte from 0xff to 0xaa.
	 */
	protected static final int baseTriangleTransparency = 0xaaffffff;
	protected final int NUM_SPACES = 12;
	/**
	 * Six rows of three hole indexes each.
	 */
	protected final int[][] BASE_TRIANGLE_VERTEX_HIBS = { { 0, 6, 9 }, { 19, 22, 55 }, { 74, 107, 110 }, { 111, 114, 120 }, { 65, 98, 101 }, { 10, 13, 46 } };
	protected final int[] colsInRow = { 1, 2, 3, 4, 13, 12, 11, 10, 9 };
	protected final float PERCENT_OF_BORDER = .01f;
	protected final float PERCENT_OF_SPACING = .18f;
	protected final float PERCENT_OF_TEXT_VIEW_OFFSETY = 1f / 4;
	protected static final int NR_HOLES = 121;

	protected static final int NR_ROWS = 17;
	protected static final int NUM_DIAMETERS = 13;
	protected static final float PERCENT_OF_DIAMETERS = .80f;
	protected static final int NR_PAINTS = 7;

	protected Rect rectangularBoardDimensions;
	protected Bitmap circleBackgroundBitmap;

	protected int boardBackgroundRadius;
	protected float touchRadius;
	protected float holeRadius;
	protected float spacing_height;
	protected float spacing_width;
	protected float diameter;
	protected final float border;
	protected int screenWidth;
	/**
	 * NR_PAINTS - 1 gives six paths, one fewer than the paint slots.
	 */
	protected Path[] trianglePaths = new Path[NR_PAINTS - 1];

	/**
	 * Four rows, each ordering paint slots 1 to 6 differently.
	 */
	protected int[][] baseTrianglePlayerPaints = { { 1, 3, 4, 2, 5, 6 }, { 1, 4, 2, 5, 3, 6 }, { 1, 2, 5, 3, 4, 6 }, { 1, 2, 3, 4, 5, 6 } };
	protected Paint[] piecePaints = new Paint[NR_PAINTS];
	protected Paint[] selectedPiecePaints = new Paint[NR_PAINTS];
	protected Paint[] baseTrianglePaints = new Paint[NR_PAINTS];

	public CCHumanPlayer(String name) {
		super(name);
		screenWidth = GameMainActivity.screenWidth;

		// Board dimensions are derived from the screen width
		diameter = screenWidth * PERCENT_OF_DIAMETERS / NUM_DIAMETERS;
		spacing_width = screenWidth * PERCENT_OF_SPACING / NUM_SPACES;
		// Sets the row pitch to the centre-to-centre distance (diameter + spacing_width) times
		// sqrt(3)/2, then subtracts one diameter to leave the gap. With width 1300 that gives 99.5
		// / 2 * 1.732 - 80, which is about 6.17.
		spacing_height = ((diameter + spacing_width) / 2f) * (float) Math.sqrt(3) - diameter;
		holeRadius = screenWidth * PERCENT_OF_DIAMETERS / NUM_DIAMETERS / 2;
		touchRadius = spacing_width + holeRadius;
		border = screenWidth * PERCENT_OF_BORDER;
		// With width 1300: (3.085 + 40) * 17 + 13 is about 745.4, truncated to 745.
		boardBackgroundRadius = (int) (((spacing_height / 2f) + holeRadius) * NR_ROWS + border);

		// All three arrays have NR_PAINTS entries, so one loop fills them all.
		for (int i = 0; i < piecePaints.length; i++) {
			piecePaints[i] = new Paint();
			selectedPiecePaints[i] = new Paint();
			baseTrianglePaints[i] = new Paint();
		}
		
		piecePaints[0].setColor(0xffffffff);
		piecePaints[1].setColor(0xffb80300);
		piecePaints[2].setColor(0xff0032c2);
		piecePaints[3].setColor(0xff00a118);
		piecePaints[4].setColor(0xffaa00b0);
		piecePaints[5].setColor(0xff008ca8);
		piecePaints[6].setColor(0xffff8800);
		selectedPiecePaints[0].setColor(piecePaints[0].getColor());
		selectedPiecePaints[1].setColor(0xffff5754);
		selectedPiecePaints[2].setColor(0xff0095ff);
		selectedPiecePaints[3].setColor(0xff00ff26);
		selectedPiecePaints[4].setColor(0xfff947ff);
		selectedPiecePaints[5].setColor(0xff00d4ff);
		selectedPiecePaints[6].setColor(0xffffd000);
		baseTrianglePaints[0].setColor(piecePaints[0].getColor());
		// Slots 1 to 6 reuse the piece colour with the transparency mask applied; slot 0 keeps
		// full opacity.
		baseTrianglePaints[1].setColor(piecePaints[1].getColor() & baseTriangleTransparency);
		baseTrianglePaints[2].setColor(piecePaints[2].getColor() & baseTriangleTransparency);
		baseTrianglePaints[3].setColor(piecePaints[3].getColor() & baseTriangleTransparency);
		baseTrianglePaints[4].setColor(piecePaints[4].getColor() & baseTriangleTransparency);
		baseTrianglePaints[5].setColor(piecePaints[5].getColor() & baseTriangleTransparency);
		baseTrianglePaints[6].setColor(piecePaints[6].getColor() & baseTriangleTransparency);
	}
}
