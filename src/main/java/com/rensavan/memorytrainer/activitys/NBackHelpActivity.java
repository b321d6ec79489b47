/*
 * Shows the N-back help page: the help text from resources followed by a list of linked
 * references, rendered as HTML in a link-aware text view. The base class sets the layout and title
 * view before initViews and initData run.
 */
package com.rensavan.memorytrainer.activitys;

import android.os.Bundle;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.widget.CustomUrlTextView;

public class NBackHelpActivity extends NewBaseActivity {

    private CustomUrlTextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base onCreate, which sets the layout and runs initViews, initData and
        // initListeners.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nback_help;
    }

    @Override
    protected void initData() {
        // setTitleText only takes effect because the base class found tvTitle in
        // setupNavigationBar before initData runs.
        setTitleText(getResources().getString(R.string.help));
        // A color resource id is passed here, not a resolved color value.
        helpText.setLinkColor(R.color.icon_blue);
        String content = getResources().getString(R.string.nback_help);
        // Each reference is appended as an anchor followed by a newline, so the list follows the
        // help string in the order written. setHtmlText then renders all of it as one HTML text.
        content += "<a href=\"https://www.pnas.org/doi/abs/10.1073/pnas.0801268105?__type=2\">" +
                "[1]通过工作记忆训练提高流体智力</a>\n";
        content += "<a href=\"https://kns.cnki.net/kcms2/article/abstract?v=3uoqIhG8C44YLTlOAiTRKibYlV5Vjs7iJTKGjg9uTdeTsOI_ra5_XWqSYRXfRULmKcAb1qLC6neQIsr5-s8eOtocwwpII_z5&uniplatform=NZKPT&__type=2\">" +
                "[2]小学生双N-Back训练任务对工作记忆的影响</a>\n";
        content += "<a href=\"https://kns.cnki.net/kcms2/article/abstract?v=3uoqIhG8C475KOm_zrgu4lQARvep2SAkEcTGK3Qt5VuzQzk0e7M1z_RNGLFGIFbFawBbOAKT7oZ28-gQNpNJKscA17aHp2Q2&uniplatform=NZKPT&__type=2\">" +
                "[3]利用记忆宫殿和N-back研究训练对行为和大脑神经活动的影响</a>\n";
        content += "<a href=\"https://kns.cnki.net/kcms2/article/abstract?v=3uoqIhG8C44YLTlOAiTRKgchrJ08w1e7tvjWANqNvp9vJ2-p7oj_bagf9X10AfdfIcqFVJwKSabuIoGY9KeuKlhHnIYtTzO_&uniplatform=NZKPT&__type=2\">" +
                "[4]数学学习困难初中生的N-back任务表现特征</a>\n";
        content += "<a href=\"https://kns.cnki.net/kcms2/article/abstract?v=3uoqIhG8C44YLTlOAiTRKibYlV5Vjs7i8oRR1PAr7RxjuAJk4dHXov1sud3b6EiMQTZfrHA8dnUX7kcVc7VVsHSsSEXTW3WC&uniplatform=NZKPT&__type=2\">" +
                "[5]视觉N-back训练任务对不同认知风格初中生几何学习的影响</a>\n";

        helpText.setHtmlText(content);
    }

    @Override
    protected void initViews() {
        // initViews runs before initData, so helpText is assigned before initData uses it.
        helpText = (CustomUrlTextView) findViewById(R.id.tvNBackHelp);
    }

    @Override
    protected void initListeners() {

    }

}
