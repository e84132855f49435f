/*
 * Shows the text 商学院 as its whole view.
 */
package com.example.yld.ui.BusinessSchool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yld.R;

/**
 * 商学院
 */
public class BusinessSchoolFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while fragment_text's root is a TextView; otherwise a
        // ClassCastException is thrown.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_text, container, false);
        view.setText("商学院");
        return view;
    }
}
