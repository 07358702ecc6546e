/*
 * Shows one post, identified by the cardBean extra, after fetching its details from the card
 * detail endpoint together with the login user's cid. The callback fills in the author, the
 * content and the encouragement count, and keeps the result in card. The author link needs that
 * result, while the count link needs only the cid from the intent.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.beans.FreeConsultDetailsDataBean;
import com.melnovik.cimd.ui.homepage.beans.request.FreeConsultDetailsReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.FreeConsultDetailsResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 帖子详情：发帖人、内容与加油数；点发帖人看他的帖子，点加油数看向他比心的人
 */
public class PatientPostsdetailsActivity extends BaseActivity {

    @ViewInject(R.id.post_author_tv)
    private TextView authorText;

    @ViewInject(R.id.post_content_tv)
    private TextView contentText;

    @ViewInject(R.id.come_on_tv)
    private TextView comeOnText;

    /**
     * Post cid taken from the intent; if the caller left the extra out it is null and is sent to
     * the server as null.
     */
    private String cardCid;

    /**
     * Null until the request completes with data; onClick checks it before opening the author's
     * post list.
     */
    private FreeConsultDetailsDataBean card;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_posts_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("帖子详情");
        // Read before loadCard, which sends it in the request.
        cardCid = getIntent().getStringExtra("cardBean");
        authorText.setOnClickListener(this);
        comeOnText.setOnClickListener(this);
        loadCard();
    }

    private void loadCard() {
        FreeConsultDetailsReqBean reqBean = new FreeConsultDetailsReqBean(this);
        // JsonData is a non-static inner class, so it has to be created through the request bean
        // instance.
        FreeConsultDetailsReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setCardCid(cardCid);
        jsonData.setLoginUserCid(CachedSession.getLoginUserCid(this));
        reqBean.setJsonData(jsonData);
        BaseUiCallBack callBack = new BaseUiCallBack() {
            @Override
            public Context getContext() {
                return PatientPostsdetailsActivity.this;
            }

            @Override
            public void onComplete(Object result) {
                // The cast relies on FreeConsultDetailsResBean also being the response class
                // passed to connectService below; when the data is null, the views keep their
                // layout text.
                card = ((FreeConsultDetailsResBean) result).getResultJson().getData();
                if (card != null) {
                    authorText.setText(card.getDispatcherNickname());
                    contentText.setText(card.getCardContent());
                    // The count is concatenated with the suffix, so an encouragement number of 12
                    // displays as 12 followed by that suffix.
                    comeOnText.setText(card.getEncourageNum() + "人比心");
                }
            }
        };
        // The simple class name serves as the request tag, and the response class given here is
        // what onComplete casts to.
        ConnectSersvice.instance().connectService(callBack.buildRequestParams(getClass().getSimpleName(), this, reqBean),
                callBack, FreeConsultDetailsResBean.class, this, "", "/cim-kfb-gwy/card/cardDetail");
    }

    @Override
    public void onClick(View v) {
        // If the author is tapped before the details arrive, card is still null, so the tap falls
        // through to BaseActivity.onClick.
        if (v.getId() == R.id.post_author_tv && card != null) {
            Intent intent = new Intent(this, HePostList270Activity.class);
            intent.putExtra("patCid", card.getDispatcherCid());
            startActivity(intent);
        } else if (v.getId() == R.id.come_on_tv) {
            Intent intent = new Intent(this, ComeOnActivity.class);
            intent.putExtra("cardCid", cardCid);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}
