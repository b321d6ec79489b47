/*
 * Shows the stored memory palaces in a list under a header image, seeds one example palace when
 * the store holds none, and opens the detail screen for a tapped row or for the add button.
 * Loading and seeding go through ThreadUtils.runAsync: the store is read or written in
 * doInBackground, and the list is refilled in onResult. The activity registers with the
 * OperationDispatcher singleton and reloads its list whenever operation type 3 arrives, which the
 * detail screen dispatches after a save. onDestroy unregisters it. initData uses listView, so
 * initViews must have run before it.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.MemoryPalaceAdapter;
import com.rensavan.memorytrainer.controller.MemoryPalaceStore;
import com.rensavan.memorytrainer.model.MemoryPalaceModel;
import com.rensavan.memorytrainer.model.PalaceDetailItemModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;

import java.util.ArrayList;

public class MemoryPalaceActivity extends NewBaseActivity implements OperationDispatcher.OperationListener {

    private Button addButton;

    private ListView listView;
    /**
     * Backing list handed to the adapter once in initData; refreshes clear and refill this same
     * instance rather than replacing it, so the adapter keeps showing current data.
     */
    private ArrayList<MemoryPalaceModel> palaceList;
    private MemoryPalaceAdapter adapter;


    /**
     * Adds the image as the list's first row, which shifts every palace row down by one position
     * (see onItemClick). The requested height is width*792/2048 with integer division, so a 1080
     * px wide screen gives 1080*792/2048 = 417 px.
     */
    private void addHeaderImage() {
        ImageView imageView = new ImageView(getApplicationContext());
        int padding = AppUtils.dpToPx(this, 5.0f);
        // full screen width, keeping the 2048x792 aspect ratio of the image
        Glide.with(getApplicationContext())
                .load(R.drawable.mp_head)
                .override(ScreenUtil.getScreenWidth(getApplicationContext()), ScreenUtil.getScreenWidth(getApplicationContext())*792/2048)
                .into(imageView);

        imageView.setPadding(0, 0, 0, padding);
        // FIT_XY stretches the image to exactly the overridden size, so the header fills its row
        // with no gaps at the sides.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        listView.addHeaderView(imageView);
    }

    /**
     * Seeds an example palace only when the stored list is null or empty, then refreshes the list
     * whether or not anything was written. The id is "mp" plus the current milliseconds, so a
     * clock value of 1234 gives "mp1234", the same scheme the detail screen uses.
     */
    private void initDefaultPalace(final Context context){
        new ThreadUtils().runAsync(context, new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                //保存一个示例
                ArrayList<MemoryPalaceModel> palaceList = MemoryPalaceStore.loadPalaceList(context.getApplicationContext());
                if(palaceList==null || palaceList.size()==0){
                    MemoryPalaceModel mpModel = new MemoryPalaceModel();
                    mpModel.id = "mp"+System.currentTimeMillis();
                    mpModel.name = "记忆宫殿例子-我的卧室";
                    mpModel.des = "比如要买：1、铅笔；2、手机；3、日记本；4、胶水；5、可乐；6；西瓜；7、薯片；8、扫把；9、电影票；10、字典。\n"
                            +"用地点桩编故事：\n1、用铅笔画窗帘；\n2、在沙发椅上玩手机；\n3、在窗户边看日记本；\n4、用胶水粘蜡烛\n"
                            +"5、用花瓶装可乐；\n6、台灯下放着西瓜\n7、在吊灯下吃薯片；\n8、挂画上画着扫把；\n9、书架上放着电影票；\n10、床上放着字典\n"
                            +"返回去看例子图，感觉下神奇的效果～";
                    if(palaceList==null){
                        palaceList = new ArrayList<MemoryPalaceModel>();
                    }
                    palaceList.add(mpModel);
                    // The summary list is written first. The detail items are attached afterwards,
                    // one read-only item per PALACE_ITEMS string, and stored with the palace
                    // itself through savePalace.
                    MemoryPalaceStore.savePalaceList(context.getApplicationContext(), palaceList);

                    mpModel.mpDetailList = new ArrayList<>();
                    for(String s:MemoryPalaceStore.PALACE_ITEMS){
                        PalaceDetailItemModel itemModel = new PalaceDetailItemModel();
                        itemModel.content = s;
                        itemModel.isEdit = false;
                        mpModel.mpDetailList.add(itemModel);
                    }
                    MemoryPalaceStore.savePalace(context, mpModel);
                }
                // The return value is not read, because onResult only triggers a reload.
                return true;
            }

            @Override
            public void onResult(Object valObj) {
                refreshPalaceList();
            }
        });
    }

    private void refreshPalaceList(){
        new ThreadUtils().runAsync(getApplicationContext(), new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                return MemoryPalaceStore.loadPalaceList(getApplicationContext());
            }

            @Override
            public void onResult(Object valObj) {
                // A null result leaves the rows untouched and shows nothing. An empty list shows
                // the no-palace toast and also keeps the current rows.
                if(valObj!=null){
                    ArrayList<MemoryPalaceModel> palaceList = (ArrayList<MemoryPalaceModel>)valObj;
                    if(palaceList!=null && palaceList.size()>0){
                        MemoryPalaceActivity.this.palaceList.clear();
                        MemoryPalaceActivity.this.palaceList.addAll(palaceList);
                        adapter.notifyDataSetChanged();

                    }else {
                        AppUtils.showToast(getApplicationContext(), R.string.no_memory_palace_tip);
                    }
                }
            }
        });
    }

    /**
     * Type 3 is what MemoryPalaceDetailActivity dispatches after saving, so a save there reloads
     * this list; other types are ignored.
     */
    @Override
    public void excuteExtendOperation(int operationType, Object valObj) {
        switch (operationType){
            // refresh the memory palace list
            case 3:
                refreshPalaceList();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initListeners, so the dispatcher stops calling
        // refreshPalaceList on this activity once it is destroyed.
        OperationDispatcher.getInstance().removeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memorypalace;
    }

    @Override
    protected void initData() {
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        addHeaderImage();
        palaceList = new ArrayList<>();
        adapter = new MemoryPalaceAdapter(this, palaceList);
        listView.setAdapter(adapter);
        initDefaultPalace(getApplicationContext());
    }

    @Override
    protected void initViews() {
        setTitleText(getResources().getString(R.string.memory_palace));
        addButton = findViewById(R.id.btnAction);
        addButton.setText("新建");
        addButton.setVisibility(View.VISIBLE);

        listView = findViewById(R.id.lvList);
        adjustNavigationBar(null, listView);
    }

    @Override
    protected void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the detail screen without an "mpId" extra makes it create a new, empty
                // palace in edit mode.
                Intent intent = new Intent();
                intent.setClass(MemoryPalaceActivity.this, MemoryPalaceDetailActivity.class);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header image
                if(position>=1){
                    Intent intent = new Intent(MemoryPalaceActivity.this, MemoryPalaceDetailActivity.class);
                    // Subtracting one skips the header row, so tapping position 1 opens
                    // palaceList.get(0). The "mpId" extra is what the detail screen reads to load
                    // an existing palace.
                    intent.putExtra("mpId", palaceList.get(position-1).id);
                    startActivity(intent);
                }else {
                    // Tapping the header itself, at position 0, opens the help screen.
                    Intent intent = new Intent(MemoryPalaceActivity.this, MemoryPalaceHelpActivity.class);
                    startActivity(intent);
                }
            }
        });

        OperationDispatcher.getInstance().addListener(this);
    }
}
