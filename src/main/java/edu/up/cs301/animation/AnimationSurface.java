package edu.up.cs301.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * An AnimationSurface is an instance of SurfaceView on which one can draw 2d
 * images in real time. Facilities include: (1) A way to initialize the view
 * with an Animator, either by overriding createAnimator or by calling
 * setAnimator. (2) A way to react to a touch by the player, which is passed on
 * to the animator's onTouch method. (3) A "tick" method that allows the drawing
 * to update; basically, a SurfaceView does not have a "repaint" method, so the
 * AnimationSurface calls the method in the Animator class with that name.
 * 
 *         Processes: (0) The init method assigns the current AnimationSurface
 *         as its own onTouch handler. If an animator is present, it then
 *         creates an AnimationThread, which it runs.
 * 
 *         (1) The thread's run method repeatedly paints the background (or the
 *         flash color), calls the animator's tick method, posts the canvas so
 *         that it is visible, and sleeps for the remainder of the interval
 *         between frames.
 * 
 *         (2) When the user touches the screen, the AnimationSurface onTouch
 *         method is called. The animator's onTouch method may choose to change
 *         the state instance variables, radically changing what the display
 *         looks like the next time it is drawn.
 */
public class AnimationSurface extends SurfaceView implements View.OnTouchListener {

	// Private instance variables
	private AnimationThread animationThread = null; // The animation thread
	/**
	 * Its color is set only in startAnimation; until then it keeps the Paint default.
	 */
	private Paint backgroundPaint = new Paint();

	// The animator that draws on this surface
	private Animator animator;

	// Instance variables for the flashing of the screen
	private Paint flashPaint;
	/**
	 * Milliseconds of flash left; each drawn frame subtracts the animator's interval, and the
	 * flash stops at zero or below.
	 */
	private int flashCount;

	/**
	 * Constructor for the AnimationSurface class.
	 * 
	 * @param context
	 *        Context for the activity that creates the animation surface
	 */
	public AnimationSurface(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor for the AnimationSurface class.
	 * 
	 * @param context
	 *        Context for the activity that creates the animation surface
	 * @param attrs
	 *		  AttributeSet for the surface
	 */
	public AnimationSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Initializes the animation surface. Called by the constructors.
	 */
	private void init() {
		setWillNotDraw(false); // We will need to draw
		// This runs during construction, before any subclass field initializers, so an override
		// can't rely on the subclass's own fields.
		animator = this.createAnimator(); // Returns null, but can be overridden by subclasses
		setOnTouchListener(this);
		
		// If the animator has been set, use it to start the animation
		if (animator != null) {
			startAnimation();
		}
	}

	/**
	 * Instantiates a new animation thread and starts it.
	 */
	private void startAnimation() {
		// The thread calls the animator without null checks, so this is only called once animator
		// is non-null.
		// The background color is read once here; later changes to backgroundColor() are not seen.
		backgroundPaint.setColor(animator.backgroundColor());
		animationThread = new AnimationThread(this.getHolder());
		animationThread.start(); // Start thread, which will start animation
	}

	/**
	 * Purpose:
	 * Creates an animator. This method will return null, but can be overridden by subclasses.
	 * 
	 * @return
	 * 		Null
	 */
	public Animator createAnimator() {
		return null;
	}

	/**
	 * Purpose:
	 * Sets the animator for the animation surface if none is set yet, then starts the animation.
	 * 
	 * @param newAnimator
	 * 		The animator to be stored
	 */
	public void setAnimator(Animator newAnimator) {
		// An animator already present is kept and newAnimator is ignored, but each call with a
		// non-null animator still creates and starts another thread.
		if (animator == null) {
			animator = newAnimator;
		}
		if (animator != null) {
			startAnimation();
		}
	}

	/**
	 * Purpose:
	 * Flashes the screen for the desired amount of time.
	 * 
	 * @param color
	 * 		The color to flash the screen
	 * @param time
	 * 		The amount of time to flash the screen
	 */
	public void flash(int color, int time) {
		// Only valid after the animation has started; before that animationThread is null.
		animationThread.flash(color, time);
	}

	/**
	 * Purpose:
	 * Handles touches on the animation surface.
	 * 
	 * @param v
	 * 		The view for the surface being touched
	 * @param event
	 * 		The motion event being undergone
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (animator != null) {
			animator.onTouch(event);
		}
		// Returning true consumes the event, so the view keeps getting the rest of the gesture.
		return true;
	}

	/**
	 * Nested class that handles running the animation in its own thread
	 */
	private class AnimationThread extends Thread {
		// True while the thread should be running
		private boolean threadIsRunning = true;

		// Used to lock the canvas and to synchronize the animator's drawing
		private SurfaceHolder surfaceHolder;

		public AnimationThread(SurfaceHolder holder) {
			surfaceHolder = holder;
			setName("AnimationThread");
		}

		/**
		 * Purpose:
		 * Used to sleep between frames while the animation is running
		 * 
		 * @param interval
		 * 		The amount of time to pause thread activity
		 */
		private void sleep(int interval) {
			// An interrupt only cuts the sleep short; the loop carries on.
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
			}
		}

		/**
		 * Purpose:
		 * Flashes the screen for a brief time.
		 * 
		 * @param color
		 * 		The color to flash the screen
		 * @param time
		 * 		The amount of time to flash the screen
		 */
		public synchronized void flash(int color, int time) {
			// time is in milliseconds, the same unit as interval().
			flashCount = time;
			flashPaint = new Paint();
			flashPaint.setColor(color);
		}

		/**
		 * Purpose:
		 * Do the animation
		 */
		@Override
		public void run() {
			Canvas graphics = null;
			// Zero makes the first frame's timeLeft negative, so the first frame is drawn without
			// waiting.
			long lastTickEnded = 0;

			// Run until the animator quits; wait while it is paused
			while (threadIsRunning && !animator.doQuit()) {
				// While paused nothing is drawn; the flag is polled once per interval.
				while (animator.doPause())
					sleep(animator.interval());

				// Keep animation running at the animator's interval
				long currentTime = System.currentTimeMillis();
				// Adjust for the time the last frame took
				long timeLeft = animator.interval() - (currentTime - lastTickEnded);
				// Example: interval 30 and 12 ms since the last frame ended gives an 18 ms sleep;
				// a frame slower than the interval gives no sleep.
				if (timeLeft > 0)
					sleep((int) timeLeft);

				try {
					// Get the canvas on which to draw and draw the background
					graphics = surfaceHolder.lockCanvas(null);
					// lockCanvas returns null while the surface isn't available; that frame is
					// skipped.
					if (graphics != null) {
						// Draw the background, or flash the background; flash() sets the two
						// flash fields under the same lock
						synchronized (this) {
							if (flashCount > 0) {
								graphics.drawRect(0, 0, getWidth(), getHeight(),
										flashPaint);
								// Example: flash(color, 500) with interval 30 shows the flash on
								// 17 frames, ending at -10.
								flashCount = flashCount - animator.interval();
								if (flashCount <= 0) {
									flashPaint = null;
								}
							} else {
								graphics.drawRect(0, 0, getWidth(), getHeight(),
										backgroundPaint);
							}
						}
						// Get the animator to draw itself
						synchronized (surfaceHolder) {
							// The animator draws over the background or flash just painted.
							animator.tick(graphics);
						}
					}
				} finally {
					if (graphics != null) {
						// In finally so a locked canvas is always posted, even if tick throws.
						surfaceHolder.unlockCanvasAndPost(graphics);
					}
				}

				// Take note of time it took to draw picture
				lastTickEnded = System.currentTimeMillis();

			}

		}
	}

}
