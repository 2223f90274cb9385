/*
 * Opens each settings screen under Robolectric and checks what its views store in
 * shared_pref_ptech, the file the wallpaper service reads, and which toast each shows. Preferences
 * start empty in each test, so starting values seen here are the screens' defaults unless a test
 * writes one first.
 */
package com.pellavan.diwalirinklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("shared_pref_ptech",
			Context.MODE_PRIVATE);

	private static <T extends Activity> T open(Class<T> screen) {
		// setup runs create, start and resume, so the views exist.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Clicks each view and checks the value that it stores under key and the toast it shows. */
	private void assertClicksStore(Activity screen, String key, int[] ids, int[] values, String... toasts) {
		// ids, values and toasts are read at the same index. The -1 default makes a missing write
		// fail, and each click's own toast must be the latest.
		for (int i = 0; i < ids.length; i++) {
			screen.findViewById(ids[i]).performClick();
			assertEquals(values[i], prefs.getInt(key, -1));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void menuOpensEachSettingsScreen() {
		FallingManageActivity menu = open(FallingManageActivity.class);
		int[] buttons = { R.id.img_back, R.id.img_falling_effect, R.id.img_falling_quantity,
				R.id.img_character, R.id.img_character_speed };
		Class<?>[] screens = { BackgroundSelectActivity.class, FallingEffectActivity.class,
				FallingQuantityActivity.class, CharacterSelectActivity.class, CharacterSpeedActivity.class };
		// Each call removes what it returns, so each pass reads the activity its button started.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backgroundScreenShowsAndStoresTheFourBackgrounds() {
		BackgroundSelectActivity screen = open(BackgroundSelectActivity.class);
		int[] views = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4 };
		for (int i = 0; i < views.length; i++) {
			ImageView view = (ImageView) screen.findViewById(views[i]);
			// Each view shows the drawable at the same index of screenDrawableIds. Clicking it
			// stores that zero-based index as bg_rank.
			assertEquals(WallpaperApplication.screenDrawableIds[i],
					shadowOf(view.getDrawable()).getCreatedFromResId());
		}
		String done = "Background Change Successfully";
		assertClicksStore(screen, "bg_rank", views, new int[] { 0, 1, 2, 3 }, done, done, done, done);
	}

	@Test
	public void fallingEffectScreenStoresTheEffectCodes() {
		String done = "Effect Change Successfully";
		// The buttons store 1, 2, 4, 5 and 6, the rank_port codes the wallpaper test uses; no
		// button stores 3.
		assertClicksStore(open(FallingEffectActivity.class), "rank_port",
				new int[] { R.id.img_falling_water, R.id.img_falling_snow, R.id.img_falling_bubbles,
						R.id.img_falling_petals, R.id.img_falling_empty },
				new int[] { 1, 2, 4, 5, 6 }, done, done, done, done, done);
	}

	@Test
	public void characterScreenStoresTheCharacter() {
		assertClicksStore(open(CharacterSelectActivity.class), "rank_tp",
				new int[] { R.id.imgi, R.id.imgii, R.id.imgiii }, new int[] { 1, 2, 3 },
				"Change Character 1 Successfully", "Change Character 2 Successfully",
				"Change Character 3 Successfully");
	}

	/** Checks a seek bar screen's title, range and starting value, then one change. */
	private void assertSeekBarStores(Activity screen, String title, String key, int max, int start) {
		// Both seek bar screens share these view ids.
		TextView shown = (TextView) screen.findViewById(R.id.last_digit);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seek_falling_quantity);
		assertEquals(title, ((TextView) screen.findViewById(R.id.diwalirinkname)).getText().toString());
		assertEquals(max, bar.getMax());
		assertEquals(start, bar.getProgress());
		assertEquals(String.valueOf(start), shown.getText().toString());
		// setProgress from code still calls the change listener, so the screen stores and shows
		// the value though no user moved the bar.
		bar.setProgress(7);
		assertEquals(7, prefs.getInt(key, -1));
		assertEquals("7", shown.getText().toString());
	}

	@Test
	public void fallingQuantityScreenStartsAtFiveAndStoresChanges() {
		// Unset, the bar starts at 5 on a 0 to 10 range.
		assertSeekBarStores(open(FallingQuantityActivity.class), "Falling Quantity", "rank_quan123", 10, 5);
	}

	@Test
	public void fallingQuantityScreenStartsAtTheStoredValue() {
		// A stored value replaces the default when the screen opens.
		prefs.edit().putInt("rank_quan123", 3).commit();
		assertSeekBarStores(open(FallingQuantityActivity.class), "Falling Quantity", "rank_quan123", 10, 3);
	}

	@Test
	public void characterSpeedScreenStartsAtFiftyAndStoresChanges() {
		// Speed runs 0 to 50 and starts at its maximum.
		assertSeekBarStores(open(CharacterSpeedActivity.class), "Character Speed", "rank_speed", 50, 50);
	}

	@Test
	public void everyScreenOpensWithoutANetwork() {
		// With no active network every screen must still build its layout; all six have
		// mainLayout1.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : new Class[] { FallingManageActivity.class,
				BackgroundSelectActivity.class, FallingEffectActivity.class, FallingQuantityActivity.class,
				CharacterSelectActivity.class, CharacterSpeedActivity.class }) {
			assertNotNull(open(screen).findViewById(R.id.mainLayout1));
		}
	}
}
