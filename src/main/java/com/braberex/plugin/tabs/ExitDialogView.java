/*
 * Builds the exit-confirmation screen as a full-size view. The constructor picks one of three
 * layouts from a type code. A plain prompt. A prompt listing one or two pending apps from
 * SplashDialog. Or a cached promotion image, which takes a side-by-side form in landscape. Each
 * builder assembles nested layouts with sizes scaled by AdSizeHelper's density, then adds the root
 * with addView. Last, it attaches click listeners that receive this view, which is how they can
 * reach the three callbacks stored by the constructor.
 */
package com.braberex.plugin.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.splash.SplashDialog;
import com.braberex.plugin.callback.ExitListener;
import com.braberex.plugin.callback.FinishListener;
import com.braberex.plugin.callback.CancelListener;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.sampling.IndexSampler;
import com.braberex.plugin.util.ResourceUtil;

import java.util.List;
import java.util.Random;

public class ExitDialogView extends RelativeLayout {

	/**
	 * The three callbacks are package-private and set only in the constructor; the click listeners
	 * get this view and live in the same package, so they can read them.
	 */
	ExitListener exitListener;
	CancelListener cancelListener;
	FinishListener finishListener;
	
	/**
	 * Stores the callbacks before building any layout so they are in place once a listener is
	 * attached. A dtype other than 101, 102 or 103 matches no case, so nothing is added and the
	 * view stays empty.
	 */
	public ExitDialogView(final Context context, int dtype, 
			ExitListener elistener, CancelListener rlistener, FinishListener flistener) {
		
		super(context);
		
		exitListener = elistener;
		cancelListener = rlistener;
		finishListener = flistener;

		switch (dtype) {

		// plain confirmation
		case 101:
			showConfirmDialog(context);
			break;

		// confirmation with one or two app items
		case 102:
			showItemDialog(context);
			break;

		// confirmation with the cached promotion image
		case 103:
			// Orientation picks the image layout. Landscape gets the wide side-by-side form;
			// anything else gets the stacked form.
			if (AdSizeHelper.isLandscape()) {
				showFullDialog(context);
			}
			else {
				showImageDialog(context);
			}
			break;
		}
		
	}

	/**
	 * Builds a 320 by 160 dp card centered on the screen. It holds the question text, a bottom row
	 * of yes, more and cancel buttons, and an invisible close area in the top right corner.
	 */
	public void showConfirmDialog(final Context context) {

		RelativeLayout tabLayout = new RelativeLayout(context); 
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		RelativeLayout innerLayout = new RelativeLayout(context);
		innerLayout.setBackgroundResource(ResourceUtil.getDrawableId(
				context, "braberex_dialog_bg"));

		// Sizes are in dp and become pixels by multiplying by density; the cast truncates. At
		// density 2.0 the card is 640 by 320 px, while 45 dp at density 1.33 gives 59.85,
		// truncated to 59.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (320 * AdSizeHelper.getDensity()), (int) (160 * AdSizeHelper.getDensity()));
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		tabLayout.addView(innerLayout, params1);

		RelativeLayout.LayoutParams iparams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (50 * AdSizeHelper.getDensity()));
		iparams3.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView titleTextView = new TextView(context);
		titleTextView.setText("Are you sure want to exit?");
		titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(18);
		titleTextView.setGravity(Gravity.TOP);
		
		innerLayout.addView(titleTextView, iparams3);
		
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// The row fills the card, with 20 dp side margins and a 20 dp bottom margin; bottom
		// gravity pushes the buttons down so they sit below the centered question.
		params2.setMargins((int) (20*AdSizeHelper.getDensity()), 0, (int) (20*AdSizeHelper.getDensity()),
				(int) (20*AdSizeHelper.getDensity()));

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.BOTTOM);
		
		innerLayout.addView(btnLayout, params2);
		
		
		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each button has wrap-content width and weight 1, so the row's spare width is shared
		// equally among the three buttons.
		iparams.weight = 1;
		
		ImageButton eventButton = new ImageButton(context);
		eventButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_yes"));
		eventButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnLayout.addView(eventButton, iparams);
		
		
		ImageButton cardButton = new ImageButton(context);
		cardButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_more"));
		cardButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnLayout.addView(cardButton, iparams);
		

		ImageButton cancelButton = new ImageButton(context);
		cancelButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_cancel"));
		cancelButton.setBackgroundColor(Color.TRANSPARENT);

		btnLayout.addView(cancelButton, iparams);

		RelativeLayout.LayoutParams iparams2 = new RelativeLayout.LayoutParams(
				(int) (50 * AdSizeHelper.getDensity()), (int) (50 * AdSizeHelper.getDensity()));
		// A 50 by 50 dp square aligned right with no vertical rule, so it sits in the top right
		// corner of the card.
		iparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// invisible close button in the top right corner
		Button closeBtn = new Button(context);
		closeBtn.setBackgroundColor(Color.TRANSPARENT);
		innerLayout.addView(closeBtn, iparams2);

		addView(tabLayout, params);

	
		// Yes, cancel and more each get their own listener type. The close square shares the
		// cancel listener type, so tapping the corner is handled like cancel.
		eventButton.setOnClickListener(new ExitEventDispatchListener(ExitDialogView.this));
		
		cancelButton.setOnClickListener(new CancelClickListener(ExitDialogView.this));
		
		cardButton.setOnClickListener(new MoreClickListener(ExitDialogView.this));
		
		closeBtn.setOnClickListener(new CancelClickListener(ExitDialogView.this));
	
	}

	
	/**
	 * Shows the exit question above one or two app cards drawn from SplashDialog's pending list.
	 * The number of cards changes the dialog height. It records the "op_exit0" event before
	 * building anything.
	 */
	public void showItemDialog(final Context context) {
		
		ResourceUtil.trackEvent(context, "op_exit0");
		
		RelativeLayout tabLayout = new RelativeLayout(context); 
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// hline is the height in dp taken off the dialog. It stays 0 for two cards and becomes 90
		// for one, which also makes it the flag checked before the second card is built.
		int hline = 0;
		NativeAdData adData = null;
		NativeAdData adData2 = null;
		List<NativeAdData> arrayList = SplashDialog.getPendingApps();
		
		// With exactly one pending app it is used directly. With any other count, two indices
		// between 0 and size - 1 are requested from IndexSampler and their entries fill both card
		// slots.
		if (arrayList.size() == 1) {
			
			adData = arrayList.get(0);
			hline = 90;
		}
		else {
			
			int[] values = IndexSampler.pickRandomIndices(
					0, arrayList.size()-1, 2);

			adData = arrayList.get(values[0]);
			adData2 = arrayList.get(values[1]);
		}
		
		RelativeLayout innerLayout = new RelativeLayout(context);
		innerLayout.setBackgroundResource(ResourceUtil.getDrawableId(
				context, "braberex_dialog_bg"));
		// Width is always 320 dp. Height is 320 - hline: 320 dp for two cards and 230 dp for one,
		// which removes room for exactly one 90 dp card.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(int) (320 * AdSizeHelper.getDensity()), (int) ((320 - hline)* AdSizeHelper.getDensity()));
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		tabLayout.addView(innerLayout, params1);

		
		RelativeLayout taskLayout = new RelativeLayout(context);
		taskLayout.setBackgroundResource(ResourceUtil.getDrawableId(
				context, "braberex_dialog_itembg"));
		RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(
				(int) (280 * AdSizeHelper.getDensity()), (int) (90*AdSizeHelper.getDensity()));
		// The first card is 280 by 90 dp, inset 20 dp on each side of the 320 dp dialog and 35 dp
		// from its top.
		iparams.setMargins((int) (20 * AdSizeHelper.getDensity()), (int) (35*AdSizeHelper.getDensity()),
				(int) (20 * AdSizeHelper.getDensity()), 0);	
		
		innerLayout.addView(taskLayout, iparams);
		
		
		// The same params object places the play button on both cards: vertically centered and
		// right-aligned inside each card.
		RelativeLayout.LayoutParams iconsParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconsParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// The icon is a 60 dp square with a 10 dp margin, so it covers 10 to 70 dp from the card's
		// left edge; the 85 dp margins below start the text 15 dp past it.
		RelativeLayout.LayoutParams iparams1 = new RelativeLayout.LayoutParams(
				(int) (60 * AdSizeHelper.getDensity()), (int) (60 * AdSizeHelper.getDensity()));
		iparams1.setMargins((int) (10*AdSizeHelper.getDensity()), (int) (10*AdSizeHelper.getDensity()), 
				(int) (10*AdSizeHelper.getDensity()), 0);
		
		
		RelativeLayout.LayoutParams iparams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iparams3.setMargins((int) (85 * AdSizeHelper.getDensity()),
				(int) (10 * AdSizeHelper.getDensity()), 0, 0);

		RelativeLayout.LayoutParams iparams5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The subtitle starts 40 dp down, under the title, and keeps an 85 dp right margin so its
		// single line stops short of the right-aligned play button.
		iparams5.setMargins((int) (85 * AdSizeHelper.getDensity()),
				(int) (40 * AdSizeHelper.getDensity()), (int) (85 * AdSizeHelper.getDensity()), 0);

		
		ImageButton playButton = new ImageButton(context);
		playButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_free"));
		playButton.setBackgroundColor(Color.TRANSPARENT);
		
		taskLayout.addView(playButton, iconsParams);
		
		final String playLandingUrl = adData.landingUrl;
		// The first card's play button gets ExitLogAndOpenListener with the app's landing URL,
		// while the second card's button gets OpenLinkListener.
		playButton.setOnClickListener(new ExitLogAndOpenListener(ExitDialogView.this, context, playLandingUrl));

		
		ImageView taskIcon = new ImageView(context);		
		// Any exception while building the key or loading the bitmap is swallowed, so a bad or
		// missing icon only leaves the image blank and the card is still shown.
		try {
			
			// cached icons are keyed by the hash of the file name part of the url
			String key = "img-" + adData.iconUrl.hashCode();
			
			// The key hashes only the text after the last slash. For "icons/a.png" the key is
			// "img-" plus the hash of "a.png". With no slash (-1) or a slash at index 0, offset is
			// not above 0 and the whole URL is hashed.
			int offset = adData.iconUrl.lastIndexOf('/');
			if (offset > 0) {
				
				key = "img-" + adData.iconUrl.substring(offset+1).hashCode();
			}
			
			Bitmap bitmap = ResourceUtil.loadBitmap(key);
			taskIcon.setImageBitmap(bitmap);
		}
		catch (Exception e) {
			// Do nothing here.
		}
		taskLayout.addView(taskIcon, iparams1);
		
		TextView taskName = new TextView(context);
		taskName.setText(adData.title);
		taskName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		taskName.setTextColor(Color.WHITE);
		taskName.setTextSize(16);
		taskLayout.addView(taskName, iparams3);
		
		TextView taskDescription = new TextView(context);
		taskDescription.setText(adData.subtitle);
		taskDescription.setSingleLine();
		taskDescription.setTextColor(Color.WHITE);
		taskDescription.setTextSize(12);
		taskLayout.addView(taskDescription, iparams5);

		
		// hline is still 0 only when two apps were picked, so adData2 has been set whenever this
		// block runs.
		if (hline == 0) {
		
			RelativeLayout task2Layout = new RelativeLayout(context);
			task2Layout.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "braberex_dialog_itembg"));
			RelativeLayout.LayoutParams iparams2 = new RelativeLayout.LayoutParams(
					(int) (280 * AdSizeHelper.getDensity()), (int) (90*AdSizeHelper.getDensity()));
			// The second card's top margin of 130 dp is 35 + 90 + 5: it starts 5 dp below the
			// first card's bottom edge.
			iparams2.setMargins((int) (20 * AdSizeHelper.getDensity()), (int) (130*AdSizeHelper.getDensity()), 
					(int) (20 * AdSizeHelper.getDensity()), 0);	
		
			innerLayout.addView(task2Layout, iparams2);
		
			RelativeLayout.LayoutParams iparams4 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iparams4.setMargins((int) (85 * AdSizeHelper.getDensity()),
					(int) (10 * AdSizeHelper.getDensity()), 0, 0);

			RelativeLayout.LayoutParams iparams6 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iparams6.setMargins((int) (85 * AdSizeHelper.getDensity()),
					(int) (40 * AdSizeHelper.getDensity()), (int) (85 * AdSizeHelper.getDensity()), 0);

			ImageButton playButton2 = new ImageButton(context);
			playButton2.setImageResource(ResourceUtil.getDrawableId(context,
					"braberex_btns_free"));
			playButton2.setBackgroundColor(Color.TRANSPARENT);
		
			task2Layout.addView(playButton2, iconsParams);
			
			final String playLandingUrl2 = adData2.landingUrl;
			playButton2.setOnClickListener(new OpenLinkListener(ExitDialogView.this, context, playLandingUrl2));

			ImageView taskIcon2 = new ImageView(context);	
		
			try {
				
				String key2 = "img-" + adData2.iconUrl.hashCode();
				
				// Uses the same key rule as the first icon: hash the part after the last slash
				// when the slash is past index 0, otherwise the whole URL.
				int offset = adData2.iconUrl.lastIndexOf('/');
				if (offset > 0) {
					
					key2 = "img-" + adData2.iconUrl.substring(offset+1).hashCode();
				}
				
				Bitmap bitmap2 = ResourceUtil.loadBitmap(key2);
				taskIcon2.setImageBitmap(bitmap2);
			}
			catch (Exception e) {
				// Do nothing here.
			}
			
			// The icon reuses the first card's 60 dp params; each card is a separate parent, so
			// both icons take the same position within their own card.
			task2Layout.addView(taskIcon2, iparams1);

		
			TextView taskName2 = new TextView(context);
			taskName2.setText(adData2.title);
			taskName2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			taskName2.setTextColor(Color.WHITE);
			taskName2.setTextSize(16);
			task2Layout.addView(taskName2, iparams4);
		
			TextView taskDescription2 = new TextView(context);
			taskDescription2.setText(adData2.subtitle);
			taskDescription2.setSingleLine();
			taskDescription2.setTextColor(Color.WHITE);
			taskDescription2.setTextSize(12);
			task2Layout.addView(taskDescription2, iparams6);
		}
			
		

		RelativeLayout.LayoutParams iparams9 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (50 * AdSizeHelper.getDensity()));
		iparams9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iparams9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The question is pinned to the dialog bottom with a 45 dp margin, which lifts it above
		// the button row that sits along the bottom edge.
		iparams9.setMargins(0, 0, 0, (int) (45 * AdSizeHelper.getDensity()));

		TextView titleTextView = new TextView(context);
		titleTextView.setText("Are you sure want to exit?");
		titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(18);
		innerLayout.addView(titleTextView, iparams9);
		
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The button row fills the dialog with bottom gravity; its 10 dp bottom margin is smaller
		// than in the plain dialog, leaving room above the row for the question.
		params2.setMargins((int) (20*AdSizeHelper.getDensity()), 0, (int) (20*AdSizeHelper.getDensity()),
				(int) (10*AdSizeHelper.getDensity()));
		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.BOTTOM);
		
		innerLayout.addView(btnLayout, params2);
		
		
		LinearLayout.LayoutParams terbParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		terbParams.weight = 1;
		
		ImageButton yesButton = new ImageButton(context);
		yesButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_yes"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnLayout.addView(yesButton, terbParams);
		
		
		ImageButton moreButton = new ImageButton(context);
		moreButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_more"));
		moreButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnLayout.addView(moreButton, terbParams);
		

		ImageButton noButton = new ImageButton(context);
		noButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_cancel"));
		noButton.setBackgroundColor(Color.TRANSPARENT);

		btnLayout.addView(noButton, terbParams);

		
		RelativeLayout.LayoutParams iparams1a = new RelativeLayout.LayoutParams(
				(int) (50 * AdSizeHelper.getDensity()), (int) (50 * AdSizeHelper.getDensity()));
		// Like the plain dialog, a transparent 50 dp square in the top right corner acts as a
		// hidden close area.
		iparams1a.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		Button closeBtn = new Button(context);
		closeBtn.setBackgroundColor(Color.TRANSPARENT);
		innerLayout.addView(closeBtn, iparams1a);

		addView(tabLayout, params);
		
		
		yesButton.setOnClickListener(new ExitEventDispatchListener(ExitDialogView.this));
		
		noButton.setOnClickListener(new CancelClickListener(ExitDialogView.this));
		
		moreButton.setOnClickListener(new MoreClickListener(ExitDialogView.this));
		
		closeBtn.setOnClickListener(new CancelClickListener(ExitDialogView.this));
	}

	
	/**
	 * Portrait form of the promotion dialog. It stacks a title image at the top, the cached splash
	 * image in a frame, and a 48 dp bar of yes, more and cancel buttons at the bottom. It records
	 * the "op_exit1" event.
	 */
	public void showImageDialog(final Context context) {
		
		ResourceUtil.trackEvent(context, "op_exit1");
		
		RelativeLayout tabLayout = new RelativeLayout(context); 
		tabLayout.setBackgroundColor(0xD5303030);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		
		RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		ImageView title = new ImageView(context);
		title.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_title_exit"));
		tabLayout.addView(title, iparams);
		
		// The button bar spans the full width and is pinned to the bottom at 48 dp tall; each
		// button gets weight 1 plus 15 dp side and 5 dp vertical margins.
		RelativeLayout.LayoutParams iparams1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (48 * AdSizeHelper.getDensity()));
		iparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		LinearLayout tbLayout = new LinearLayout(context);
		tbLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		tabLayout.addView(tbLayout, iparams1);
		
		
		LinearLayout.LayoutParams terbParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		terbParams.weight = 1;
		terbParams.setMargins((int) (15*AdSizeHelper.getDensity()), (int) (5*AdSizeHelper.getDensity()),
				(int) (15*AdSizeHelper.getDensity()), (int) (5*AdSizeHelper.getDensity()));
		
		ImageButton yesButton2 = new ImageButton(context);
		yesButton2.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_yes"));
		yesButton2.setBackgroundColor(Color.TRANSPARENT);
		
		tbLayout.addView(yesButton2, terbParams);

		ImageButton moreButton2 = new ImageButton(context);
		moreButton2.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_more"));
		moreButton2.setBackgroundColor(Color.TRANSPARENT);
		
		tbLayout.addView(moreButton2, terbParams);

		
		ImageButton noButton2 = new ImageButton(context);
		noButton2.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_cancel"));
		noButton2.setBackgroundColor(Color.TRANSPARENT);

		tbLayout.addView(noButton2, terbParams);
		
		RelativeLayout.LayoutParams iparams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The frame fills the screen minus 30 dp on each side and 55 dp at top and bottom. The
		// bottom inset clears the 48 dp bar, and the top inset leaves room for the title image.
		iparams2.setMargins((int) (30*AdSizeHelper.getDensity()), (int) (55*AdSizeHelper.getDensity()),
				(int) (30*AdSizeHelper.getDensity()), (int) (55*AdSizeHelper.getDensity()));
		
		RelativeLayout imgLayout = new RelativeLayout(context);
		imgLayout.setBackgroundResource(ResourceUtil.getDrawableId(
				context, "braberex_dialog_frame"));
		
		tabLayout.addView(imgLayout, iparams2);
		
		RelativeLayout.LayoutParams iparams3 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ImageView coverImage = new ImageView(context);
		imgLayout.addView(coverImage, iparams3);
		// The cached splash's iconUrl is passed to BitmapFactory.decodeFile, so it is read here as
		// a local file path rather than a web address.
		Bitmap coverBitmap = BitmapFactory.decodeFile(SplashDialog.getCachedSplash().iconUrl);
		BitmapDrawable bd = new BitmapDrawable(coverBitmap);
		coverImage.setBackgroundDrawable(bd);
		
		RelativeLayout.LayoutParams iparams4 = new RelativeLayout.LayoutParams(
				(int) (70 * AdSizeHelper.getDensity()), (int) (70 * AdSizeHelper.getDensity()));
		iparams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		ImageView tagImage = new ImageView(context);
		
		imgLayout.addView(tagImage, iparams4);
		
		// random badge in the corner of the cover image
		Random random = new Random();
		// nextInt(3) returns 0, 1 or 2, so exactly one of the new, hot or free badges is chosen on
		// each build and shown in a 70 dp corner square.
		switch (random.nextInt(3)) {	
		
		case 0:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_new"));
			break;
		case 1:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_hot"));
			break;
		case 2:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_free"));
			break;
		}
		
		addView(tabLayout, params);
		
		yesButton2.setOnClickListener(new ExitEventDispatchListener(ExitDialogView.this));
		
		noButton2.setOnClickListener(new CancelClickListener(ExitDialogView.this));
		
		moreButton2.setOnClickListener(new MoreClickListener(ExitDialogView.this));
		
		// A tap on the cover image gets ExitTrackingListener, unlike the three bar buttons.
		coverImage.setOnClickListener(new ExitTrackingListener(ExitDialogView.this, context));
	}
	
	/**
	 * Landscape form of the promotion dialog. It puts the framed splash image beside a control
	 * column: the app name, a random tagline, stars, and get and more buttons on top, with the
	 * exit question and yes and cancel buttons below. It records the same "op_exit1" event as the
	 * portrait form.
	 */
	public void showFullDialog(final Context context) {
		
		ResourceUtil.trackEvent(context, "op_exit1");
		
		RelativeLayout tabLayout = new RelativeLayout(context); 
		tabLayout.setBackgroundColor(0xD5303030);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		RelativeLayout imgLayout = new RelativeLayout(context);
		tabLayout.addView(imgLayout, params);
		
		RelativeLayout.LayoutParams iLparams3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// The row is wrap-content wide and centered horizontally, so the image and control column
		// stay together in the middle of the screen at full height.
		iLparams3.addRule(RelativeLayout.CENTER_HORIZONTAL);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setGravity(Gravity.CENTER);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		imgLayout.addView(btnLayout, iLparams3);
		
		// The image width comes from screen height, not width. With a 720 px screen height it is
		// (int)(504.0) = 504 px.
		int width = (int) (0.7 * AdSizeHelper.getScreenHeight());		
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
				width, LayoutParams.FILL_PARENT);
		
		RelativeLayout innerLayout = new RelativeLayout(context);
		innerLayout.setBackgroundResource(ResourceUtil.getDrawableId(
				context, "braberex_dialog_frame"));
		
		btnLayout.addView(innerLayout, params4);
		
		RelativeLayout.LayoutParams iparams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		ImageView coverImage = new ImageView(context);
		innerLayout.addView(coverImage, iparams2);
		Bitmap coverBitmap = BitmapFactory.decodeFile(SplashDialog.getCachedSplash().iconUrl);
		BitmapDrawable bd = new BitmapDrawable(coverBitmap);
		coverImage.setBackgroundDrawable(bd);
		
		coverImage.setOnClickListener(new ExitTrackingListener(ExitDialogView.this, context));
		
		RelativeLayout.LayoutParams iparams3 = new RelativeLayout.LayoutParams(
				(int) (45 * AdSizeHelper.getDensity()), (int) (45 * AdSizeHelper.getDensity()));
		iparams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView tagImage = new ImageView(context);
		innerLayout.addView(tagImage, iparams3);
		
		// random badge in the corner of the cover image
		Random random = new Random();
		switch (random.nextInt(3)) {	
		
		case 0:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_new"));
			break;
		case 1:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_hot"));
			break;
		case 2:
			tagImage.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_free"));
			break;
		}
		
		// The control column is seven eighths of the image width, computed as width*7 before /8 in
		// int arithmetic: 504 * 7 = 3528, divided by 8 gives 441 px.
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				width*7/8, LayoutParams.FILL_PARENT);

		LinearLayout controlLayout = new LinearLayout(context);
		controlLayout.setOrientation(LinearLayout.VERTICAL);
		
		btnLayout.addView(controlLayout, params5);
		
		
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Both halves of the column reuse these params with weight 1 and fill-parent height, so
		// each takes half of the column's height.
		params6.weight = 1;
		
		RelativeLayout controlTop = new RelativeLayout(context);
		// Bottom gravity drops the info block to the lower edge of the top half, so it ends just
		// above the middle of the column.
		controlTop.setGravity(Gravity.BOTTOM);
		
		controlLayout.addView(controlTop, params6);
		
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setGravity(Gravity.CENTER);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		
		controlTop.addView(infoLayout, infoParams);
	
		TextView title = new TextView(context);
		// The title comes from the cached splash's name, the same record whose iconUrl was decoded
		// for the cover image.
		String taskTitle = SplashDialog.getCachedSplash().name;
		title.setText(taskTitle);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);		
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		title.setGravity(Gravity.CENTER);
		
		infoLayout.addView(title);

		LinearLayout.LayoutParams iparams7 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iparams7.setMargins(0, (int) (10 * AdSizeHelper.getDensity()), 0, 0);
		
		
		TextView description = new TextView(context);
		Random random2 = new Random();
		
		// nextInt(3) always lands on one of the three cases, so the description always gets one of
		// the three taglines.
		switch (random2.nextInt(3)) {
		
		case 0:
			description.setText("Come on,play with your friends!!");
			break;
		case 1:
			description.setText("Wow,can you break the record?");
			break;
		case 2:
			description.setText("Oh,Your friends break a new record!!");
			break;

		}
		
		description.setTextColor(Color.WHITE);
		description.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		description.setTextSize(14);		
		description.setGravity(Gravity.CENTER);
		
		infoLayout.addView(description, iparams7);

		ImageView points = new ImageView(context);
		points.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_dialog_stars"));
		
		infoLayout.addView(points, iparams7);
		
		
		LinearLayout.LayoutParams iLparams4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iLparams4.setMargins(0, (int) (20 * AdSizeHelper.getDensity()), 0, 0);
		
		LinearLayout btnTopLayout = new LinearLayout(context);
		btnTopLayout.setGravity(Gravity.CENTER);
		btnTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		infoLayout.addView(btnTopLayout, iLparams4);
		
		ImageButton yesButton = new ImageButton(context);
		yesButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_get"));
		yesButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnTopLayout.addView(yesButton);
		
		ImageButton moreButton = new ImageButton(context);
		moreButton.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_more"));
		moreButton.setBackgroundColor(Color.TRANSPARENT);
		
		btnTopLayout.addView(moreButton);
		
		// The get button shares the cover image's listener type, so tapping either the image or
		// get is handled the same way.
		yesButton.setOnClickListener(new ExitTrackingListener(ExitDialogView.this, context));

		moreButton.setOnClickListener(new MoreClickListener(ExitDialogView.this));
		
		RelativeLayout controlBottom = new RelativeLayout(context);
		controlLayout.addView(controlBottom, params6);
		
		RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The yes and cancel row is pinned to the bottom of the lower half with a 20 dp margin.
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		controlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		controlParams.setMargins(0, 0, 0, (int) (20 * AdSizeHelper.getDensity()));
		
		LinearLayout btnBottomLayout = new LinearLayout(context);
		btnBottomLayout.setGravity(Gravity.CENTER);
		btnBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		controlBottom.addView(btnBottomLayout, controlParams);
		
		ImageButton yesButton2 = new ImageButton(context);
		yesButton2.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_yes"));
		yesButton2.setBackgroundColor(Color.TRANSPARENT);
		
		btnBottomLayout.addView(yesButton2);
		
		ImageButton noButton2 = new ImageButton(context);
		noButton2.setImageResource(ResourceUtil.getDrawableId(context,
				"braberex_btns_cancel"));
		noButton2.setBackgroundColor(Color.TRANSPARENT);
		
		btnBottomLayout.addView(noButton2);
		
		yesButton2.setOnClickListener(new ExitEventDispatchListener(ExitDialogView.this));
		
		noButton2.setOnClickListener(new CancelClickListener(ExitDialogView.this));
		
	
		RelativeLayout.LayoutParams iparams9 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iparams9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iparams9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 85 dp bottom margin places the exit question above the yes and cancel row, which
		// sits 20 dp from the same edge.
		iparams9.setMargins(0, 0, 0, (int) (85 * AdSizeHelper.getDensity()));

		TextView titleTextView = new TextView(context);
		titleTextView.setText("Are you sure want to exit?");
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		titleTextView.setTextColor(Color.GRAY);
		titleTextView.setTextSize(16);
		titleTextView.setGravity(Gravity.TOP);
		
		controlBottom.addView(titleTextView, iparams9);
		
		addView(tabLayout, params);
	}
}
