/*
 * Shows the second slide's layout as a plain fragment that keeps no state;
 * BaseSlideActivity.addSlide can recreate it by class name through its implicit public
 * constructor.
 */
package com.talnoza.hecapp.common.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnoza.hecapp.R;

/**
 * 引导页
 */
public class SecondSlideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_slide_second, container, false);
    }
}
