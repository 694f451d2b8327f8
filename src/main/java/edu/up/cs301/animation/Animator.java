package edu.up.cs301.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * An animation has the following elements: a background color, an interval
 * between frames, pause and quit flags, a method to draw each frame, and a
 * method used to react to a touch by the player.
 * 
 */
public interface Animator {
	/**
	 * Purpose:
	 * Animate the display. Perform any updates to its state (if not paused),
	 * then use the received Canvas object to set the screen accordingly.
	 * 
	 * @param graphicsCanvas
	 * 		The graphics object on which to draw
	 */
	void tick(Canvas graphicsCanvas);
	
	/**
	 * Find out how long the thread should sleep after each display update when
	 * the animation is running. Paused animations are also checked again after
	 * this many milliseconds. The interval specified here is the time from the
	 * end of one frame to the start of the next; if drawing the frame takes a
	 * long time, the sleep time will be less than the interval to balance this
	 * out.
	 *
	 * @return
	 * 		The number of milliseconds between each display update of the 
	 * 		animation SHOULD BE A CONSTANT
	 */
	int interval();
	
	/**
	 * Find the background color of this animation. This color is used to paint
	 * the canvas before the "tick" method draws in the animation.
	 *
	 * @return
	 * 		The background color
	 */
	int backgroundColor();

	/**
	 * This method is used to halt the display & sleep thread.
	 * 
	 * @return
	 * 		Whether to pause the animator
	 */
	boolean doPause();

	/**
	 * Used to have the sleep/tick thread stop running.
	 * 
	 * @return
	 * 		Whether to quit the thread
	 */
	boolean doQuit();
	
	/**
	 * Animation classes need to handle user touch events.
	 * 
	 * @param event
	 * 		The touch event that occurred on the animation surface
	 */
	public void onTouch(MotionEvent event);
}
