package com.solleno.ptcrazy.bean;

import java.util.List;

public class TaskInfoRet extends ResultInfo<TaskInfoRet.TaskPage> {

    public static class TaskPage {
        public List<TaskInfo> list;
    }

    /** status 0: the task is still open, 1: done. */
    public static class TaskInfo {
        public int status;
    }
}
