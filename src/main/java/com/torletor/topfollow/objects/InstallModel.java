package com.torletor.topfollow.objects;

import java.util.List;

public class InstallModel {
    private List<Program> programs;

    public List<Program> getPrograms() {
        return programs;
    }
}
