/*
 * Inflates the home tab and wires two buttons. Each asks the host activity, through
 * profile_screen.FragmentChangeListener, to swap in the notification panel or the withdrawals
 * screen.
 */
package com.belnofen.onebet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The hub's first tab; its buttons hand the notification panel and the withdraw form to the hub. */
public class home extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast throws ClassCastException if the host activity does not implement the listener.
        profile_screen.FragmentChangeListener fragmentChangeListener = (profile_screen.FragmentChangeListener) requireActivity();
        root_view.findViewById(R.id.notification_btn).setOnClickListener(v -> fragmentChangeListener.onFragmentChange(new notifcation_panel()));
        root_view.findViewById(R.id.wthdraw_btn).setOnClickListener(v -> fragmentChangeListener.onFragmentChange(new withdrawals()));
        return root_view;
    }
}
