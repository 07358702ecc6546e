/*
 * Runs the camera QR scanner and turns a scanned account code into the matching doctor or patient
 * page. onResume opens the camera at once if the preview surface already exists, or else registers
 * for surface callbacks so that surfaceCreated opens it later. initCamera creates the
 * CaptureActivityHandler only after the camera driver opens. handleDecode takes a decoded Result,
 * beeps and vibrates, and reads the text as parameters; bad input shows a warning and restarts the
 * preview after a delay. onPause quits the handler and closes the camera, and onDestroy shuts down
 * the inactivity timer and releases the beep player.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.qrcode.camera.CameraManager;
import com.melnovik.cimd.utils.qrcode.decoding.CaptureActivityHandler;
import com.melnovik.cimd.utils.qrcode.decoding.InactivityTimer;
import com.melnovik.cimd.utils.qrcode.view.ViewfinderView;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 类的用途：扫一扫
 * 
 */

public class WorkBenchQRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback {
	
	UserInfo userInfo = null;
	UserInfoDao workBenchPresenter = null;
	Context context = null;

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * Tracks whether the preview surface exists: set in surfaceCreated, cleared in
	 * surfaceDestroyed and initView, and read by onResume to decide when initCamera may run.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed unchanged to CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on each resume; true only while the ringer mode is normal.
	 */
	private boolean playBeep;
	private boolean vibrateOnScan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workBenchPresenter = new UserInfoDao(this);
		userInfo = workBenchPresenter.findUserInfoByCid(CachedSession.getUserCid(mContext));
		this.context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(mContext,getString(R.string.baidu_qr_code_string));
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// The camera can only open on an existing surface; on first launch the callback path
		// defers initCamera to surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Sets the push-buffers type that camera preview needed on older platform versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes both turn off the beep, but vibrateOnScan is still set
		// to true below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrateOnScan = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(mContext,getString(R.string.baidu_qr_code_string));
		// The handler is quit and nulled before the driver closes, so the next initCamera builds a
		// fresh handler.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// inactivityTimer is created in initView, so this relies on initView having run.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		// Empty text gets the same warning and 3.5-second retry as unrecognised content.
		if ("".equals(resultString)) {
			Alert.getInstance(mContext).showWarning(
					getResources().getString(R.string.workbench_qr_scan_error_string));
			restartPreviewAfterDelay(3.5);
		} else {
		    // Both accountCid and accountType must be present; any other content counts as a
		    // failed scan.
		    Map<String, String> urlParams = StringUtil.getParams(resultString);
			if (urlParams.containsKey("accountCid")&&urlParams.containsKey("accountType")) {
				ScanAccount scanAccount = new ScanAccount();
				// accountType is compared as text, e.g. the doctor constant's String.valueOf; any
				// other value warns and returns before a cid is set.
				if (TextUtils.equals(urlParams.get("accountType"), String.valueOf(AppConstants.ACCOUNT_TYPE_DOCTOR))) {
					scanAccount.setAccountType(AppConstants.ACCOUNT_TYPE_DOCTOR);
				}else if (TextUtils.equals(urlParams.get("accountType"), String.valueOf(AppConstants.ACCOUNT_TYPE_PATIENT))) {
					scanAccount.setAccountType(AppConstants.ACCOUNT_TYPE_PATIENT);
				}else {
					Alert.getInstance(mContext).showWarning(
							getResources().getString(R.string.workbench_qr_scan_error_string));
					restartPreviewAfterDelay(3.5);
					return;
				}
				scanAccount.setCid(urlParams.get("accountCid"));
				openFriendPage(scanAccount);
			} else {
				Alert.getInstance(mContext).showWarning(
						getResources().getString(R.string.workbench_qr_scan_error_string));
				restartPreviewAfterDelay(3.5);
			}
		}
	}
	
	/**
	 * The delay is in seconds: 3.5 becomes (long) 3500 ms. The timer thread only posts to
	 * restartHandler so the restart runs on the handler's thread, and it cancels itself after one
	 * run.
	 */
	private void restartPreviewAfterDelay(double delayMS){
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				restartHandler.sendEmptyMessage(0);
				timer.cancel();
			}
		}, (long) (delayMS * 1000));
	}
	
	void openFriendPage(ScanAccount scanAccount){
		Intent intent = null;
		// accountType is always set before this call, so unboxing is safe; every non-doctor type
		// opens the patient page.
		if(AppConstants.ACCOUNT_TYPE_DOCTOR == scanAccount.getAccountType())
			intent = new Intent(this, DoctorFriendActivity.class);
		else 
			intent = new Intent(this,PatientFriendActivity.class);
		Bundle bundle4New = new Bundle();
		// The scanned cid travels to the friend page under the key "userCid".
		bundle4New.putString("userCid",scanAccount.getCid());
		intent.putExtras(bundle4New);
		startActivity(intent);
	}
	
	Handler restartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler may have been quit by onPause during the delay, in which case nothing
			// restarts.
			if (captureHandler != null) {
				captureHandler.restartPreview();
			}
		}
	};

	/**
	 * If the driver fails to open, the method returns without creating a handler, so no decoding
	 * starts and the error is not surfaced.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Keeps at most one handler across repeated initCamera calls.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice for the same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is closed or failed to open.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Creates the player once and reuses it across resumes; no player is created while the
		// beep is off.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A load failure leaves no player, so later scans only vibrate.
				beepPlayer = null;
			}
		}
	}
	
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateOnScan) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each play lets the next start replay the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workbench_qrcode;
	}
	
	/**
	 * Holds a scanned account's cid and its type, which is either the doctor or the patient
	 * constant.
	 */
	class ScanAccount{
		private String cid;
		private Integer accountType;
		
		public String getCid() {
			return cid;
		}
		public void setCid(String cid) {
			this.cid = cid;
		}
		public Integer getAccountType() {
			return accountType;
		}
		public void setAccountType(Integer accountType) {
			this.accountType = accountType;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setTitleText("扫一扫");
		setTitleBarMode(0);
		// CameraManager must be initialised before the CameraManager.get calls in initCamera and
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void backToLauncher() {
		finish();
		super.backToLauncher();
	}
}
