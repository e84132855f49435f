package com.example.yld.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.yld.R;
import com.example.yld.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页: its entries ask the main screen for the online tab ("gw") or the entity tab's shopping
 * ("gj") or food ("gc") part.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.home_tvgw).setOnClickListener(v -> EventBus.getDefault().post(new EventBean("gw")));
        view.findViewById(R.id.home_tvgj).setOnClickListener(v -> EventBus.getDefault().post(new EventBean("gj")));
        view.findViewById(R.id.home_tvgc).setOnClickListener(v -> EventBus.getDefault().post(new EventBean("gc")));
        return view;
    }
}
