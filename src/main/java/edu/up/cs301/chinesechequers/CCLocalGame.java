package edu.up.cs301.chinesechequers;

import android.util.Log;

import edu.up.cs301.game.GamePlayer;
import edu.up.cs301.game.LocalGame;
import edu.up.cs301.game.actionMsg.GameAction;

/**
 * Local game for Chinese chequers; moveType and the static inSequence flag carry a jump sequence
 * across separate move actions until the player sends a move onto the same hole.
 */
public class CCLocalGame extends LocalGame implements CCGame {
	//Local Game	
	public static final int NOT_VALID_MOVE = 0;
	public static final int STEP_ACTION = 1;
	public static final int JUMP_ACTION = 2;
	public static final int END_SEQUENCE = 3;
	public static final int FAILED = 4;

	

	/**
	 * Static, so the flag is shared by every game in the process, not held per instance.
	 */
	public static boolean inSequence = false;
	public static int currentPlayerIdx = -1;

	protected CCState state;
	protected int moveCount;
	
	private int moveType = 0;
	// the player who made the last move, whose endzone checkIfGameOver looks at
	protected int moverIdx;
	// the hole of the piece that made the last jump; only it may jump on in the sequence
	private int jumpingIdx = -1;
	
	/**
	 * checks whether the player who made the last move has filled their endzone
	 * 
	 * @return the winner message, or null if the game is not over
	 */
	@Override
	protected String checkIfGameOver() {
		
		String winner = null;
		int playerIdx = moverIdx;
		int num_won_pieces = 0;

		// Player counts other than 2 to 6 match no case, leaving num_won_pieces at 0 and the game
		// never ends.
		switch(state.numberOfPlayers) {

		case 2:


			if (playerIdx == 0){

				num_won_pieces = zoneCheck(state.POSITION4,playerIdx);

			}

			else if (playerIdx == 1){

				num_won_pieces = zoneCheck(state.POSITION1,playerIdx);

			}
			break;

		case 3: 

			if (playerIdx == 0){

				num_won_pieces = zoneCheck(state.POSITION4,playerIdx);

			}

			else if (playerIdx == 1){

				num_won_pieces = zoneCheck(state.POSITION6,playerIdx);

			}
			else if (playerIdx == 2){

				num_won_pieces = zoneCheck(state.POSITION2,playerIdx);

			}

			break;

		case 4: 

			if (playerIdx == 0){

				num_won_pieces = zoneCheck(state.POSITION4,playerIdx);

			}

			else if (playerIdx == 1){

				num_won_pieces = zoneCheck(state.POSITION5,playerIdx);

			}
			else if (playerIdx == 2){

				num_won_pieces = zoneCheck(state.POSITION1,playerIdx);

			}
			else if (playerIdx == 3){

				num_won_pieces = zoneCheck(state.POSITION2,playerIdx);

			}
			break;

		case 5:
		case 6: 
			
			if (playerIdx == 0){

				num_won_pieces = zoneCheck(state.POSITION4,playerIdx);

			}

			else if (playerIdx == 1){

				num_won_pieces = zoneCheck(state.POSITION5,playerIdx);

			}
			else if (playerIdx == 2){

				num_won_pieces = zoneCheck(state.POSITION6,playerIdx);

			}
			else if (playerIdx == 3){

				num_won_pieces = zoneCheck(state.POSITION1,playerIdx);

			}
			else if (playerIdx == 4) {
				
				num_won_pieces = zoneCheck(state.POSITION2,playerIdx);

			}
			else if (playerIdx == 5) {
				
				num_won_pieces = zoneCheck(state.POSITION3,playerIdx);

			}

			break;

		}
		
		// Only a full zone of 10 of the player's own pieces calls finishUpGame; from 2 up a winner
		// message is returned without finishing here.
		if (num_won_pieces == 10){
			
			winner =  "Player " + playerNames[playerIdx] + " is the winner!";
			finishUpGame(winner);
		
		}
		else if (num_won_pieces >= 2){

			winner =  "Player " + playerNames[playerIdx] + " is the winner!";

		}

		return winner;

	}
	
	/**
	 * sends the updated state to the given player
	 * 
	 * @param p
	 * 		the player to whom the state should be sent
	 */
	@Override
	protected void sendUpdatedStateTo(GamePlayer p) {
		// send a copy of the public state to the player
		p.sendInfo(new CCState(state, moveType)); //making a copy of the state for the players
	}
	
	/**
     * callback method--game's framework calls this when the game starts
     *
     * @param players
     * 		the players
     */
	@Override
	public void start(GamePlayer[] players) {
        super.start(players);
        state = new CCState(players.length);
        inSequence = false; // a sequence left open by an earlier game ends with it
    }
	
	@Override
	/**
	 * check if the given player may make a move, i.e. whether it is
	 * that player's turn.
	 * 
	 * @param playerIdx the ID of the player making the move
	 * @return whether the player may move.
	 */
	protected boolean canMove(int playerIdx) {
		return playerIdx == state.getWhoseMove();
		 
} // canMove

	
	@Override
	/**
	 * makes a move on behalf of a player
	 * 
	 * @param GameAction the move that the player has sent to the game
	 * @return
	 * 		true if this was a legal move, false if not
	 */
	protected boolean makeMove(GameAction action) {
		// get the move
		boolean moveMade = false;
		moverIdx = state.getWhoseMove();
		
		if(movePiece((CCMoveAction)action)){

			// a step or an ended jump sequence passes the turn on
			if (moveType == END_SEQUENCE || moveType == STEP_ACTION){

				inSequence= false;
				
				state.setWhoseMove(nextPlayer());
				currentPlayerIdx=state.getWhoseMove();
				moveType = NOT_VALID_MOVE;

			}
			moveMade = true;

		}
		return moveMade;
	} // makeMove

	/**
	 * moves a piece if the move is legal; a move onto the same hole ends a jump sequence
	 * 
	 * @param action the move to perform
	 * @return false if the move was not legal, true otherwise
	 */
	public boolean movePiece(CCMoveAction action) {

		HIB whosePiece;
		HIB hibToMove;
		int tempPlayerIdx;
		boolean tempPiece;
		boolean moveMade = false;
		
		// A move whose start equals its end moves nothing: it ends a jump sequence if one is open
		// and is otherwise accepted as a no-op, still returning true.
		if(action.getStartIdx() != action.getEndIdx()) {

			if (!isOnBoard(action.getStartIdx()) || !isOnBoard(action.getEndIdx())) {
				return false;
			}

			whosePiece = state.hibs[action.getStartIdx()]; //the current piece the player chose to move
			hibToMove = state.hibs[action.getEndIdx()]; //the end position/slot for the current piece

			// The start hole must hold a piece of the player whose turn it is.
			if (!whosePiece.hasPiece || whosePiece.playerIdx != state.getWhoseMove()) {
				return false;
			}

			if (isLegalMove(action)){

				moveMade = true;

				// Swapping both fields moves the piece and empties the start hole, since
				// isLegalMove has already required the end hole to be empty.
				tempPiece = whosePiece.hasPiece;
				whosePiece.hasPiece = hibToMove.hasPiece;
				hibToMove.hasPiece = tempPiece;

				tempPlayerIdx = whosePiece.playerIdx;
				whosePiece.playerIdx = hibToMove.playerIdx;
				hibToMove.playerIdx = tempPlayerIdx;

			}

			return moveMade;
		}
		else if(inSequence) {
			inSequence =false;
			moveType = END_SEQUENCE;
		}
		return true;
	} // movePiece

	/**
	 * Sets moveType as a side effect: STEP_ACTION for a step, JUMP_ACTION with inSequence set for
	 * a jump, NOT_VALID_MOVE otherwise.
	 */
	public boolean isLegalMove(CCMoveAction action) {

		if (!isOnBoard(action.getStartIdx()) || !isOnBoard(action.getEndIdx())) {
			moveType = NOT_VALID_MOVE;
			return false;
		}

		// a piece already in the endzone may only move within the endzone
		if(!isInEndzone(action.getStartIdx())||(isInEndzone(action.getStartIdx()) && isInEndzone(action.getEndIdx()))
				){
			//step moves
			for(int adjacentOne: state.hibs[action.getStartIdx()].adjacentHibs) {

				if ((adjacentOne == action.getEndIdx()) && !(state.hibs[action.getEndIdx()].hasPiece)) {

					// A step is refused in the middle of a jump sequence; only further jumps or
					// ending the sequence are allowed.
					if (inSequence){
						Log.i("Move not Legal", "Invalid move from player" + action.getPlayer().toString());

						return false;
					}

					moveType = STEP_ACTION;
					return true;
				}
			}
			//jump moves
			for(int i = 1; i < state.hibs[action.getStartIdx()].adjacentHibs.length; i++) {
				int adjacentOne = state.hibs[action.getStartIdx()].adjacentHibs[i];
				// Negative neighbour entries mark no hole in that direction.
				if(adjacentOne >= 0 && state.hibs[adjacentOne].hasPiece) {
					// the hole beyond the neighbour in the same direction
					int jumpTo = state.hibs[adjacentOne].adjacentHibs[i];

					if (jumpTo == action.getEndIdx() &&
							!(state.hibs[jumpTo].hasPiece) && (!inSequence || action.getStartIdx() == jumpingIdx)) {
						moveType = JUMP_ACTION;
						inSequence = true;
						jumpingIdx = jumpTo;
						return true;
					}
				}
			}
		}
		moveType = NOT_VALID_MOVE;

		Log.i("Move not Legal", "Invalid move from player" + action.getPlayer().toString());
		return false;
	}

	public boolean isInEndzone(int hib){
		// With no matching zone the lookup list is {-1}, which matches no board index, so the
		// result is false.
		boolean isEndzone = true;
		int[] whichEndzone =null;
		int whoseMove = state.getWhoseMove();
		switch(state.numberOfPlayers)
		{
		case 2:
			if(whoseMove == 0)
			{
				whichEndzone = state.POSITION4;
			}
			else if(whoseMove == 1)
			{
				whichEndzone = state.POSITION1;
			}
			break;
		case 3:

			if(whoseMove == 0)
			{
				whichEndzone = state.POSITION4;
			}
			else if(whoseMove == 1)
			{
				whichEndzone = state.POSITION6;
			}
			else if(whoseMove == 2)
			{
				whichEndzone = state.POSITION2;
			}
			break;
		case 4:
			if(whoseMove == 0)
			{
				whichEndzone = state.POSITION4;
			}
			else if(whoseMove == 1)
			{
				whichEndzone = state.POSITION5;
			}
			else if(whoseMove == 2)
			{
				whichEndzone = state.POSITION1;
			}
			else if(whoseMove == 3)
			{
				whichEndzone = state.POSITION2;
			}
			break;
		case 5:
		case 6:
			if(whoseMove == 0)
			{
				whichEndzone = state.POSITION4;
			}
			else if(whoseMove == 1)
			{
				whichEndzone = state.POSITION5;
			}
			else if(whoseMove == 2)
			{
				whichEndzone = state.POSITION6;
			}
			else if(whoseMove == 3)
			{
				whichEndzone = state.POSITION1;
			}
			else if(whoseMove == 4)
			{
				whichEndzone = state.POSITION2;
			}
			else if(whoseMove == 5)
			{
				whichEndzone = state.POSITION3;
			}
			break;
		default:
			break;
		}


		if(whichEndzone == null)
		{

			whichEndzone = new int[] {-1};
		}

		// The flag is reset on every miss and set on a hit, so it is true only when hib is listed
		// in the zone.
		loop: for(int endzonePiece: whichEndzone)
		{
			if(hib == endzonePiece)
			{
				isEndzone = true;
				break loop;
			}
			isEndzone = false;
		}


		return isEndzone;

	}


	private boolean isOnBoard(int idx) {
		return idx >= 0 && idx < state.hibs.length;
	}

	/**
	 * True for anything but a step, so a jump or no move keeps the turn open.
	 */
	public boolean keepMoving(){
		return (moveType != STEP_ACTION);
	}

	public boolean hasJumped(){
		return (moveType == JUMP_ACTION);
	}

	public int getMoveType(){
		return moveType;
	}

	
	/**
	 * counts the given player's pieces in a zone
	 * 
	 * @return -1 if any hole in the zone is empty, otherwise the number of the player's pieces
	 */
	public int zoneCheck(int[] whichEndzone, int playerIdx) {
		int won_pieces = 0;
		
		for(int endzonePiece: whichEndzone){
			
			// Any empty hole makes the result -1, so the count only counts when the zone is
			// completely full.
			if (state.hibs[endzonePiece].hasPiece == false){
				
				won_pieces = -1;
				break;
			}
			else{
				
				if (state.hibs[endzonePiece].playerIdx == playerIdx){
					
					won_pieces += 1;
				}
				
			}
			
		}
		return won_pieces;
	}
	
	public int nextPlayer() {
		
		// Wraps around: with 4 players, after player 3 comes player 0.
		if (state.getWhoseMove() + 1 == state.numberOfPlayers){
			
			return 0;
			
		}
		else{
			
			return state.getWhoseMove() + 1;
			
		}

	}

	
	
} // class CCLocalGame
