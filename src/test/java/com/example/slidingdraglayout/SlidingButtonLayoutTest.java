/*
 * Drives the slider's drag button with synthetic touches on a 400 by 44 layout. It checks when the
 * finish listener fires, where the button ends up, and the Base64 token it receives. Each helper
 * drag presses at x 10, moves to the target x and releases.
 */
package com.example.slidingdraglayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingButtonLayoutTest {

	private final List<String> tokens = new ArrayList<>();

	/**
	 * Measuring and laying out at exact sizes gives the button a real width, which the
	 * end-position check needs.
	 */
	private SlidingButtonLayout layout() {
		SlidingButtonLayout layout = new SlidingButtonLayout(RuntimeEnvironment.getApplication());
		layout.setOnFinshDragListener(new SlidingButtonLayout.OnFinishDragListener() {
			@Override
			public void onFinishDrag(String s) {
				tokens.add(s);
			}
		});
		layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(44, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 400, 44);
		return layout;
	}

	private static boolean drag(SlidingButtonLayout layout, float toX) {
		View button = layout.findViewById(R.id.drag_button);
		boolean accepted = button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 10, 0));
		return accepted;
	}

	@Test
	public void draggingToTheEndFinishesOnceWithASignedTokenUntilReset() {
		SlidingButtonLayout layout = layout();
		View button = layout.findViewById(R.id.drag_button);

		drag(layout, 1000);
		assertEquals(1, tokens.size());
		// Dragging to 1000 stops at the track end: the translation is clamped to 400 minus the
		// button width.
		assertEquals(400 - button.getWidth(), (int) button.getTranslationX());
		// The decoded token is a hash, an underscore and the origin text; the hash must equal
		// DeviceInfoHelper.hash of the origin with "slide" appended.
		String token = new String(Base64.decode(tokens.get(0), 0));
		String hash = token.substring(0, token.indexOf('_'));
		String origin = token.substring(token.indexOf('_') + 1);
		assertTrue(origin.startsWith("0^"));
		assertEquals(DeviceInfoHelper.hash(origin + "slide"), hash);

		drag(layout, 1000);
		// A second drag past the end adds no token until refreshToInitStatus moves the button back
		// to 0.
		assertEquals(1, tokens.size());
		layout.refreshToInitStatus();
		assertEquals(0, (int) button.getTranslationX());
		drag(layout, 1000);
		assertEquals(2, tokens.size());
	}

	@Test
	public void anEarlyReleaseRewindsAndADisabledSliderIgnoresTouches() {
		SlidingButtonLayout layout = layout();
		View button = layout.findViewById(R.id.drag_button);

		// Releasing at x 200 does not reach the end, so the button returns to 0 and no token is
		// sent.
		assertTrue(drag(layout, 200));
		assertEquals(0, (int) button.getTranslationX());
		layout.setDragFlag(false);
		assertEquals(false, drag(layout, 1000));
		assertEquals(0, tokens.size());
	}
}
