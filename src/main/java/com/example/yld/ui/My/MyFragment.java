/*
 * Inflates the my-tab layout and wires its privacy entry to start YsXyActivity, passing the screen
 * title in the "title" extra, which MainActivityTest reads back from the started screen.
 */
package com.example.yld.ui.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.yld.R;
import com.example.yld.ui.Main.YsXyActivity;

/**
 * 我的: opens the privacy policy.
 */
public class MyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        view.findViewById(R.id.my_tvysxy).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), YsXyActivity.class).putExtra("title", "隐私政策")));
        return view;
    }
}
