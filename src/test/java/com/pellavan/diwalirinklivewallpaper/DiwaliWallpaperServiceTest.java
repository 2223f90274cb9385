/*
 * Drives DiwaliWallpaperService under Robolectric as a wallpaper host would, then reads back what
 * it drew from the shadow canvas's description, one line per draw call. Values written to
 * shared_pref_ptech before showEngine choose the background (bg_rank), characters (rank_tp),
 * falling effect (rank_port) and quantity (rank_quan123). The asserts pin which drawables appear
 * and how large the sprite lists grow.
 */
package com.pellavan.diwalirinklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

/** Plays the wallpaper host: binds the service, attaches a surface the display's size and shows it. */
@RunWith(RobolectricTestRunner.class)
public class DiwaliWallpaperServiceTest {
	private static final String DRAWABLE = "com.pellavan.diwalirinklivewallpaper:drawable/";

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("shared_pref_ptech", 0);
	private DiwaliWallpaperService service;
	private WallpaperService.Engine engine;
	private ShadowLegacyCanvas canvas;

	private void showEngine() {
		// setupService runs onCreate. Each test builds a fresh service, and Robolectric clears
		// preferences between tests.
		service = Robolectric.setupService(DiwaliWallpaperService.class);
		engine = service.onCreateEngine();
		canvas = show(engine);
	}

	private ShadowLegacyCanvas show(WallpaperService.Engine engine) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Sets directly the hidden flag that a real host sets when it attaches the engine; without
		// it the engine is not allowed to draw.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		SurfaceHolder holder = engine.getSurfaceHolder();
		holder.getSurfaceFrame().set(0, 0, width, height);
		// One lock and post gives the shadow canvas the display size. The engine's later frames
		// are read from this same shadow.
		Canvas surface = holder.lockCanvas();
		ShadowLegacyCanvas canvas = Shadow.extract(surface);
		canvas.setWidth(width);
		canvas.setHeight(height);
		holder.unlockCanvasAndPost(surface);
		// Created, sized and then made visible, in a host's order. idle runs the frames posted so
		// far, so the returned canvas already holds the first frame.
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		return canvas;
	}

	private String nextFrame() {
		// Clearing the history first leaves only what is drawn in the next 20 ms of looper time,
		// taken as at least one frame.
		canvas.resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return canvas.getDescription();
	}

	/**
	 * A line naming two of the drawables counts twice. Names end in a space so k1 does not also
	 * match k10; two k1 lines and one k3 line give 3.
	 */
	private static int count(String frame, String... drawables) {
		int n = 0;
		for (String line : frame.split("\n")) {
			for (String drawable : drawables) {
				if (line.contains(DRAWABLE + drawable)) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void manifestDeclaresTheLiveWallpaper() {
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		ServiceInfo info = context.getPackageManager()
				.resolveService(bind, PackageManager.GET_META_DATA).serviceInfo;
		assertEquals(DiwaliWallpaperService.class.getName(), info.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
		assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
	}

	@Test
	public void aFrameDrawsTheChosenBackgroundCharactersAndEffect() {
		// bg_rank is zero-based, so 2 draws screen3. 320 x 470 is Robolectric's default display in
		// pixels.
		prefs.edit().putInt("bg_rank", 2).putInt("rank_tp", 2).putInt("rank_port", 4)
				.putInt("rank_quan123", 3).commit();
		showEngine();
		String frame = canvas.getDescription();
		assertTrue(frame, frame.contains(DRAWABLE + "screen3 scaled to 320 x 470"));
		assertEquals(frame, 4, count(frame, "s2 ", "yt2 ", "b2 ", "v2 "));
		// With rank_quan123 at 3 this list holds 9 sprites, against 15 in the next test, where the
		// key is unset.
		assertEquals(9, service.fourthSprites.size());
		assertEquals(frame, 9, count(frame, "k1 ", "k2 ", "k3 "));
	}

	@Test
	public void eachEffectFillsItsSpriteList() {
		prefs.edit().putInt("rank_port", 5).commit();
		showEngine();
		// Every effect's list is filled whatever the choice, but only the fifth list's 35 sprites
		// are drawn for rank_port 5.
		assertEquals(50, service.firstSprites.size());
		assertEquals(45, service.secondSprites.size());
		assertEquals(25, service.thirdSprites.size());
		assertEquals(15, service.fourthSprites.size());
		assertEquals(35, service.fifthSprites.size());
		assertEquals(35, count(canvas.getDescription(), "p1 ", "p2 ", "p3 ", "p4 ", "p7 ", "p8 "));
	}

	@Test
	public void emptyEffectDrawsNoSpritesAndANewBackgroundShowsNextFrame() {
		prefs.edit().putInt("rank_port", 6).commit();
		showEngine();
		String frame = canvas.getDescription();
		assertTrue(frame, frame.contains(DRAWABLE + "screen1 "));
		// Five lines only: effect 6 draws no sprite.
		assertEquals(frame, 5, frame.split("\n").length);

		// The running engine picks up the new background on its next frame, with no new engine.
		prefs.edit().putInt("bg_rank", 3).commit();
		frame = nextFrame();
		assertTrue(frame, frame.contains(DRAWABLE + "screen4 scaled to 320 x 470"));
	}

	@Test
	public void eachEngineShowsANewBackgroundAndRescalesItOnRotation() {
		prefs.edit().putInt("rank_port", 6).commit();
		showEngine();
		// A second engine, such as a preview, draws the new choice first.
		prefs.edit().putInt("bg_rank", 2).commit();
		ShadowLegacyCanvas preview = show(service.onCreateEngine());
		assertTrue(preview.getDescription().contains(DRAWABLE + "screen3 "));
		String frame = nextFrame();
		assertTrue(frame, frame.contains(DRAWABLE + "screen3 scaled to 320 x 470"));

		// In landscape the same rank switches to the big drawable, scaled to the swapped surface
		// size.
		RuntimeEnvironment.setQualifiers("+land");
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 470, 320);
		frame = nextFrame();
		assertTrue(frame, frame.contains(DRAWABLE + "big3 scaled to 470 x 320"));
	}

	@Test
	@Config(qualifiers = "land")
	public void aWideDisplayDrawsTheLandscapeBackground() {
		prefs.edit().putInt("bg_rank", 1).commit();
		showEngine();
		String frame = canvas.getDescription();
		assertTrue(frame, frame.contains(DRAWABLE + "big2 scaled to 470 x 320"));
		assertEquals(frame, 1, count(frame, "s1 scaled to 117 x 94"));
	}

	@Test
	public void hiddenWallpaperStopsDrawingUntilShownAgain() {
		showEngine();
		// While hidden, a full second of looper time draws nothing. Shown again, it draws at once
		// and keeps drawing.
		engine.onVisibilityChanged(false);
		canvas.resetCanvasHistory();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", canvas.getDescription());

		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(canvas.getDescription().isEmpty());
		assertFalse(nextFrame().isEmpty());
	}
}
