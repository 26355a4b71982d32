/*
 * Callbacks receiving a fragment on attach and a provider when an event starts.
 */
package app.support;

import androidx.fragment.app.k0_2;

import common.BaseProxy;

public interface FragmentEventListener {

    void onFragmentAttached(k0_2 fragment);

    void onEventStarted(BaseProxy provider);
}
