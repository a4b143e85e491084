package com.gs.js;

/**
 * The page's sound object. It plays no sound of its own, so clearing has nothing to stop.
 */
public class Score {

	public void sndClear() {
	}
}
