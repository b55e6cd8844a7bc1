/*
 * One shared factory numbers its threads seek-io-1, seek-io-2 and so on, across every executor
 * that uses it. Daemon threads don't keep the process alive, and their priority sits one below
 * normal.
 */
package com.rentevel.melvovan.common.cache.core.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background daemon threads for the io and image executors.
 */
public final class DefaultThreadFactory implements ThreadFactory {

	public static final DefaultThreadFactory INSTANCE = new DefaultThreadFactory();

	private final AtomicInteger count = new AtomicInteger();

	private DefaultThreadFactory() {
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, "seek-io-" + count.incrementAndGet());
		thread.setDaemon(true);
		thread.setPriority(Thread.NORM_PRIORITY - 1);
		return thread;
	}
}
