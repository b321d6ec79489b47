/*
 * Score dialog that cannot be cancelled. It extends Dialog directly, inflates its own layout in
 * initView, and gives only its close button a way to dismiss it. setResult sets a progress ring to
 * the accuracy and builds one styled text block holding the total score and the difficulty weight.
 * It also shows an encouragement line only at full accuracy, with the wording chosen by
 * buildEncourage from the item count.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.rensavan.memorytrainer.R;

public class ScoreResultDialog extends Dialog {

    private TextView titleView;
    private TextView detailView;
    private TextView encourageView;
    private CircleProgressView progressView;
    private AppCompatButton closeButton;

    public ScoreResultDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * 根据训练层级生成鼓励文案
     *
     * @param count 训练数量
     * @param unit  数量单位，为空时使用“个”
     */
    private String buildEncourage(int count, String unit) {
        // A null or empty unit falls back to the default counter word.
        if (unit == null || unit.isEmpty()) unit = "个";

        // Each branch names a larger target than the count just reached. A count of 8 or less
        // points to 16, a count of 20 lands in the up-to-32 branch and points to 64, and anything
        // above 96 gets the final message with no further target.
        if (count <= 8) {
            return "🌿 太棒了！16" + unit + "的进阶挑战等你来战～";
        } else if (count <= 16) {
            return "🚀 记忆超群！去挑战 32" + unit + "，看看大脑的极限吧！";
        } else if (count <= 32) {
            return "🔥 惊艳全场！64" + unit + "的考验在向你招手，继续突破！";
        } else if (count <= 64) {
            return "🌟 极限突破！96" + unit + "的王者试炼已开启，去证明自己吧！";
        } else if (count <= 96) {
            return "👑 令人惊叹！128" + unit + "的记忆天花板，等待你亲手打破！";
        } else {
            return "🏆 你已站在大脑的巅峰！请收下这份属于记忆大师的荣耀！";
        }
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.dialog_score_result, null);

        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 300 density-independent pixels, converted to pixels: at a density of 3.0 that is 900
            // pixels.
            int width = (int) (300 * context.getResources().getDisplayMetrics().density);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With setCancelable(false), the back key and outside taps do nothing. The close button
        // wired below is the only dismissal this class provides.
        setCancelable(false);

        progressView = root.findViewById(R.id.circleProgress);
        titleView = root.findViewById(R.id.tvTitle);
        detailView = root.findViewById(R.id.tvScoreDetail);
        encourageView = root.findViewById(R.id.tvEncourage);

        closeButton = root.findViewById(R.id.btnDialogClose);
        closeButton.setOnClickListener(v -> dismiss());
    }

    public ScoreResultDialog setResult(String title,
                                       float accuracy,
                                       float totalScore,
                                       float weight,
                                       int count,
                                       String unit) {
        // 标题
        titleView.setText(title);

        // 圆环
        progressView.setProgress(accuracy);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // 综合得分
        ssb.append("综合得分\n");
        int deepGray = Color.parseColor("#5F6B61");
        // The label is styled from 0 to the current length, which at this point covers only the
        // label and its newline.
        ssb.setSpan(
                new ForegroundColorSpan(deepGray),
                0,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new AbsoluteSizeSpan(14, true),
                0,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 分数加粗 + 调亮
        String scoreText = String.format("%.1f", totalScore);
        // Each section's start index is taken before its text is appended and its end index after,
        // so every span covers just that section. SPAN_EXCLUSIVE_EXCLUSIVE stops later appends
        // from stretching earlier spans. %.1f rounds half up in the default locale, so 87.25 shows
        // as 87.3, and some locales use a comma as the decimal mark.
        int start = ssb.length();
        ssb.append(scoreText);
        int end = ssb.length();

        // The dip flag set to true makes the score 40dp, against the 14dp label around it.
        ssb.setSpan(
                new AbsoluteSizeSpan(40, true),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new ForegroundColorSpan(Color.parseColor("#7A9A76")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // " 分"
        int unitStart = ssb.length();
        ssb.append(" 分\n\n");
        ssb.setSpan(
                new ForegroundColorSpan(deepGray),
                unitStart,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new AbsoluteSizeSpan(14, true),
                unitStart,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 难度加成
        String weightText = "难度加成 x" + String.format("%.1f", weight);
        // The weight is formatted the same way, so a weight of 1.25 appears as x1.3.
        int weightStart = ssb.length();
        ssb.append(weightText);
        int weightEnd = ssb.length();
        ssb.setSpan(
                new ForegroundColorSpan(Color.parseColor("#9CA3AF")),
                weightStart,
                weightEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssb.setSpan(
                new AbsoluteSizeSpan(12, true),
                weightStart,
                weightEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        detailView.setText(ssb);

        // An accuracy of 100 or more shows the encouragement line. Anything lower hides it with
        // GONE, so it takes no space.
        if (accuracy >= 100f) {
            encourageView.setVisibility(View.VISIBLE);
            encourageView.setText(buildEncourage(count, unit));
        } else {
            encourageView.setVisibility(View.GONE);
        }

        return this;
    }
}
