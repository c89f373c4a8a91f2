package com.chinaums.pppay.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain synchronous event bus: publish hands the event to every subscribed listener in
 * subscription order.
 */
public class EventBus {
	private final List<EventListener> listeners = new ArrayList<>();

	public interface EventListener {
		void onEvent(Object event);
	}

	public void subscribe(EventListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void publish(Object event) {
		for (EventListener listener : new ArrayList<>(listeners)) {
			listener.onEvent(event);
		}
	}
}
