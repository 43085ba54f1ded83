/*
 * Empty Fragment subclass that MainFragment extends; it adds no behaviour.
 */
package com.belnorex.diantaojisu.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment  extends Fragment {

}
