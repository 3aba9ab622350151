/*
 * Wires TakePhotoActivity's layout to its fields and click handling with ButterKnife. The
 * constructor looks up each view by id in source and casts it into the matching field of the
 * target. For clickable views it also installs a debouncing listener that forwards to
 * target.onViewClicked. Views that carry a listener are also kept in this object's own fields, so
 * that unbind can later clear both the target's fields and every listener. The constructor must
 * run after the layout holding these ids is in place, and unbind may run only once.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
	/**
	 * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
	 * is detected.
	 */
	private TakePhotoActivity target;

	/**
	 * Each view field below keeps a reference to a view whose click listener was installed, only
	 * so unbind can detach it; views bound without a listener are not stored here.
	 */
	private View viewTvTpBlock;

	private View viewTvTpPointsInfo;

	private View viewTvTpHuf;

	private View viewTvTpOther;

	private View viewTvTpSingleBuilding;

	private View viewTvNormal;

	private View viewTvUnfix;

	private View viewTvFixed;

	private View viewTakePhotoVoice;

	private View viewTakePhotoLight;

	private View viewTakeVideoTakenUncheck;

	private View viewTakeVideoTakenCheck;

	private View viewTakePhotoTakenCheck;

	private View viewTakePhotoTakenUncheck;

	private View viewTakePhotoBack;

	private View viewRlTakePhotoBottom;

	/**
	 * Must run on the UI thread. Any id missing from source makes findRequiredView throw, using
	 * the quoted description to name the field or method in the error, so one absent view aborts
	 * the whole binding.
	 */
	@UiThread
	public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
		this.target = target;

		// A plain view with no click handler is looked up and cast in one call and is not
		// remembered by this object.
		target.tvTpBuildName = Utils.findRequiredViewAsType(source, R.id.tv_tp_build_name, "field 'tvTpBuildName'", TextView.class);
		View view;
		// The lookup and the cast are split so the same raw view can both fill the typed field and
		// receive the listener.
		view = Utils.findRequiredView(source, R.id.tv_tp_block, "field 'tvTpBlock' and method 'onViewClicked'");
		target.tvTpBlock = Utils.castView(view, R.id.tv_tp_block, "field 'tvTpBlock'", TextView.class);
		viewTvTpBlock = view;
		// Every clickable view shares the single target.onViewClicked, so the activity must tell
		// them apart by the view passed in. The debouncing listener drops repeated taps that
		// arrive before the previous click has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Same pattern as above: find, cast to TextView, remember the view, attach the forwarding
		// listener.
		view = Utils.findRequiredView(source, R.id.tv_tp_points_info, "field 'tvTpPointsInfo' and method 'onViewClicked'");
		target.tvTpPointsInfo = Utils.castView(view, R.id.tv_tp_points_info, "field 'tvTpPointsInfo'", TextView.class);
		viewTvTpPointsInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tp_huf, "field 'tvTpHuf' and method 'onViewClicked'");
		target.tvTpHuf = Utils.castView(view, R.id.tv_tp_huf, "field 'tvTpHuf'", TextView.class);
		viewTvTpHuf = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tp_other, "field 'tvTpOther' and method 'onViewClicked'");
		target.tvTpOther = Utils.castView(view, R.id.tv_tp_other, "field 'tvTpOther'", TextView.class);
		viewTvTpOther = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_tp_single_building, "field 'tvTpSingleBuilding' and method 'onViewClicked'");
		target.tvTpSingleBuilding = Utils.castView(view, R.id.tv_tp_single_building, "field 'tvTpSingleBuilding'", TextView.class);
		viewTvTpSingleBuilding = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// tv_normal, tv_unfix and tv_fixed are bound the same way; each click reaches
		// onViewClicked with its own view.
		view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onViewClicked'");
		target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
		viewTvNormal = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_unfix, "field 'tvUnfix' and method 'onViewClicked'");
		target.tvUnfix = Utils.castView(view, R.id.tv_unfix, "field 'tvUnfix'", TextView.class);
		viewTvUnfix = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_fixed, "field 'tvFixed' and method 'onViewClicked'");
		target.tvFixed = Utils.castView(view, R.id.tv_fixed, "field 'tvFixed'", TextView.class);
		viewTvFixed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// llPositionInfo gets no listener, so unbind only nulls the target's field for it.
		target.llPositionInfo = Utils.findRequiredViewAsType(source, R.id.ll_position_info, "field 'llPositionInfo'", LinearLayout.class);
		// The image buttons follow the same pattern but are cast to ImageView; a view of another
		// type at that id makes castView throw.
		view = Utils.findRequiredView(source, R.id.take_photo_voice, "field 'takePhotoVoice' and method 'onViewClicked'");
		target.takePhotoVoice = Utils.castView(view, R.id.take_photo_voice, "field 'takePhotoVoice'", ImageView.class);
		viewTakePhotoVoice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.take_photo_light, "field 'takePhotoLight' and method 'onViewClicked'");
		target.takePhotoLight = Utils.castView(view, R.id.take_photo_light, "field 'takePhotoLight'", ImageView.class);
		viewTakePhotoLight = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// surfaceView must be bound before CameraHelper is built, because that helper registers
		// its surface callback on it at once; the Chronometer likewise gets no listener.
		target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
		target.videoRecordTime = Utils.findRequiredViewAsType(source, R.id.video_record_time, "field 'videoRecordTime'", Chronometer.class);
		// The video and photo check/uncheck buttons all route to onViewClicked. CameraHelper also
		// triggers takeVideoTakenCheck through performClick when the recorder reports an info
		// event, and that goes through this same listener.
		view = Utils.findRequiredView(source, R.id.take_video_taken_uncheck, "field 'takeVideoTakenUncheck' and method 'onViewClicked'");
		target.takeVideoTakenUncheck = Utils.castView(view, R.id.take_video_taken_uncheck, "field 'takeVideoTakenUncheck'", ImageView.class);
		viewTakeVideoTakenUncheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.take_video_taken_check, "field 'takeVideoTakenCheck' and method 'onViewClicked'");
		target.takeVideoTakenCheck = Utils.castView(view, R.id.take_video_taken_check, "field 'takeVideoTakenCheck'", ImageView.class);
		viewTakeVideoTakenCheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.take_photo_taken_check, "field 'takePhotoTakenCheck' and method 'onViewClicked'");
		target.takePhotoTakenCheck = Utils.castView(view, R.id.take_photo_taken_check, "field 'takePhotoTakenCheck'", ImageView.class);
		viewTakePhotoTakenCheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.take_photo_taken_uncheck, "field 'takePhotoTakenUncheck' and method 'onViewClicked'");
		target.takePhotoTakenUncheck = Utils.castView(view, R.id.take_photo_taken_uncheck, "field 'takePhotoTakenUncheck'", ImageView.class);
		viewTakePhotoTakenUncheck = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// take_photo_back and rl_take_photo_bottom are bound only for their clicks: the target has
		// no field for them, so only this object keeps the view.
		view = Utils.findRequiredView(source, R.id.take_photo_back, "method 'onViewClicked'");
		viewTakePhotoBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_take_photo_bottom, "method 'onViewClicked'");
		viewRlTakePhotoBottom = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Marked CallSuper so an overriding subclass still runs this cleanup. Reading and clearing
	 * target first makes a repeated call fail with IllegalStateException instead of touching the
	 * views twice.
	 */
	@Override
	@CallSuper
	public void unbind() {
		TakePhotoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the target's fields drops the activity's references to these views.
		target.tvTpBuildName = null;
		target.tvTpBlock = null;
		target.tvTpPointsInfo = null;
		target.tvTpHuf = null;
		target.tvTpOther = null;
		target.tvTpSingleBuilding = null;
		target.tvNormal = null;
		target.tvUnfix = null;
		target.tvFixed = null;
		target.llPositionInfo = null;
		target.takePhotoVoice = null;
		target.takePhotoLight = null;
		target.surfaceView = null;
		target.videoRecordTime = null;
		target.takeVideoTakenUncheck = null;
		target.takeVideoTakenCheck = null;
		target.takePhotoTakenCheck = null;
		target.takePhotoTakenUncheck = null;

		// Removing each listener breaks the link from view to listener to target, and the locally
		// stored view is then dropped. Every stored view is non-null here, because the constructor
		// would have thrown before finishing otherwise.
		viewTvTpBlock.setOnClickListener(null);
		viewTvTpBlock = null;
		viewTvTpPointsInfo.setOnClickListener(null);
		viewTvTpPointsInfo = null;
		viewTvTpHuf.setOnClickListener(null);
		viewTvTpHuf = null;
		viewTvTpOther.setOnClickListener(null);
		viewTvTpOther = null;
		viewTvTpSingleBuilding.setOnClickListener(null);
		viewTvTpSingleBuilding = null;
		viewTvNormal.setOnClickListener(null);
		viewTvNormal = null;
		viewTvUnfix.setOnClickListener(null);
		viewTvUnfix = null;
		viewTvFixed.setOnClickListener(null);
		viewTvFixed = null;
		viewTakePhotoVoice.setOnClickListener(null);
		viewTakePhotoVoice = null;
		viewTakePhotoLight.setOnClickListener(null);
		viewTakePhotoLight = null;
		viewTakeVideoTakenUncheck.setOnClickListener(null);
		viewTakeVideoTakenUncheck = null;
		viewTakeVideoTakenCheck.setOnClickListener(null);
		viewTakeVideoTakenCheck = null;
		viewTakePhotoTakenCheck.setOnClickListener(null);
		viewTakePhotoTakenCheck = null;
		viewTakePhotoTakenUncheck.setOnClickListener(null);
		viewTakePhotoTakenUncheck = null;
		viewTakePhotoBack.setOnClickListener(null);
		viewTakePhotoBack = null;
		viewRlTakePhotoBottom.setOnClickListener(null);
		viewRlTakePhotoBottom = null;
	}
}
