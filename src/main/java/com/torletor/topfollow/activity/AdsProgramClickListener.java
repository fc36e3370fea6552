package com.torletor.topfollow.activity;

import android.view.View;

import com.torletor.topfollow.objects.Program;

public final class AdsProgramClickListener implements View.OnClickListener {
    // Chooses which handler runs on click
    public final int selector;
    public final AdsActivity$1 target;
    public final Program program;

    public AdsProgramClickListener(AdsActivity$1 target, Program program, int i) {
        this.selector = i;
        this.target = target;
        this.program = program;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Program program = this.program;
        AdsActivity$1 target = this.target;
        switch (i) {
            case 0:
                AdsActivity$1.openAppPage(target, program, view);
                return;
            default:
                AdsActivity$1.onGetGiftClick(target, program, view);
                return;
        }
    }
}
