/*
 * Builds its page in code, clears FeedbackAPI's unread count on every creation, and on send adds
 * the trimmed text, if any, to the shared conversation and redraws it, marking replies with "> ".
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the feedback SDK's page: the pageTitle set by the app, the conversation (one
 * line a message, the service's replies marked), a text field (chatInputPlaceholder) and a send
 * button (sendBtnText). Opening it marks the replies read.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private TextView conversation;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(FeedbackAPI.ui("pageTitle"));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(getTitle());
        conversation = new TextView(this);
        conversation.setId(android.R.id.text1);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint(FeedbackAPI.ui("chatInputPlaceholder"));
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText(FeedbackAPI.ui("sendBtnText"));
        send.setOnClickListener(this);
        page.addView(title);
        page.addView(conversation, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(input);
        page.addView(send);
        setContentView(page);
        FeedbackAPI.unread = 0;
        show();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (!text.isEmpty()) {
            FeedbackAPI.send(text);
            input.setText("");
            show();
        }
    }

    private void show() {
        StringBuilder lines = new StringBuilder();
        for (FeedbackAPI.Message message : FeedbackAPI.conversation) {
            lines.append(message.appExtInfo == null ? "> " : "").append(message.text).append('\n');
        }
        conversation.setText(lines);
    }
}
