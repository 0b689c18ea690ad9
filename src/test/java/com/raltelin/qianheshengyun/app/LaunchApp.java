package com.raltelin.qianheshengyun.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.ShopServer;

/**
 * The start command (README "Build and start"): does the host's part and no more. It starts
 * the stand-in shop server, points the app's server setting at it, launches the launcher activity
 * under Robolectric, lets the main looper run, follows the activities the app starts, and prints
 * the screen it reaches (activity, texts, view tree) and a screenshot PNG. On a first start it
 * answers the privacy dialog as a user who agrees.
 * Not a test: the name does not end in Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	static {
		// Runs when JUnitCore loads the class, before Robolectric creates the application.
		ShopServer.ensureStarted();
	}

	private static final String LAUNCHER = "com.raltelin.qianheshengyun.app.module.init.NewSplashActivity";

	@Test
	public void launch() throws Exception {
		// The property is read after the static block has started the server.
		System.out.println("shop server: " + System.getProperty("shop.server.url"));
		Class<? extends Activity> launcher;
		try {
			// The launcher is loaded by name, so a build without it prints a message and returns
			// instead of failing.
			launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			System.out.println("the launcher " + LAUNCHER + " is not in this build yet (README: files left out)");
			return;
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity current = Robolectric.buildActivity(launcher, main).setup().get();
		System.out.println("started " + current.getClass().getName());
		Dialog answered = null;
		// At most 20 turns of 500 ms looper time, 10 s in all. Screens reached later are not
		// followed.
		for (int step = 0; step < 20; step++) {
			Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Keeping the answered dialog means the same dialog is not tapped again on later turns
			// while it is still the latest.
			if (dialog != null && dialog != answered && dialog.isShowing()) {
				answered = dialog;
				System.out.println("dialog shown:");
				printTexts(dialog.getWindow().getDecorView());
				// As the user on a first start: agree to the privacy terms.
				int agree = current.getResources().getIdentifier("tv_agree", "id", current.getPackageName());
				View button = agree == 0 ? null : dialog.findViewById(agree);
				if (button != null) {
					System.out.println("tapping: " + ((TextView) button).getText());
					button.performClick();
				}
			}
			Intent next = Shadows.shadowOf(current).getNextStartedActivity();
			// Turns with no start, or with an intent that has no explicit component, just idle
			// again.
			if (next == null || next.getComponent() == null) {
				continue;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// Robolectric does not follow startActivity on its own, so each started activity is
			// built and set up here. The one before it is not finished.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
			current = controller.get();
			System.out.println("started " + cls.getName());
		}
		// Runs what is due before the screen is read.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = current.getWindow().getDecorView();
		System.out.println("current activity: " + current.getClass().getName());
		System.out.println("visible texts:");
		printTexts(root);
		System.out.println("view tree:");
		printTree(root, "");
		File png = new File("target/launch/screen.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		// Before layout the decor view can be 0 by 0. 480 by 800 is used then, because
		// createBitmap needs a positive size.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}

	private static void printTexts(View v) {
		// A hidden view is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i));
			}
		}
	}

	private static void printTree(View v, String indent) {
		// Views without an id have NO_ID (-1), so only positive ids are named.
		String id = v.getId() > 0 ? " #" + idName(v) : "";
		String vis = v.getVisibility() == View.VISIBLE ? "" : (v.getVisibility() == View.GONE ? " gone" : " invisible");
		System.out.println(indent + v.getClass().getSimpleName() + id + vis);
		// Children of a hidden group are not printed.
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTree(g.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return Integer.toString(v.getId());
		}
	}
}
