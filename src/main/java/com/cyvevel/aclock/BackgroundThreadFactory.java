/*
 * Thread factory that gives every thread the same name and marks it daemon, so these threads do
 * not block JVM exit.
 */
package com.cyvevel.aclock;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon background threads.
 */
class BackgroundThreadFactory
	implements ThreadFactory {

	public BackgroundThreadFactory() {
		super();
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "Background-Tasks-Thread");
		thread.setDaemon(true);
		return thread;
	}
}
