/*
 * Drives a repeating count on the main thread. start sets current to 0 (ASC) or total (DESC) and
 * posts a message at once. Each message moves current by interval, reports it through onChange and
 * posts the next message one interval later. Once current reaches total (ASC) or 0 (DESC), the
 * next message reports onStop and posts nothing more. Messages use this object's hashCode as their
 * code, so stop removes only this timer's pending message.
 */
package com.chinaums.smk.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 主要实现对倒计时或者正计时的重要操作
public class TimerHandler {
    // 间隔
    private long interval = 0;
    // 总计时
    private long total = 0;
    //当前计时
    private long current = 0;
    //方向
    private ORDER order;

    // 监听对象
    private TimerChangedListener listener;

    // 计时的方向
    public enum ORDER {
        ASC,//正计时
        DESC//倒计时
    }

    // 回调的监听
    public interface TimerChangedListener {
        void onChange(long current);
        void onStop();
    }

    // 定时触发的Handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 正计时触发
            if(order == ORDER.ASC){
                // 达到总时长时停止, 否则继续
                if(current >= total){
                    notifyStop();
                } else {
                    // 累加当前时长
                    current += interval;
                    notifyChange(current);
                    // 定时触发
                    scheduleNext();
                }
            }
            // 倒计时触发
            else if(order == ORDER.DESC){
                // 如果时间归0,停止
                if(current <= 0){
                    notifyStop();
                } else {
                    current -= interval;
                    notifyChange(current);
                    // 定时触发
                    scheduleNext();
                }
            }
        }
    };

    // 回调进度
    private void notifyChange(long current){
        if(listener != null){
            listener.onChange(current);
        }
    }

    // 回调停止
    private void notifyStop(){
        if(listener != null){
            listener.onStop();
        }
    }

    // 定时触发
    private void scheduleNext(){
        handler.sendEmptyMessageDelayed(this.hashCode(), interval);
    }

    public TimerHandler(long interval, long total, TimerChangedListener listener){
        this(interval, total, ORDER.ASC, listener);
    }

    public TimerHandler(long interval, long total, ORDER order, TimerChangedListener listener){
        this.interval = interval;
        // 进度回调监听
        this.listener = listener;
        this.order = order;
        this.total = total;
    }

    public void start(){
        current = this.order == ORDER.ASC ? 0 : this.total;
        handler.sendEmptyMessage(this.hashCode());
    }

    public void stop(){
        // Removing the pending message ends the loop; onStop is then reported here because no
        // further message will report it.
        handler.removeMessages(this.hashCode());
        notifyStop();
    }

}
