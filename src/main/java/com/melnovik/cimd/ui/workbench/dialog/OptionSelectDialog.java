/*
 * Stores recommended check options for a sickness kind and then lists their names in a plain
 * dialog. showOptions first replaces the stored options for that sickness kind through
 * OptionModelDao, so the store is updated even if the dialog is closed at once.
 */
package com.melnovik.cimd.ui.workbench.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;
import com.melnovik.cimd.ui.workbench.dao.OptionModelDao;

import java.util.List;

/**
 * 推荐复查项目：存入本地项目库（添加项目页按病种从库里选），并列出给医生看
 */
public class OptionSelectDialog {

    private Context context;

    public OptionSelectDialog(Context context) {
        this.context = context;
    }

    /**
     * @param sicknessKindCid 病种cid（随访计划不分病种时为空）
     * @param options 推荐的复查项目
     */
    public void showOptions(String sicknessKindCid, List<OptionModel> options) {
        new OptionModelDao(context).replaceBySicknessKind(sicknessKindCid, options);
        // Names keep the order of options; items have no click listener, so tapping one just
        // closes the dialog.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getCheckOptionName();
        }
        new AlertDialog.Builder(context)
                .setTitle("推荐复查项目")
                .setItems(names, null)
                .setPositiveButton("知道了", null)
                .show();
    }
}
