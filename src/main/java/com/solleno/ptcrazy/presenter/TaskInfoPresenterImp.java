/*
 * Loads the day's task list through TaskInfoService and hands it to the view.
 */
package com.solleno.ptcrazy.presenter;

import android.content.Context;

import com.solleno.ptcrazy.api.TaskInfoService;
import com.solleno.ptcrazy.base.IBaseView;
import com.solleno.ptcrazy.common.RetrofitClient;

import static com.solleno.ptcrazy.common.RetrofitClient.body;

public class TaskInfoPresenterImp extends BasePresenterImp {
    private final TaskInfoService service = RetrofitClient.create(TaskInfoService.class);

    public TaskInfoPresenterImp(IBaseView view, Context context) {
        super(view, context);
    }

    /** The day's tasks and whether each is done; TaskInfoRet answers. */
    public void everyDayTaskInfo() {
        // No key is passed to body here, not even the user id.
        request(service.everyDayTaskInfo(body()));
    }
}
