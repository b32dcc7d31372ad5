/*
 * Callback that a GifView makes when it draws after its animation's duration has passed.
 */
package com.torlerio.angel.ui;

public interface GifFinishListener {
	public void onGifFinished(GifView view);
}
