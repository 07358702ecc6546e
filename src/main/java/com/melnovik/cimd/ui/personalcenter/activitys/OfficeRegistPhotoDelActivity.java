/*
 * Shows a preview of a locally stored certificate photo whose file path arrives in the
 * "registerPhoto" extra, with a delete button on the right of the title bar. Confirming in the
 * delete dialog removes the temporary register directory returned by FileSystemManager, rather
 * than only the path that was passed in, and then closes the screen.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.utils.ListDialogHelper;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

/**
 * 描述:职业资格证照片删除
 */
public class OfficeRegistPhotoDelActivity extends BaseActivity {

    private Context activityContext;
    @ViewInject(R.id.officePhotoDelImg)
    private ImageView photoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setTitleText(getResources().getString(R.string.officeregister_doctor_string));
        setRightVisibility(View.VISIBLE);
        setRightText(R.string.deletegroupchatmember_delete_string);
        initPlaceholder();
        // The extra must be present, because the File constructor throws NullPointerException on a
        // null path.
        String path = getIntent().getStringExtra("registerPhoto");
        File file = new File(path);
        // The local file is turned into a file URI string because ImageLoader takes a URI, not a
        // plain path.
        ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(),photoImage);
    }


    @Override
    protected void onRightBtnClick() {
        // Nothing is deleted until the user confirms in the shared delete dialog.
        ListDialogHelper.getInstance().showDeleteDialog(OfficeRegistPhotoDelActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                // Deletes the whole temporary register directory, then dismisses the dialog before
                // the screen closes.
                FileUtil.deleteDirectory(FileSystemManager.getRegisterPathTemp(activityContext));
                ListDialogHelper.getInstance().dismiss();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void initPlaceholder() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_officeregistphotodel;
    }

}
