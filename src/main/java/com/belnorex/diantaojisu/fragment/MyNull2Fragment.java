/*
 * Page with no logic of its own; it only inflates fragment_my_null2, and MyFragment uses three
 * instances of it for its first three tabs.
 */
package com.belnorex.diantaojisu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnorex.diantaojisu.R;

public class MyNull2Fragment extends BaseFragment {

    private View contentView ;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_my_null2, container, false);


        return contentView;
    }

}
