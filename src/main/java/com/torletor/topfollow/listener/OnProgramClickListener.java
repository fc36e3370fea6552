package com.torletor.topfollow.listener;

import com.torletor.topfollow.objects.Program;

public interface OnProgramClickListener {
    void onClick(Program program);
}
