package edu.up.cs301.chinesechequers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.up.cs301.animation.AnimationSurface;
import edu.up.cs301.animation.Animator;
import edu.up.cs301.game.GameMainActivity;
import edu.up.cs301.game.R;
import edu.up.cs301.game.infoMsg.GameInfo;
import edu.up.cs301.game.infoMsg.IllegalMoveInfo;
import edu.up.cs301.game.infoMsg.NotYourTurnInfo;

public class CCHumanPlayer1 extends CCHumanPlayer implements Animator{

	//Graphics
    private AnimationSurface surface;
    private Activity myActivity;  
    private LinearLayout backgroundLayout;

    protected float fullSquare; // length of one side of a square in which we will draw

    // record for each player whether the player is in a sequence of moves and whether 
    // the player has selected a piece so that an appropriate flash graphic can be shown
    private boolean inSequence;
    private boolean pieceIsSelected; 


	private boolean ourTurn;
	private TextView whoseMoveView;
	private int whoseMove;
	private int selectedPieceIdx;
    
    // Background color
    public int backgroundColor = Color.BLACK;

    
    protected float hBase; // base value for h() method 
    protected float vBase; // base value for v() method 
    
    // the most recent game state
    protected CCState state;

    
     /**
     * To allow graphics to work for any number of players, rotate all indexing
     * of hibs so that in the original board position, each player is actually
     * on the right top triangle configuration.
     */
    private final int[] rotationalIndexes = { 0, 6, 12, 18, 24, 30, 36, 42, 48, 54, // top row to bottom left
                                              5, 17, 35, 59, 60, 66, 72, 79, 61, 37,  19, 7, 1, 11, 29, 53, 78, 84, 90, 96, // row to bottom right to row to top left
                                              85, 67, 43, 25, 13, 23, 47, 77, 101, 102, 108, 103, 91, 73, 49, 31, 41, 71, 95, 113, // row to top right to row to 3rd left (incomplete)
                                              114, 115, 109, 97, 80, 55, 65, 89, 107, 119, 120, 116, 104, 86, 62, 58, 83, 100, 112, 118, // row to 3rd right (incomplete) to 5th left (incomplete)
                                              117, 110, 92, 68, 38, 34, 52, 76, 94, 106, 111, 105, 98, 74, 44, 20, 16, 28, 46,  70,  88, // row to 5th right (incomplete) to 7th left (incomplete)
                                              99, 93, 87, 81, 50, 26, 8, 4, 10, 22, 40, 64, 82, 75, 69, 63, 56, 32, 14, 2, // row to 7th right (incomplete) to 9th left (incomplete)
                                              57, 51, 45, 39, 33, 27, 21, 15, 9, 3 }; //row to 9th right (incomplete) to bottom left (incomplete)

    /**
     * Record whether we have set up base triangle paths
     */
    protected boolean haveSetBaseTriPaths = false;

    /**
     * The colors of the baseTriangles can change depending on how many players are playing 
     * This records which board background we are using for the current set of players
     */
    protected int baseTriangleColorLayout = 0;

    /**
     * When there are players on all 6 triangles, we must determine the order that 
     * they go in so that we can rotate the board correctly. This determines which rotation
     */
    protected int addForRotation = 0;

    /**
     * Variable storing whether the human player has sent a move action
     */
    private boolean sentAction = false;
    
    private int sentThisDestination = -1;
    
    private int moveType = 0;
    
    /**
     * Constructor for objects of class CCHumanPlayer
     * 
     * @param name the player's name (e.g., "John")
     */
    public CCHumanPlayer1(String name) {
    	super(name);
    	ourTurn = false;
    	selectedPieceIdx = -1;
    }//CCHumanPlayer ( String name )

    /**
     * Called when this LocalGame sends us a message
     * 
     * @param info
     *            some info from game relevant to humans but not computers
     */
    @Override
    public void receiveInfo(GameInfo info) {
    	if (info instanceof IllegalMoveInfo || info instanceof NotYourTurnInfo)
    		surface.flash(Color.WHITE,50);
    	else if(info instanceof CCState) {
    		//update the state
    		state = (CCState) info;
    		moveType = state.moveType;
    		
    		//if we sent the action
    		if (sentAction){
    			//the move isn't in a sequence if we just did a slide to a new position
    			if (moveType == CCLocalGame.END_SEQUENCE || moveType == CCLocalGame.STEP_ACTION) {
    				inSequence = false;
    			}
    			//or if we did a jump
    			if(moveType == CCLocalGame.JUMP_ACTION) {
    				inSequence = true;
    			}
    			//if we are still in the sequence after this message
    			if(inSequence){
    				//update to the current piece we moved
    				if(moveType == CCLocalGame.JUMP_ACTION) {
    					// After a jump the piece now sits at the destination we sent, so selection
    					// follows it there.
    					selectedPieceIdx = sentThisDestination;
    				}
    			}
                else{
                    pieceIsSelected= false;
                    selectedPieceIdx= -1;
                }        
            }

    		//update whose move
    		Log.i("human player", "receiving");
    		whoseMove = state.getWhoseMove();
    		whoseMoveView.setText("It is " + allPlayerNames[whoseMove]+"'s move");
    		// The array index is offset by one; the same +1 is used for hole colours, where
    		// playerIdx -1 means an empty hole.
    		backgroundLayout.setBackgroundColor(piecePaints[whoseMove+1].getColor());
    		
    		//if we aren't the one who is moving
    		if (whoseMove != playerNum){
    			ourTurn = false;
    			inSequence = false;
    			pieceIsSelected = false;
    			selectedPieceIdx = -1;
    		}
    		else{
    			//we are the one who is moving
    			ourTurn = true;
    		}
    			
    	}
    		
    	
    }//receiveInfo
    
    /**
     * Callback method, called when the Activity for this player is started.
     * 
     * @param activity
     *            the Activity for this player
     */
    @Override
    public void setAsGui(GameMainActivity activity) {
        myActivity = activity;
        activity.setContentView(R.layout.cc_human_players);
        surface = myActivity.findViewById(R.id.padding8Bot);
        surface.setAnimator(this);
        fullSquare = -1;
        whoseMoveView = myActivity.findViewById(R.id.whoseMoveTextView);
        backgroundLayout = myActivity.findViewById(R.id.player_interface_layout);

        //if we already have a state, process it again
        if (state != null) {
            // Replays a state that arrived before this screen was set, onto its views.
            receiveInfo(state);
        }

        // Needs screenWidth and boardBackgroundRadius to be set already; the circle bitmap it
        // builds is drawn on every tick.
        initializeBackgroundBitmap();

    }

    private void initializeBackgroundBitmap(){

        // create backgrounds of correct size
        Bitmap board_background_bitmap = BitmapFactory.decodeResource(myActivity.getResources(),R.drawable.board_background);
        // The board circle is centred horizontally, and its top touches the top of the view.
        float boardCenterX = screenWidth / 2;
        float boardCenterY = boardBackgroundRadius;

        rectangularBoardDimensions = new Rect(0,0, (int) boardCenterX + boardBackgroundRadius, (int) boardCenterY + boardBackgroundRadius);
        BitmapDrawable backgroundDrawable = new BitmapDrawable(myActivity.getResources(), board_background_bitmap);

        // Properties of this drawable to make it appear well on screen
        backgroundDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        backgroundDrawable.setDither(true);

        // Make this a bitmap we can work with
        Bitmap rectBackgroundBitmap = Bitmap.createBitmap((int) boardCenterX + boardBackgroundRadius, (int) boardCenterY + boardBackgroundRadius, Bitmap.Config.ARGB_8888);

        // Draw the rectangular dimensions onto the bitmap
        Canvas canvas = new Canvas(rectBackgroundBitmap);
        backgroundDrawable.setBounds(rectangularBoardDimensions);
        backgroundDrawable.draw(canvas);

        // Now crop the bitmap we created into a circle
        circleBackgroundBitmap = getRoundedRectBitmap(rectBackgroundBitmap, boardBackgroundRadius, boardCenterX, boardCenterY);

    }

    /**
     * Returns the bitmap masked to a circle of the given radius at (x, y) on a 2*radius square.
     * Returns null if the bitmap cannot be allocated or a null is hit.
     */
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int radius, float x, float y) {
     
         Bitmap result = null;
        try {
            result = Bitmap.createBitmap(radius*2,radius*2, Bitmap.Config.ARGB_8888);
         
            Canvas canvas = new Canvas(result);
         
            int color = 0xff424242;
            Paint paint = new Paint();
            // Source and destination use the same rectangle, so the picture is copied unscaled
            // over the circle's bounding box. The 0.5 rounds the centre to the nearest pixel.
            Rect rect = new Rect(0, 0, (int) (x + 0.5) + radius, (int) (y + 0.5) + radius);
            
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(x,y,radius,paint);
         
            // SRC_IN keeps the bitmap only where the opaque circle was already drawn, which masks
            // it to a circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (NullPointerException e) {
        } catch (java.lang.OutOfMemoryError e) {
        }
         
        return result;
    }

	@Override
	protected void initAfterReady() {
        String title = "Chinese Chequers: ";
        for (String player_name : allPlayerNames) {
            title+=player_name+" vs. ";
        }
        // Cut off the last " vs. "
        title = title.substring(0, title.length()-5);
		myActivity.setTitle(title);
	}
	
	
	
	private void initializeBaseTriangleGraphics() {
	    // initialize triangle background shades based on how many 
	    // players are playing
	    if (state.numberOfPlayers == 2) {
	        baseTriangleColorLayout = 0;
	    } else if (state.numberOfPlayers == 3) {
	        baseTriangleColorLayout = 1;
	    } else if (state.numberOfPlayers == 4) {
	        baseTriangleColorLayout = 2;
	    } else if (state.numberOfPlayers >= 5) {
	        baseTriangleColorLayout = 3;
	    }

	    // offset the triangle colors depending on how many players are playing
	    if (state.numberOfPlayers == 2) {
	        // With two players the seats sit three corners apart, and this offset combines with
	        // playerNum in the %6 colour lookup.
	        addForRotation = playerNum * 2;
	    } else if (state.numberOfPlayers == 3) {
	        addForRotation = playerNum;
	    } else if(state.numberOfPlayers == 4 && playerNum >= 2) {
	        addForRotation = 1;
	    }

	    // Build base triangle paths
	        for (int triIdx = 0; triIdx < 6; ++triIdx) {
	            trianglePaths[triIdx] = new Path();

	            float[] x = new float[3];
	            float[] y = new float[3];
	            for (int vIdx = 0; vIdx < 3; ++vIdx) {
	                // The vertices come from fixed hole positions, so the paths match the
	                // unrotated screen coordinates of those holes.
	                HIB hib = state.hibs[BASE_TRIANGLE_VERTEX_HIBS[triIdx][vIdx]];
	                x[vIdx] = hib.x;
	                y[vIdx] = hib.y;
	            }

	            trianglePaths[triIdx].moveTo(x[0],y[0]);
	            trianglePaths[triIdx].lineTo(x[1], y[1]);
	            trianglePaths[triIdx].lineTo(x[2], y[2]);
	            trianglePaths[triIdx].lineTo(x[0], y[0]);
	    }
	    
	    // Paths are built once, on the first tick that has a state. They are not rebuilt if the
	    // player count changes later.
	    haveSetBaseTriPaths=true;  
	    
	}

	@Override
	public View getTopView() {
		// Return the Top Gui Layout, so that it is blocked by our popups
		return myActivity.findViewById(R.id.top_gui_layout);
	}

	@Override
	public int interval() {
		return 50; // Mili seconds
	}

	@Override
	public int backgroundColor() {
		return backgroundColor;
	}

	@Override
	public boolean doPause() {
		return false; // Do nothing
	}

	@Override
	public boolean doQuit() {
		return false; // Don't do anything
	}	
	
	@Override
	public void tick(Canvas canvas) {
	    
	    // Drawing waits until a state with holes has arrived.
	    if (state == null || state.hibs == null) return;

	    if (!haveSetBaseTriPaths) {
	        initializeBaseTriangleGraphics();
	    }

	        //determine how large we should draw the square 
	        if(fullSquare < 0){
	            updateDimensions(canvas);
	        }

	        

	        //Graphics Paint
	        Paint paint = new Paint();                
	        canvas.drawBitmap(circleBackgroundBitmap, rectangularBoardDimensions, rectangularBoardDimensions, null);
	        
	        
	        // Draw the "base-triangles" in the corners
	        for (int triIdx = 0; triIdx < 6; ++triIdx) {
	            // Picks each corner's colour from the layout for this player count. The offset by
	            // playerNum and addForRotation keeps each colour fixed to the same seat while the
	            // board is drawn from this player's corner.
	            paint.setColor(baseTrianglePaints[baseTrianglePlayerPaints[baseTriangleColorLayout][(addForRotation + triIdx + playerNum)%6]].getColor());
	            paint.setStyle(Paint.Style.FILL);
	            canvas.drawPath(trianglePaths[triIdx], paint);
	        }
	    
	    int currHibIdx = 0;
	    // Draw each row
	    for (int rowIdx = 0; rowIdx < NR_ROWS; ++rowIdx) {
	        int nr_cols;

	        // For every after the middle row, copy the above middlerow values
	        if (rowIdx <= 8) {
	            nr_cols = colsInRow[rowIdx];
	        } else {
	            nr_cols = colsInRow[8-(rowIdx-8)];
	        }

	        // For each column in this row
	        for (int col = 0; col < nr_cols; ++col) {                               
	            // Get the HIB for this position
	            HIB currHib = state.hibs[currHibIdx];

	            // Set the painting
	            float x = 0;
	            float y = 0;
	            
	            // The game-state hole is drawn at the screen position of its rotated index. If
	            // rotation gives -1, the hole is drawn at (0, 0).
	            int rotatedIdx = rotateIdx(currHibIdx, playerNum, false);
	            if (rotatedIdx >= 0 &&rotatedIdx < NR_HOLES) {
	                x = state.hibs[rotatedIdx].x;
	                y = state.hibs[rotatedIdx].y;
	            }
	            if (currHibIdx == selectedPieceIdx && pieceIsSelected) {
	                paint.setColor(selectedPiecePaints[currHib.playerIdx + 1].getColor());
	            } else {
	                paint.setColor(piecePaints[currHib.playerIdx + 1].getColor());
	            }

	            // Work with a different color to set our shader
	            Paint shaderPaint1 = new Paint();
	            Paint shaderPaint2 = new Paint();
	            Paint shaderPaint3 = new Paint();                
	            if (state.hibs[currHibIdx].playerIdx >= 0) {
	                shaderPaint1.setColor(tintPaint(paint.getColor(), 0.8f));
	                shaderPaint2.setColor(tintPaint(paint.getColor(), 0.4f));
	                shaderPaint3.setColor(tintPaint(paint.getColor(), 0.1f));
	            
	                // Add a shader with a lighter color from top left and darker color to bottom right
	                int[] gradientColors = {shaderPaint1.getColor(),shaderPaint2.getColor(),shaderPaint3.getColor(),paint.getColor()};
	                float[] gradientPositions = {0.07f,0.2f,0.7f,1.0f};        
	                // The light spot is offset up and to the left so a piece looks raised. The
	                // empty-hole branch below offsets it the other way so the hole looks sunken.
	                Shader shader = new RadialGradient(x - holeRadius/3.0f, y - holeRadius/3.0f, holeRadius*3.0f/2.0f, gradientColors, gradientPositions, Shader.TileMode.MIRROR);
	                paint.setStyle(Paint.Style.FILL);
	                paint.setShader(shader);
	            } else {
	                Paint grayPaint = new Paint();
	                grayPaint.setColor(0xffA6A6A6);
	                shaderPaint1.setColor(tintPaint(grayPaint.getColor(), 0.8f));
	                shaderPaint2.setColor(tintPaint(grayPaint.getColor(), 0.4f));
	                shaderPaint3.setColor(tintPaint(grayPaint.getColor(), 0.1f));
	            
	                // Add a shader with a lighter color from bottom right and darker color to top left
	                int[] gradColors = {shaderPaint1.getColor(),shaderPaint2.getColor(),shaderPaint3.getColor(),grayPaint.getColor()};
	                float[] gradientPositions = {0.07f,0.5f,0.8f,1.0f};        
	                Shader shader = new RadialGradient(x + holeRadius/3.0f, y+holeRadius/3.0f, holeRadius*3.0f/2.0f, gradColors, gradientPositions, Shader.TileMode.MIRROR);
	                paint.setStyle(Paint.Style.FILL);
	                paint.setShader(shader);
	            }

	            canvas.drawCircle(x, y, holeRadius, paint);

	            ++currHibIdx;
	        } 
	    }
	};

	/**
	 * For the human player, the board needs to be rotated so that each
	 * player sees the board from their own corner.
	 *  
	 * This method obtains a rotated hib index
	 *  
	 * @param hibIdx
	 * 				the computer index
	 * @param whoseMove
	 * 				whose move it is
	 * @param fromOnTouch
	 * 				whether the rotation is for a touch (rotates the other way)
	 * 
	 * @return   the rotated hib index, 
	 * 			 -1 if none was found.
	 */
	private int rotateIdx(int hibIdx, int whoseMove, boolean fromOnTouch) {

	    // Maps the row-major hole index into rotationalIndexes order, where each run of six
	    // entries is one hole and its five rotations about the centre; entry 120 is the centre
	    // hole, which rotation leaves in place.
	    int circularIdx = rotationalIndexes[hibIdx];
	    int actualIdxAfterRotation = -1;

	    if (!fromOnTouch) {
	        //rotate the board
	        if (this.state.numberOfPlayers == 2)  { 
	            whoseMove = whoseMove*3;
	        } else if (this.state.numberOfPlayers == 3) {
	            whoseMove = whoseMove*2;
	        } else if (this.state.numberOfPlayers == 4) {
	            if (whoseMove >= 2) {
	                whoseMove = whoseMove + 1;
	            }
	        } 
	    }
	    //onTouch is backwards
	    else {
	        //rotate the board
	        if (this.state.numberOfPlayers == 2) { 
	            whoseMove = whoseMove*3;
	        } else if (this.state.numberOfPlayers == 3) {
	            if (whoseMove > 0) {
	                // Integer division gives the inverse of the 0/2/4 spread: player 1 (drawn at
	                // turn 2) maps back by 4, and player 2 (turn 4) maps back by 2.
	                whoseMove = 4/whoseMove;
	            }
	        } else if (this.state.numberOfPlayers == 4) {
	            if (whoseMove == 1) {
	                whoseMove = 5;
	            } else if (whoseMove >= 2){
	                whoseMove = 6/whoseMove;
	            }
	        } else if (this.state.numberOfPlayers >= 5) {
	            // With five or six players the inverse of turning by k is turning by 6 - k. Player 0
	            // becomes 6, which only shifts by a full group.
	            whoseMove = 6-whoseMove;
	        }
	    }

	    int rotatedIdx;
	    // Indexes 120 and above hold only the centre hole, which looks the same from every corner.
	    if (circularIdx >= 120) {
	        rotatedIdx = circularIdx;
	    } else {
	        
	        // Shifts within the hole's group of six. When the shift runs below zero it wraps
	        // forward by six. Example: circularIdx 2 with whoseMove 3 gives -1, and -1 + 6 = 5.
	        int checkRotateIdx = circularIdx - whoseMove;
	        if (checkRotateIdx < 0) {
	            rotatedIdx = checkRotateIdx + 6;
	        } else {
	            // If the slot within the group is at or past 6 - whoseMove, the shift would leave
	            // the group, so the index moves forward instead. Example: circularIdx 9, whoseMove
	            // 2, checkRotateIdx 7, 7 % 6 = 1, which is below modCheck 4, so the result stays
	            // 7.
	            int modCheck = 6 - whoseMove;
	            if ((checkRotateIdx % 6 >= modCheck)) {
	                rotatedIdx = circularIdx + modCheck ;
	            } else {
	                rotatedIdx = checkRotateIdx;
	            }
	        }
	        
	    }

	    // circularIDx is the hibIdx from 0 - 120, but it is rotationally arranged so that each 6 numbers reprent each rotation of the board
	    // find our actual circularIdx by search the rotationiIndexes
	    for (int circIdx = 0; circIdx < NR_HOLES; ++circIdx) {
	        if (rotationalIndexes[circIdx] == rotatedIdx) {
	            actualIdxAfterRotation = circIdx;
	            break;
	        }
	    }
	            
	    return actualIdxAfterRotation;
	}

	/**
	 * Tint a paint by a given tint value. The color will automatically
	 * get alpha 255, we don't really need translucent backgrounds.
	 * 
	 * @param color
	 * 				the color to tint
	 * @param tintValue
	 * 				the value to tint by
	 * @return final tinted color
	 */
	private int tintPaint(int color, float tintValue) {
	    int r = (0x00ff0000 & color) >> 16;
	    int g = (0x0000ff00 & color) >> 8;
	    int b = (0x000000ff & color);

	    // Moves each channel toward white by tintValue. Example: r = 100 at 0.4 gives 100 + 155 *
	    // 0.4 = 162. The result is always opaque.
	    int tintedR = (int) (r + (255-r)*tintValue);
	    int tintedG = (int) (g + (255-g)*tintValue);
	    int tintedB = (int) (b + (255-b)*tintValue);

	    return (0xff000000 + (tintedR << 16) + (tintedG << 8) + tintedB);
	}
	   
	/**
	 * @param percent	What percent of the fullSquare where the method should return. 
	 * @return  		The horizontal coordinate of the corresponding point
	 */
	protected float h(float percent){
	    return hBase+(fullSquare*percent/100.0f);
	};

	/**
	 * @param percent	What percent of the fullSquare where the method should return. 
	 * @return  		The vertical coordinate of the corresponding point
	 */
	protected float v(float percent){
		return vBase+(fullSquare*percent/100.0f);
	};

	/**
	 *   Determine how our board should be scaled. We want it to fill
	 *   the entire layout.
	 * 
	 *  @param canvas
	 * 					the canvas that we draw the board on
	 */
	private void updateDimensions(Canvas canvas) {
	    int width = canvas.getWidth();
	    int height = canvas.getHeight();
	    // Fits the largest centred square in the canvas; the leftover space on the long side is
	    // split evenly as margin.
	    if (width > height) {
	        fullSquare = height;
	        vBase = 0;
	        hBase = (width - height)/2.0f;
	    } else {
	        fullSquare = width;
	        hBase = 0;
	        vBase = (height - width)/2.0f;
	    }

	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(ourTurn) {

            //When a screen is touched, the screen simulates a down touch and an up touch
            //Only take actions when the finger is lifted
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // create a move based on the user's click
                int hibIdx = mapPixelToHib((int) (event.getX()), (int) (event.getY()));
                // A tap that misses every hole flashes the screen.
                if (hibIdx < 0) {
                    surface.flash(Color.WHITE, 50);
                } else {
                    // rotate the board actions to allow for players starting in different
                    // corners
                    hibIdx = rotateIdx(hibIdx, playerNum, true);

                    // if the piece selected is on this player, than we will either move into a
                    // sequence or select a new piece: outside a sequence, another own piece is
                    // selected in place of the selected one
                    if (state.hibs[hibIdx].playerIdx == playerNum || state.hibs[hibIdx].playerIdx == -1) {
                        if (pieceIsSelected && (inSequence || hibIdx == selectedPieceIdx || state.hibs[hibIdx].playerIdx == -1)) {
                            // a piece is selected, so send a move action
        					Log.i("onTouch","Human player sending CCMA ...");
                            game.sendAction(new CCMoveAction(this, selectedPieceIdx, hibIdx));
							sentAction = true;
							// Remembered so that, if the game reports a jump, the selection moves
							// to this hole.
							sentThisDestination = hibIdx;	
                        } else {
                            // start a sequence if we selected a real piece
                            if (state.hibs[hibIdx].playerIdx != -1) {
                            	pieceIsSelected = true;
                            	selectedPieceIdx = hibIdx;
                            }
                        }                      
                    }
                }                    
            }
            
		}
	}
	
	/**
	 * Method to map a pixel in the view to a board position. Will loop through every HIB
	 * until finding one with a radius close enough to our given pixel to 
	 * determine which one we checked.
	 * 
	 * @param pixX
	 *          The X pixel touched
	 * @param pixY
	 *          The Y pixel touched
	 * @return the hib found, -1 if none found
	 */
	public int mapPixelToHib(int pixX, int pixY) {
	    for (int hibIdx = 0; hibIdx < NR_HOLES; ++hibIdx) {

	        // If we are within a small radius of this position, we found it!
	        HIB hib = state.hibs[hibIdx];
	        float hibX = hib.getLocation().x;
	        float hibY = hib.getLocation().y;
	        // A square hit test of side 2 * touchRadius, not a circle. The first matching hole in
	        // index order wins where squares overlap.
	        if (pixX <= hibX + touchRadius &&
	                pixX >= hibX - touchRadius &&
	                pixY <= hibY + touchRadius &&
	                pixY >= hibY - touchRadius) {
	            return hibIdx;
	        }
	    }

	    return -1;
	}

}
