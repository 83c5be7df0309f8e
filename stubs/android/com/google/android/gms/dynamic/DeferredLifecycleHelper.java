// Stand-in for Google Play services' DeferredLifecycleHelper (host SDK, not served): only the members this app calls.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Hands the fragment lifecycle on to a delegate that is created on demand. Steps that arrive before
 * the delegate exists wait, together with the saved state, and are replayed once it is created.
 */
public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {

	/** The delegate, once created. */
	public T a_5;

	/** Saved state kept while no delegate exists. */
	public Bundle b_4;

	private final LinkedList<Step> pending = new LinkedList<>();

	private final OnDelegateCreatedListener<T> created = delegate -> {
		a_5 = delegate;
		for (final Step step : pending) {
			step.run(delegate);
		}
		pending.clear();
		b_4 = null;
	};

	/** Creates the delegate, if it can be created now, and hands it to the listener. */
	protected abstract void createDelegate(OnDelegateCreatedListener<T> listener);

	/** onInflate. */
	public void a(final Activity activity, final Bundle attributes, final Bundle savedInstanceState) {
		run(savedInstanceState, new Step(0) {
			@Override
			void run(final LifecycleDelegate delegate) {
				delegate.a(activity, attributes, savedInstanceState);
			}
		});
	}

	/** onCreate. */
	public void a(final Bundle savedInstanceState) {
		run(savedInstanceState, new Step(1) {
			@Override
			void run(final LifecycleDelegate delegate) {
				delegate.a(savedInstanceState);
			}
		});
	}

	/** onCreateView: the delegate's view goes into a frame that exists from the start. */
	public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final FrameLayout frame = new FrameLayout(inflater.getContext());
		run(savedInstanceState, new Step(2) {
			@Override
			void run(final LifecycleDelegate delegate) {
				frame.removeAllViews();
				frame.addView(delegate.a(inflater, container, savedInstanceState));
			}
		});
		return frame;
	}

	/** onResume. */
	public void a() {
		run(null, new Step(5) {
			@Override
			void run(final LifecycleDelegate delegate) {
				delegate.e();
			}
		});
	}

	/** Drops the waiting steps of the given lifecycle state and later ones. */
	public void a(final int state) {
		for (final Iterator<Step> it = pending.iterator(); it.hasNext();) {
			if (it.next().state >= state) {
				it.remove();
			}
		}
	}

	private void run(final Bundle savedInstanceState, final Step step) {
		if (a_5 != null) {
			step.run(a_5);
			return;
		}
		pending.add(step);
		if (savedInstanceState != null) {
			if (b_4 == null) {
				b_4 = new Bundle(savedInstanceState);
			} else {
				b_4.putAll(savedInstanceState);
			}
		}
		createDelegate(created);
	}

	private abstract static class Step {
		final int state;

		Step(final int state) {
			this.state = state;
		}

		abstract void run(LifecycleDelegate delegate);
	}
}
