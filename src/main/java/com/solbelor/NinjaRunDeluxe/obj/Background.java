/*
 * Loads three scaled background bitmaps and four cloud frames into static state. Each update
 * slides source windows across the two nearer layers, and draw stretches those windows onto the
 * screen. layer1Rect is a vertical window into bg1 that the camera methods move. The ground
 * rectangles for layers 2 and 3 are re-anchored on every update from layer1Rect.bottom, so they
 * follow the camera. load must run before update or draw, because those dereference the rectangles
 * and clouds it creates; later loads reload the bitmaps and zero the speeds but keep the existing
 * rectangles.
 */
package com.solbelor.NinjaRunDeluxe.obj;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.solbelor.NinjaRunDeluxe.game.GameAssets;
import com.solbelor.NinjaRunDeluxe2.R;
import com.solbelor.age.bitmap.BitmapCache;

import java.util.Random;

// Parallax scrolling background layers and clouds
public final class Background {
	public static Rect layer1Rect = null, layer2Rect = null, layer3Rect = null;
	public static Rect layer2GroundRect = null, layer3GroundRect = null;
	public static Bitmap bg1Bitmap = null;
	public static Bitmap bg2Bitmap = null;
	public static Bitmap bg3Bitmap = null;
	public static Bitmap[] cloudBitmaps = null;
	public static int layer2Speed, layer3Speed;
	public static int bg1Width, bg1Height, bg2Width, bg2Height, bg3Width,
			bg3Height;
	private static int cloudIndex;

	public static Cloud[] clouds;

	public static void load(final Context context) {
		final Resources resources = context.getResources();
		bg1Bitmap = BitmapCache.loadScaledBitmap(bg1Bitmap, R.drawable.bg1,
				resources, GameAssets.scaleX, GameAssets.scaleY);
		bg2Bitmap = BitmapCache.loadScaledBitmap(bg2Bitmap, R.drawable.bg2,
				resources, GameAssets.scaleX, GameAssets.scaleY);
		bg3Bitmap = BitmapCache.loadScaledBitmap(bg3Bitmap, R.drawable.bg3,
				resources, GameAssets.scaleX, GameAssets.scaleY);

		bg1Width = bg1Bitmap.getWidth();
		bg1Height = bg1Bitmap.getHeight();
		bg2Width = bg2Bitmap.getWidth();
		bg2Height = bg2Bitmap.getHeight();
		bg3Width = bg3Bitmap.getWidth();
		bg3Height = bg3Bitmap.getHeight();

		if (layer1Rect == null) {
			layer1Rect = new Rect();
			layer1Rect.left = 0;
			layer1Rect.right = GameAssets.screenWidth;
			// Starts on the lower half of bg1: with a height of 800, top is 400 and bottom is 800.
			// That half is stretched over the whole screen, and moveCameraDown restores this same
			// resting window.
			layer1Rect.top = bg1Bitmap.getHeight() / 2;
			layer1Rect.bottom = bg1Height;

		}

		if (layer2Rect == null) {
			layer2Rect = new Rect();
			layer2Rect.left = 0;
			layer2Rect.right = GameAssets.screenWidth;
			layer2Rect.top = 0;
			layer2Rect.bottom = bg2Height;

		}

		if (layer3Rect == null) {
			layer3Rect = new Rect();
			layer3Rect.left = 0;
			layer3Rect.right = GameAssets.screenWidth;
			layer3Rect.top = 0;
			layer3Rect.bottom = bg3Height;

		}

		if (layer2GroundRect == null) {
			layer2GroundRect = new Rect();
			layer2GroundRect.left = 0;
			layer2GroundRect.right = GameAssets.screenWidth;
			layer2GroundRect.bottom = GameAssets.screenHeight;
			// Anchors layer 2 to the screen bottom at first; update recomputes this every frame.
			layer2GroundRect.top = layer2GroundRect.bottom - bg2Height;
		}

		if (layer3GroundRect == null) {
			layer3GroundRect = new Rect();
			// Layer 3 copies layer 2's destination only as a starting value, and update moves each
			// of them separately.
			layer3GroundRect.set(layer2GroundRect);
		}

		layer2Speed = 0;
		layer3Speed = 0;

		cloudBitmaps = BitmapCache.loadBitmapFrames(cloudBitmaps, context,
				"cloud", 4, GameAssets.scaleX, GameAssets.scaleY);
		cloudIndex = 0;

		if (clouds == null) {
			clouds = new Cloud[4];
			for (int i = 0; i < 4; i++) {
				clouds[i] = new Cloud();

			}
		}

	}

	public static void draw(final Canvas canvas) {
		BitmapCache.drawBitmapRect(canvas, bg1Bitmap, layer1Rect,
				GameAssets.screenRect, null);

		BitmapCache.drawBitmapRect(canvas, bg2Bitmap, layer2Rect,
				layer2GroundRect, null);

		BitmapCache.drawBitmapRect(canvas, bg3Bitmap, layer3Rect,
				layer3GroundRect, null);

		for (int i = 0; i < 4; i++) {
			clouds[i].draw(canvas);
		}

	}

	public static void update() {
		// The window keeps a width of screenWidth, and only its left edge advances by the speed.
		layer2Rect.left += layer2Speed;
		layer2Rect.right = layer2Rect.left + GameAssets.screenWidth;

		// loop scrolling if it reaches the end
		if (layer2Rect.right >= bg2Width) {
			// With bg2Width 2000, screenWidth 800 and speed 2, the right edge reaches 2000 when
			// left is 1200, and the window jumps back to 0.
			layer2Rect.left = 0;
			layer2Rect.right = layer2Rect.left + GameAssets.screenWidth;
		}

		// At rest, layer1Rect.bottom equals bg1Height, so the layer sits on the screen bottom.
		// Moving the camera up by 50 shifts it 50 px down.
		layer2GroundRect.top = GameAssets.screenHeight - bg2Height + bg1Height
				- layer1Rect.bottom;
		layer2GroundRect.bottom = layer2GroundRect.top + bg2Height;

		layer3Rect.left += layer3Speed;
		layer3Rect.right = layer3Rect.left + GameAssets.screenWidth;

		// loop scrolling if it reaches the end
		if (layer3Rect.right >= bg3Width) {
			layer3Rect.left = 0;
			layer3Rect.right = layer3Rect.left + GameAssets.screenWidth;
		}

		layer3GroundRect.top = GameAssets.screenHeight - bg3Height + bg1Height
				- layer1Rect.bottom;
		layer3GroundRect.bottom = layer3GroundRect.top + bg3Height;

		// Only the cloud at cloudIndex is tried. If that one is still active, nothing spawns even
		// when the others are free, and cloudIndex advances only on a spawn.
		if (!clouds[cloudIndex].isActive()) {
			// 1/80 chance of spawning a cloud
			if (new Random().nextInt(80) == 0) {
				clouds[cloudIndex].spawn();
				clouds[cloudIndex].start();
				cloudIndex = (cloudIndex + 1) % 4;
			}
		}

		for (int i = 0; i < 4; i++) {
			clouds[i].update();
		}

	}

	/**
	 * Raising the bg1 window lowers layer1Rect.bottom, which pushes both ground layers down on the
	 * next update.
	 */
	public static void moveCameraUp(final int value) {
		layer1Rect.top = layer1Rect.top - value;
		layer1Rect.bottom = layer1Rect.bottom - value;

	}

	public static void moveCameraDown(final int value) {
		layer1Rect.top = layer1Rect.top + value;
		layer1Rect.bottom = layer1Rect.bottom + value;
		// Going past the bottom of bg1 snaps the window back to its resting lower half.
		if (layer1Rect.bottom > bg1Height) {
			layer1Rect.bottom = bg1Bitmap.getHeight();
			layer1Rect.top = bg1Bitmap.getHeight() / 2;
		}
	}

	public static void setScrollSpeed(final int speed) {
		// Integer division: a speed of 8 gives 2 and 4, so layer 3 scrolls faster than layer 2,
		// and 0 stops both.
		layer2Speed = speed / 3;
		layer3Speed = speed / 2;
	}

}
