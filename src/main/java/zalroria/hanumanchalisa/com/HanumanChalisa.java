/*
 * Shows the Hanuman Chalisa text as three images in a stored language, plays a bundled MP3 from
 * the app's assets, and shows a banner ad plus an interstitial that appears once it has loaded.
 * The play button's tag holds the playback state, and playHanumanChalisa and onCompletion together
 * move it through play, pause and resume while sharing the mediaPlayer field. The language dialog
 * saves its choice through PreferenceData and swaps the images, and initControls reads the same
 * preference on the next start. A partial wake lock is taken in onCreate. onDestroy releases the
 * wake lock, the player and the ad view.
 */
package zalroria.hanumanchalisa.com;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class HanumanChalisa extends AppCompatActivity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener {

	/**
	 * Request code for the info screen; onActivityResult passes every result straight to super.
	 */
	private static final int COMPANY_INFORMATION_REQUEST_CODE = 0;
	private static final String TAG = "HanumanChalisa";

	private Button buttonPlay = null, buttonChangeLanguage = null,
			buttonInfo = null;
	
	/**
	 * Only the play state creates a player; pause and resume reuse it. It is released on replay,
	 * on exit and in onDestroy.
	 */
	public MediaPlayer mediaPlayer = null;
	private AssetFileDescriptor descriptor = null;
	private AlertDialog alert = null;
	
	private ImageView imageViewChalisaPart1 = null, imageViewChalisaPart2 = null,
			imageViewChalisaPart3 = null;
	
	/**
	 * Order matters: dialog index 0, 1 and 2 selects the matching case in changeLanguage, and the
	 * chosen label becomes the stored language that initControls compares case-insensitively.
	 */
	private final CharSequence[] items = {"Gujarati", "English", "Hindi" };
	/**
	 * Static, so one lock is shared by every instance of this activity; it is acquired again with
	 * a timeout in each onCreate.
	 */
	private static PowerManager.WakeLock sWakeLock;
	
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@SuppressLint("ResourceType")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(1);
		setContentView(R.layout.activity_main);
		// Keep the CPU awake for up to ten minutes
		HanumanChalisa.acquireWakeLock(HanumanChalisa.this);
		   // Initialize an InterstitialAd.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Shows the interstitial as soon as it finishes loading, rather than at a fixed point in
		// the flow.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
		initControls();
		initAdView();
	}
	
	private void showInterstitial() {
		// Show the ad if it's ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	private void initAdView() {
		// Failures such as a missing view are printed and ignored, so the activity still opens
		// without a banner.
		try {
			mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// to acquire a wake lock
	private static void acquireWakeLock(Context context) {
		// The lock is created only on the first call; later calls reacquire the same object.
		if (sWakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
					if (pm != null) {
						sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
								"AlertService.sync() wakelock.");
					}
		}
		// A timed acquire lets the lock lapse by itself, which is why onDestroy checks isHeld
		// before releasing.
		sWakeLock.acquire(600000);
	}

	// to release a wake lock
	private static void releaseWakeLock(Context context) {
		// Callers check isHeld first, as onDestroy does.
		sWakeLock.release();
	}

	/**
	 * Initializing UI Variables
	 */
	private void initControls() {
		try {
			buttonPlay = findViewById(R.id.buttonPlay);
			buttonPlay.setOnClickListener(this);
			
			buttonInfo = findViewById(R.id.buttonInfo);
			buttonInfo.setOnClickListener(this);
			
			buttonChangeLanguage = findViewById(R.id.buttonChangeLanguage);
			buttonChangeLanguage.setOnClickListener(this);
			
			imageViewChalisaPart1 = findViewById(R.id.imageViewChalisaPart1);
			imageViewChalisaPart2 = findViewById(R.id.imageViewChalisaPart2);
			imageViewChalisaPart3 = findViewById(R.id.imageViewChalisaPart3);
			
			// Setting Image on ImageView
			if (PreferenceData.getLanguage(HanumanChalisa.this).equalsIgnoreCase("English")) {
				imageViewChalisaPart1.setImageDrawable(getResources().getDrawable(
						R.drawable.english_1));
				imageViewChalisaPart2.setImageDrawable(getResources().getDrawable(
						R.drawable.english_2));
				imageViewChalisaPart3.setImageDrawable(getResources().getDrawable(
						R.drawable.english_3));
			} else if (PreferenceData.getLanguage(HanumanChalisa.this).equalsIgnoreCase("Gujarati")) {
				imageViewChalisaPart1.setImageDrawable(getResources().getDrawable(
						R.drawable.gujarati_1));
				imageViewChalisaPart2.setImageDrawable(getResources().getDrawable(
						R.drawable.gujarati_2));
				imageViewChalisaPart3.setImageDrawable(getResources().getDrawable(
						R.drawable.gujarati_3));
			} else if (PreferenceData.getLanguage(HanumanChalisa.this).equalsIgnoreCase("Hindi")) {
				imageViewChalisaPart1.setImageDrawable(getResources().getDrawable(
						R.drawable.hindi_1));
				imageViewChalisaPart2.setImageDrawable(getResources().getDrawable(
						R.drawable.hindi_2));
				imageViewChalisaPart3.setImageDrawable(getResources().getDrawable(
						R.drawable.hindi_3));
			}
			
		} catch (Exception e) {
			Log.i(TAG, "Problem in Initializing: " + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// All three buttons share this activity as their listener, so the view id picks the
			// action.
			switch (v.getId()) {
			case R.id.buttonPlay:
				// To play Hanuman Chalisa
				playHanumanChalisa();
				break;
			case R.id.buttonInfo:
				Intent companyIntent = new Intent(this, CompanyInformation.class);
				startActivityForResult(companyIntent,
						COMPANY_INFORMATION_REQUEST_CODE);
				break;
				
			case R.id.buttonChangeLanguage:
				// To change the language of Hanuman Chalisa
				changeLanguage();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.i(TAG, "On Click Listener: " + e.getMessage());
		}
	}

	/**
	 * To Change the language
	 */
	private void changeLanguage() {
		try {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle("Select Your Language");
			adb.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Saves the choice before swapping the images, so the next onCreate shows the
					// same set; for example, which = 1 stores "English" and loads english_1 to
					// english_3.
					PreferenceData.setLanguage(HanumanChalisa.this, items[which].toString().trim());
					switch (which) {
					case 0:
						imageViewChalisaPart1.setImageDrawable(getResources()
								.getDrawable(R.drawable.gujarati_1));
						imageViewChalisaPart2.setImageDrawable(getResources()
								.getDrawable(R.drawable.gujarati_2));
						imageViewChalisaPart3.setImageDrawable(getResources()
								.getDrawable(R.drawable.gujarati_3));
						break;
					case 1:
						imageViewChalisaPart1.setImageDrawable(getResources()
								.getDrawable(R.drawable.english_1));
						imageViewChalisaPart2.setImageDrawable(getResources()
								.getDrawable(R.drawable.english_2));
						imageViewChalisaPart3.setImageDrawable(getResources()
								.getDrawable(R.drawable.english_3));
						break;
					case 2:
						imageViewChalisaPart1.setImageDrawable(getResources()
								.getDrawable(R.drawable.hindi_1));
						imageViewChalisaPart2.setImageDrawable(getResources()
								.getDrawable(R.drawable.hindi_2));
						imageViewChalisaPart3.setImageDrawable(getResources()
								.getDrawable(R.drawable.hindi_3));
						break;
					default:
						break;
					}
				}
			});
			alert = adb.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * To play Hanuman Chalisa
	 */
	private void playHanumanChalisa() {
		try {
			// The tag holds one of the string resources play, pause or resume. Each branch acts
			// and then moves the tag on: play goes to pause, pause goes to resume, and resume goes
			// back to pause.
			if (buttonPlay.getTag().toString()
					.equalsIgnoreCase(getResources().getString(R.string.play))) {
				// Only the play state builds a player. Pause and resume reuse the current one.
				// A player that finished before is released first.
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(this);
				// The asset is opened as a descriptor with an offset and length because it is a
				// slice of the package file, not a file of its own.
				descriptor = getAssets().openFd("hanumanChalisa.mp3");
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
						descriptor.getStartOffset(), descriptor.getLength());
				// setDataSource has already taken the descriptor's data, so it can be closed
				// before prepare.
				descriptor.close();
				// prepare blocks until the player is ready; start must not come before it.
				mediaPlayer.prepare();
				mediaPlayer.start();
				buttonPlay.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pause_button));
				buttonPlay.setTag(getResources().getString(R.string.pause));
			} else if (buttonPlay.getTag().toString()
					.equalsIgnoreCase(getResources().getString(R.string.pause))) {
				// pause keeps the playback position, so the resume branch continues from the same
				// point.
				mediaPlayer.pause();
				buttonPlay.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_button));
				buttonPlay.setTag(getResources().getString(R.string.resume));
			} else if (buttonPlay.getTag().toString()
					.equalsIgnoreCase(getResources().getString(R.string.resume))) {
				mediaPlayer.start();
				buttonPlay.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pause_button));
				buttonPlay.setTag(getResources().getString(R.string.pause));
			}
		} catch (IllegalStateException e) {
			Log.d(TAG, "IllegalStateException: " + e.getMessage());
		} catch (IOException e) {
			Log.d(TAG, "IOException: " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d(TAG, "IllegalArgumentException: " + e.getMessage());
		} catch (SecurityException e) {
			Log.d(TAG, "SecurityException: " + e.getMessage());
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		try {			
			// The stopped player stays allocated until the next play releases it, or until exit or
			// onDestroy does.
			player.stop();
			Log.i(TAG, "MediaPlayer Completed");
			buttonPlay.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.play_button));
			// Setting the tag back to play makes the next tap build a fresh player from the start
			// of the track.
			buttonPlay.setTag(getResources().getString(R.string.play));
		} catch (Exception e) {
			Log.d(TAG, "On Completion Exception: " + e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not a key repeat, opens the exit dialog, and returning true
		// consumes it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			showDialogForCloseApplication();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Show dialog to close application
	 */
	private void showDialogForCloseApplication() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.name));
			builder.setMessage("Are you sure you want to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Reset and release the player before finish so that audio
									// stops at once.
									if (HanumanChalisa.this.mediaPlayer != null) {
										mediaPlayer.reset();
										mediaPlayer.release();
									}
									HanumanChalisa.this.finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}

							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// To release wake lock; it may already have timed out
		if (sWakeLock != null && sWakeLock.isHeld()) {
			HanumanChalisa.releaseWakeLock(HanumanChalisa.this);
		}
		// To release the player, however the activity ends
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// To destroy Admob ad view
		if(mAdView != null){
			mAdView.destroy();
		}
		// super is called last, after this activity's own resources are released.
		super.onDestroy();
	}

}
