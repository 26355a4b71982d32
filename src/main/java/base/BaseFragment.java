package base;

import java.lang.reflect.Method;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import core.GameTextKt;

/**
 * Superclass of the app's fragments. A fragment with @Subscribe methods receives events while it
 * is started; EventBus refuses to register a class without any.
 */
public class BaseFragment extends Fragment {

	public boolean isLoadingEnabled() {
		return false;
	}

	public boolean usesToolbar() {
		return false;
	}

	public final boolean hasSubscribers() {
		// getMethods lists only public methods, inherited ones included, so a @Subscribe method
		// must be public to count.
		for (Method method : getClass().getMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (hasSubscribers()) {
			GameTextKt.getEventBus().register(this);
		}
	}

	@Override
	public void onStop() {
		// Checked the same way as in onStart, so unregistering only happens for a fragment that
		// registered.
		if (hasSubscribers()) {
			GameTextKt.getEventBus().unregister(this);
		}
		super.onStop();
	}
}
