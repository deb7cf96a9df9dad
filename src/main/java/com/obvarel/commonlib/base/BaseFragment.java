/*
 * A common Fragment supertype for the app's screens; it declares no members of its own.
 */
package com.obvarel.commonlib.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
