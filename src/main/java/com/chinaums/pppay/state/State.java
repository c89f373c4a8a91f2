package com.chinaums.pppay.state;

/**
 * A state known by its id; StateChange is what StateTracker publishes on a move between two
 * linked states, carrying the event that caused it.
 */
public class State {
	private final int id;

	public State(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static class StateChange {
		public final int from;
		public final int to;
		public final Object event;

		public StateChange(int from, int to, Object event) {
			this.from = from;
			this.to = to;
			this.event = event;
		}
	}
}
