/*
 * Shows a list of CharMemoryModel items. Depending on the model's recalling and submit flags, each
 * row shows the value to memorise, an answer box, or the graded result. onBindViewHolder picks the
 * keyboard and text size from the adapter's mode and stores each row's EditText on its model, so
 * focusNext can move focus by index. In typing modes a TextWatcher saves the answer once it is as
 * long as the value, then moves on. In modes 4 to 8 the box cannot be typed into; a tap opens a
 * two-option dialog whose wrong option comes from another row and is cached per position in
 * decoys. Every bind branch reads mode, so setMode must come before binding.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.CharMemoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CharMemoryAdapter extends RecyclerView.Adapter<CharMemoryAdapter.CharViewHolder> {

    private Context context;
    private List<CharMemoryModel> models;
    /**
     * Picks the input behaviour. 4 to 8 use the choice dialog (isRecallMode). 1, 2, 9 and 10 use a
     * numeric keyboard. 3 and 11 use text with the email variation. Any other value, including the
     * default 0 before setMode, uses plain text. Modes 9 to 11 also blank the shown value before
     * recall.
     */
    private int mode;
    /**
     * Holds the wrong option for each adapter position, so reopening the same row offers the same
     * pair. An entry is removed only when it equals that row's correct value.
     */
    private final SparseArray<String> decoys = new SparseArray<>();

    public CharMemoryAdapter(Context context, List<CharMemoryModel> models) {
        this.context = context;
        this.models = models;

    }

    // 设置记忆模式
    public void setMode(int mode) {
        // Only stores the value; rows that are already bound keep their old input setup until they
        // are bound again.
        this.mode = mode;

    }

    class CharViewHolder extends RecyclerView.ViewHolder {

        TextView valueView;

        TextView checkView;

        TextView indexView;

        EditText answerInput;

        /**
         * The watcher now attached to answerInput. It is kept so a later bind can remove it before
         * adding another; otherwise stale watchers would keep calling onAnswerChanged.
         */
        TextWatcher watcher;


        public CharViewHolder(View view) {
            super(view);
            valueView = view.findViewById(R.id.tvValue);
            checkView = view.findViewById(R.id.tvCheckMark);
            indexView = view.findViewById(R.id.tvIndex);
            answerInput = view.findViewById(R.id.etAnswer);

        }
    }

    @NonNull
    @Override
    public CharViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.char_memory_item, parent, false);
        return new CharViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CharViewHolder holder, int position) {
        // Each holder stays with the row it was first bound to, which keeps the EditText stored on
        // the model below pointing at that row's box.
        holder.setIsRecyclable(false);
        holder.indexView.setText(String.valueOf(position + 1));

        CharMemoryModel model = models.get(holder.getAdapterPosition());
        // Storing the box on the model lets focusNext and fillAnswer reach a row's input through
        // the model list instead of looking up views.
        model.setEtAnswer(holder.answerInput); // 记录答案输入框
        //inputType及字体大小初始化
        // Typing modes take focus; a recall mode turns it off again just below.
        holder.answerInput.setFocusableInTouchMode(true);
        // In choice modes the box only displays the picked option. Focus is switched off so a tap
        // reaches the click listener set below instead of opening a keyboard.
        if (isRecallMode()) {
            // 选择模式：输入框不可编辑，点击弹出选项
            holder.answerInput.setInputType(InputType.TYPE_NULL);
            holder.answerInput.setFocusable(false);
            holder.answerInput.setFocusableInTouchMode(false);
            holder.answerInput.setClickable(true);
        } else if (mode == 1 || mode == 2 || mode == 9
                || mode == 10) {
            // 数字输入框模式
            holder.answerInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if (mode == 11
                || mode == 3) {
            holder.answerInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            holder.answerInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // 非选择模式下根据内容长度调整字体大小
        if (!isRecallMode() && model.getValue().length() <= 4) {
            holder.valueView.setTextSize(22);
            holder.answerInput.setTextSize(22);
        } else {
            holder.valueView.setTextSize(16);
            holder.answerInput.setTextSize(16);
        }
        // 清空旧的监听
        holder.answerInput.setOnClickListener(null);
        // 清理旧的 TextWatcher
        if (holder.watcher != null) {
            // The old watcher is removed before setText runs below, and the new one is added only
            // after it. Restoring a saved answer therefore does not call onAnswerChanged and jump
            // focus.
            holder.answerInput.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        // 提交后隐藏输入框
        if (!model.isSubmit()) {
            // 未提交时的UI状态
            holder.checkView.setVisibility(View.GONE);
            holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.sage_text_primary));
            // Recall phase: the value is hidden and the box is shown with any answer already saved
            // on the model.
            if (model.isRecalling()) {
                holder.valueView.setVisibility(View.GONE);
                holder.answerInput.setVisibility(View.VISIBLE);
                // 根据是否有答案显示不同内容
                if (!TextUtils.isEmpty(model.getAnswer())) {
                    holder.answerInput.setText(model.getAnswer());
                } else {
                    // 如果没有答案，清空输入框
                    holder.answerInput.setText("");
                    // 第一个输入框获得焦点
                    if (position == 0) {
                        // Only row 0 takes focus when empty, so a fresh recall starts at the first
                        // box.
                        holder.answerInput.requestFocus();
                    }
                }

                if (isRecallMode()) {
                    holder.answerInput.setOnClickListener(v -> {
                        // The position is read at click time, so the dialog uses the row's current
                        // index. NO_POSITION means the row has left the adapter.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            // 防止删除后点击，导致下标越界
                            return;
                        }
                        showChoiceDialog(holder.answerInput, adapterPosition);
                    });
                } else {
                    holder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Runs on every edit; onAnswerChanged decides whether the text is long
                            // enough to keep.
                            onAnswerChanged(holder.answerInput, adapterPosition);
                        }
                    };
                    holder.answerInput.addTextChangedListener(holder.watcher);
                }
            } else {
                // 非回忆状态直接显示文本
                holder.valueView.setVisibility(View.VISIBLE);
                // Before recall, modes 9 to 11 show a single space instead of the value, so the
                // row keeps its height but reveals nothing.
                if(mode == 9 || mode == 10 || mode == 11) {
                    holder.valueView.setText(" ");
                }else {
                    holder.valueView.setText(String.valueOf(model.getValue()));
                }
                holder.answerInput.setVisibility(View.GONE);
                holder.answerInput.setText("");
            }
        } else {
            //答题完成块
            holder.answerInput.setVisibility(View.GONE);
            // Graded rows hide the box. A correct row shows the value. A wrong row shows value and
            // answer, for example value "7" answered "3" shows "7/3".
            holder.answerInput.setText("");
            holder.valueView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.VISIBLE);
            if (model.isCorrect()) {
                holder.checkView.setText("✓");
                holder.checkView.setTextColor(Color.parseColor("#7A9A76"));
                holder.valueView.setText(model.getValue());
                holder.valueView.setTextColor(Color.parseColor("#7A9A76"));
            } else {
                holder.checkView.setText("✕");
                holder.checkView.setTextColor(Color.parseColor("#E53935"));
                holder.valueView.setText(model.getValue() + "/" + model.getAnswer());
                holder.valueView.setTextColor(Color.parseColor("#E53935"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return models == null ? 0 : models.size();
    }

    private boolean isRecallMode() {
        return mode == 4
                || mode == 5
                || mode == 6
                || mode == 7
                || mode == 8;
    }

    private void focusNext(int current) {
        // The last row has no next box. For example, with 5 models and current 4, focus stays put.
        if (current < models.size() - 1) {
            EditText next = models.get(current + 1).getEtAnswer();
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    /**
     * Called from the choice dialog. In those modes no watcher is attached, so setText here does
     * not go through onAnswerChanged; the answer is saved directly.
     */
    private void fillAnswer(EditText answerInput, int position, String answer) {
        CharMemoryModel model = models.get(position);
        model.setAnswer(answer);
        answerInput.setText(answer);
        focusNext(position);
    }

    /**
     * Saves the answer only once the input reaches the value's length. For value "1234", typing
     * "12" saves nothing, while "1234" saves and focuses the next row. Deleting characters
     * afterwards leaves the saved answer unchanged.
     */
    private void onAnswerChanged(EditText answerInput, int position) {
        if (position < 0 || position >= models.size()) {
            return;
        }
        CharMemoryModel model = models.get(position);
        String input = answerInput.getText().toString();

        // 输入长度达到目标长度时保存答案并跳到下一个
        int targetLen = model.getValue().length();
        if (input.length() >= targetLen) {
            model.setAnswer(input);
            focusNext(position);
        }
    }

    /**
     * Collects the non-null values of all other rows that differ from correct. Repeated values are
     * added once per row, so a value that appears often is picked more often. Returns null for a
     * single row, or when every other value equals correct.
     */
    private String pickDecoy(int position, String correct) {
        List<String> candidates = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (i == position) continue;
            String value = models.get(i).getValue();
            if (value == null) continue;
            if (!value.equals(correct)) {
                candidates.add(value);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        int idx = new Random().nextInt(candidates.size());
        return candidates.get(idx);
    }

    private void showChoiceDialog(EditText answerInput, int position) {
        String correct = models.get(position).getValue();
        String choice = decoys.get(position);
        // 如果缓存正好是正确值，清理缓存并重新取干扰项
        if (choice != null && choice.equals(correct)) {
            decoys.remove(position);
            choice = null;
        }
        // 没有缓存时生成干扰项
        int tries = 0;
        // A null from pickDecoy means there were no candidates. At most three attempts are made
        // before the dialog falls back to one option.
        while (choice == null && tries < 3) {
            choice = pickDecoy(position, correct);
            if (choice != null && choice.equals(correct)) {
                // 拿到正确值则继续尝试
                choice = null;
            }
            tries++;
        }
        // Only a found decoy is cached, so a row without one searches again the next time it
        // opens.
        if (choice != null) {
            decoys.put(position, choice);
        }

        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_char_choice, null);
        AppCompatButton btnOption1 = dialogView.findViewById(R.id.btnOption1);
        AppCompatButton btnOption2 = dialogView.findViewById(R.id.btnOption2);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancel);

        // 随机顺序，避免总是正确值在第一个
        boolean flip = new Random().nextBoolean();
        // With no decoy, only the correct value is offered, on the first button.
        if (choice == null) {
            // 兜底：无法获取干扰项，只显示正确值
            btnOption1.setText(correct);
            btnOption2.setVisibility(View.GONE);
        } else if (flip) {
            btnOption1.setText(correct);
            btnOption2.setText(choice);
        } else {
            btnOption1.setText(choice);
            btnOption2.setText(correct);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        if (choice == null) {
            btnOption1.setOnClickListener(v -> {
                fillAnswer(answerInput, position, correct);
                dialog.dismiss();
            });
        } else {
            // The texts are read back after the shuffle so each button fills in exactly what it
            // shows.
            String opt1 = btnOption1.getText().toString();
            String opt2 = btnOption2.getText().toString();
            btnOption1.setOnClickListener(v -> {
                fillAnswer(answerInput, position, opt1);
                dialog.dismiss();
            });
            btnOption2.setOnClickListener(v -> {
                fillAnswer(answerInput, position, opt2);
                dialog.dismiss();
            });
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            // Set after show(), which creates the window, so the dialog layout's own background is
            // what appears.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
