package com.torletor.topfollow.activity;

import com.torletor.topfollow.listener.AfterLoginListener;
import com.torletor.topfollow.listener.OnProgramClickListener;
import com.torletor.topfollow.listener.OnRequestSendListener;
import com.torletor.topfollow.objects.Program;

public final class MultiCallbackHandler implements OnProgramClickListener, OnRequestSendListener, AfterLoginListener, t3.i_2, h1.j_2 {
    // Chooses which handler runs on success
    public final int selector;
    public final Object target;

    public MultiCallbackHandler(int i, Object target) {
        this.selector = i;
        this.target = target;
    }

    @Override // com.torletor.topfollow.listener.OnProgramClickListener
    public final void onClick(Program program) {
        AdsActivity$1.showInstallDialog((AdsActivity$1) this.target, program);
    }

    @Override // com.torletor.topfollow.listener.OnRequestSendListener
    public final void onSend() {
        LoginActivity$1.onRequestSent((LoginActivity$1) this.target);
    }

    @Override
    public final void onSuccess() {
        switch (this.selector) {
            case 2:
                LoginActivity$5.onAfterLogin((LoginActivity$5) this.target);
                return;
            default:
                MainActivity$2.restartStartActivity((MainActivity$2) this.target);
                return;
        }
    }
}
