// Launcher (stubs/): opens the app's launcher activity, CategoryActivity, under Robolectric against
// the stub server and does the device's part and no more: it lets loading finish, delivers taps,
// back presses and GCM messages, runs the services and activities the app starts, and prints what
// the screen shows. Run by stubs/start; the tests drive the app through it too.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardador.latamangeshkarhitsongs.CategoryActivity;
import com.gardador.latamangeshkarhitsongs.R;
import com.gardador.latamangeshkarhitsongs.utillities.ServerUtillities;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	public final Context app = RuntimeEnvironment.getApplication();
	/** The app's open activities, the one on screen first. */
	public final Deque<Activity> stack = new ArrayDeque<>();
	/** Every intent the app started, activities and pages outside the app alike. */
	public final List<Intent> started = new ArrayList<>();
	private final Set<String> pagesLoaded = new HashSet<>();

	/** `bash stubs/start [tap ...]`: the taps come in the system property "taps", split by ';'. */
	@Test
	public void run() throws Exception {
		System.out.println(open());
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (!tap.trim().isEmpty() && !stack.isEmpty()) {
				System.out.println("\n> " + tap.trim() + "\n" + tap(tap.trim()));
			}
		}
	}

	/** Starts the stub server at AdminPanelLink, points ServerUtillities' URLs there and opens the app. */
	public String open() throws Exception {
		String base = app.getString(R.string.AdminPanelLink);
		StubServer.start(base);
		ServerUtillities.apiUrl = base + "/youtube/v3/";
		ServerUtillities.videoThumbUrl = base + "/vi/";
		ServerUtillities.dailymotionApiUrl = base + "/dailymotion/";
		return launch();
	}

	/** Opens the launcher activity as the device's launcher does. */
	public String launch() throws Exception {
		stack.push(Robolectric.buildActivity(CategoryActivity.class).setup().get());
		return settle();
	}

	public Activity top() {
		return stack.peek();
	}

	public Intent lastStarted() {
		return started.get(started.size() - 1);
	}

	/**
	 * A number taps that row or cell (of the dialog's list when one shows), "end" scrolls the list to
	 * its last row, "back" presses back, "launch" opens the app again, any other word the dialog
	 * button that reads so; "push k=v&k=v" delivers a GCM message, and "admin Column=value" sets
	 * the app's row in the admin service, as its admin panel would.
	 */
	public String tap(String tap) throws Exception {
		Dialog dialog = dialog();
		AdapterView<?> list = find((dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView(),
				AdapterView.class);
		if (tap.matches("\\d+|end") && list == null) {
			return "(no list or grid to tap)\n" + screen();
		} else if (tap.matches("\\d+")) {
			int position = Integer.parseInt(tap);
			list.setSelection(position);
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
		} else if (tap.equals("end")) {
			list.setSelection(list.getCount() - 1);
		} else if (tap.equals("back") && dialog != null) {
			dialog.onBackPressed();
		} else if (tap.equals("back")) {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (tap.equals("launch")) {
			return launch();
		} else if (tap.startsWith("admin ")) {
			for (Map<String, String> row : StubServer.table("apps")) {
				if (row.get("PackageName").equals(app.getPackageName())) {
					row.put(tap.substring(6).split("=", 2)[0], tap.substring(6).split("=", 2)[1]);
				}
			}
		} else if (tap.startsWith("push ")) {
			Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
			for (String pair : tap.substring(5).split("&")) {
				message.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
			}
			app.sendBroadcast(message);
		} else {
			Button button = null;
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button candidate = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
				if (candidate != null && candidate.getText().toString().equals(tap)) {
					button = candidate;
				}
			}
			if (button == null) {
				return "(no button " + tap + ")\n" + screen();
			}
			button.performClick();
		}
		return settle();
	}

	/** Runs the app until it waits on nothing: its tasks, its main looper, its services. */
	private String settle() throws Exception {
		StringBuilder out = new StringBuilder();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, round = 0; quiet < 5 && round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			boolean busy = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null) {
				busy = true;
				Service running = Robolectric.buildService(
						Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1).get();
				for (int wait = 0; wait < 200 && !shadowOf(running).isStoppedBySelf(); wait++) {
					Thread.sleep(20);
				}
			}
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				busy = true;
				started.add(intent);
				out.append("started: ").append(describe(intent)).append("\n");
				if (intent.getComponent() != null) {
					stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
							.asSubclass(Activity.class), intent).setup().get());
				}
			}
			WebView web = stack.isEmpty() ? null : find(top().getWindow().getDecorView(), WebView.class);
			String page = web == null ? null : shadowOf(web).getLastLoadedUrl();
			// Each WebView and URL gets these calls only once here; a real WebView calls them
			// again whenever the page is reloaded.
			if (page != null && pagesLoaded.add(web + page) && web.getWebViewClient() != null) {
				// the web engine's part: the page loads
				web.getWebViewClient().onPageStarted(web, page, null);
				web.getWebViewClient().onPageFinished(web, page);
			}
			while (!stack.isEmpty() && top().isFinishing()) {
				out.append("finished: ").append(stack.pop().getClass().getSimpleName()).append("\n");
				busy = true;
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(busy ? 0 : 20);
		}
		return out.append(screen()).toString();
	}

	/** What the screen shows: the activity's texts, lists, banner and dialog, toasts, notifications. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		if (stack.isEmpty()) {
			out.append("(the app is closed)\n");
		} else {
			out.append("== ").append(top().getClass().getSimpleName()).append("\n");
			texts(top().getWindow().getDecorView(), out);
			WebView web = find(top().getWindow().getDecorView(), WebView.class);
			if (web != null) {
				out.append("web page: ").append(shadowOf(web).getLastLoadedUrl()).append("\n");
			}
			View ads = top().findViewById(R.id.adsLayout);
			if (ads instanceof LinearLayout && ((LinearLayout) ads).getChildCount() > 0) {
				out.append("banner: ").append(((LinearLayout) ads).getChildAt(0).getClass().getSimpleName()).append("\n");
			}
			Dialog dialog = dialog();
			if (dialog != null) {
				out.append("dialog:\n");
				texts(dialog.getWindow().getDecorView(), out);
			}
		}
		if (ShadowToast.getLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT))
					.append(n.extras.containsKey(Notification.EXTRA_PICTURE) ? " [big picture]" : "")
					.append(" -> ").append(describe(shadowOf(n.contentIntent).getSavedIntent())).append("\n");
		}
		return out.toString();
	}

	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown texts; a list or grid as its row count and the rows laid out, a row's texts on one line. */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			out.append("list: ").append(list.getCount()).append(" rows\n");
			for (int i = 0; i < list.getChildCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getChildAt(i), row);
				out.append("  [").append(list.getFirstVisiblePosition() + i).append("] ")
						.append(row.toString().trim().replace("\n", " | ")).append("\n");
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(view instanceof Button ? "button: " : "").append(((TextView) view).getText()).append("\n");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static String describe(Intent intent) {
		StringBuilder out = new StringBuilder(intent.getComponent() != null
				? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : new TreeSet<>(extras.keySet())) {
				out.append(" ").append(key).append("=").append(extras.get(key));
			}
		}
		return out.toString();
	}
}
