/*
 * Builds a full-screen splash ad from an image already saved in the bitmap cache, in one of three
 * layouts chosen by the type string and the screen orientation, and reports the outcome through
 * AdStateListener. The constructor picks and builds the layout up front, so contentLayout and
 * imageReady are fixed before onCreate installs the layout. onCreate starts a 5-second
 * auto-dismiss timer only for the plain image layout. Each builder takes the image path and click
 * target either from the passed imageUrl and target or from the application's current splash
 * entry. It calls onAdClicked(null) and returns an empty layout when nothing can be shown, and
 * onAdDismissed(null) once the layout is complete. The listener classes in this package read
 * innerLayout and listener from the dialog to fade out, dismiss or hand control back.
 */
package com.braberex.plugin.splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.AppConfig;
import com.braberex.plugin.ConfigItem;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.callback.FinishListener;
import com.braberex.plugin.util.ResourceUtil;
import com.braberex.plugin.util.anim.FadeAnimation;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

@SuppressLint("SimpleDateFormat")
public class AdDialog extends Dialog {

	/**
	 * Read by MoreButtonClickListener, which calls its onFinish when the featured layout's more
	 * button is tapped; it may be null.
	 */
	FinishListener listener;

	/**
	 * Formats today as six zero-padded digits (year, month, day), so it compares with
	 * AppConfig.pushCode as a plain string and string order matches date order. One static
	 * SimpleDateFormat instance is shared by all dialogs.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyMMdd");

	/**
	 * Root view built in the constructor and installed by onCreate. It stays null for type "0",
	 * and it is an empty layout when the image is unavailable.
	 */
	private RelativeLayout contentLayout = null;
	
	/**
	 * Set only by the frame and featured layouts, and package-visible so AnimatedCloseListener can
	 * fade it. When it is null, onBackPressed dismisses at once instead of fading.
	 */
	RelativeLayout innerLayout = null;

	private Context context; // saved from constructor

	/**
	 * Becomes true only in createImageLayout once the cached file is found. onCreate starts the
	 * auto-dismiss timer only when it is set, so the frame and featured layouts stay up until they
	 * are closed.
	 */
	private boolean imageReady = false;

	private AdStateListener callback;

	/**
	 * Auto-dismiss delay in milliseconds; scheduleAutoDismiss does nothing when it is zero or
	 * negative.
	 */
	private int displayDuration = 5000;

	/**
	 * When imageUrl is non-null, the builders use it and targetUrl instead of the current splash
	 * entry.
	 */
	private String imageUrl, targetUrl;

	/**
	 * Last splash entry fetched by a builder; it is set only on the imageUrl == null path.
	 */
	private ConfigItem splash;

	/**
	 * Type "0" builds nothing and calls onAdClicked(null) at once. "1" builds the plain image
	 * layout. "2" builds the featured layout in landscape and the framed layout in portrait. Any
	 * other value falls back to the plain image layout. The comparison ignores case, and a null
	 * type throws.
	 */
	public AdDialog(Context context, String type,
			FinishListener controller, AdStateListener callback, String imageUrl, String target) {
			
		// The dialog_splash style is looked up by name at run time through ResourceUtil.
		super(context, ResourceUtil.getStyleId(context, "dialog_splash"));
		
		this.context = context;
		this.callback = callback;
		this.listener = controller;
		this.imageUrl = imageUrl;
		this.targetUrl = target;
		imageReady = false;
		if (type.equalsIgnoreCase("0")) {
			this.callback.onAdClicked(null);
		} else if (type.equalsIgnoreCase("1")) {
			contentLayout = createImageLayout(this.context);
		} else if (type.equalsIgnoreCase("2")) {
			if (AdSizeHelper.isLandscape()) {
				contentLayout = createFeaturedLayout(this.context);
			} else {
				contentLayout = createFrameLayout(this.context);
			} 
		} else {
			contentLayout = createImageLayout(this.context);
		}
	}

	/**
	 * Plain full-screen image: the cached bitmap becomes the layout background, a tap on it logs
	 * op_launch0_click and opens the target, and an invisible 60dp button dismisses at once. Any
	 * exception while decoding or building is caught and reported as onAdClicked(null), and the
	 * method returns whatever layout was built so far.
	 */
	private RelativeLayout createImageLayout(Context dialogContext) {
		RelativeLayout layout = new RelativeLayout(dialogContext);
		try {
			String imgPath = null;
			String action = null;
			// With no explicit URL, the game application's current splash entry supplies both the
			// image and the action.
			if (imageUrl == null) {
				splash = GameApplication.getGameInstance().currentSplash();
				if (splash == null || splash.imageUrl == null) {
					this.callback.onAdClicked(null);
					return layout;
				}
				// The ad is skipped when pushCode is set and today sorts after it: with both as
				// yyMMdd strings, a day later than pushCode compares greater, so the builder
				// returns the empty layout.
				String today = dateFormat.format(new Date());
				if (AppConfig.pushCode != null
						&& !"".equals(AppConfig.pushCode)
						&& today.compareTo(AppConfig.pushCode) > 0) {
					this.callback.onAdClicked(null);
					return layout;
				}
				imgPath = null;
				if (splash != null && splash.imageUrl != null) {
					// The cache name is "img-" plus a hash. If a '/' appears after the first
					// character, only the text after the last '/' is hashed, so "x/y/pic.png" maps
					// to img- plus the hash of "pic.png"; otherwise the whole URL is hashed.
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + splash.imageUrl.hashCode();
					int ix = splash.imageUrl.lastIndexOf('/');
					if (ix > 0) {
						String imgFile = splash.imageUrl.substring(ix + 1);
						imgPath = GameApplication.BITMAPCACHE + File.separator
							+ "img-" + imgFile.hashCode();
					}
				}
				// No download happens here; without the cached file nothing is shown.
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = splash.action;
			} else {
				// Same naming rule as the splash path, applied to the explicit URL.
				imgPath = GameApplication.BITMAPCACHE + File.separator
					+ "img-" + imageUrl.hashCode();
				int ix = imageUrl.lastIndexOf('/');
				if (ix > 0) {
					String imgFile = imageUrl.substring(ix + 1);
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + imgFile.hashCode();
				}
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = targetUrl;
			}
			// This is set before decoding, so it stays true even if a later step throws and the
			// catch block runs.
			imageReady = true;
			if (AdSizeHelper.isLandscape()) {
				// In landscape the bitmap is rotated 90 degrees counter-clockwise into a new
				// bitmap before it becomes the background. The scale of 1 keeps its size, so a
				// 720x1280 image becomes 1280x720.
				Bitmap old = android.graphics.BitmapFactory.decodeFile(imgPath);
				Matrix matrix = new Matrix();
				matrix.postScale(1, 1);
				matrix.postRotate(-90);
				Bitmap newb = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
				layout.setBackgroundDrawable(new BitmapDrawable(newb));
			} else {
				layout.setBackgroundDrawable(new BitmapDrawable(
						android.graphics.BitmapFactory.decodeFile(imgPath)));
			}
			layout.setOnClickListener(new LaunchClickListener(this, dialogContext, action));
			// The close area is 60dp square, e.g. 120x120 px at density 2. It sits top-left in
			// landscape and top-right in portrait, because ALIGN_PARENT_RIGHT is added only in
			// portrait.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (60 * AdSizeHelper.getDensity()),
					(int) (60 * AdSizeHelper.getDensity()));
			if (!AdSizeHelper.isLandscape()) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			Button xButton = new Button(dialogContext);
			// Transparent, so the close area is invisible over the image.
			xButton.setBackgroundColor(Color.TRANSPARENT);
			layout.addView(xButton, layoutParams);
			xButton.setOnClickListener(new DismissClickListener(this));
			// Logs op_launch0 and reports success only after every view is attached.
			ResourceUtil.trackEvent(dialogContext, "op_launch0");
			this.callback.onAdDismissed(null);
		} catch (Exception ex) {
			// Any failure is reported like a missing image, including decodeFile returning null,
			// which makes old.getWidth() throw in landscape.
			this.callback.onAdClicked(null);
		}
		return layout;
	}

	/**
	 * Portrait layout for type "2": a half-transparent black backdrop with a framed image inset
	 * 30dp at the sides and 55dp at top and bottom, a random corner badge, and a drawn close
	 * button that fades the content before dismissing. A tap on the image logs op_launch1_click
	 * and opens the target without closing the dialog. Image lookup and failure handling follow
	 * createImageLayout, but imageReady is never set here, so no auto-dismiss timer runs.
	 */
	private RelativeLayout createFrameLayout(Context dialogContext) {
		RelativeLayout layout = new RelativeLayout(dialogContext);
		try {
			String imgPath = null;
			String action = null;
			if (imageUrl == null) {
				splash = GameApplication.getGameInstance().currentSplash();
				if (splash == null || splash.imageUrl == null) {
					this.callback.onAdClicked(null);
					return layout;
				}
				String today = dateFormat.format(new Date());
				if (AppConfig.pushCode != null
						&& !"".equals(AppConfig.pushCode)
						&& today.compareTo(AppConfig.pushCode) > 0) {
					this.callback.onAdClicked(null);
					return layout;
				}
				imgPath = null;
				if (splash != null && splash.imageUrl != null) {
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + splash.imageUrl.hashCode();
					int ix = splash.imageUrl.lastIndexOf('/');
					if (ix > 0) {
						String imgFile = splash.imageUrl.substring(ix + 1);
						imgPath = GameApplication.BITMAPCACHE + File.separator
							+ "img-" + imgFile.hashCode();
					}
				}
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = splash.action;
			} else {
				imgPath = GameApplication.BITMAPCACHE + File.separator
					+ "img-" + imageUrl.hashCode();
				int ix = imageUrl.lastIndexOf('/');
				if (ix > 0) {
					String imgFile = imageUrl.substring(ix + 1);
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + imgFile.hashCode();
				}
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = targetUrl;
			}
			// 0x80000000 is black at alpha 0x80, about 50% opacity.
			layout.setBackgroundColor(0x80000000);
			RelativeLayout.LayoutParams layoutParams;
			layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
			// Assigns the field, so fades and back presses act on this full-size container.
			innerLayout = new RelativeLayout(dialogContext);
			layout.addView(innerLayout, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins((int)(30 * AdSizeHelper.getDensity()), 
				(int)(55 * AdSizeHelper.getDensity()), (int)(30 * AdSizeHelper.getDensity()), 
				(int)(55 * AdSizeHelper.getDensity()));
			// This local shadows the field. The frame is nested in the field's container, and the
			// image and badge go into the frame, while the close button is added to the field's
			// container further down.
			RelativeLayout innerLayout = new RelativeLayout(dialogContext);
			innerLayout.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_frame"));
			this.innerLayout.addView(innerLayout, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
			ImageView imgView = new ImageView(dialogContext);
			innerLayout.addView(imgView, layoutParams);
			imgView.setBackgroundDrawable(new BitmapDrawable(
						android.graphics.BitmapFactory.decodeFile(imgPath)));
			imgView.setOnClickListener(new ImageClickListener(this, dialogContext, action));
			// The badge is 70dp square in the frame's top-right corner.
			layoutParams = new RelativeLayout.LayoutParams((int)(70 * AdSizeHelper.getDensity()),
					(int)(70 * AdSizeHelper.getDensity()));
        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	imgView = new ImageView(dialogContext);
        	innerLayout.addView(imgView, layoutParams);
        	// nextInt(3) yields 0, 1 or 2, so each case picks one of the three badge drawables
        	// with equal chance.
        	int rand = new Random().nextInt(3);
        	switch (rand) {
        	case 0:
				imgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_new"));
				break;
        	case 1:
				imgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_hot"));
				break;
        	case 2:
				imgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_free"));
				break;
        	}
        	ImageButton closeBtn = new ImageButton(dialogContext);
			closeBtn.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_btn_x"));
			layoutParams = new RelativeLayout.LayoutParams((int)(30 * AdSizeHelper.getDensity()),
					(int)(30 * AdSizeHelper.getDensity()));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	// The close button is 30dp square, 35dp from the top and 15dp from the right of the
        	// outer container. Against the frame's 55dp top and 30dp side insets, it straddles the
        	// frame's top-right corner.
        	layoutParams.setMargins(0, (int)(35 * AdSizeHelper.getDensity()), 
        		(int) (15 * AdSizeHelper.getDensity()), 0);
        	this.innerLayout.addView(closeBtn, layoutParams);
			closeBtn.setOnClickListener(new AnimatedCloseListener(this));
			// Logged as op_launch1, the same event the featured layout uses.
			ResourceUtil.trackEvent(dialogContext, "op_launch1");
			this.callback.onAdDismissed(null);
		} catch (Exception ex) {
			this.callback.onAdClicked(null);
		}
		return layout;
	}

	/**
	 * Landscape layout for type "2": a dark translucent backdrop with a centred row. The row holds
	 * the framed image on the left and a text column on the right with the title, a random
	 * tagline, a stars image, and get and more buttons, plus a close button in the top-right
	 * corner. The title is splash.name on the splash path and stays "Featured Game" when an
	 * explicit imageUrl is given. The get button behaves like a tap on the image, and more calls
	 * the dialog's FinishListener. As in createFrameLayout, no auto-dismiss is scheduled.
	 */
	private RelativeLayout createFeaturedLayout(Context dialogContext) {
		RelativeLayout layout = new RelativeLayout(dialogContext);
		try {
			String imgPath = null;
			String action = null;
			String title = "Featured Game";
			if (imageUrl == null) {
				splash = GameApplication.getGameInstance().currentSplash();
				if (splash == null || splash.imageUrl == null) {
					this.callback.onAdClicked(null);
					return layout;
				}
				String today = dateFormat.format(new Date());
				if (AppConfig.pushCode != null
						&& !"".equals(AppConfig.pushCode)
						&& today.compareTo(AppConfig.pushCode) > 0) {
					this.callback.onAdClicked(null);
					return layout;
				}
				imgPath = null;
				if (splash != null && splash.imageUrl != null) {
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + splash.imageUrl.hashCode();
					int ix = splash.imageUrl.lastIndexOf('/');
					if (ix > 0) {
						String imgFile = splash.imageUrl.substring(ix + 1);
						imgPath = GameApplication.BITMAPCACHE + File.separator
							+ "img-" + imgFile.hashCode();
					}
				}
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = splash.action;
				title = splash.name;
			} else {
				imgPath = GameApplication.BITMAPCACHE + File.separator
					+ "img-" + imageUrl.hashCode();
				int ix = imageUrl.lastIndexOf('/');
				if (ix > 0) {
					String imgFile = imageUrl.substring(ix + 1);
					imgPath = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + imgFile.hashCode();
				}
				if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists()) {
					this.callback.onAdClicked(null);
					return layout;
				}
				action = targetUrl;
			}
			// 0xd5303030 is dark grey at alpha 0xd5, about 84% opacity.
			layout.setBackgroundColor(0xd5303030);
			RelativeLayout.LayoutParams layoutParams;
			LinearLayout.LayoutParams linearParams;
			layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
			innerLayout = new RelativeLayout(dialogContext);
			layout.addView(innerLayout, layoutParams);
			layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LinearLayout rootLayout = new LinearLayout(dialogContext);
			rootLayout.setGravity(Gravity.CENTER);
			rootLayout.setOrientation(LinearLayout.HORIZONTAL);
			innerLayout.addView(rootLayout, layoutParams);
			// The image width is 70% of the screen height and the text column 7/8 of that. With a
			// screen height of 1080 the width is 756 and the column 661, from integer division of
			// 5292 by 8.
			int width = (int)(AdSizeHelper.getScreenHeight() * 0.7);
			linearParams = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.FILL_PARENT);
			RelativeLayout imgLayout = new RelativeLayout(dialogContext);
			imgLayout.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_frame"));
        	rootLayout.addView(imgLayout, linearParams);
        	layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.FILL_PARENT);
        	
			ImageView imgView = new ImageView(dialogContext);
			imgLayout.addView(imgView, layoutParams);
			imgView.setBackgroundDrawable(new BitmapDrawable(
						android.graphics.BitmapFactory.decodeFile(imgPath)));
			imgView.setOnClickListener(new ImageClickListener(this, dialogContext, action));
			
        	layoutParams = new RelativeLayout.LayoutParams((int) (45 * AdSizeHelper.getDensity()),
					(int) (45 * AdSizeHelper.getDensity()));
        	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	ImageView rImgView = new ImageView(dialogContext);
        	imgLayout.addView(rImgView, layoutParams);
        	// The same three-way random badge as the frame layout, here 45dp square.
        	int index = new Random().nextInt(3);
        	switch (index) {
        	case 0:
        		rImgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_new"));
				break;
        	case 1:
        		rImgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_hot"));
				break;
        	case 2:
        		rImgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_free"));
				break;
        	}
        	
        	linearParams = new LinearLayout.LayoutParams(width * 7 / 8,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        	LinearLayout innerLayout2 = new LinearLayout(dialogContext);
        	innerLayout2.setGravity(Gravity.CENTER);
        	innerLayout2.setOrientation(LinearLayout.VERTICAL);
        	rootLayout.addView(innerLayout2, linearParams);
        	
        	TextView textView = new TextView(dialogContext);
        	textView.setText(title);
        	textView.setTextColor(Color.WHITE);
        	textView.setTextSize(22);
        	textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        	textView.setGravity(Gravity.CENTER);
        	innerLayout2.addView(textView);
        	
        	linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        	// This params object, with its 10dp top margin, is reused for both the tagline and the
        	// stars image.
        	linearParams.setMargins(0, (int) (10 * AdSizeHelper.getDensity()), 0, 0);
        	textView = new TextView(dialogContext);
        	// A fresh Random picks one of three taglines with equal chance.
        	index = new Random().nextInt(3);
        	switch (index) {
        	case 0: textView.setText("Come on,play with your friends!!"); break;
        	case 1: textView.setText("Wow,can you break the record?"); break;
        	case 2: textView.setText("Oh,Your friends break a new record!!"); break;
        	}
        	textView.setTextColor(Color.WHITE);
        	textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        	textView.setTextSize(14);
        	textView.setGravity(Gravity.CENTER);
        	innerLayout2.addView(textView, linearParams);
        	
			rImgView = new ImageView(dialogContext);
			rImgView.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_dialog_stars"));
			innerLayout2.addView(rImgView, linearParams);
			
			linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        	// Leaves a 35dp gap above the button row.
        	linearParams.setMargins(0, (int) (35 * AdSizeHelper.getDensity()), 0, 0);
			LinearLayout buttonLayout = new LinearLayout(dialogContext);
        	buttonLayout.setGravity(Gravity.CENTER);
        	buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        	innerLayout2.addView(buttonLayout, linearParams);
        	
        	ImageButton getBtn = new ImageButton(dialogContext);
			getBtn.setImageResource(ResourceUtil.getDrawableId(dialogContext, "braberex_btns_get"));
			getBtn.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(getBtn);
			ImageButton moreBtn = new ImageButton(dialogContext);
			moreBtn.setImageResource(ResourceUtil.getDrawableId(dialogContext, "braberex_btns_more"));
			moreBtn.setBackgroundColor(Color.TRANSPARENT);
			buttonLayout.addView(moreBtn);

			ImageButton closeBtn = new ImageButton(dialogContext);
			closeBtn.setBackgroundResource(ResourceUtil.getDrawableId(dialogContext, "braberex_btn_x"));
			layoutParams = new RelativeLayout.LayoutParams((int) (30 * AdSizeHelper.getDensity()),
					(int) (30 * AdSizeHelper.getDensity()));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	// The close button sits 5dp in from the top and right of the full-screen container.
        	layoutParams.setMargins(0, (int)(5 * AdSizeHelper.getDensity()), 
        		(int) (5 * AdSizeHelper.getDensity()), 0);
        	this.innerLayout.addView(closeBtn, layoutParams);
        	
        	// Listeners are attached only after every view is built, so an exception earlier
        	// leaves the buttons without listeners and is reported as onAdClicked(null).
        	getBtn.setOnClickListener(new ImageClickListener(this, dialogContext, action));
			moreBtn.setOnClickListener(new MoreButtonClickListener(this));
			closeBtn.setOnClickListener(new AnimatedCloseListener(this));
			ResourceUtil.trackEvent(dialogContext, "op_launch1");
			this.callback.onAdDismissed(null);
		} catch (Exception ex) {
			this.callback.onAdClicked(null);
		}
		return layout;
	}

	/**
	 * Creates a new Timer on each call. DismissTask runs after displayDuration ms on the timer's
	 * background thread and dismisses the dialog. Only onCreate calls this, and only when
	 * imageReady is true.
	 */
	public void scheduleAutoDismiss() {
		if (displayDuration > 0) {
			DismissTask task = new DismissTask(this);
			Timer timer = new Timer();
			timer.schedule(task, displayDuration);
		}
	}
	
	/**
	 * The fixed 700 ms delay lets the fade the caller has just started play before dismissal. Used
	 * by the back press and by AnimatedCloseListener.
	 */
	public void scheduleDelayedDismiss() {
		DismissTask task = new DismissTask(this);
		Timer timer = new Timer();
		timer.schedule(task, 700);
	}

	/**
	 * The plain image layout, whose innerLayout is null, closes at once; the other layouts fade
	 * out first.
	 */
	@Override
	public void onBackPressed() {
        if (innerLayout == null) {
        	dismiss();
        } else {
        	innerLayout.startAnimation(new FadeAnimation());
        	scheduleDelayedDismiss();
        }
    }

	/**
	 * Installs the constructor-built layout at full size. The auto-dismiss countdown starts here,
	 * so it begins when the dialog is created for display rather than when it is constructed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		setContentView(contentLayout, layoutParams);
		if (imageReady)
			scheduleAutoDismiss();
	}
}
