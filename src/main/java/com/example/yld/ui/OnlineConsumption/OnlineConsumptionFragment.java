/*
 * Shows a single text view with its text set in code; the layout's root must itself be a TextView,
 * or the cast in onCreateView throws.
 */
package com.example.yld.ui.OnlineConsumption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yld.R;

/**
 * 线上消费
 */
public class OnlineConsumptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_text, container, false);
        view.setText("线上消费");
        return view;
    }
}
