package com.velroria.gftsmk.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velroria.gftsmk.video.R;

import org.webrtc.StatsReport;

/**
 * Call statistics overlay: every value of the latest stats reports as "name: value" lines, and the
 * CPU use when a monitor is set.
 */
public class HudFragment extends Fragment {
    private TextView tvStats;
    private CpuMonitor cpuMonitor;
    private String statsText = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hud, container, false);
        tvStats = view.findViewById(R.id.tv_hud_stats);
        tvStats.setText(statsText);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvStats = null;
    }

    public void setCpuMonitor(CpuMonitor cpuMonitor) {
        this.cpuMonitor = cpuMonitor;
    }

    public void updateEncoderStatistics(StatsReport[] reports) {
        StringBuilder sb = new StringBuilder();
        for (StatsReport report : reports) {
            for (StatsReport.Value value : report.values) {
                sb.append(value.name).append(": ").append(value.value).append('\n');
            }
        }
        if (cpuMonitor != null) {
            sb.append("CPU: ").append(cpuMonitor.getCpuUsage()).append("%\n");
        }
        statsText = sb.toString();
        if (tvStats != null) {
            tvStats.setText(statsText);
        }
    }
}
