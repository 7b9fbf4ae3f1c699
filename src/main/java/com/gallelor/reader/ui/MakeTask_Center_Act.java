/*
 * Task center screen listing seven fixed reward tasks and the user's stored score. onCreate sets
 * the layout, then the title bar, then fills the list. Every task value is hard-coded in
 * loadTasks.
 */
package com.gallelor.reader.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.R;
import com.gallelor.reader.ui.adapter.MakeTaskAdapter;
import com.gallelor.reader.ui.bean.TaskInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 任务中心Activity
 */
public class MakeTask_Center_Act extends MainBaseActivity {
    private ListView taskListView;
    private MakeTaskAdapter taskAdapter;
    private TextView scoreView;
    private ArrayList<TaskInfo> tasks = new ArrayList<TaskInfo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maketask_center_layout);
        initTitleBar();
        // Finds the score and list views, so it must run after setContentView.
        initImageOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initImageOptions(){
        scoreView = (TextView)this.findViewById(R.id.my_integral_tv);
        taskListView = (ListView)this.findViewById(R.id.maketask_listview);
        // Shows the "score" preference exactly as stored, with no formatting.
        scoreView.setText(MyApp.getPreference("score"));
        // Tasks are filled before the adapter is built, so the first layout already shows all
        // seven.
        loadTasks();
        taskAdapter = new MakeTaskAdapter(this, tasks);
        taskListView.setAdapter(taskAdapter);
    }

    /**
     * Inserts at indices 0 to 6 in order, which appends while the list starts empty; a second call
     * would put the new copies ahead of the old ones, at positions 0 to 6.
     */
    private void loadTasks(){
        TaskInfo task1 = new TaskInfo();
        task1.setTaskname("登录");
        task1.setTaskcomplete("完成");
        task1.setTaskintegral("+10");
        tasks.add(0, task1);
        TaskInfo task2 = new TaskInfo();
        task2.setTaskname("阅读");
        task2.setTaskcomplete("3/10");
        task2.setTaskintegral("+20");
        tasks.add(1, task2);
        TaskInfo task3 = new TaskInfo();
        task3.setTaskname("评论");
        task3.setTaskcomplete("3/10");
        task3.setTaskintegral("+20");
        tasks.add(2, task3);
        TaskInfo task4 = new TaskInfo();
        task4.setTaskname("搜索");
        task4.setTaskcomplete("3/10");
        task4.setTaskintegral("+20");
        tasks.add(3, task4);
        TaskInfo task5 = new TaskInfo();
        task5.setTaskname("签到");
        task5.setTaskcomplete("3/10");
        task5.setTaskintegral("+20");
        tasks.add(4, task5);
        TaskInfo task6 = new TaskInfo();
        task6.setTaskname("消费");
        task6.setTaskcomplete("3/10");
        task6.setTaskintegral("+20");
        tasks.add(5, task6);
        TaskInfo task7 = new TaskInfo();
        task7.setTaskname("分享");
        task7.setTaskcomplete("3/10");
        task7.setTaskintegral("+20");
        tasks.add(6, task7);
    }

    private void initTitleBar(){
        // Called again after setContentView so the title fields point at this layout's views.
        initTitleViews();
        setMiddleTitle("任务中心");
        setRightButtonVisible(true);
        setRightTitleVisible(true);
        // The back button closes the screen through FinishActivityClickListener, which receives
        // this activity.
        setLeftClickListener(new FinishActivityClickListener(this));
    }
}
