package com.telrador;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;

import com.telrador.init.R;
import com.telrador.main.MainActivity;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts stubs/feed/FeedServer once for the test run, on the port of feed.host, serving a copy of
 * the data under target/feed that a test may change; waits for the app's asynchronous work.
 */
public class TestFeed {
	public static final Path DATA = Paths.get("target/feed");

	public static void start() throws Exception {
		if (System.getProperty("feed.started") != null) {
			return;
		}
		Files.createDirectories(DATA);
		for (String feed : new String[] { "xiaohua", "tupian" }) {
			restore(feed);
		}
		String port = System.getProperty("feed.host").split(":")[1];
		final Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/feed/FeedServer.java", port, DATA.toString()).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
				System.setProperty("feed.started", "true");
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		fail("the feed stand-in did not start");
	}

	/** Puts the shipped data of a feed back in place. */
	public static void restore(String feed) throws IOException {
		Files.copy(Paths.get("stubs/feed", feed + ".jsonl"), DATA.resolve(feed + ".jsonl"),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** The titles of the shipped data of a feed, in file order. */
	public static List<String> titles(String feed) throws IOException {
		List<String> titles = new ArrayList<String>();
		Matcher m = Pattern.compile("\"title\":\"([^\"]*)\"")
				.matcher(new String(Files.readAllBytes(Paths.get("stubs/feed", feed + ".jsonl")), StandardCharsets.UTF_8));
		while (m.find()) {
			titles.add(m.group(1));
		}
		return titles;
	}

	/** Runs the main looper until the condition holds, for up to 20 s of real time. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** The fragment of a tab of the main screen, by its position. */
	public static ListFragment page(MainActivity main, int position) {
		return (ListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vpChangePager + ":" + position);
	}

	/** A finger put down on the view, moved by dy in ten steps and lifted. */
	public static void drag(View view, float dy) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
