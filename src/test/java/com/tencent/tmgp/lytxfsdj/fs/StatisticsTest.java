package com.tencent.tmgp.lytxfsdj.fs;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.BatteryManager;

import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.SolsavioManage;
import com.solsavio.statistics.util.GetDataImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends JobTestSupport {

	private static final String STAT = "/statistics.php";

	/** GetDataImpl keeps the first context it was given; a process has one app, each test has its own: forget the last test's. */
	@Before
	public void freshStatisticsClient() throws Exception {
		Field f = GetDataImpl.class.getDeclaredField("mDataImpl");
		f.setAccessible(true);
		// Clears the static so the next client is built with this test's context.
		f.set(null, null);
	}

	@Test
	public void startActivatesTheGameOnceAndStoresTheFlag() {
		startApp();
		// The flag is stored after the activate reply, so the test waits for it instead of the
		// request.
		waitFor("activated flag", () -> "yes".equals(ImageUtils.getStringKeyForValue(activity, "solsavio_activate_flag")));
		Map<String, String> sent = GameBackend.received(STAT).get(0);
		assertEquals("activate", sent.get("do"));
		assertEquals("1001", sent.get("appid"));
		assertFalse(sent.get("device_id").isEmpty());

		// With the flag stored, a second activate sends nothing and the count stays at 1.
		SolsavioManage.getInstance().activateGame(activity);
		settle();
		assertEquals(1, GameBackend.received(STAT).size());
	}

	@Test
	public void payStatisticsAreSentAndAWrongAmountIsRefused() {
		startApp();
		settle();
		// startApp already sent activate, so later sends are counted from this baseline.
		int before = GameBackend.received(STAT).size();
		SolsavioManage.getInstance().statisticsPay(activity, "6", "GR1", "s1", "2024-01-01");
		waitFor("pay statistics", () -> GameBackend.received(STAT).size() > before);
		Map<String, String> sent = GameBackend.received(STAT).get(before);
		assertEquals("pay", sent.get("do"));
		assertEquals("6", sent.get("money"));
		assertEquals("GR1", sent.get("orderid"));
		assertEquals("s1", sent.get("server_id"));

		// A non-numeric amount is refused with a toast before sending, so only the first pay is
		// counted: before + 1.
		SolsavioManage.getInstance().statisticsPay(activity, "六元", "GR2", "s1", "2024-01-01");
		settle();
		assertEquals("金额请输入类型有误", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, GameBackend.received(STAT).size());
	}

	@Test
	public void theBatteryLevelIsStoredOnce() {
		startApp();
		// The first level stored is 57, saved as "57%". The later 20 leaves it unchanged.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
		settle();
		assertEquals("57%", ImageUtils.getStringKeyForValue(activity, "solsavio_phone_battery"));
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20));
		settle();
		assertEquals("57%", ImageUtils.getStringKeyForValue(activity, "solsavio_phone_battery"));
	}
}
