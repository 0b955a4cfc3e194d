/*
 * Robolectric tests that drive HanumanChalisa as a user would, through clicks, dialog items, Back
 * key events and lifecycle steps. They then check the drawables shown, the wake lock, the
 * MediaPlayer state, the saved language and the started Intent. setUp runs before each test, and
 * each test builds its own activity. The tests read the activity's mediaPlayer field directly, so
 * they must stay in its package.
 */
package zalroria.hanumanchalisa.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HanumanChalisaTest {

	@Before
	public void setUp() {
		// The host's part: a fresh wake lock for each test, and media info for the bundled MP3.
		ReflectionHelpers.setStaticField(HanumanChalisa.class, "sWakeLock", null);
		// Without a provider, ShadowMediaPlayer fails when a data source is set; here every source
		// gets a 1000 ms duration and a 0 ms preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Returns the resource id the drawable was created from, so the checks compare resource ids,
	 * not pixels.
	 */
	private static int image(HanumanChalisa activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void assertImages(HanumanChalisa activity, int part1, int part2, int part3) {
		assertEquals(part1, image(activity, R.id.imageViewChalisaPart1));
		assertEquals(part2, image(activity, R.id.imageViewChalisaPart2));
		assertEquals(part3, image(activity, R.id.imageViewChalisaPart3));
	}

	@Test
	public void startShowsHindiHoldsWakeLockAndShowsAds() {
		HanumanChalisa activity = Robolectric.setupActivity(HanumanChalisa.class);
		assertImages(activity, R.drawable.hindi_1, R.drawable.hindi_2, R.drawable.hindi_3);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertNotNull(activity.findViewById(R.id.adView));
		// Only the stub's show() sets the title Ad, so this proves the interstitial was shown
		// after its load, which the stub posts to the main looper.
		AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(interstitial.isShowing());
		assertEquals("Ad", shadowOf(interstitial).getTitle());
	}

	@Test
	public void playPausesResumesAndCompletes() {
		HanumanChalisa activity = Robolectric.setupActivity(HanumanChalisa.class);
		Button play = activity.findViewById(R.id.buttonPlay);
		// The tag tracks the mode: Pause while playing, Resume while paused, Play once the track
		// has ended.
		play.performClick();
		assertEquals("Pause", play.getTag());
		assertEquals(R.drawable.pause_button, shadowOf(play.getBackground()).getCreatedFromResId());
		ShadowMediaPlayer player = shadowOf(activity.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		play.performClick();
		assertEquals("Resume", play.getTag());
		assertEquals(R.drawable.play_button, shadowOf(play.getBackground()).getCreatedFromResId());
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		play.performClick();
		assertEquals("Pause", play.getTag());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		// Simulates the end of the track.
		player.invokeCompletionListener();
		assertEquals("Play", play.getTag());
		assertEquals(R.drawable.play_button, shadowOf(play.getBackground()).getCreatedFromResId());
		android.media.MediaPlayer finished = activity.mediaPlayer;
		// After completion, Play must build a new player and release the finished one, whose END
		// state shows release() was called.
		play.performClick();
		assertNotSame(finished, activity.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
	}

	@Test
	public void changeLanguageSavesPickAndSwitchesImages() {
		HanumanChalisa activity = Robolectric.setupActivity(HanumanChalisa.class);
		activity.findViewById(R.id.buttonChangeLanguage).performClick();
		// Item 1 must be English and item 0 Gujarati; the pick is stored through PreferenceData.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("English", PreferenceData.getLanguage(activity));
		assertImages(activity, R.drawable.english_1, R.drawable.english_2, R.drawable.english_3);

		activity.findViewById(R.id.buttonChangeLanguage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A fresh activity shows Gujarati, proving the pick persists across launches.
		assertImages(Robolectric.setupActivity(HanumanChalisa.class),
				R.drawable.gujarati_1, R.drawable.gujarati_2, R.drawable.gujarati_3);
	}

	@Test
	public void infoOpensCompanyInformation() {
		HanumanChalisa activity = Robolectric.setupActivity(HanumanChalisa.class);
		activity.findViewById(R.id.buttonInfo).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CompanyInformation.class.getName(), intent.getComponent().getClassName());
		CompanyInformation info = Robolectric.buildActivity(CompanyInformation.class, intent).setup().get();
		// Expects the content view's first child to be a TextView holding the company_information
		// string.
		TextView text = (TextView) ((android.view.ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(info.getString(R.string.company_information), text.getText().toString());
	}

	@Test
	public void backAsksNoKeepsYesReleasesAndFinishes() {
		HanumanChalisa activity = Robolectric.setupActivity(HanumanChalisa.class);
		activity.findViewById(R.id.buttonPlay).performClick();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Repeat count 1 marks an auto-repeated press, which must not open a dialog, so the latest
		// dialog is unchanged.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hanuman Chalisa", shadowOf(dialog).getTitle());
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dismiss posted by the button click run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyReleasesWakeLockAndPlayer() {
		// setup() runs create through resume, and destroy() runs pause, stop and destroy.
		ActivityController<HanumanChalisa> controller = Robolectric.buildActivity(HanumanChalisa.class).setup();
		controller.get().findViewById(R.id.buttonPlay).performClick();
		controller.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(controller.get().mediaPlayer).getState());
	}
}
