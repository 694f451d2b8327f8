/*
 * Builds and copies the board state: 121 holes held in hibs, laid out as a star of 17 rows. The
 * first constructor stores the player count and then calls onCreate. onCreate places every hole
 * from the screen width and links each hole to its neighbors by index. It then puts ten pieces per
 * player in fixed corners, so the player count must be set before it runs. The copy constructor
 * rebuilds every HIB, so the copy shares no hole objects with the original. Whose turn it is lives
 * in playerToMove and starts at player 0.
 */
package edu.up.cs301.chinesechequers;

import android.graphics.PointF;

import edu.up.cs301.game.GameMainActivity;
import edu.up.cs301.game.infoMsg.GameState;

public class CCState extends GameState {

	private static final long serialVersionUID = 7552321013488624386L;
	
	/**
	 * Read at the end of onCreate to choose which corners get pieces.
	 */
	public int numberOfPlayers;
	private int playerToMove;
	/**
	 * Holes indexed in ROW_START order. Within a row a larger index sits further right, because x
	 * shrinks as col grows while indices are handed out downward.
	 */
	public HIB[] hibs;
	/**
	 * Stays 0 from the first constructor. The copy constructor takes it from its argument, not
	 * from the original.
	 */
	public int moveType = 0;
	
	//index of the first HIB in each row; the last entry is a sentinel
	private static final int[] ROW_START = {0,1,3,6,10,23,35,46,56,65,75,86,98,111,115,118,120,999};
	
	private static final int NR_ROWS = 17;
	/**
	 * The sum of the 17 row sizes 1,2,3,4,13,12,11,10,9,10,11,12,13,4,3,2,1.
	 */
	private static final int NR_HOLES = 121;

	/**
	 * Matches the length of every POSITION array, which the set-up loops index from 0 up to this
	 * bound.
	 */
	private static final int PIECES_PER_PLAYER = 10;
	
    /**
     * Each POSITION array lists ten hole indices of one corner. POSITION1 is index rows 0 to 3 and
     * POSITION4 is rows 13 to 16. POSITION2 takes the last 4, 3, 2 and 1 holes of index rows 4 to
     * 7.
     */
    public static final int[] POSITION1 = {
	0,
	1,2,3,4,5,6,7,8,9};

    public static final int[] POSITION2 = {
	19,
	20,21,22,32,33,34,44,45,55
	
   	};

    public static final int[] POSITION3 = {
	74,
	84,85,95,96,97,107,108,109,110
	
   	};

    public static final int[] POSITION4 = {
	111,
	112,113,114,115,116,117,118,119,120
	
   	};

    public static final int[] POSITION5 = {
	65,
	75,76,86,87,88,98,99,100,101
	
   	};

    public static final int[] POSITION6 = {
	10,
	11,12,13,23,24,25,35,36,46
	
   	};
    	
	//called at creation, should set up all hibs
	public CCState(int numPlayers) {
		
		// Must come before onCreate, whose piece placement switches on it.
		numberOfPlayers = numPlayers;
		//creates the hibs using the onCreate method
		onCreate(GameMainActivity.screenWidth);
		//the first player starts
		playerToMove = 0;
		
   	}
	
	/**
	 * The clone only yields an array of the right length. The loop replaces every entry with a
	 * fresh HIB and clones adjacentHibs, so changes made on the copy do not reach the original's
	 * holes.
	 */
	public CCState(CCState original, int moveType){
		
		this.hibs = original.hibs.clone();
		
		for(int i=0;i<original.hibs.length; i++){
			
			// The PointF only satisfies the constructor; x and y are set from the original just
			// below.
			hibs[i] = new HIB(new PointF(0, 0));
			hibs[i].hasPiece = original.hibs[i].hasPiece;
			hibs[i].playerIdx = original.hibs[i].playerIdx;
			hibs[i].x = original.hibs[i].x;
			hibs[i].y = original.hibs[i].y;
			hibs[i].adjacentHibs = original.hibs[i].adjacentHibs.clone();
		
		}
		
		this.numberOfPlayers = original.numberOfPlayers;
		this.playerToMove = original.playerToMove;
		this.moveType = moveType;
	}
	
	/**
	 * Replaces hibs entirely, so any pieces already on the board are lost. It sets positions from
	 * screenWidth, neighbor links from ROW_START and listed edge cases, and then the starting
	 * pieces.
	 */
	public void onCreate(int screenWidth) {
		
		// Utility data
		final float border = screenWidth * .01f;
		// The widest row is 13 holes and 12 gaps: 0.9w plus 0.08w, about 0.98w. A 0.01w border on
		// each side fills the width. For w = 1300, hex_diameter is 90 and spacing_width about
		// 8.67.
		final float hex_diameter = screenWidth * .9f / 13f;
		final float spacing_width = screenWidth * 0.08000004f / 12.0f;
		final float total_hex_width = hex_diameter + spacing_width;
		// Makes the row pitch spacing_height + hex_diameter equal sqrt(3)/2 times the horizontal
		// pitch, as in a hex grid. The value is negative, about -4.55 for w = 1300, so rows sit
		// closer than one diameter.
		final float spacing_height = (float) Math.sqrt(3) * (total_hex_width/2.0f) - hex_diameter;
		
		float hex_width_radius = hex_diameter/2;
		
		// Hole counts for screen rows 0 to 8. Rows 9 to 16 reuse them mirrored, e.g. row 9 uses
		// nr_cols[7] = 10 and row 16 uses nr_cols[0] = 1.
		final int[] nr_cols = {1,2,3,4,13,12,11,10,9};
		
		float indent;
		int missing_cols;
		
		// Counting down from 120 gives screen row 0 index 120 and the last screen row index 0.
		int currHibIdx = NR_HOLES-1;
		int nr_cols2;
		
		hibs = new HIB[NR_HOLES];
		
		PointF hibLoc = new PointF();
		
		for(int row = 0; row < NR_ROWS; ++row){
			
			if(row <= 8){
				nr_cols2 = nr_cols[row];
			}
			else{
				nr_cols2 = nr_cols[8-(row-8)];
			}
			
			missing_cols = (13 - nr_cols2);
			// Each missing hole shifts the row by half a pitch. A 1-hole row and the middle hole
			// of a 13-hole row both land at x = w - border - 6.5*hex_diameter - 5.5*spacing_width.
			indent = ((missing_cols) * hex_diameter + (missing_cols-1) * spacing_width)/2.0f;
			
			for(int col =0; col < nr_cols2; ++col){
				//location x
				float x = screenWidth - (indent + border + hex_width_radius + col *spacing_width + col*hex_diameter);
				//location y
				float y = border + hex_width_radius + row * spacing_height + row * hex_diameter;
				
				// Reusing hibLoc works because the HIB constructor copies x and y into its own
				// fields.
				hibLoc.x = x;
				hibLoc.y = y;
				
				hibs[currHibIdx--] = new HIB(hibLoc);
			}
		}
		
		int hibRow = 0;
		// Slot 1 is i+1 and slot 4 is i-1 in the same row. Slots 2 and 3 are the higher and lower
		// neighbors in the next index row. Slots 5 and 6 are the lower and higher in the previous
		// row. Untouched slots keep -1 from the HIB constructor, marking the board edge.
		for(int i = 0;i<NR_HOLES; ++i){
			
			//determines the row of the HIB
			hibRow = 0;
			
			// hibRow becomes the row of i, which is the first j where i < ROW_START[j+1].
			for(int j= 0; j <NR_ROWS;++j){
				
				// For i = 30, ROW_START[5] = 23 is not above it but ROW_START[6] = 35 is, so
				// hibRow is 5. The 999 sentinel puts i = 120 in row 16.
				if (i < ROW_START[j+1]){
					hibRow = j;
					break;
				}
				
			}
			
			hibs[i].adjacentHibs[0] = i;
			
			// The branches down to 120 are corner holes whose links differ from the row formulas.
			// For example, hole 6, first of its 4-hole row, touches 15 and 14 in the next row and
			// only 3 in the previous one.
			if(i == 0){
				hibs[i].adjacentHibs[2] = 2;
				hibs[i].adjacentHibs[3] = 1;
			}
			else if(i == 6){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = 15;
				hibs[i].adjacentHibs[3] = 14;
				hibs[i].adjacentHibs[6] = 3;
			}
			else if(i == 9){
				hibs[i].adjacentHibs[2] = 18;
				hibs[i].adjacentHibs[3] = 17;
				hibs[i].adjacentHibs[4] = 8;
				hibs[i].adjacentHibs[5] = 5;
			}
			else if(i == 10){
				hibs[i].adjacentHibs[1] = 11;
				hibs[i].adjacentHibs[2] = 23;
			}
			else if(i == 14){
				hibs[i].adjacentHibs[1] = 15;
				hibs[i].adjacentHibs[2] = 27;
				hibs[i].adjacentHibs[3] = 26;
				hibs[i].adjacentHibs[4] = 13;
				hibs[i].adjacentHibs[6] = 6;
			}
			else if(i == 18){
				hibs[i].adjacentHibs[1] = 19;
				hibs[i].adjacentHibs[2] = 31;
				hibs[i].adjacentHibs[3] = 30;
				hibs[i].adjacentHibs[4] = 17;
				hibs[i].adjacentHibs[5] = 9;
			}
			else if(i == 22){
				hibs[i].adjacentHibs[3] = 34;
				hibs[i].adjacentHibs[4] = 21;
			}
			
			else if(i == 56){
				hibs[i].adjacentHibs[1] = 57;
				hibs[i].adjacentHibs[2] = 66;
				hibs[i].adjacentHibs[3] = 65;
				hibs[i].adjacentHibs[5] = 46;
				hibs[i].adjacentHibs[6] = 47;
			}
			else if(i == 64){
				hibs[i].adjacentHibs[2] = 74;
				hibs[i].adjacentHibs[3] = 73;
				hibs[i].adjacentHibs[4] = 63;
				hibs[i].adjacentHibs[5] = 54;
				hibs[i].adjacentHibs[6] = 55;
			}
			else if(i == 98){
				hibs[i].adjacentHibs[1] = 99;
				hibs[i].adjacentHibs[6] = 86;
			}
			else if(i == 102){
				hibs[i].adjacentHibs[1] = 103;
				hibs[i].adjacentHibs[2] = 111;
				hibs[i].adjacentHibs[4] = 101;
				hibs[i].adjacentHibs[5] = 89;
				hibs[i].adjacentHibs[6] = 90;
			}
			else if(i == 106){
				hibs[i].adjacentHibs[1] = 107;
				hibs[i].adjacentHibs[3] = 114;
				hibs[i].adjacentHibs[4] = 105;
				hibs[i].adjacentHibs[5] = 93;
				hibs[i].adjacentHibs[6] = 94;
			}
			else if(i == 110){
				hibs[i].adjacentHibs[4] = 109;
				hibs[i].adjacentHibs[5] = 97;
			}
			else if(i == 111){
				hibs[i].adjacentHibs[1] = 112;
				hibs[i].adjacentHibs[2] = 115;
				hibs[i].adjacentHibs[5] = 102;
				hibs[i].adjacentHibs[6] = 103;
			}
			else if(i == 114){
				hibs[i].adjacentHibs[3] = 117;
				hibs[i].adjacentHibs[4] = 113;
				hibs[i].adjacentHibs[5] = 105;
				hibs[i].adjacentHibs[6] = 106;
			}
			else if(i == 117){
				hibs[i].adjacentHibs[3] = 119;
				hibs[i].adjacentHibs[4] = 116;
				hibs[i].adjacentHibs[5] = 113;
				hibs[i].adjacentHibs[6] = 114;
			}
			else if(i == 119){
				hibs[i].adjacentHibs[3] = 120;
				hibs[i].adjacentHibs[4] = 118;
				hibs[i].adjacentHibs[5] = 116;
				hibs[i].adjacentHibs[6] = 117;
			}
			else if(i == 120){
				hibs[i].adjacentHibs[5] = 118;
				hibs[i].adjacentHibs[6] = 119;
			}
			
			else if(i == 1 || i == 3){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1]+1;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+1];
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1];
			}
			else if(i == 2 || i == 5){
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+2] -1;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+2] -2;
				hibs[i].adjacentHibs[4] = i -1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow] -1;
				
			}
			else if(i == 7 || i == 8){
				hibs[i].adjacentHibs[1] = i + 1;
				hibs[i].adjacentHibs[2] = 17 - (8 - i);
				hibs[i].adjacentHibs[3] = 16 - (8 - i);
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow-1]+i-ROW_START[hibRow]-1;
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1]+i-ROW_START[hibRow];
			}
			else if(i == 112 ||i == 113){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1]+i-ROW_START[hibRow];
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+1]+(i-ROW_START[hibRow])-1;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = 104 - (113 - i);
				hibs[i].adjacentHibs[6] = 105 - (113 - i);
			}
			else if(i == 23 ||i == 35 ||i == 46){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1];
				hibs[i].adjacentHibs[5] = ROW_START[hibRow-1];
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1]+1;
			}
			else if(i == 34 ||i == 45 ||i == 55){
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+2]-1;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow]-2;
				hibs[i].adjacentHibs[6] = ROW_START[hibRow]-1;
			}
			else if(i == 65 ||i == 75 ||i == 86){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1]+1;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+1];
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1];
			}
			else if(i == 74 ||i == 85 ||i == 97){
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+2]-1;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+2]-2;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow]-1;
			}
			else if(i == 111 ||i == 115 ||i == 118){
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1];
				hibs[i].adjacentHibs[5] = ROW_START[hibRow-1];
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1]+1;
			}
			
			else if(i >= 11 && i<=13){ //11-13
				int n = i - 11;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = n+24;
				hibs[i].adjacentHibs[3] = n+23;
				hibs[i].adjacentHibs[4] = i-1;
			}
			else if(i >= 15 && i<=17){ //15-17
				int n = i - 15;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = n+28;
				hibs[i].adjacentHibs[3] = n+27;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = n+6;
				hibs[i].adjacentHibs[6] = n+7;
			}
			else if(i >= 19 && i<=21){
				int n = 21 - i;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = 34 - n;
				hibs[i].adjacentHibs[3] = 33 - n;
				hibs[i].adjacentHibs[4] = i-1;
			}
			else if(i >= 57 && i<=63){
				int n = i - 57;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = n+67;
				hibs[i].adjacentHibs[3] = n+66;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = n+47;
				hibs[i].adjacentHibs[6] = n+48;
			}
			else if(i >= 99 && i <= 101){
				int n = i -99;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = n+86;
				hibs[i].adjacentHibs[6] = n+87;
			}
			else if(i >= 103 && i<=105){
				int n = i - 103;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = n+112;
				hibs[i].adjacentHibs[3] = n+111;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = n+90;
				hibs[i].adjacentHibs[6] = n+91;
			}
			else if(i >= 107 && i<=109){
				int n = 109-i;
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = 96 - n;
				hibs[i].adjacentHibs[6] = 97 - n;
			}
			else if((i >= 24 &&i <= 33) || (i >= 36 && i<= 44) || (i >= 47 && i<= 54) || (i == 116)){
				int n=i-ROW_START[hibRow];
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1]+n;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+1]+(n-1);
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow-1]+n;
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1]+n+1;
			}
			else if((i ==4) || (i >= 66 && i <= 73) || (i >= 76 && i<= 84) || (i >= 87 && i<= 96)){
				int n=i-ROW_START[hibRow];
				
				hibs[i].adjacentHibs[1] = i+1;
				hibs[i].adjacentHibs[2] = ROW_START[hibRow+1]+n+1;
				hibs[i].adjacentHibs[3] = ROW_START[hibRow+1]+n;
				hibs[i].adjacentHibs[4] = i-1;
				hibs[i].adjacentHibs[5] = ROW_START[hibRow-1]+(n-1);
				hibs[i].adjacentHibs[6] = ROW_START[hibRow-1]+n;
			}
			
		}
		
        // Only 2 to 6 players get pieces. Any other count leaves the board empty.
        switch(numberOfPlayers){
        
        case 2:
        for(int i = 0; i<PIECES_PER_PLAYER; ++i) {
	 	    // Empty holes keep hasPiece false and playerIdx -1 from the HIB constructor.
	 	    hibs[POSITION1[i]].hasPiece = true;
	 	    hibs[POSITION1[i]].playerIdx = 0;
	 	    hibs[POSITION4[i]].hasPiece = true;
	 	    hibs[POSITION4[i]].playerIdx = 1;
        
        }
        break;
        
        case 3:
		for(int i = 0; i<PIECES_PER_PLAYER; ++i) {
            hibs[POSITION1[i]].hasPiece = true;
            hibs[POSITION1[i]].playerIdx = 0;
            hibs[POSITION3[i]].hasPiece = true;
            hibs[POSITION3[i]].playerIdx = 1;
            hibs[POSITION5[i]].hasPiece = true;
            hibs[POSITION5[i]].playerIdx = 2;
		}
		break;

        case 4:
        for(int i = 0; i<PIECES_PER_PLAYER; ++i) {
	 	    hibs[POSITION1[i]].hasPiece = true;
	 	    hibs[POSITION1[i]].playerIdx = 0;
	 	    hibs[POSITION2[i]].hasPiece = true;
	 	    hibs[POSITION2[i]].playerIdx = 1;
	 	    hibs[POSITION4[i]].hasPiece = true;
	 	    hibs[POSITION4[i]].playerIdx = 2;
	 	    hibs[POSITION5[i]].hasPiece = true;
	 	    hibs[POSITION5[i]].playerIdx = 3;
        }
        break;

        // five players sit as the first five of six, so each aims at the opposite corner
        case 5:
        case 6: 
        for(int i = 0; i<PIECES_PER_PLAYER; ++i) {
	 	    hibs[POSITION1[i]].hasPiece = true;
	 	    hibs[POSITION1[i]].playerIdx = 0;
	 	    hibs[POSITION2[i]].hasPiece = true;
	 	    hibs[POSITION2[i]].playerIdx = 1;
	 	    hibs[POSITION3[i]].hasPiece = true;
	 	    hibs[POSITION3[i]].playerIdx = 2;
	 	    hibs[POSITION4[i]].hasPiece = true;
	 	    hibs[POSITION4[i]].playerIdx = 3;
	 	    hibs[POSITION5[i]].hasPiece = true;
	 	    hibs[POSITION5[i]].playerIdx = 4;
	 	    // Only a sixth player fills POSITION6; with five players that corner stays empty.
	 	    if (numberOfPlayers == 6) {
	 	        hibs[POSITION6[i]].hasPiece = true;
	 	        hibs[POSITION6[i]].playerIdx = 5;
	 	    }
        }
        default: break;
        
	}
}

    /**
     * 0 after the first constructor; the copy constructor carries it over.
     */
    public int getWhoseMove() {
        return playerToMove;
    }
    
    /**
     * No range check: any id is stored as given.
     */
    public void setWhoseMove(int id) {
        playerToMove = id;
    }

}
