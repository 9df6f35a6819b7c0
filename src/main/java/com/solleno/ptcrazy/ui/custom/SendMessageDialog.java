/*
 * Builds a chat input as a platform DialogFragment. onCreateView inflates the text field and the
 * send button. A send tap trims the text and passes it on only when something is left and a
 * listener is set. The field is not cleared and the dialog stays open after sending.
 */
package com.solleno.ptcrazy.ui.custom;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solleno.ptcrazy.R;

/**
 * The chat input: a text field and a send button that hands the text to the screen.
 */
public class SendMessageDialog extends DialogFragment {
    private SendMessageListener sendMessageListener;

    /**
     * The framework needs a no-argument constructor to recreate the fragment.
     */
    public SendMessageDialog() {
    }

    public SendMessageDialog(Context context) {
    }

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_message, container, false);
        EditText messageEt = view.findViewById(R.id.et_message);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String content = messageEt.getText().toString().trim();
            // "  hi " is sent as "hi", and input made only of spaces is dropped.
            if (content.length() > 0 && sendMessageListener != null) {
                sendMessageListener.sendContent(content);
            }
        });
        return view;
    }

    public interface SendMessageListener {
        void sendContent(String content);
    }
}
