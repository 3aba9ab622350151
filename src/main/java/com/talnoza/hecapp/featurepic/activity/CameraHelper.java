/*
 * Drives the rear camera for TakePhotoActivity: it opens the camera when the activity's
 * SurfaceView surface is created, applies parameters when the surface changes, and releases it
 * when the surface is destroyed. Still photos go through takePicture, whose JPEG bytes go back to
 * activity.onPhotoTaken, and saveBytes writes bytes to a path. Videos go through startRecording
 * and stopRecording, which lend the same camera to a MediaRecorder. An orientation listener,
 * active between surface creation and destruction, keeps the photo rotation and the recording
 * orientation hint in step with the device and switches the activity between portrait and
 * landscape. Flags such as previewing, flashOn and voiceOn, and the bound views, are read from and
 * written to the activity's fields.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * camera帮助类.<br>
 * <ul>
 * <li>设置摄像机参数并根据设备方向调整</li>
 * <li>拍照、录制视频</li>
 * <li>保存拍摄数据</li>
 * </ul>
 */

class CameraHelper {
	/**
	 * 上下文
	 */
	private final Context context;

	/**
	 * Used to read and write the activity's flags and views and to request screen orientation; the
	 * constructor cast fails with ClassCastException for any other activity type.
	 */
	private final TakePhotoActivity activity;

	/**
	 * 录像方向设置
	 */
	private int orientationHint = 0;

	/**
	 * 上次设置的旋转角度
	 */
	private int lastRotation = -1;

	/**
	 * 摄像机实例
	 */
	Camera camera;

	/**
	 * 视频录制
	 */
	private MediaRecorder recorder;

	/**
	 * 视频路径
	 */
	private String videoPath;

	/**
	 * Precondition: the activity's surfaceView must already be bound, because setupSurface
	 * registers its callback immediately. The application context is used for toasts, strings and
	 * file lookups.
	 */
	public CameraHelper(@NonNull Activity activity) {
		this.context = activity.getApplicationContext();
		this.activity = (TakePhotoActivity) activity;
		setupSurface();
	}

	@SuppressWarnings("deprecation")
	private void setupSurface() {
		// A single listener per helper, enabled once the surface exists and disabled when it is
		// destroyed, so rotation updates run only around an open camera.
		final OrientationListener orientationListener = new OrientationListener(context);
		// 预览时保持屏幕常亮
		activity.surfaceView.getHolder().setKeepScreenOn(true);
		activity.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// If opening or starting the preview throws, camera can stay null; later steps
					// guard on null, and the orientation listener is still enabled below.
					camera = Camera.open(0); // 打开后置摄像头
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					activity.previewing = true;
				} catch (Exception e) {
					e.printStackTrace();
					showToast(context.getString(R.string.pic_camera_start_fail));
				}
				// 开始监听设备方向
				orientationListener.enable();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				// Parameters are reapplied on every surface change, for example after the activity
				// switches between portrait and landscape; a null camera left by a failed open is
				// ignored inside applyCameraParameters.
				if (holder.getSurface() == null)
					return;
				applyCameraParameters(camera);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				orientationListener.disable();
				// Resetting lastRotation to -1 makes sure the next opened camera receives a
				// rotation on the first orientation event, since the computed rotation is always
				// 0, 90, 180 or 270.
				if (camera != null) {
					// 停止预览并释放摄像机
					camera.stopPreview();
					camera.release();
					camera = null;
					activity.previewing = false;
					lastRotation = -1;
				}
			}
		});
	}

	/**
	 * 摄像机参数
	 *
	 * @param camera 摄像机实例
	 */
	private void applyCameraParameters(Camera camera) {
		if (camera != null) {
			DeviceUtils.applyAutoBrightness(activity.getWindow(), activity.getContentResolver());

			Camera.Parameters parameters = camera.getParameters();
			// 曝光补偿
			parameters.setExposureCompensation(0);
			// 自动白平衡
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			// The flashOn flag carries the choice made by toggleFlash, so a camera reopened after
			// the surface is recreated starts with the same flash mode.
			if (activity.flashOn){
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON); //打开闪光灯
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); //关闪光灯
			}

			// 设置相机参数尺寸
			int[] maxPreviewSize = DeviceUtils.getMaxPreviewSize(camera);
			// Index 0 is used as the width and index 1 as the height, matching the setter's
			// argument order.
			parameters.setPreviewSize(maxPreviewSize[0], maxPreviewSize[1]);
			int[] maxPictureSize = DeviceUtils.getMaxPictureSize(camera);
			parameters.setPictureSize(maxPictureSize[0], maxPictureSize[1]);
			// jpeg照片的质量(1-100)
			parameters.setJpegQuality(60);
			List<String> focusModes = parameters.getSupportedFocusModes();
			// If continuous picture focus is unsupported, the focus mode stays at the camera's
			// default.
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				// 连续对焦
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
			camera.setParameters(parameters);

			// 设置预览方向
			DeviceUtils.setCameraDisplayOrientation(activity, 0, camera);
		}
	}

	/**
	 * The body is empty; only whether this object or null is passed to takePicture matters, and
	 * that depends on voiceOn.
	 */
	private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		// 快门按下的回调，设置后系统播放快门声
		@Override
		public void onShutter() {
		}
	};

	private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		//对jpeg图像进行处理后的回调
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The JPEG bytes go straight to the activity; no file is written here.
			activity.onPhotoTaken(data);
		}
	};

	/**
	 * 拍照
	 **/
	void takePicture() {
		// The Camera API stops the preview when a picture is taken, so previewing is cleared. An
		// exception, including one from a null camera after a failed open, is only printed, and
		// previewing then stays unchanged.
		try {
			if (activity.voiceOn) {
				camera.takePicture(shutterCallback, null, pictureCallback);
			} else {
				camera.takePicture(null, null, pictureCallback);
			}
			activity.previewing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片
	 *
	 * @param data     拍照文件
	 * @param fullPath 文件全路径
	 */
	void saveBytes(String fullPath, byte[] data) {
		// Overwrites any existing file at fullPath. Write failures are only printed, so the caller
		// gets no signal that the file is missing or partial.
		File f = new File(fullPath);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			fOut.write(data);
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 闪光灯开关
	 */
	@SuppressWarnings("deprecation")
	void toggleFlash() {
		// Returns without change when there is no camera or the device reports no flash modes.
		if (camera == null || camera.getParameters() == null
				|| camera.getParameters().getSupportedFlashModes() == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// Any mode other than off, such as auto, counts as on and is switched off. The icon and
		// the activity's flashOn flag are kept in step with the new mode.
		if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			camera.setParameters(parameters);
			activity.takePhotoLight.setImageResource(R.drawable.icon_light_on);
			activity.flashOn = true;
		} else {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			activity.takePhotoLight.setImageResource(R.drawable.icon_light_off);
			activity.flashOn = false;
		}
	}

	/**
	 * Absolute difference, so the order of the two timestamps does not matter.
	 */
	private long elapsedMillisDiff(long t1, long t2) {
		return Math.abs(t1 - t2);
	}

	/**
	 * 启动摄像机录制视频
	 *
	 * @return 启动状态 成功/异常
	 */
	public boolean startRecording() {
		// On failure the recorder is released so isRecording goes back to false and the camera is
		// relocked.
		if (prepareRecorder()) {
			recorder.start();
			return true;
		} else {
			releaseRecorder();
			return false;
		}
	}

	/**
	 * 结束录像
	 * Stops a video recording session and returns the video's path.
	 *
	 * @return 视频路径
	 */
	public String stopRecording() {
		// Releases the recorder either way and returns the path set by the last prepareRecorder,
		// or null when the recorder stopped before it had recorded any data.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) { // 尚未录到数据时stop会抛出，此时没有可用的视频
				videoPath = null;
			}
		}
		releaseRecorder();
		return videoPath;
	}

	/**
	 * 是否处于录像状态
	 */
	public boolean isRecording() {
		// Recording is tracked only by whether a recorder exists: it is non-null from
		// prepareRecorder until releaseRecorder runs with an open camera.
		return recorder != null;
	}

	/**
	 * 准备MediaRecorder
	 *
	 * @return 准备是否成功
	 */
	@SuppressWarnings("deprecation")
	private boolean prepareRecorder() {
		// Mode 2 selects the .mp4 name; a null result, like a missing camera or surface, makes
		// preparation fail before any recorder is created.
		File outputFile = createOutputFile(2); // 视频
		if (camera == null || activity.surfaceView == null || outputFile == null) {
			return false;
		}

		// Step 1: Unlock and set camera to MediaRecorder
		recorder = new MediaRecorder();
		// The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
		// again.
		camera.unlock();
		recorder.setCamera(camera);

		// MediaRecorder requires this order: source before output format, and size, encoder and
		// bit rate after the format, otherwise it throws IllegalStateException.
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Step 2: Sets output format and encoding.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// Fixed 640x480 at 1,000,000 bits per second; 300000 ms caps a clip at five minutes, after
		// which the info listener below ends it.
		recorder.setVideoSize(640, 480);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setVideoEncodingBitRate(1000000); // 将比特率设置为1MBPS
		recorder.setMaxDuration(300000); // 设置最大的持续时间（毫秒）
		// orientationHint holds the last rotation computed by the orientation listener, or 0 if no
		// reading has arrived yet.
		recorder.setOrientationHint(orientationHint); // 按当前设备方向设置视频方向

		// Step 3: Sets output file.
		videoPath = outputFile.toString();
		recorder.setOutputFile(videoPath);

		// Step 4: Sets the preview output.
		recorder.setPreviewDisplay(activity.surfaceView.getHolder().getSurface());

		// Step 5: Prepare configured MediaRecorder.
		try {
			// Both failure paths release the recorder, which relocks the camera, before reporting
			// false.
			recorder.prepare();
		} catch (IllegalStateException e) {
			AppLogger.error("IllegalStateException preparing MediaRecorder: " + e.getMessage());
			releaseRecorder();
			return false;
		} catch (IOException e) {
			AppLogger.error("IOException preparing MediaRecorder: " + e.getMessage());
			releaseRecorder();
			return false;
		}
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mediaRecorder, int what, int extra) {
				showToast(context.getString(R.string.pic_record_video_error));
			}
		});
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			/**
			 * 达到最大录制时间后停止录制
			 */
			@SuppressWarnings("deprecation")
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// Any info event, including reaching the maximum duration, simulates a tap on the
				// stop button so the activity's normal stop path runs; the null check covers a
				// view already unbound.
				if (activity.takeVideoTakenCheck != null) {
					activity.takeVideoTakenCheck.performClick();
				}
			}
		});
		return true;
	}

	/**
	 * 释放Recorder
	 */
	private void releaseRecorder() {
		// The recorder is released only while the camera still exists, because the camera is
		// locked afterwards; reset comes before release.
		if (recorder != null && camera != null) {
			recorder.reset();
			recorder.release();
			recorder = null;
			camera.lock();
		}
	}

	/**
	 * 创建文件
	 *
	 * @param operationMode 操作模式，1为照片，2为视频
	 * @return 返回当前时间的路径和用户名
	 */
	private File createOutputFile(int operationMode) {
		File result = null;
		// The returned name is appended after the millisecond timestamp, so mode 2 at time
		// 1500000000000 gives 1500000000000_<name>.mp4 in the app's external Pictures folder. Null
		// is returned when that folder is unavailable or the mode is neither 1 nor 2.
		String name = AppUtils.getDeviceId(context);
		File rootFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (rootFolder != null && rootFolder.exists()) {
			long nowTime = System.currentTimeMillis();
			if (operationMode == 1) {
				result = new File(rootFolder.getPath() + File.separator + nowTime + "_" + name + ".jpg");
			} else if (operationMode == 2) {
				result = new File(rootFolder.getPath() + File.separator + nowTime + "_" + name + ".mp4");
			}
		}
		return result;
	}

	/**
	 * 监听设备方向，更新拍照旋转角度并切换横竖屏
	 */
	private class OrientationListener extends OrientationEventListener {
		/**
		 * Last times the device was seen near portrait and near landscape; both start at
		 * construction time.
		 */
		long portraitTime, landscapeTime;

		public OrientationListener(Context context) {
			super(context);
			portraitTime = landscapeTime = System.currentTimeMillis();
		}

		@Override
		public void onOrientationChanged(int orientation) {
			if (ORIENTATION_UNKNOWN != orientation) {
				// only update the camera parameters if the rotation changed
				int newRotation = ((orientation + 45) / 90 * 90 + 90) % 360;
				// Camera parameters are written only when the rounded rotation changes and a
				// camera is open; orientationHint then feeds the next recording.
				if (newRotation != lastRotation) {
					if (camera != null) {
						Camera.Parameters params = camera.getParameters();
						params.setRotation(newRotation);
						camera.setParameters(params);
						lastRotation = newRotation;
						orientationHint = newRotation;
					}
				}
				// Screen switching is skipped while recording and when AppUtils.isRotationEnabled
				// reports false.
				if (!isRecording() && AppUtils.isRotationEnabled(context)) {
					// Readings within 10 degrees of 0 count as portrait, and 261 to 279 counts as
					// landscape; other angles change nothing. A switch happens only once the
					// opposite timestamp is at least 700 ms old, e.g. holding near 270 for 0.7 s
					// after the last portrait reading requests landscape.
					if ((orientation <= 350) && (orientation >= 10)) {
						if ((orientation > 260) && (orientation < 280)) {
							landscapeTime = System.currentTimeMillis();
							if (elapsedMillisDiff(portraitTime, landscapeTime) >= 700) {
								activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						}
					} else {
						portraitTime = System.currentTimeMillis();
						if (elapsedMillisDiff(portraitTime, landscapeTime) >= 700) {
							activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
				}
			}
		}
	}

	private void showToast(String str) {
		Toast.makeText(context, str,Toast.LENGTH_SHORT).show();
	}
}
