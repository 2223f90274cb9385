/*
 * Launches the app's screens under Robolectric against a FeedServer whose six items feed both the
 * main grid and the exit screen. Each test starts a fresh server in serveFeed and stops it in
 * stopFeed. launch waits for MainActivity's feed download before any assert, and noNetwork is
 * called before launch so the screen starts without a network.
 */
package com.pellavan.diwalirinklivewallpaper;

import static com.pellavan.diwalirinklivewallpaper.FeedServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import network.ads.ExitHelpActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String OWN_APP = "market://details?id=com.pellavan.diwalirinklivewallpaper";

	private final Context context = RuntimeEnvironment.getApplication();
	private FeedServer feed;

	@Before
	public void serveFeed() throws Exception {
		// The first item's Applink tag is empty.
		feed = new FeedServer("", OWN_APP, "market://details?id=app.2",
				"market://details?id=app.3", "market://details?id=app.4", "market://details?id=app.5");
		// Static fields, so they are set before launch reads them.
		WallpaperApplication.TicktostartURL = feed.url("/feed.xml");
		WallpaperApplication.ExitURL = feed.url("/feed.xml");
	}

	@After
	public void stopFeed() {
		feed.stop();
	}

	private void noNetwork() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Starts the launcher activity that the manifest names and waits for its feed download. */
	private MainActivity launch() throws Exception {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Checks that the manifest names MainActivity as the launcher.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// Null also counts as done, for a screen that never made the dialog.
		waitUntil(() -> activity.pDialog == null || !activity.pDialog.isShowing());
		return activity;
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.appname)).getText().toString();
	}

	private static ImageView icon(View row) {
		return (ImageView) row.findViewById(R.id.appicon);
	}

	@Test
	public void launcherOpensWithItsButtons() throws Exception {
		MainActivity activity = launch();
		assertEquals("Set as wallpaper", ((Button) activity.findViewById(R.id.setaswallpaper)).getText());
		assertEquals("Settings", ((Button) activity.findViewById(R.id.settingapps)).getText());
	}

	@Test
	public void setAsWallpaperAsksForThisLiveWallpaper() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.setaswallpaper).performClick();
		// getNextStartedActivity returns intents in start order and removes each, so each call
		// reads the next one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(context, DiwaliWallpaperService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsOpensTheSettingsMenu() throws Exception {
		MainActivity activity = launch();
		activity.findViewById(R.id.settingapps).performClick();
		assertEquals(FallingManageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsListsTheFeedAndOpensATappedApp() throws Exception {
		MainActivity activity = launch();
		GridView grid = activity.gridView;
		// The grid is added as the first child of the adView container.
		assertEquals(grid, ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0));
		ListAdapter rows = grid.getAdapter();

		// Binds row 3 directly, as the grid would, which starts its icon download.
		View row = rows.getView(3, null, grid);
		assertEquals("App 3", name(row));
		waitUntil(() -> icon(row).getDrawable() != null);
		row.performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=app.3"), view.getData());
		// A row bound again takes its icon from memory, at once.
		assertNotNull(icon(rows.getView(3, null, grid)).getDrawable());

		// This app's own row stands for the fifth item of the feed.
		View own = rows.getView(1, null, grid);
		assertEquals("App 4", name(own));
		own.performClick();
		assertEquals(Uri.parse("market://details?id=app.4"),
				shadowOf(activity).getNextStartedActivity().getData());

		// An item with an empty tag is still listed; an icon that can't be fetched leaves its
		// view empty.
		View first = rows.getView(0, null, grid);
		assertEquals("App 0", name(first));
		// The 404 makes openStream throw, so ImageLoader logs and posts nothing. The pause and
		// idle give any late post the chance to show before the check.
		waitUntil(() -> feed.hits.containsKey("/icon0.png"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(icon(first).getDrawable());
	}

	@Test
	public void aFeedThatCannotBeHadLeavesTheListEmpty() throws Exception {
		// Only the main feed points at a missing path. The 404 makes that download fail.
		WallpaperApplication.TicktostartURL = feed.url("/gone.xml");
		MainActivity activity = launch();
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());
		activity.findViewById(R.id.settingapps).performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backWithoutANetworkAsksBeforeExiting() throws Exception {
		noNetwork();
		MainActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to Exit ?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithANetworkOpensTheExitScreen() throws Exception {
		MainActivity activity = launch();
		activity.onBackPressed();
		Intent exit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ExitHelpActivity.class.getName(), exit.getComponent().getClassName());
		// Masked so that other flags on the intent don't fail the test.
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK;
		assertEquals(flags, exit.getFlags() & flags);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutANetworkThereIsNoBannerAndNoList() throws Exception {
		noNetwork();
		MainActivity activity = launch();
		// Without a network the banner container is collapsed to zero height and no AdView is
		// added.
		assertEquals(0, activity.findViewById(R.id.adView).getLayoutParams().height);
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainLayout1);
		for (int i = 0; i < main.getChildCount(); i++) {
			assertFalse(main.getChildAt(i) instanceof AdView);
		}
	}

	@Test
	public void exitScreenListsTheMakersAppsAndAnswersYesOrNo() throws Exception {
		ExitHelpActivity exit = Robolectric.buildActivity(ExitHelpActivity.class).setup().get();
		GridView grid = (GridView) exit.findViewById(R.id.gridView1);
		waitUntil(() -> grid.getAdapter() != null);
		// All six items are rows here, the empty-link item and this app's own item included,
		// unlike the main grid, where row 1 showed App 4.
		assertEquals(6, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(2, null, grid);
		assertEquals("App 2", name(row));
		waitUntil(() -> icon(row).getDrawable() != null);
		// Goes through the OnItemClickListener to openLink. The recorded data is still the market
		// link, so the first startActivity there did not fail.
		grid.performItemClick(row, 2, 2);
		assertEquals(Uri.parse("market://details?id=app.2"),
				shadowOf(exit).getNextStartedActivity().getData());

		exit.findViewById(R.id.btn_no).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exit.isFinishing());

		// A second instance, since the first is finishing. Yes finishes without starting anything.
		ExitHelpActivity again = Robolectric.buildActivity(ExitHelpActivity.class).setup().get();
		again.findViewById(R.id.btn_yes).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
