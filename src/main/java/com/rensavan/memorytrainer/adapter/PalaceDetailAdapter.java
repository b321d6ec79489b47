/*
 * Shows a palace's numbered entries as an editable list and writes edits back into the shared
 * items list. In edit mode each row shows add and remove buttons. Add inserts a blank entry after
 * the row, remove deletes the row, and both redraw the whole list. Because rows are rebuilt on
 * every change, focusedPosition remembers which entry is being typed into. A touch sets it, and
 * getView re-focuses that row. One ContentTextWatcher, attached only while an EditText has focus,
 * copies the text into the item at focusedPosition.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.PalaceDetailItemModel;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.ArrayList;

public class PalaceDetailAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PalaceDetailItemModel> items;
	/**
	 * -1 means no row has been touched yet; otherwise it is the index of the entry that receives
	 * typed text.
	 */
	private int focusedPosition = -1;
	/**
	 * A single watcher shared by every row, created on the first focus change.
	 */
	private ContentTextWatcher contentWatcher;

    public PalaceDetailAdapter(Context context, ArrayList<PalaceDetailItemModel> items) {
		this.context = context;
		this.items = items;
	}

    @Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PalaceDetailItemModel item = items.get(position);
		DetailViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.memorypalace_detail_item, null);
			viewHolder = new DetailViewHolder();
			viewHolder.numView = convertView.findViewById(R.id.tvNum);
			viewHolder.contentEdit = convertView.findViewById(R.id.etContent);
			viewHolder.addButton = convertView.findViewById(R.id.btnAdd);
			viewHolder.reduceButton = convertView.findViewById(R.id.btnReduce);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}

		// isEdit decides per item whether the buttons show and whether the text can be changed.
		if (item.isEdit) {
			viewHolder.addButton.setVisibility(View.VISIBLE);
			viewHolder.reduceButton.setVisibility(View.VISIBLE);
			viewHolder.contentEdit.setEnabled(true);
			viewHolder.contentEdit.setBackgroundResource(R.drawable.input_bg);
			viewHolder.contentEdit.setPadding(20, 20, 20, 20);
		}else {
			viewHolder.addButton.setVisibility(View.GONE);
			viewHolder.reduceButton.setVisibility(View.GONE);
			viewHolder.contentEdit.setEnabled(false);
			viewHolder.contentEdit.setBackgroundResource(R.drawable.edit_normal);
		}

		// Row numbers are 1-based.
		viewHolder.numView.setText(""+(position+1));
		//删除之前保存的焦点
        viewHolder.contentEdit.clearFocus();
		if (focusedPosition!=-1) {
	        if (focusedPosition==position) {
				viewHolder.contentEdit.requestFocus();//获得焦点
			}
		}

		// On a recycled row, the clearFocus above has already made the focus listener detach the
		// shared watcher. So this setText can only echo the focused row's own text back into its
		// own item.
		viewHolder.contentEdit.setText(item.content);


		viewHolder.contentEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_UP) {
					// A touch listener runs before the field handles the touch, so the index is
					// stored before this field gains focus and the watcher writes into the right
					// entry.
					focusedPosition = position;
				}

				return false;//返回false，会继续执行onFocusChange
			}
		});


		viewHolder.contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText tempEditText = (EditText)v;
				if (contentWatcher==null) {
					contentWatcher = new ContentTextWatcher();
				}
				// Attaching the watcher only while focused limits writes to the row being edited.
				if (hasFocus) {
					tempEditText.addTextChangedListener(contentWatcher);
				}else {
					tempEditText.removeTextChangedListener(contentWatcher);
				}
			}
		});

		viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The EditText is found as child 1 of the button's parent RelativeLayout, which
				// depends on the child order of the item layout.
				RelativeLayout tempLayout = (RelativeLayout)v.getParent();
				EditText tempEditText = (EditText)tempLayout.getChildAt(1);
				AppUtils.logMessage("memoryPlace:" + tempEditText.getText().toString());

				// The current text is saved before inserting because the redraw rebuilds every row
				// from items. The blank entry goes directly after this row.
				items.get(position).content = tempEditText.getText().toString();
				items.add(position+1, new PalaceDetailItemModel());
				// The edited entry below the new one moves down one index.
				if (focusedPosition > position) {
					// For example, with focus 3, adding under row 1 puts the new entry at 2 and
					// moves focus to 4.
					focusedPosition++;
				}
				notifyDataSetChanged();
			}
		});

		viewHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				items.remove(position);
				// The edited entry moves with them; past the end it falls to the last one.
				if (focusedPosition > position || focusedPosition == items.size()) {
					// For example, with three entries and focus 2, removing row 1 or removing row
					// 2 both leave focus at 1.
					focusedPosition--;
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	/**
	 * Cached as the row tag, so reused rows skip the lookups.
	 */
	class DetailViewHolder {
		TextView numView;
		EditText contentEdit;
		Button addButton, reduceButton;
	}

	class ContentTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			// Writes into whichever entry focusedPosition names when the text changes, not into
			// the row that attached the watcher.
			items.get(focusedPosition).content = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
}
