/*
 * Adapts the SIP stack's timer interface to a Netty HashedWheelTimer that checks for due timeouts
 * every 50 ms on one named thread. Each scheduled SIPStackTimerTask is wrapped in an inner
 * TimerTask that links itself back to the task, so cancel can find the wrapper and its Netty
 * Timeout. Scheduling requires start to have been called: both schedule methods throw
 * IllegalStateException while the started flag is false, and stop clears that flag before stopping
 * the wheel. Periodic tasks re-arm themselves after each run by creating a fresh Timeout.
 */
package org.fenretor.ext.javax.sip.timers;

import android.gov.nist.core.CommonLogger;
import android.gov.nist.core.NamingThreadFactory;
import android.gov.nist.core.StackLogger;
import android.gov.nist.javax.sip.SipStackImpl;
import android.gov.nist.javax.sip.stack.SIPStackTimerTask;
import android.gov.nist.javax.sip.stack.timers.SipTimer;

import io.netty.util.HashedWheelTimer;
import io.netty.util.Timeout;
import io.netty.util.TimerTask;

import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class HashedWheelSipTimer implements SipTimer {
	
	private static StackLogger logger = CommonLogger.getLogger(HashedWheelSipTimer.class);
	/**
	 * False until start and false again after stop. Both schedule methods check it, and being
	 * atomic makes the change visible to callers on other threads.
	 */
	protected AtomicBoolean started = new AtomicBoolean(false);
	protected SipStackImpl sipStackImpl;
	
	/**
	 * Due times are rounded to the 50 ms tick, so a task may run up to about one tick after its
	 * requested delay.
	 */
	HashedWheelTimer hashedWheelSipTimer = new HashedWheelTimer(
			new NamingThreadFactory("hashed_wheel_sip_timer"),
			// tick duration (every 50 milliseconds, check for timeouts)
			50, TimeUnit.MILLISECONDS);

	@Override
	public boolean cancel(SIPStackTimerTask task) {
		// Works only for tasks scheduled through this timer, whose SIP timer task is the wrapper
		// set in its constructor. Returns the result of the Netty Timeout's cancel.
		return ((HashedWheelSipTimerTask)task.getSipTimerTask()).cancel();
	}

	@Override
	public boolean isStarted() {
		return started.get();
	}

	@Override
	public boolean schedule(SIPStackTimerTask task, long delay) {
		if(!isStarted()) {
			throw new IllegalStateException("The SIP Stack Timer has been stopped, no new tasks can be scheduled !");
		}		
		// A period of -1 marks a one-shot task, because run reschedules only when the period is
		// positive.
		HashedWheelSipTimerTask hashedWheelSipTimerTask = new HashedWheelSipTimerTask(task, -1);
		// The Timeout is stored on the wrapper so that a later cancel can reach it.
		hashedWheelSipTimerTask.setTimeout(hashedWheelSipTimer.newTimeout(hashedWheelSipTimerTask, delay, TimeUnit.MILLISECONDS));
		return true;
	}

	@Override
	public boolean scheduleWithFixedDelay(SIPStackTimerTask task, long delay,
			long period) {
		if(!isStarted()) {
			throw new IllegalStateException("The SIP Stack Timer has been stopped, no new tasks can be scheduled !");
		}		
		// The delay applies only to the first run. Each later run is scheduled period ms after the
		// previous run finishes, because run re-arms only after runTask returns.
		HashedWheelSipTimerTask hashedWheelSipTimerTask = new HashedWheelSipTimerTask(task, period);	
		hashedWheelSipTimerTask.setTimeout(hashedWheelSipTimer.newTimeout(hashedWheelSipTimerTask, delay, TimeUnit.MILLISECONDS));
		return true;
	}

	@Override
	public void start(SipStackImpl sipStackImpl, Properties stackConfigurationProperties) {
		this.sipStackImpl = sipStackImpl;
		hashedWheelSipTimer.start();
		started.set(true);
		
		if (logger.isLoggingEnabled(
				StackLogger.TRACE_INFO)) {
			logger.logInfo("the sip stack timer " + this.getClass().getName() + " has been started");
		}
	}

	@Override
	public void stop() {
		// The flag is cleared before the wheel stops, so schedule calls are rejected from this
		// point on.
		started.set(false);
		hashedWheelSipTimer.stop();
		// Logs the current stack at debug level, which shows the caller that stopped the timer.
		logger.logStackTrace(StackLogger.TRACE_DEBUG);
		
		if (logger.isLoggingEnabled(
				StackLogger.TRACE_INFO)) {
			logger.logInfo("the sip stack timer " + this.getClass().getName() + " has been stopped");
		}
	}	
	
    private class HashedWheelSipTimerTask implements TimerTask {
		private Timeout timeout;
		private SIPStackTimerTask task;
		private long period;
		public HashedWheelSipTimerTask(SIPStackTimerTask task, long period) {
		    this.task = task;
		    // This back-link is what lets cancel find the wrapper again from the
		    // SIPStackTimerTask.
		    task.setSipTimerTask(this);
		    this.period = period;
		}
		
		@Override
		public void run(Timeout timeout) {
			// Catching here keeps the wheel's worker thread alive. An exception from runTask also
			// skips the reschedule, so a periodic task that fails stops repeating.
			try {
				if(task != null) {
					task.runTask();
				}
				// a cancelled periodic task is not rescheduled; the new timeout is kept so cancel() reaches it
				if(period > 0 && task != null) {
					setTimeout(hashedWheelSipTimer.newTimeout(this, period, TimeUnit.MILLISECONDS));
				}
			} catch (Exception e) {
				logger.logError("SIP stack timer task failed due to exception:", e);
			}
		}

		/**
		 * Nulling the task stops any later run from executing it or re-arming. The result is false
		 * when the current Timeout has already expired or was already cancelled.
		 */
		public boolean cancel() {
			if(task != null) {
				task.cleanUpBeforeCancel();
				task = null;
			}
			return timeout.cancel();
		}
		
		/**
		 * @return the timeout
		 */
		public Timeout getTimeout() {
			return timeout;
		}

		/**
		 * @param timeout the timeout to set
		 */
		public void setTimeout(Timeout timeout) {
			this.timeout = timeout;
		}
    	
    }
}
