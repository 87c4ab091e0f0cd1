/*
 * Robolectric tests for a boot receiver and its log helper. One test writes a comma-separated
 * package list to external storage, broadcasts boot completion and advances the main looper to
 * check which activity is started and when. The other checks how BOOTReceiver overwrites, appends
 * and fails when writing its log file.
 */
package com.example.startapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void bootStartsLaunchablePackages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName main = new ComponentName("pkg.a", "pkg.a.Main");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// Only pkg.a gets a MAIN/LAUNCHER activity, so pkg.none in the list has nothing to launch.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		new File("/sdcard/elf_uuid").mkdirs();
		FileOutputStream out = new FileOutputStream("/sdcard/elf_uuid/elfinReboot");
		out.write("pkg.none,pkg.a".getBytes("UTF-8"));
		out.close();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		// After 14 seconds the receiver has gone async with nothing started; one more second
		// starts it, so the delay lies between 14 and 15 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertTrue(shadowOf(shadowOf(app).getReceiversForIntent(boot).get(0)).wentAsync());
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertEquals("110", started.getStringExtra("type"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		// pkg.none started nothing, so exactly one activity was launched.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void logAndRead() {
		// Each of the 700 NUL chars becomes the two-character string, giving 1400 characters.
		String text = new String(new char[700]).replace("\0", "启动");
		assertTrue(BOOTReceiver.saveLogFile2SDcard("y", false));
		assertTrue(BOOTReceiver.saveLogFile2SDcard(text, false));
		assertTrue(BOOTReceiver.saveLogFile2SDcard("x", true));
		File log = new File(Environment.getExternalStorageDirectory(), "BOOTReceiver.txt");
		// Passing false replaced the earlier "y", and passing true appended "x".
		assertEquals(text + "x", FileUtils.readFileContent(log.getPath()));
		log.delete();
		// A missing file reads as an empty string.
		assertEquals("", FileUtils.readFileContent(log.getPath()));
		// A directory at the log path makes the write fail, which is reported as false.
		log.mkdir();
		assertFalse(BOOTReceiver.saveLogFile2SDcard("z", true));
	}
}
