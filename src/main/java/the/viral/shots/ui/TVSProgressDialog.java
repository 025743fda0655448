/*
 * Shows a dialog holding one 120 by 120 image that spins without end once the dialog is shown. The
 * public constructors build the same layout with different styles: one uses a fixed loading
 * drawable, the other an image the caller supplies.
 */
package the.viral.shots.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import the.viral.shots.R;

public class TVSProgressDialog extends Dialog {
	private ImageView iv;

	public TVSProgressDialog(Context context) {

		super(context, R.style.TransparentProgressDialog);

		WindowManager.LayoutParams wlmp = getWindow().getAttributes();

		wlmp.gravity = Gravity.CENTER_HORIZONTAL;

		getWindow().setAttributes(wlmp);

		setTitle(null);

		setOnCancelListener(null);

		LinearLayout layout = new LinearLayout(context);

		layout.setOrientation(LinearLayout.VERTICAL);

		// These sizes are pixels, not dp, so the image looks smaller on denser screens.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);

		iv = new ImageView(context);

		iv.setImageResource(R.drawable.loadingcircle);

		iv.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
		iv.setAdjustViewBounds(true);
		layout.addView(iv, params);

		addContentView(layout, params);

	}

	protected TVSProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public TVSProgressDialog(Context context, int resourceIdOfImage) {

		super(context, R.style.TransparentProgressDialog2);

		WindowManager.LayoutParams wlmp = getWindow().getAttributes();

		wlmp.gravity = Gravity.CENTER_HORIZONTAL;

		getWindow().setAttributes(wlmp);

		setTitle(null);

		setOnCancelListener(null);

		LinearLayout layout = new LinearLayout(context);

		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);

		iv = new ImageView(context);

		iv.setImageResource(resourceIdOfImage);

		iv.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
		iv.setAdjustViewBounds(true);
		layout.addView(iv, params);

		addContentView(layout, params);

	}

	@Override
	public void show() {
		// The animation is started after super.show(), and a new one is built on each call.
		super.show();

		// Pivots at half the view's own width and height, so it turns around its centre: one
		// linear full turn every 1000 ms, repeated forever.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);

		anim.setInterpolator(new LinearInterpolator());

		anim.setRepeatCount(Animation.INFINITE);

		anim.setDuration(1000);

		iv.setAnimation(anim);

		iv.startAnimation(anim);

	}
}
