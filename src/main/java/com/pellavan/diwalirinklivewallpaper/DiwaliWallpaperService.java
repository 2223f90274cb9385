/*
 * Runs an animated Android live wallpaper. Each frame draws a background chosen from preferences
 * and scaled to the surface, then four bitmaps that scroll sideways at different heights, then one
 * list of falling sprites. Each engine comes from onCreateEngine, reads the shared preferences,
 * builds the sprite lists when its surface is created, and then draws on a Handler loop that
 * reschedules itself every 20 ms while it is visible. The sprite lists, counts, scroll offsets and
 * the preferences object belong to the service, so all engines share them and each
 * onSurfaceCreated replaces the lists. The layer bitmaps are kept in static fields of
 * WallpaperApplication, and onDestroy recycles them.
 */
package com.pellavan.diwalirinklivewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class DiwaliWallpaperService extends WallpaperService {
	/**
	 * One sprite list per effect value, where draw moves and paints only the list that rank_port
	 * selects: 1 picks first, 2 second, 3 third, 4 fourth and 5 fifth. These fields stay null
	 * until onSurfaceCreated first fills them.
	 */
	ArrayList<FallingSprite> firstSprites;
	ArrayList<FallingSprite> fourthSprites;
	ArrayList<FallingSprite> secondSprites;

	ArrayList<FallingSprite> thirdSprites;
	ArrayList<FallingSprite> fifthSprites;
	/**
	 * Background resources are indexed by bg_rank. The portrait and landscape arrays have four
	 * entries each, so bg_rank has to stay between 0 and 3, and the same index is used for either
	 * orientation.
	 */
	public static Integer portraitBackgrounds[] = new Integer[] {
			R.drawable.screen1, R.drawable.screen2, R.drawable.screen3,
			R.drawable.screen4

	};
	public static Integer landscapeBackgrounds[] = new Integer[] {
			R.drawable.big1, R.drawable.big2, R.drawable.big3, R.drawable.big4

	};
	Bitmap bitmap;
	int effectSetting;
	int counter = 0;
	boolean enabled = true;
	/**
	 * Shared by every engine and by the drawLayer methods, which read rank_speed through it on
	 * each call. Each engine constructor assigns it again.
	 */
	SharedPreferences preference;
	/**
	 * Horizontal scroll state for drawLayerOne to drawLayerFour, one offset per layer. They live
	 * on the service, so every engine's draw advances the same offsets.
	 */
	private int scrollOffset1 = 0;

	private int scrollOffset2 = 0;
	int scrollOffset3 = 0;

	int scrollOffset4 = 0;

	@Override
	public Engine onCreateEngine() {

		// Each call creates a new engine. All engines share this service's sprite lists, counts
		// and scroll offsets.
		serviceContext = this;
		return new MyWallpaperEngine();
	}

	/**
	 * Draws one wallpaper instance. The constructor starts the loop, onSurfaceCreated builds the
	 * sprite lists, onSurfaceChanged records the size, and draw then repeats through handler until
	 * the wallpaper is hidden or the surface is destroyed.
	 */
	private class MyWallpaperEngine extends Engine {

		/**
		 * Created without a Looper argument, so it posts to the Looper of the thread that built
		 * the engine, and draw runs on that thread.
		 */
		private final Handler handler = new Handler();
		/**
		 * One Runnable is reused for every frame, so removeCallbacks(drawRunner) can cancel any
		 * pending frame by identity.
		 */
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		/**
		 * Used only for the background bitmap. The layers and sprites are drawn with a null paint.
		 */
		private Paint paint = new Paint();
		private boolean visible = true;

		public MyWallpaperEngine() {
			// Every setting the engine draws with is read from this file.
			preference = getApplicationContext().getSharedPreferences(
					"shared_pref_ptech", Context.MODE_PRIVATE);

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
		
			// Starts the frame loop before any surface exists. While lockCanvas gives null, draw
			// paints nothing but still reschedules itself, because visible starts out true.
			handler.post(drawRunner);
			
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);

			// New lists replace whatever an earlier surface or another engine built, so a
			// recreated surface does not stack sprites on top of the old ones.
			secondSprites = new ArrayList<FallingSprite>();
			firstSprites = new ArrayList<FallingSprite>();
			thirdSprites = new ArrayList<FallingSprite>();
			fourthSprites = new ArrayList<FallingSprite>();
			fifthSprites = new ArrayList<FallingSprite>();

			// All five counts read the same key, rank_quan123, with a default of 5. One setting
			// therefore decides how many copies of each drawable go into every list, and the
			// static starting values are overwritten here.
			secondCount = preference.getInt("rank_quan123", 5);
			firstCount = preference.getInt("rank_quan123", 5);
			thirdCount = preference.getInt("rank_quan123", 5);
			fourthCount = preference.getInt("rank_quan123", 5);

			fifthCount = preference.getInt("rank_quan123", 5);
			// Writes firstCount to standard output.
			System.out.println("dcjnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn"
				+ firstCount);
			// Stored in effectSetting. Note that draw reads rank_port again on every frame to pick
			// the list.
			effectSetting = preference.getInt("rank_port", 2);
			// Each loop adds count copies of one drawable. x is (int)(width × random) + 1, which
			// ranges from 1 to the surface width; y ranges from 1 to the height the same way. The
			// last argument is a random integer from 1 to 5. For example, width 1080 with random
			// 0.5 gives x = 541. Each sprite decodes its own bitmap, so memory grows with the
			// count. With the default count of 5, the ten loops here put 50 sprites into
			// firstSprites.
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.fl1),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			

			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f2),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f3),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f4),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f5),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f7),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.f8),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f9),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < firstCount; i++) {

				firstSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources(),

						R.drawable.f10),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			// Nine loops run over secondCount, and h and j5 are each used by two of them. At the
			// default count of 5 this list holds 45 sprites.
			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.h),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}
	

			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j1),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j2),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.h),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

	
			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j3),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j4),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j5),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j5),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			for (int i = 0; i < secondCount; i++) {

				secondSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			/*-------------------------------------------------------
			 * thirdSprites
			 */
			for (int i = 0; i < thirdCount; i++) {

				// All five thirdSprites loops decode j6, so this list holds 5 × thirdCount sprites
				// of one image, which is 25 by default.
				thirdSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}
			for (int i = 0; i < thirdCount; i++) {
				thirdSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}
			for (int i = 0; i < thirdCount; i++) {

				thirdSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

		
			for (int i = 0; i < thirdCount; i++) {

				thirdSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

	
			
			for (int i = 0; i < thirdCount; i++) {

				thirdSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.j6),
						(int) (((holder.getSurfaceFrame().width()) * Math
								.random()) + 1), (int) (((holder
								.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
			}

			/*-------------------------------------------------------
			 * fourthSprites
			 */
			for (int i = 0; i < fourthCount; i++) {

				// This is a single loop that adds three sprites per pass (k1, k2, k3), so
				// fourthSprites holds 3 × fourthCount, which is 15 by default.
				fourthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.k1),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
				fourthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()
						, R.drawable.k2),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));
				fourthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.k3),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

			}

			// Seven loops run over fifthCount, with p1 used twice, which gives 35 sprites at the
			// default count of 5.
			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p1),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				
			}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p2),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

			
			}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p3),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				
			}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p4),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				
			}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p1),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p7),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				
			}

			for (int i = 0; i < fifthCount; i++) {

				fifthSprites.add(new FallingSprite(BitmapFactory
						.decodeResource(getResources()

						, R.drawable.p8),
						(int) (((holder.getSurfaceFrame().width()) * Math.random()) + 1),
						(int) (((holder.getSurfaceFrame().height()) * Math.random()) + 1),
						(int) (Math.random() * 5) + 1));

				
			}
			// Requests a frame now that the lists exist. draw clears any other pending runs before
			// posting its next one, so this post does not start a second loop.
			handler.post(drawRunner);
			
		}

		/**
		 * Showing the wallpaper restarts the loop with an immediate post. Hiding it cancels the
		 * pending frame and clears visible, so draw will not post another.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible before cancelling means no draw that runs afterwards reschedules
			// itself for a surface that no longer exists.
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		/**
		 * These hold the last size given by onSurfaceChanged. The background and the layer bitmaps
		 * are scaled from them, while sprite wrapping uses the canvas size.
		 */
		private int surfaceWidth, surfaceHeight;
		/**
		 * The background, decoded and scaled to the surface. It is reused across frames until
		 * bg_rank changes or onSurfaceChanged clears it.
		 */
		Bitmap scaledBackground;
		/**
		 * Each engine keeps its own, starting at 0, and bg_rank also defaults to 0. So the first
		 * frame never enters the change branch in draw(); the null check right after it loads the
		 * first background instead.
		 */
		int currentBackgroundIndex = 0;

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Only the size is recorded here. The next draw rescales the background from it, and
			// the layer bitmaps pick it up because they are rescaled on every frame.
			surfaceWidth = width;
			surfaceHeight = height;
			// A new size or orientation needs the background decoded and scaled again.
			scaledBackground = null;
			super.onSurfaceChanged(holder, format, width, height);
		} 

		/**
		 * Renders one frame and schedules the next. The order is: clear the canvas, draw the
		 * background, then layers two, three, one and four, then the sprite list chosen by
		 * rank_port. A locked canvas is posted in finally, and the next run is posted 20 ms later
		 * only while visible is true.
		 */
		@SuppressLint("WrongCall")
		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// Gives null when there is no surface to draw on. In that case the frame paints
				// nothing, but the loop still reschedules below.
				c = holder.lockCanvas();
				if (c != null) {
					// Settings are read on every frame, so a change to type, effect, bg_rank or
					// speed takes effect on the next frame without recreating the engine.
					int type = preference.getInt("rank_tp", 1);
					int effect = preference.getInt("rank_port", 2);
					// Orientation comes from the display metrics, not from the surface size. Wider
					// than tall selects landscapeBackgrounds, and the layer bitmaps take both
					// dimensions from the width; otherwise portraitBackgrounds is used and the
					// layer heights come from surfaceHeight.
					if (getResources().getDisplayMetrics().widthPixels > getResources()
							.getDisplayMetrics().heightPixels) {
						Paint paint1 = new Paint();
						// A default Paint fills the whole canvas with opaque black, which erases
						// the previous frame before the background is drawn.
						c.drawPaint(paint1);
						int bg = preference.getInt("bg_rank",0);
						// Taken when bg_rank differs from the index loaded last. RGB_565 uses 2
						// bytes per pixel instead of the 4 of ARGB_8888, and inSampleSize 1
						// decodes at full resolution. The result is then scaled with filtering to
						// exactly surfaceWidth by surfaceHeight.
						if ( currentBackgroundIndex != bg){
							Options options = new Options();
							options.inPreferredConfig = Config.RGB_565;
							options.inSampleSize = 1;
							options.inPurgeable = true;
							// bg indexes a four-entry array, so a bg_rank outside 0 to 3 throws
							// ArrayIndexOutOfBoundsException at this point.
							scaledBackground = BitmapFactory.decodeResource(getResources(), landscapeBackgrounds[bg], options);
							scaledBackground = Bitmap.createScaledBitmap(scaledBackground, this.surfaceWidth, this.surfaceHeight, true);
							currentBackgroundIndex = bg;
						}
						  // Covers the first frame, and any frame after onSurfaceChanged cleared
						  // the bitmap while the index already matched bg_rank.
						  if (scaledBackground == null){
							  Options options = new Options();
							  options.inPreferredConfig = Config.RGB_565;
							  options.inSampleSize = 1;
							  options.inPurgeable = true;
							  scaledBackground = BitmapFactory.decodeResource(getResources(), landscapeBackgrounds[bg], options);
							  scaledBackground = Bitmap.createScaledBitmap(scaledBackground, this.surfaceWidth, this.surfaceHeight, true);
							  currentBackgroundIndex = bg;
						  }
						// Drawn at the origin. Because it was scaled to the surface size, it fills
						// the canvas whenever the canvas and surface sizes agree.
						c.drawBitmap(scaledBackground, 0, 0, paint);
						c.save();
						// type comes from rank_tp and picks the image set for the four layers. The
						// values 1, 2 and 3 choose the s, yt, b and v drawables with that digit,
						// except that type 3 reuses v1 for layer four; any other value draws the
						// same images as type 1. Each bitmap is decoded and scaled again on every
						// frame.
						if (type == 1) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s1);
							// Landscape sizes take both dimensions from the width. On a 1920 by
							// 1080 surface this bitmap becomes 480 by 384 (1920/4 by 1920/5). The
							// scaling is unfiltered.
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceWidth / 5, false);

							// Each layer call is followed by restore and then save, which pairs
							// with the save before it, so every layer starts from the same canvas
							// state.
							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b1);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceWidth / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							// screenBitmap3 serves both layer three and layer four, so the yt
							// bitmap in this field is replaced by the v bitmap before the frame
							// ends.
							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else if (type == 2) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s2);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceWidth / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt2);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b2);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceWidth / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v2);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else if (type == 3) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s3);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceWidth / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt3);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b3);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceWidth / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s1);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceWidth / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b1);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceWidth / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceWidth / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						}
						// effect chooses which sprite list falls. Values other than 1 to 5 draw no
						// sprites.
						if (effect == 1) {
							// The first pass moves each sprite down one pixel per frame and wraps
							// it. A y past the canvas height goes to -48 so the sprite re-enters
							// from above; an x past the width goes to -48 on the left. For
							// example, with a canvas height of 1920, a sprite at y 1920 moves to
							// 1921 and is reset to -48.
							for (int i = 0; i < firstSprites.size(); i++) {
								firstSprites.get(i).setY(
										firstSprites.get(i).getY() + 1);
								if (firstSprites.get(i).getY() > c.getHeight()) {
									firstSprites.get(i).setY(-48);
								}
								if (firstSprites.get(i).getX() > c.getWidth()) {
									firstSprites.get(i).setX(-48);
								}
							}
							// The second pass calls delta on each sprite and then draws it at its
							// current position. delta runs after the wrap check, so any change it
							// makes is drawn this frame and only tested against the edges on the
							// next frame.
							for (int i = 0; i < firstSprites.size(); i++) {

								firstSprites.get(i).delta();
								c.drawBitmap(firstSprites.get(i).getImage(),
										firstSprites.get(i).getX(),
										firstSprites.get(i).getY(), null);
							}
						} else if (effect == 2) {
							for (int i = 0; i < secondSprites.size(); i++) {
								secondSprites.get(i).setY(
										secondSprites.get(i).getY() + 1);
								if (secondSprites.get(i).getY() > c.getHeight()) {
									secondSprites.get(i).setY(-48);
								}
								if (secondSprites.get(i).getX() > c.getWidth()) {
									secondSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < secondSprites.size(); i++) {

								secondSprites.get(i).delta();
								c.drawBitmap(secondSprites.get(i).getImage(),
										secondSprites.get(i).getX(),
										secondSprites.get(i).getY(), null);
							}
						} else if (effect == 3) {
							for (int i = 0; i < thirdSprites.size(); i++) {
								thirdSprites.get(i).setY(
										thirdSprites.get(i).getY() + 1);
								if (thirdSprites.get(i).getY() > c.getHeight()) {
									thirdSprites.get(i).setY(-48);
								}
								if (thirdSprites.get(i).getX() > c.getWidth()) {
									thirdSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < thirdSprites.size(); i++) {

								thirdSprites.get(i).delta();
								c.drawBitmap(thirdSprites.get(i).getImage(),
										thirdSprites.get(i).getX(),
										thirdSprites.get(i).getY(), null);
							}
						}

						else if (effect == 4) {
							for (int i = 0; i < fourthSprites.size(); i++) {
								fourthSprites.get(i).setY(
										fourthSprites.get(i).getY() + 1);
								if (fourthSprites.get(i).getY() > c.getHeight()) {
									fourthSprites.get(i).setY(-48);
								}
								if (fourthSprites.get(i).getX() > c.getWidth()) {
									fourthSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < fourthSprites.size(); i++) {

								fourthSprites.get(i).delta();
								c.drawBitmap(fourthSprites.get(i).getImage(),
										fourthSprites.get(i).getX(),
										fourthSprites.get(i).getY(), null);
							}
						}

						else if (effect == 5) {
							for (int i = 0; i < fifthSprites.size(); i++) {
								fifthSprites.get(i).setY(
										fifthSprites.get(i).getY() + 1);
								if (fifthSprites.get(i).getY() > c.getHeight()) {
									fifthSprites.get(i).setY(-48);
								}
								if (fifthSprites.get(i).getX() > c.getWidth()) {
									fifthSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < fifthSprites.size(); i++) {

								fifthSprites.get(i).delta();
								c.drawBitmap(fifthSprites.get(i).getImage(),
										fifthSprites.get(i).getX(),
										fifthSprites.get(i).getY(), null);
							}
						}

						// Balances the last save from the layer sequence before the canvas is
						// posted.
						c.restore();
						c.save();
					} else {
						// Follows the same steps as the landscape branch, except that backgrounds
						// come from portraitBackgrounds and the layer bitmap heights come from
						// surfaceHeight.
						Paint paint1 = new Paint();
						c.drawPaint(paint1);
						int bg = preference.getInt("bg_rank",0);
						if ( currentBackgroundIndex != bg){
							Options options = new Options();
							options.inPreferredConfig = Config.RGB_565;
							options.inSampleSize = 1;
							options.inPurgeable = true;
							scaledBackground = BitmapFactory.decodeResource(getResources(), portraitBackgrounds[bg], options);
							scaledBackground = Bitmap.createScaledBitmap(scaledBackground, this.surfaceWidth, this.surfaceHeight, true);
							currentBackgroundIndex = bg;
							}
							  if (scaledBackground == null){
								  Options options = new Options();
								  options.inPreferredConfig = Config.RGB_565;
								  options.inSampleSize = 1;
								  options.inPurgeable = true;
								  scaledBackground = BitmapFactory.decodeResource(getResources(), portraitBackgrounds[bg], options);
								  scaledBackground = Bitmap.createScaledBitmap(scaledBackground, this.surfaceWidth, this.surfaceHeight, true);
								  currentBackgroundIndex = bg;
							  }
							c.drawBitmap(scaledBackground, 0, 0, paint);
						c.save();
						if (type == 1) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s1);
							// On a 1080 by 1920 surface this gives 270 by 384 (1080/4 by 1920/5).
							// The yt and v bitmaps become 270 by 320 (1920/6), and the b bitmap
							// 360 by 384.
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceHeight / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b1);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceHeight / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else if (type == 2) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s2);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceHeight / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt2);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b2);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceHeight / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v2);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else if (type == 3) {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s3);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceHeight / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt3);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b3);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceHeight / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						} else {
							WallpaperApplication.screenBitmap2 = BitmapFactory.decodeResource(
									getResources(), R.drawable.s1);
							WallpaperApplication.screenBitmap2 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap2, surfaceWidth / 4,
									surfaceHeight / 5, false);

							drawLayerTwo(c, WallpaperApplication.screenBitmap2);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.yt1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerThree(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap1 = BitmapFactory.decodeResource(
									getResources(), R.drawable.b1);
							WallpaperApplication.screenBitmap1 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap1, surfaceWidth / 3,
									surfaceHeight / 5, false);

							drawLayerOne(c, WallpaperApplication.screenBitmap1);
							c.restore();
							c.save();

							WallpaperApplication.screenBitmap3 = BitmapFactory.decodeResource(
									getResources(), R.drawable.v1);
							WallpaperApplication.screenBitmap3 = Bitmap.createScaledBitmap(
									WallpaperApplication.screenBitmap3, surfaceWidth / 4,
									surfaceHeight / 6, false);

							drawLayerFour(c, WallpaperApplication.screenBitmap3);
							c.restore();
							c.save();
						}
						// Uses the same sprite update as in landscape: each sprite falls one
						// pixel, wraps to -48 past an edge, then gets delta and is drawn. Values
						// outside 1 to 5 draw no sprites here either.
						if (effect == 1) {
							for (int i = 0; i < firstSprites.size(); i++) {
								firstSprites.get(i).setY(
										firstSprites.get(i).getY() + 1);
								if (firstSprites.get(i).getY() > c.getHeight()) {
									firstSprites.get(i).setY(-48);
								}
								if (firstSprites.get(i).getX() > c.getWidth()) {
									firstSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < firstSprites.size(); i++) {

								firstSprites.get(i).delta();
								c.drawBitmap(firstSprites.get(i).getImage(),
										firstSprites.get(i).getX(),
										firstSprites.get(i).getY(), null);
							}
						} else if (effect == 2) {
							for (int i = 0; i < secondSprites.size(); i++) {
								secondSprites.get(i).setY(
										secondSprites.get(i).getY() + 1);
								if (secondSprites.get(i).getY() > c.getHeight()) {
									secondSprites.get(i).setY(-48);
								}
								if (secondSprites.get(i).getX() > c.getWidth()) {
									secondSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < secondSprites.size(); i++) {

								secondSprites.get(i).delta();
								c.drawBitmap(secondSprites.get(i).getImage(),
										secondSprites.get(i).getX(),
										secondSprites.get(i).getY(), null);
							}
						} else if (effect == 3) {
							for (int i = 0; i < thirdSprites.size(); i++) {
								thirdSprites.get(i).setY(
										thirdSprites.get(i).getY() + 1);
								if (thirdSprites.get(i).getY() > c.getHeight()) {
									thirdSprites.get(i).setY(-48);
								}
								if (thirdSprites.get(i).getX() > c.getWidth()) {
									thirdSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < thirdSprites.size(); i++) {

								thirdSprites.get(i).delta();
								c.drawBitmap(thirdSprites.get(i).getImage(),
										thirdSprites.get(i).getX(),
										thirdSprites.get(i).getY(), null);
							}
						}

						else if (effect == 4) {
							for (int i = 0; i < fourthSprites.size(); i++) {
								fourthSprites.get(i).setY(
										fourthSprites.get(i).getY() + 1);
								if (fourthSprites.get(i).getY() > c.getHeight()) {
									fourthSprites.get(i).setY(-48);
								}
								if (fourthSprites.get(i).getX() > c.getWidth()) {
									fourthSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < fourthSprites.size(); i++) {

								fourthSprites.get(i).delta();
								c.drawBitmap(fourthSprites.get(i).getImage(),
										fourthSprites.get(i).getX(),
										fourthSprites.get(i).getY(), null);
							}
						}

						else if (effect == 5) {
							for (int i = 0; i < fifthSprites.size(); i++) {
								fifthSprites.get(i).setY(
										fifthSprites.get(i).getY() + 1);
								if (fifthSprites.get(i).getY() > c.getHeight()) {
									fifthSprites.get(i).setY(-48);
								}
								if (fifthSprites.get(i).getX() > c.getWidth()) {
									fifthSprites.get(i).setX(-48);
								}
							}
							for (int i = 0; i < fifthSprites.size(); i++) {

								fifthSprites.get(i).delta();
								c.drawBitmap(fifthSprites.get(i).getImage(),
										fifthSprites.get(i).getX(),
										fifthSprites.get(i).getY(), null);
							}
						}

						c.restore();
						c.save();
					}

				}
			} finally {
				// Posts only a canvas that was actually locked. An IllegalArgumentException here
				// is ignored, so the rescheduling below still runs.
				if (c != null)
					try {
						holder.unlockCanvasAndPost(c);
					} catch (IllegalArgumentException e) {

					}
			}
			// Clears any runs posted meanwhile by the constructor, onSurfaceCreated or
			// onVisibilityChanged, so only the run posted next stays pending. Each frame starts at
			// least 20 ms after the previous one finished, which keeps the rate under 50 frames
			// per second.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, 20);
			}
		}
	}


	Handler mainHandler = new Handler();

	Thread t;
	/**
	 * Copies per drawable in each sprite list. They are static, so they are shared across service
	 * instances, and onSurfaceCreated overwrites all five from rank_quan123 before it builds the
	 * lists.
	 */
	private static int firstCount = 5;
	private static int secondCount = 30;
	private static int thirdCount = 5;

	private static int fifthCount = 5;

	private static int fourthCount = 5;

	Context serviceContext;

	// Scrolls the bitmap to the left and restarts once it has left the screen.
	private void drawLayerOne(Canvas c, Bitmap bmp) {

		// Moves left by (int)(rank_speed × 2.5) per frame, which is 125 at the default of 50. x is
		// 4 × canvas width + offset; once that reaches 0 or less, the offset resets and nothing is
		// drawn that frame. Take width 1080 with a 360-wide bitmap: on frame 34 the offset is
		// -4250, so x is 70 - 3 × 360 = -1010. On frame 35 the offset is -4375, x is -55, and the
		// layer resets. A speed of 0 leaves the offset unchanged, so the layer stands still.
		scrollOffset1 = scrollOffset1
				- ((int) (preference.getInt("rank_speed", 50) * 2.5));

		int xPosition = c.getWidth() - (-scrollOffset1) + (c
				.getWidth() * 3);
		if (xPosition <= 0) {
			scrollOffset1 = 0;

		} else {
			xPosition = xPosition - (bmp.getWidth() * 3);

			// The layer is drawn at two thirds of the canvas height, for example y 1280 on a
			// 1920-high canvas.
			int y = (int) ((c.getHeight() / 1.5));
			c.drawBitmap(bmp, xPosition, y, null);
		}

	}

	// Scrolls the bitmap to the left and restarts once it has left the screen.
	private void drawLayerTwo(Canvas c, Bitmap bmp) {

		// Moves left by rank_speed per frame. x is 3 × width + offset, shifted back by two bitmap
		// widths, and the layer is drawn at height / 2.5. At width 1080 and speed 50 the reset
		// comes on frame 65, when the offset reaches -3250 and x is -10. A negative speed moves
		// the offset the other way, and x then never falls to 0.
		scrollOffset2 = scrollOffset2
				- preference.getInt("rank_speed", 50);

		int xPosition = c.getWidth() - (-scrollOffset2) + (c
				.getWidth() * 2);
		if (xPosition <= 0) {
			scrollOffset2 = 0;

		} else {
			xPosition = xPosition - (bmp.getWidth() * 2);

			int y = (int) ((c.getHeight() / 2.5));
			c.drawBitmap(bmp, xPosition, y, null);
		}

	}

	// Scrolls the bitmap to the right and restarts once it has left the screen.
	private void drawLayerThree(Canvas c, Bitmap bmp) {

		// Moves right by (int)(rank_speed × 1.5), which is 75 at the default. x is offset - 2 ×
		// width, then shifted right by four bitmap widths. When x before that shift reaches the
		// width, the offset jumps to -width and nothing is drawn. Take width 1080 with a 270-wide
		// bitmap: the first frame gives -2085, drawn at -1005. The reset comes on frame 44 (offset
		// 3300). Later cycles start from -1080 and take 58 frames.
		scrollOffset3 = scrollOffset3 + (int) (preference.getInt(
				"rank_speed", 50) * 1.5);

		int xPosition = c.getWidth() - (-scrollOffset3)

		- (c.getWidth() * 3);
		if (xPosition >= c.getWidth()) {
			scrollOffset3 = c.getWidth() * -1;

		} else {
			xPosition = xPosition + (bmp.getWidth() * 4);
			// This layer sits at half the canvas height, for example y 960 on a 1920-high canvas.
			int y = c.getHeight() / 2;
			c.drawBitmap(bmp, xPosition, y, null);
		}

	}

	// Scrolls the bitmap to the right and restarts once it has left the screen.
	private void drawLayerFour(Canvas c, Bitmap bmp) {

		// Uses the same step as drawLayerThree, but x is offset - width, shifted right by three
		// bitmap widths, and the layer is drawn at height / 1.75. At width 1080 and the default
		// speed, the first reset comes once the offset reaches 2160, on frame 29 (offset 2175).
		// Each later cycle runs from -1080 and takes 44 frames.
		scrollOffset4 = scrollOffset4 + (int) (preference.getInt(
				"rank_speed", 50) * 1.5);

		int xPosition = c.getWidth() - (-scrollOffset4)

		- (c.getWidth() * 2);
		if (xPosition >= c.getWidth()) {
			scrollOffset4 = c.getWidth() * -1;

		} else {
			xPosition = xPosition + (bmp.getWidth() * 3);
			int y = (int) (c.getHeight() / 1.75);
			c.drawBitmap(bmp, xPosition, y, null);
		}

	}

	@Override
	public void onDestroy() {
		// Recycles the three layer bitmaps held in WallpaperApplication static fields and sets
		// each to null. Any exception is swallowed so that destruction completes. The sprite and
		// background bitmaps are not recycled here.
		super.onDestroy();
		try {
			if (WallpaperApplication.screenBitmap1 != null) {
				WallpaperApplication.screenBitmap1.recycle();
				WallpaperApplication.screenBitmap1 = null;
			}
			if (WallpaperApplication.screenBitmap2 != null) {
				WallpaperApplication.screenBitmap2.recycle();
				WallpaperApplication.screenBitmap2 = null;
			}
			if (WallpaperApplication.screenBitmap3 != null) {
				WallpaperApplication.screenBitmap3.recycle();
				WallpaperApplication.screenBitmap3 = null;
			}
		} catch (Exception e) {

		}
	}

}
