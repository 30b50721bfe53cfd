/*
 * Lists contact groups with their member counts. Tapping a group opens EditFenZuActivity to edit
 * it, and the add button opens it to create one. Groups come from MainActivity.getFenZu() with the
 * id-1001 entry removed. Counts merge rows from two tables read through SqlitDataUtil. The
 * activity reloads whenever it receives the broadcasts "AddFenZu", "DeleteFenZu" or "updateFenZu".
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evdatix.zhulubazipaipan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatix.adapter.FenZuEditAdapter;
import com.evdatix.bean.FenZu;
import com.evdatix.bean.User;
import com.evdatix.bean.User2;
import com.evdatix.bean.UserType;
import com.evdatix.utils.LogUtils;
import com.evdatix.utils.SqlitDataUtil;

import java.util.ArrayList;
import java.util.List;

public class FenZuEditActivity extends Activity implements View.OnClickListener {

    private ListView all_lei_listview;
    private ImageButton fzbj_title_lbt;
    private Button fenzu_add_bt;

    private FenZuEditAdapter adapter;
    private SqlitDataUtil sqlitDataUtil;
    private ArrayList<FenZu> fz_list;
    private List<UserType> list = new ArrayList<UserType>();
    private TextView fzbj_title_rbt, all_fenzu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenzu_edit);
        // The database helper must exist before getViewData, which queries member counts.
        // getViewData must run before init, which reads fz_list.size().
        sqlitDataUtil = new SqlitDataUtil(this);
        getViewData();
        IntentFilter inf = new IntentFilter();
        inf.addAction("AddFenZu");
        inf.addAction("DeleteFenZu");
        inf.addAction("updateFenZu");
        registerReceiver(br,inf);
        init();
    }

    private void init() {
        fzbj_title_lbt = findViewById(R.id.fzbj_title_lbt);
        fzbj_title_rbt = findViewById(R.id.fzbj_title_rbt);
        all_fenzu = findViewById(R.id.all_fenzu);
        // The total is shown inside full-width parentheses, for example "（3）".
        all_fenzu.setText("（" + fz_list.size() + "）");
        all_lei_listview = findViewById(R.id.all_lei_listview);
        adapter = new FenZuEditAdapter(this);
        adapter.setList(list);
        all_lei_listview.setAdapter(adapter);
        all_lei_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter.list is the list handed over in setList. Any group whose name contains
                // "全部" is not editable, so tapping it does nothing.
                UserType user = adapter.list.get(position);
                if (!user.getName().contains("全部")) {
                    Intent intent = new Intent(FenZuEditActivity.this, EditFenZuActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserType", user);
                    // The "type" extra tells EditFenZuActivity whether it is editing or adding.
                    // The chosen UserType travels as a Serializable in the bundle.
                    intent.putExtra("type","edit");
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });

        fenzu_add_bt = findViewById(R.id.fenzu_add_bt);


        fzbj_title_lbt.setOnClickListener(this);
        fzbj_title_rbt.setOnClickListener(this);
        fenzu_add_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fzbj_title_lbt:
                finish();
                break;
            case R.id.fzbj_title_rbt:
                LogUtils.showCenterToast(this,"点击了完成");
                break;
            case R.id.fenzu_add_bt:
                // Adding is blocked only when more than five groups are listed. With five, a sixth
                // can still be created.
                if (fz_list.size() > 5){
                    LogUtils.showCenterToast(this,"当前分组已达上限！");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("type","add");
                    intent.setClass(this, EditFenZuActivity.class);
                    startActivity(intent);
                }
                break;

            default:
                break;

        }
    }

    // 取得组的数据
    private List<User> getData(String groupId) {
        // The fixed GUID given to the fallback "全部" group selects all records from both tables.
        // Any other id filters both tables by groupGuid.
        String where = "groupGuid = '" + groupId + "'";
        List<User> list = new ArrayList<User>();
        if (groupId.equals("00000000-0000-0000-0000-000000000000")) {
            list = sqlitDataUtil.selectAll();
            List<User2> listTemp = sqlitDataUtil.selectAll2();
            if (listTemp.size() > 0) {
                for (int i = 0; i < listTemp.size(); i++) {
                    // Each User2 row is wrapped into a User with setUser, so members from both
                    // tables are counted together.
                    User user = new User();
                    user.setUser(listTemp.get(i));
                    list.add(user);
                }
            }
        } else {
            list = sqlitDataUtil.selectedAllFromWhere(where);
            List<User2> listTemp = sqlitDataUtil.selectedAllFromWhere2(where);
            if (listTemp.size() > 0) {
                for (int i = 0; i < listTemp.size(); i++) {
                    User user = new User();
                    user.setUser(listTemp.get(i));
                    list.add(user);
                }
            }
        }
        return list;
    }

    private List<UserType> getAllFenZu() {
        List<UserType> list = new ArrayList<UserType>();
        for (int i = 0; i < fz_list.size(); i++) {
            FenZu fz = fz_list.get(i);
            UserType type = new UserType();
            // Each group costs two table queries just to get a count, so load time grows with the
            // number of groups.
            type.setCount(getData(fz.getGroupGuid()).size());
            type.setName(fz.getName());
            type.setGroupGuid(fz.getGroupGuid());
            list.add(type);
        }
        return list;
    }

    private String tag = "fenzu";
    private void getViewData() {
        // fz_list is kept as the same instance and refilled. list, by contrast, is replaced by a
        // new object each time, so callers must pass it to the adapter again.
        if (fz_list == null) {
            fz_list = new ArrayList<>();
            fz_list.addAll(getFenZuDataOutOfAdd());
        } else {
            fz_list.clear();
            fz_list.addAll(getFenZuDataOutOfAdd());
        }
        list = getAllFenZu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three actions do the same full reload: refetch groups and counts, update the
            // total, rebind the adapter and refresh the view.
            if (intent.getAction().equals("AddFenZu")) {
                getViewData();
                all_fenzu.setText("（" + fz_list.size() + "）");
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
            if (intent.getAction().equals("DeleteFenZu")) {
                getViewData();
                all_fenzu.setText("（" + fz_list.size() + "）");
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
            if (intent.getAction().equals("updateFenZu")) {
                getViewData();
                all_fenzu.setText("（" + fz_list.size() + "）");
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate, so broadcasts stop reaching this
        // instance once it is destroyed.
        unregisterReceiver(br);
    }
    private ArrayList<FenZu> getFenZuDataOutOfAdd() {
        // The copy lets entries be removed without changing the list MainActivity returns. If the
        // source is empty, a single "全部" group with the fixed GUID is added so the screen still
        // shows one entry.
        ArrayList<FenZu> list = new ArrayList<FenZu>(MainActivity.getFenZu());
        if(list != null && list.size() > 0) {
            for (int i=0 ; i <list.size() ; i++){
                if (list.get(i).getId() == 1001){
                    list.remove(i);
                }
            }
        }else{
            if(list == null){
                list = new ArrayList<FenZu>();
            }
            FenZu fz = new FenZu("00000000-0000-0000-0000-000000000000","全部");
            list.add(fz);
        }
        return list;
    }
}
