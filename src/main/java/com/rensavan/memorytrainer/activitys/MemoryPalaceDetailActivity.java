/*
 * Shows one memory palace, with its name, description and detail items, and switches between
 * viewing and editing it. With an "mpId" extra, the palace is read from MemoryPalaceStore in the
 * background and shown read-only. Without one, an empty palace with a single editable item is
 * created and the screen opens in edit mode. Text watchers copy both fields into the shared palace
 * object as they change, and the action button flips the editing flag, saving on the way out of
 * edit mode. A save writes the full palace, updates or inserts its summary in the stored list,
 * then dispatches operation 3 so the list screen reloads.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.PalaceDetailAdapter;
import com.rensavan.memorytrainer.controller.MemoryPalaceStore;
import com.rensavan.memorytrainer.model.MemoryPalaceModel;
import com.rensavan.memorytrainer.model.PalaceDetailItemModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MemoryPalaceDetailActivity extends NewBaseActivity {

    /**
     * Taken from the "mpId" extra; null or empty means a new palace.
     */
    private String palaceId;
    private Button actionButton;
    private EditText nameEdit;
    private EditText desEdit;

    private ListView detailListView;

    /**
     * True while the fields and items are editable. The action button shows the save label in that
     * state and the edit label otherwise, and each successful tap flips it.
     */
    private boolean editing = false;

    private MemoryPalaceModel palace;
    private PalaceDetailAdapter detailAdapter;

    /**
     * palace stays null until onResult runs, which is why the text watchers and the edit button
     * check for null.
     */
    private void loadPalace(){
        new ThreadUtils().runAsync(getApplicationContext(), new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                return MemoryPalaceStore.loadPalace(getApplicationContext(), palaceId);
            }

            @Override
            public void onResult(Object valObj) {
                // The palace is assigned before the setText calls below, so the text watchers that
                // fire on setText pass their null check and write the same text back. If the store
                // returns null, createEmptyPalace supplies a blank palace instead.
                palace = (MemoryPalaceModel)valObj;
                if(palace==null){
                    createEmptyPalace();
                }
                // A stored palace without items gets an empty list, so the adapter and the
                // edit-button loops always see a non-null list.
                if(palace.mpDetailList==null){
                    palace.mpDetailList = new ArrayList<>();
                }

                nameEdit.setText(palace.name);
                desEdit.setText(palace.des);

                detailAdapter = new PalaceDetailAdapter(MemoryPalaceDetailActivity.this, palace.mpDetailList);
                detailListView.setAdapter(detailAdapter);
            }
        });
    }

    private void readPalaceId(){
        palaceId = getIntent().getStringExtra("mpId");
    }

    /**
     * The single blank item has isEdit true, so the first entry can be typed in. The id stays null
     * until savePalace assigns one.
     */
    private void createEmptyPalace(){
        palace = new MemoryPalaceModel();
        palace.mpDetailList = new ArrayList<>();

        PalaceDetailItemModel item = new PalaceDetailItemModel();
        item.content = "";
        item.isEdit = true;
        palace.mpDetailList.add(item);
    }

    /**
     * An id is assigned only on the first save, e.g. "mp" plus a clock value of 1234 gives
     * "mp1234". The full palace is stored before the summary list is updated.
     */
    private void savePalace(){
        new ThreadUtils().runAsync(getApplicationContext(), new ThreadUtils.AsyncCallback() {
            @Override
            public Object doInBackground() {
                if(TextUtils.isEmpty(palace.id)){
                    palace.id = "mp"+System.currentTimeMillis();
                }
                MemoryPalaceStore.savePalace(getApplicationContext(), palace);
                //更新palace list
                ArrayList<MemoryPalaceModel> palaceList = MemoryPalaceStore.loadPalaceList(getApplicationContext());
                boolean updated = false;
                // Summary entries are matched by id. A match gets the current name and description
                // copied in, and the loop stops at the first match.
                for (MemoryPalaceModel mpModel:palaceList){
                    if(mpModel.id.equals(palace.id)){
                        updated = true;
                        mpModel.name = palace.name;
                        mpModel.des = palace.des;
                        break;
                    }
                }
                // A palace missing from the summary list is inserted at index 0, so new palaces
                // appear at the top of the list screen.
                if(!updated){
                    MemoryPalaceModel mpModel = new MemoryPalaceModel();
                    mpModel.id = palace.id;
                    mpModel.name = palace.name;
                    mpModel.des = palace.des;
                    palaceList.add(0, mpModel);
                }
                MemoryPalaceStore.savePalaceList(getApplicationContext(), palaceList);
                return true;
            }

            @Override
            public void onResult(Object valObj) {
                AppUtils.showToast(getApplicationContext(), R.string.memory_palace_save_tip);
                //通知列表刷新
               OperationDispatcher.getInstance().dispatchOperation(3, "");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memorypalace_detail;
    }

    @Override
    protected void initData() {
        readPalaceId();
        // A new palace gets its adapter here at once. An existing one gets its adapter only when
        // loadPalace finishes, and both fields stay disabled until edit is tapped.
        if(TextUtils.isEmpty(palaceId)){
            createEmptyPalace();
            editing = true;
            actionButton.setText(R.string.save);

            detailAdapter = new PalaceDetailAdapter(this, palace.mpDetailList);
            detailListView.setAdapter(detailAdapter);
            // Calling initData reads actionButton and detailListView, so initViews must already
            // have run.
            nameEdit.setEnabled(true);
            desEdit.setEnabled(true);
        }else {
            editing = false;
            actionButton.setText(R.string.edit);

            loadPalace();
            nameEdit.setEnabled(false);
            desEdit.setEnabled(false);
        }
    }

    @Override
    protected void initViews() {
        setTitleText(getResources().getString(R.string.memory_palace_detail));
        actionButton = findViewById(R.id.btnAction);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.edit);

        nameEdit = findViewById(R.id.etName);
        desEdit = findViewById(R.id.etDes);
        detailListView = findViewById(R.id.lvList);
        adjustNavigationBar(null, detailListView);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tvMpHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemoryPalaceDetailActivity.this, MemoryPalaceHelpActivity.class);
                startActivity(intent);
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(palace!=null){
                    palace.name = editable.toString();
                }
            }
        });

        desEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(palace!=null){
                    palace.des = editable.toString();
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editing){
                    // The save is refused while the name field is empty. The check reads the field
                    // rather than palace.name, and edit mode stays on.
                    if(TextUtils.isEmpty(nameEdit.getText().toString())){
                        AppUtils.showToast(getApplicationContext(), R.string.input_mp_name_tip);
                        return;
                    }
                    // Every item is switched back to read-only and the list redrawn before the
                    // save starts. The mode flips at once, without waiting for the save to finish.
                    for(PalaceDetailItemModel itemModel:palace.mpDetailList){
                        itemModel.isEdit = false;
                    }
                    detailAdapter.notifyDataSetChanged();
                    savePalace();
                    actionButton.setText(R.string.edit);
                    editing = !editing;
                    nameEdit.setEnabled(false);
                    desEdit.setEnabled(false);
                    // Records a "create_mp" analytics event on every save, including saves of
                    // palaces that already existed.
                    MobclickAgent.onEvent(getApplicationContext(), "create_mp");
                }else if(palace!=null){
                    // Entering edit mode makes every item editable and re-enables both text
                    // fields. Until the stored palace has loaded, a tap does nothing.
                    for(PalaceDetailItemModel itemModel:palace.mpDetailList){
                        itemModel.isEdit = true;
                    }
                    detailAdapter.notifyDataSetChanged();
                    actionButton.setText(R.string.save);
                    editing = !editing;
                    desEdit.setEnabled(true);
                    nameEdit.setEnabled(true);
                }
            }
        });
    }
}
