/*
 * Declares an empty fragment with no view or behaviour of its own.
 */
package com.beltero.manager.fragment;

import android.support.v4.app.Fragment;

public class DiscoveryFragment extends Fragment {}
