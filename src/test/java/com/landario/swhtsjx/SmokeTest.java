package com.landario.swhtsjx;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void splashStarts() {
		SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.img_pic));
	}
}
