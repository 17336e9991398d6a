/*
 * Contract for a named, stoppable worker with a timeout, running and stopped queries, and
 * interrupt and join controls.
 */
package com.att.uve;

interface PermitGracePeriod {

	enum ThreadStopAction {
		NO_ACTION, INTERRUPT_ONLY, INTERRUPT_THEN_JOIN, JOIN_ONLY,
		SHUTDOWN_THEN_INTERRUPT
	}

	public void interrupt();

	public long getTimeoutMillis();

	public void join();

	public boolean isRunning();

	public boolean isStopped();

	public String getName();
}
