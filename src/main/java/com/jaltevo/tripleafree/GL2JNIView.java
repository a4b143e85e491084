package com.jaltevo.tripleafree;

/**
 * Holds the art mode that WallpaperSettings chooses; the Triple A view itself is not part of
 * this app.
 */
public class GL2JNIView {

	public static class Renderer {
		public static int colors;
	}
}
