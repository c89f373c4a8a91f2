/*
 * Shows a message screen with two tabs, notifications and system messages, that share one
 * RecyclerView. Each tab owns its own adapter, and a tab click swaps which adapter the list shows
 * and which tab label is selected. Both adapters are filled once in initViews with a single fixed
 * sample entry each, so switching tabs never reloads data.
 */
package com.velroria.gftsmk.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velroria.gftsmk.R;
import com.velroria.gftsmk.adapter.MsgServerAdapter;
import com.velroria.gftsmk.adapter.MsgSystemAdapter;
import com.velroria.gftsmk.base.activity.BaseActivity;
import com.velroria.gftsmk.data.MessageVO;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvNotify, tvSystem;
    private RecyclerView recyclerView;
    /**
     * Both adapters live for the whole activity, so a tab switch reattaches a list that is already
     * filled instead of building a new one.
     */
    private MsgServerAdapter serverAdapter;
    private MsgSystemAdapter systemAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        setBaseTitle("消息");
    }

    private void initViews() {
        tvNotify = findViewById(R.id.tv_message_notify);
        tvSystem = findViewById(R.id.tv_message_system);
        // The notification tab starts selected to match serverAdapter, which is attached below;
        // onClick keeps this label and adapter pairing in step.
        tvNotify.setSelected(true);

        tvSystem.setOnClickListener(this);
        tvNotify.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverAdapter = new MsgServerAdapter();
        serverAdapter.setAnimationEnable(true);

        systemAdapter = new MsgSystemAdapter();
        systemAdapter.setAnimationEnable(true);

        // systemAdapter is filled now but only shown after the system tab is clicked, because
        // setAdapter replaces whatever adapter the list had.
        recyclerView.setAdapter(serverAdapter);

        MessageVO messageVO = new MessageVO();
        messageVO.setTitle("恭喜注册成功");
        messageVO.setContent("恭喜注册成功，成为贵服通大家庭的一员");
        messageVO.setCreateTime("2020-11-13");
        List<MessageVO> list = new ArrayList<>();
        list.add(messageVO);
        serverAdapter.setList(list);

        MessageVO messageVO1 = new MessageVO();
        messageVO1.setTitle("欢迎来的贵服通");
        messageVO1.setContent("服务一生，惠泽一生");
        messageVO1.setCreateTime("2020-11-13");
        List<MessageVO> list1 = new ArrayList<>();
        list1.add(messageVO1);
        systemAdapter.setList(list1);
    }

    @Override
    public void onClick(View v) {
        // Any other view matches no case and changes nothing; only the two tab labels are
        // registered for clicks.
        switch (v.getId()) {
            case R.id.tv_message_notify:
                recyclerView.setAdapter(serverAdapter);
                tvNotify.setSelected(true);
                tvSystem.setSelected(false);
                break;
            case R.id.tv_message_system:
                tvNotify.setSelected(false);
                tvSystem.setSelected(true);
                recyclerView.setAdapter(systemAdapter);
                break;
        }
    }
}
