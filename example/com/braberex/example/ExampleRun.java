/*
 * Drives ExampleGameActivity under Robolectric from system properties. It writes the online
 * parameters, with the port filled in, to a temp file whose path goes into
 * MobclickAgent.CONFIG_PROPERTY, registers the activity as launcher, starts it with the launch
 * intent and runs each command in turn. After the start and after every command, report lets
 * pending work settle, prints the banner and top-dialog view trees, notifications, started
 * activities and new analytics events, and saves a numbered PNG. The fields step and eventsSeen
 * carry state from one report to the next.
 */
package com.braberex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.AdManager;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.MonitorReceiver;
import com.braberex.plugin.SDK;
import com.braberex.plugin.TestSupport;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the example game under Robolectric. System properties: example.params (the online
 * parameters, with ${port} standing for example.port), example.port (the local file server),
 * example.commands (separated by ';'), example.out (PNG folder), example.img and example.action
 * (launch extras, as a tapped push carries). Not part of the test run; README gives the command.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {
	/**
	 * Set once in run; the onPause, onResume, onStop and onDestroy commands move the activity
	 * through its lifecycle with it.
	 */
	private ActivityController<ExampleGameActivity> controller;
	private ExampleGameActivity activity;
	private GameApplication app;
	/**
	 * Number of the next PNG; it advances only when a screenshot is written, giving 00.png, 01.png
	 * and so on.
	 */
	private int step = 0;
	/**
	 * How many entries of MobclickAgent.events are already printed, so each report lists only
	 * events added since the one before.
	 */
	private int eventsSeen = 0;

	@Test
	public void run() throws Exception {
		// The ${port} placeholder becomes example.port, or is removed when that property is unset.
		String params = new String(Files.readAllBytes(new File(System.getProperty("example.params")).toPath()),
				StandardCharsets.UTF_8).replace("${port}", System.getProperty("example.port", ""));
		File paramsFile = File.createTempFile("online", ".json");
		Files.write(paramsFile.toPath(), params.getBytes(StandardCharsets.UTF_8));
		// Set before buildActivity, so the path is already in place when onCreate calls SDK.init.
		System.setProperty(MobclickAgent.CONFIG_PROPERTY, paramsFile.getPath());

		app = (GameApplication) RuntimeEnvironment.getApplication();
		ComponentName launcher = new ComponentName(app, ExampleGameActivity.class);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering the activity with a MAIN/LAUNCHER filter is what lets
		// getLaunchIntentForPackage below return an intent for it rather than null.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The extras are added only when example.img is set; action may then be null if
		// example.action is unset.
		if (System.getProperty("example.img") != null) {
			launch.putExtra("img", System.getProperty("example.img"));
			launch.putExtra("action", System.getProperty("example.action"));
		}
		// setup runs create, start, postCreate, resume and visible, so the SDK calls of onCreate,
		// onStart and onResume have all run before the first report.
		controller = Robolectric.buildActivity(ExampleGameActivity.class, launch).setup();
		activity = controller.get();
		report("start");
		// Commands split on ';' and their words on whitespace, and blank commands are skipped; for
		// example "wait 2; click OK" runs wait with 2, then click with OK.
		for (String command : System.getProperty("example.commands", "").split(";")) {
			if (!command.trim().isEmpty()) {
				perform(command.trim().split("\\s+"));
				report(command.trim());
			}
		}
	}

	private void perform(String[] c) throws Exception {
		// c[0] names the command and the following words are its arguments, as in
		// setBannerPosition top; an unknown name is printed and otherwise ignored.
		switch (c[0]) {
			case "init": SDK.init(activity); break;
			case "adRequestBanner": SDK.adRequestBanner(activity, com.braberex.plugin.ads.AdPosition.CENTER_BOTTOM, true); break;
			case "showBanner": SDK.showBanner(activity); break;
			case "hideBanner": SDK.hideBanner(activity); break;
			case "setBannerPosition":
				// -2 is WRAP_CONTENT for both sides; any argument other than top aligns the banner
				// to the bottom.
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
				p.addRule("top".equals(c[1]) ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
				p.addRule(RelativeLayout.CENTER_HORIZONTAL);
				SDK.setBannerPosition(activity, p);
				break;
			case "gamePause": SDK.gamePause(activity); break;
			case "gameAgain": SDK.gameAgain(activity); break;
			case "showGameAd": SDK.showGameAd(activity); break;
			case "showFullScreen": SDK.showFullScreen(activity); break;
			case "showMoreGames": SDK.showMoreGames(activity); break;
			case "exit": SDK.exit(activity, activity::finish); break;
			case "onBackPressed": System.out.println("onBackPressed -> " + SDK.onBackPressed()); break;
			case "shareScoreInLevel": SDK.shareScoreInLevel(activity, c[1], c[2], c[3]); break;
			case "onPause": controller.pause(); break;
			case "onResume": controller.resume(); break;
			case "onStop": controller.stop(); break;
			case "onDestroy": controller.destroy(); break;
			case "back": backKey(); break;
			// Calls the receiver directly with a connectivity-change intent rather than sending a
			// broadcast through the system.
			case "broadcast": new MonitorReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE")); break;
			// The argument is in seconds and waitAndIdle takes milliseconds, so wait 3 passes
			// 3000.
			case "wait": TestSupport.waitAndIdle(Long.parseLong(c[1]) * 1000); break;
			// The remaining words are joined back with single spaces, so a label that contains
			// spaces can be named.
			case "click": click(String.join(" ", java.util.Arrays.copyOfRange(c, 1, c.length))); break;
			default: System.out.println("unknown command: " + c[0]);
		}
	}

	// The dialog shown last of those still showing, or null.
	private Dialog topDialog() {
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Scans newest first and skips entries no longer showing, so a dismissed dialog never
		// counts as the top one.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	private void backKey() {
		// Back goes to the top dialog when one is showing, and to the activity only otherwise.
		Dialog dialog = topDialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			activity.onBackPressed();
		}
	}

	private void click(String name) {
		Dialog dialog = topDialog();
		// When a dialog is showing, only its views are searched; otherwise the activity's whole
		// window is.
		View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		View target = find(root, name);
		System.out.println(target == null ? "nothing named " + name : "click " + name);
		// A view in a row of a list is clicked as its list does, through its OnItemClickListener.
		for (View row = target; row != null && row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Otherwise climbs from the found view to the nearest ancestor with a click listener,
		// since the named view may be an inner TextView or ImageView without one; if none is
		// found, nothing is clicked.
		while (target != null && !target.hasOnClickListeners()) {
			target = target.getParent() instanceof View ? (View) target.getParent() : null;
		}
		if (target != null) {
			target.performClick();
		}
	}

	private View find(View view, String name) {
		// Depth-first with the parent before its children, so the first match in layout order wins
		// when two views share a label.
		if (name.equals(label(view))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// The text of a TextView, else the name of the drawable it shows or has as background.
	private String label(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText().toString();
		}
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		String name = drawableName(image) != null ? drawableName(image) : drawableName(view.getBackground());
		// An ImageView whose drawable has no resource name is still labelled image, so it can be
		// clicked by that word; other unnamed views get null.
		return name == null && image != null ? "image" : name;
	}

	private String drawableName(Drawable drawable) {
		// An id of 0 or below means the drawable was not created from a resource, and then no name
		// is returned.
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id <= 0 ? null : app.getResources().getResourceEntryName(id);
	}

	private void tree(View view, String indent, StringBuilder out) {
		String label = label(view);
		// Each line is the class name, the label in quotes if any, and (hidden) unless VISIBLE;
		// children are indented two more spaces.
		out.append(indent).append(view.getClass().getSimpleName()).append(label == null ? "" : " \"" + label + "\"")
				.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
		}
	}

	private void report(String command) throws Exception {
		// Three rounds of settling and 400 ms idling give work posted by earlier work time to run
		// before the state is read.
		for (int i = 0; i < 3; i++) {
			TestSupport.settle(app);
			TestSupport.waitAndIdle(400);
		}
		StringBuilder out = new StringBuilder("== " + command + "\nbanner:\n");
		if (AdManager.rootLayout != null) {
			tree(AdManager.rootLayout, "  ", out);
		}
		Dialog dialog = topDialog();
		if (dialog != null) {
			out.append("dialog:\n");
			tree(dialog.getWindow().getDecorView(), "  ", out);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// The extras come from the intent saved in the notification's PendingIntent, showing
			// what a tap would deliver.
			Bundle extras = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent().getExtras();
			out.append("notification: ").append(n.tickerText).append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT))
					.append(" | extras").append(extras == null ? " none" : " img=" + extras.get("img") + " action=" + extras.get("action")).append('\n');
		}
		// Drains the queue of started activities, so each one is printed in only one report.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			out.append("started: ").append(started.getAction()).append(' ').append(started.getDataString()).append('\n');
		}
		synchronized (MobclickAgent.events) {
			// eventsSeen advances past each printed event, so the next report starts after it.
			for (; eventsSeen < MobclickAgent.events.size(); eventsSeen++) {
				out.append("event: ").append(MobclickAgent.events.get(eventsSeen)).append('\n');
			}
		}
		out.append("finishing: ").append(activity.isFinishing());
		System.out.println(out);
		screenshot(dialog);
	}

	private void screenshot(Dialog dialog) throws Exception {
		String folder = System.getProperty("example.out");
		View decor = activity.getWindow().getDecorView();
		// Returns without a picture when example.out is unset or the window has no width yet,
		// since a zero-width bitmap cannot be created.
		if (folder == null || decor.getWidth() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			// The dialog is drawn centred over the activity; for example, a 600x400 dialog on a
			// 1080x1920 window is offset by 240 and 760.
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		new File(folder).mkdirs();
		// %02d gives two-digit names, so files up to 99.png sort in order.
		try (FileOutputStream png = new FileOutputStream(new File(folder, String.format("%02d.png", step++)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
