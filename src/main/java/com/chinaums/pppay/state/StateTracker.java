/*
 * Keeps one current State and moves it along registered from/to links. Each link subscribes a
 * listener to a caller-given EventBus, and any event on that bus moves current from the link's
 * source to its target. The move then publishes a State.StateChange on the public dispatcher.
 * States are matched by getId, not by reference. Current must be set through initCurrent or
 * setCurrent before an event arrives, since each listener reads it.
 */
package com.chinaums.pppay.state;

import java.util.ArrayList;
import java.util.ListIterator;

public final class StateTracker {
	public EventBus dispatcher = new EventBus();
	private State current = null;
	private boolean initialized = false;
	
	private ArrayList<State> watchers = new ArrayList<>();
	private ArrayList<StatePair> links = new ArrayList<>();
	
	/**
	 * Linear scan over links; two pairs count as the same link when both their from and to ids
	 * match.
	 */
	private boolean hasLink(State from, State to) {
		ListIterator<StatePair> iter = links.listIterator();
		while (iter.hasNext()) {
			StatePair pair = iter.next();
			if (pair.from.getId() == from.getId() && pair.to.getId() == to.getId()) {
				return true;
			}
		}
		return false;
	}

	public final State getCurrent() {
		return current;
	}
	
	/**
	 * Only the first call takes effect and later ones are ignored, while setCurrent always
	 * overwrites.
	 */
	public final void initCurrent(State state) {
		if (!initialized) {
			current = state;
			initialized = true;
		}
	}
	
	/**
	 * A duplicate from/to id pair returns early, so one call chain adds at most one listener per
	 * pair.
	 */
	public final void linkStates(EventBus eventBus, final State from, final State to) {
		if (hasLink(from, to)) {
			// 已存在该连接
			return;
		}
		links.add(new StatePair(from, to));
		eventBus.subscribe(new EventBus.EventListener() {
			@Override
			public final void onEvent(Object event) {
				if (current.getId() == to.getId()) {
					return;
				}
				if (current.getId() == from.getId() && hasLink(from, to)) {
					current = to;
					State.StateChange stateChange = new State.StateChange(from.getId(), to.getId(), event);
					dispatcher.publish(stateChange);
				}
			}
		});
	}
	
	public final void addWatcher(State watcher) {
		if (watchers.indexOf(watcher) < 0) {
			watchers.add(watcher);
		}
	}
	
	public final void setCurrent(State cur) {
		this.current = cur;
	}
	
	private final class StatePair {
		public State from;
		public State to;
		public StatePair(State f, State t) {
			from = f;
			to = t;
		}
	}
}
