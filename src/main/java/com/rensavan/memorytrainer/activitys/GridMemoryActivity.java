/*
 * Runs a grid memory round. startRound paints a rows×columns grid orange, marks numberOfObject
 * distinct random cells green, and passes the colour map and positions to GridMemoryAdapter. A
 * right/wrong broadcast resizes the grid, changes the object count and starts a new round, while a
 * score broadcast increments the shown score. Both receivers are registered in onCreate after the
 * first round and unregistered in onDestroy.
 */
package com.rensavan.memorytrainer.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.BaseActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.GridMemoryAdapter;
import com.rensavan.memorytrainer.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 方块素记
 */
public class GridMemoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_memory);
		gridView = findViewById(R.id.gridview);
		scoreView = findViewById(R.id.tvScore);

		// Needs gridView bound first, since startRound sets its columns and adapter.
		startRound();

		rightWrongReceiver = new RightWrongReceiver();
		IntentFilter rightOrErrorFilter = new IntentFilter("com.GameFangKuaiSuJiReceiverAction");
		this.registerReceiver(rightWrongReceiver, rightOrErrorFilter);

		scoreReceiver = new ScoreReceiver();
		IntentFilter scoreFilter = new IntentFilter("GameFangKuaiSuJiRefreshScoreReceiverAction");
		this.registerReceiver(scoreReceiver, scoreFilter);
	}

	//声明右错广播接收器
	private RightWrongReceiver rightWrongReceiver;
	//声明积分广播接收器
	private ScoreReceiver scoreReceiver;

	LinearLayout headerLayout;
	TextView scoreView;
	ImageView iconView;
	GridView gridView;

	RelativeLayout gridContainer;
	LinearLayout bottomLayout;

	RelativeLayout leftPanel;
	RelativeLayout rightPanel;
	LinearLayout buttonsLayout;
	TextView titleView;

	/**
	 * The receiver keeps the shape at rows == columns or columns == rows + 1, with numberOfObject
	 * == rows + columns − 3. The grid grows from 3×3 with 3 objects up to 6×7 with 10 objects.
	 */
	int rows = 3;
	int columns = 3;
	private GridMemoryAdapter gridAdapter;

	private List<Integer> objectPositions = new ArrayList<Integer>();
	private int numberOfObject = 3;
	@SuppressLint("UseSparseArrays") private Map<Integer, String> colorDataList = new HashMap<Integer, String>();

	private int score = 0;

	private void startRound() {
		//方格图适配器
		int width = columns;
		int height = rows;
		int max;
		// max ends up as the longer side, so the longer side always gets the full three quarters
		// of the screen width.
		if (width > height) {
			max = width;
		} else if (width < height) {
			max = height;
		} else {
			max = width;
		}

		objectPositions = pickRandomPositions(height, width);

		//建立数据列表
		for (int i = 0;i<width*height;i++){
			colorDataList.put(i,"orange");
		}

		for (int i = 0; i < objectPositions.size(); i++) {
			colorDataList.put(objectPositions.get(i), "green");
		}

		gridView.setNumColumns(columns);
		gridAdapter = new GridMemoryAdapter(this, colorDataList, height * width, height, width, objectPositions);
		gridView.setAdapter(gridAdapter);

		//设置列表的格子大小
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		// Evaluated left to right in integer arithmetic: on a 1080-px-wide screen with 3 rows and
		// 4 columns, 1080/4=270, ×3=810, /4=202, ×4=808 px wide and 202×3=606 px high.
		params.width = (ScreenUtil.getScreenWidth(getApplicationContext())/4) *3/max * columns;
		params.height = (ScreenUtil.getScreenWidth(getApplicationContext())/4) * 3/max * rows;


	}

	private List<Integer> pickRandomPositions(int rowCount, int columnCount) {
		List<Integer> positionList = new ArrayList<Integer>();

		Random random = new Random();
		// Rejects duplicates until the count is reached. This only ends while numberOfObject ≤
		// rowCount × columnCount, which the sizing rule keeps (3 of 9 cells at the start).
		while (positionList.size() < numberOfObject) {
			int randomInt = random.nextInt(rowCount * columnCount);
			if (!positionList.contains(randomInt)) {
				positionList.add(randomInt);
			}
		}
		return positionList;
	}

	public void onclick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(rightWrongReceiver);
		this.unregisterReceiver(scoreReceiver);
	}


	/**
	 * 游戏正误自定义广播接受者
	 *
	 */
	private class RightWrongReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is dereferenced directly, so each broadcast on this action must carry it.
			// On a wrong answer, a square grid loses a row and a wide grid loses a column, each
			// with one object fewer: 3×4 with 4 objects becomes 3×3 with 3.
			if (intent.getStringExtra("GameFangKuaiSuJiReceiverActionErrorOrRight").equals("GameFangKuaiSuJiReceiverActionError")) {
				if (rows == columns) {
					if (rows > 3 && numberOfObject>3) {
						rows -= 1;
						numberOfObject--;
					}
				}else{
					if (columns > 3 && numberOfObject>3) {
						columns -= 1;
						numberOfObject--;
					}
				}
				startRound();
			} else if (intent.getStringExtra("GameFangKuaiSuJiReceiverActionErrorOrRight").equals("GameFangKuaiSuJiReceiverActionRight")) {
				// On a right answer, a square grid gains a column and a wide grid gains a row,
				// each with one more object: 3×3 becomes 3×4, then 4×4. Growth stops once columns
				// reaches 7.
				if (rows == columns) {
					if (columns < 7) {
						columns += 1;
						numberOfObject++;
					}
				}else{
					if (columns < 7) {
						rows  += 1;
						numberOfObject++;
					}
				}
				startRound();
			} 
		}
	}

	/**
	 * 游戏分数刷新广播接受者
	 */

	private class ScoreReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the ScoreAdd value changes the score, adding one and showing the new total.
			if ("ScoreAdd".equals(intent.getStringExtra("ScoreAddOrDelete"))) {
				score++;
				scoreView.setText(String.valueOf(score));
			}

			if ("ScoreDelete".equals(intent.getStringExtra("ScoreAddOrDelete"))) {
			}
		}
	}

}
