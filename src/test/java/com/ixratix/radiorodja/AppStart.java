/*
 * start runs the lifecycle in device order and returns the controller, which AppTestCase reuses;
 * run then prints the view tree and draws the decor into a bitmap. Inside start, the binder is
 * registered before the activity is built, and the main looper is idled last so posted work is
 * done before the caller looks.
 */
package com.ixratix.radiorodja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratix.radiorodja.service.RodjaService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start under Robolectric, as a device runs it: the host hands RodjaService's binder to
 * bindService and creates the service after ActivityMain's onCreate, the media player knows any source, the networks carry their type
 * names as a device's do, and ActivityMain is launched.
 * Run it with: mvn -q test -Dtest=AppStart (it prints the screen and saves target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static ActivityController<ActivityMain> start() {
		// The app leaves its cursors to the collector; a device only logs that.
		dalvik.system.CloseGuard.setEnabled(false);
		// Every source is reported as one hour long (3600000 ms) with no preparation delay, so the
		// asynchronous prepare of any URL succeeds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Application app = RuntimeEnvironment.getApplication();
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		ServiceController<RodjaService> service = Robolectric.buildService(RodjaService.class);
		// onBind is called once here, so every bind the app makes receives this same
		// ServiceBinder, wrapping the service that create() below brings up.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RodjaService.class), service.get().onBind(null));
		// A device calls onServiceDisconnected only when the service's process dies, not on unbind.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).create();
		// As on a device, the service that onCreate starts is created after onCreate and before
		// the binding of onStart connects.
		service.create();
		// postCreate gets null, as on a fresh launch with no saved state; visible attaches the
		// window so the views are laid out.
		main.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void run() throws Exception {
		ActivityMain activity = start().get();
		View decor = activity.getWindow().getDecorView();
		System.out.println("Title: " + activity.getTitle());
		print(decor, "");
		// The decor needs a non-zero laid-out size, which the native graphics mode and visible()
		// in start provide; createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must already exist, as it does
		// under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View view, String indent) {
		// The closed drawer is printed too, so its entries show.
		if (view.getVisibility() != View.VISIBLE && view.getId() != R.id.left_drawer) return;
		// Ids of 0 or below, such as View.NO_ID, give an empty name instead of a resource lookup,
		// which would throw.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": " + ((TextView) view).getText());
		} else if (!name.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + name);
		}
		// A ListView is walked through its adapter, building every row fresh with a null
		// convertView, because its child views cover only the rows that were laid out.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			// Children of an unnamed group keep the parent's indent, so wrapper layouts do not
			// deepen the printout.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + (name.isEmpty() ? "" : "  "));
			}
		}
	}
}
