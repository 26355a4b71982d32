/*
 * Callbacks receiving a fragment when it is resumed and when it is paused.
 */
package app.support;

import androidx.fragment.app.k0_2;

public interface FragmentVisibilityListener {
    void onFragmentResumed(k0_2 fragment);

    void onFragmentPaused(k0_2 fragment);
}
