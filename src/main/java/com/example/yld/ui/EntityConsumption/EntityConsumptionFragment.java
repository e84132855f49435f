package com.example.yld.ui.EntityConsumption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yld.R;
import com.example.yld.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实体消费: a shopping part and a food part. The type "gjgw" opens it on shopping, any other on
 * food; the "gjgw" and "msgc" events switch an existing one.
 */
public class EntityConsumptionFragment extends Fragment {
    private TextView tv_gw;
    private TextView tv_ms;

    public static EntityConsumptionFragment newInstance(String type) {
        EntityConsumptionFragment fragment = new EntityConsumptionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entity, container, false);
        tv_gw = view.findViewById(R.id.entity_tvgw);
        tv_ms = view.findViewById(R.id.entity_tvms);
        tv_gw.setOnClickListener(v -> setPart(true));
        tv_ms.setOnClickListener(v -> setPart(false));
        setPart("gjgw".equals(getArguments().getString("type")));
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Marks the shopping part (true) or the food part (false) as the one shown.
     */
    private void setPart(boolean shopping) {
        tv_gw.setSelected(shopping);
        tv_ms.setSelected(!shopping);
        tv_gw.setTextColor(shopping ? 0xFFF38A1D : 0xFF999999);
        tv_ms.setTextColor(shopping ? 0xFF999999 : 0xFFF38A1D);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        if ("gjgw".equals(event.getTitle())) {
            setPart(true);
        } else if ("msgc".equals(event.getTitle())) {
            setPart(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
