/*
 * Tests the task page of MainActivity together with TaskService against the stubs. It covers a
 * follow task that earns coins, a task of a disabled type that is skipped, and a row error hidden
 * when the service stops. Robolectric only records the service a click starts, so clickStart
 * builds and starts TaskService from that intent. TaskService.enable and TaskService.accounts are
 * static and shared by page, service and test, so @After turns enable off and destroys any service
 * that was built.
 */
package com.torletor.topfollow.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torletor.topfollow.R;
import com.torletor.topfollow.TestServers;
import com.torletor.topfollow.activity.MainActivity;
import com.torletor.topfollow.database.MyDatabase;
import com.torletor.topfollow.helper.AppHelper;
import com.torletor.topfollow.objects.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {
    private ServiceController<TaskService> service;

    @After
    public void stopService() {
        // enable is static and would otherwise still read as running in the next test.
        TaskService.enable = false;
        if (service != null) {
            service.destroy();
        }
    }

    private static int coin(String pk) {
        // Reads the stored row each time, so coins added by the service are seen.
        return MyDatabase.getInstance().accountsDao().getAccount(pk).getCoin();
    }

    /** Opens the main screen (tab 0) for a stub account that is enabled for tasks, with a 1 second delay. */
    private static MainActivity mainScreen(String pk) {
        TestServers.signIn(pk);
        AppHelper appHelper = new AppHelper();
        // The account must be enabled and the delays set before the activity is built, because the
        // page reads them during setup.
        appHelper.addEnableAccount(pk);
        // Min and max both 1, so any delay picked between them is always 1.
        appHelper.setMinDelay(1);
        appHelper.setMaxDelay(1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Only counts laid-out children, not every adapter item, which is enough when all rows fit on
     * screen.
     */
    private static int errorsShown(RecyclerView rows) {
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.error_tv).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    /** Clicks start on the page and runs the service that the click asked for, as Android would. */
    private void clickStart(MainActivity main) {
        main.findViewById(R.id.task_control_bt).performClick();
        // The click only records the service start; the assert checks that the recorded intent
        // targets TaskService.
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(TaskService.class.getName(), intent.getComponent().getClassName());
        // Starts the command with flags 0 and start id 1, as the system would after the start
        // request.
        service = Robolectric.buildService(TaskService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceDoesAFollowTaskAndEarnsCoins() {
        MainActivity main = mainScreen("5100000001");
        int before = coin("5100000001");
        TextView control = main.findViewById(R.id.task_control_bt);
        clickStart(main);
        // The control label flips as soon as it is clicked, before any task has run.
        assertEquals("Stop", control.getText().toString());
        // Coins rise only once the service has finished a task, so the test polls the stored row.
        TestServers.waitFor(() -> coin("5100000001") > before);
        // The stub's first task is following pine.trails
        assertTrue(TestServers.instagram.follows("5100000001", "5100000104"));

        // A second click stops the service: enable goes false, the label returns to Start, and a
        // stop of TaskService is recorded.
        control.performClick();
        assertFalse(TaskService.enable);
        assertEquals("Start", control.getText().toString());
        assertEquals(TaskService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void taskOfADisabledTypeIsNotDone() {
        MainActivity main = mainScreen("5100000003");
        // Follow tasks are turned off after the screen is built but before the service starts, so
        // the service reads the disabled setting.
        new AppHelper().setFollowEnable(false);
        int before = coin("5100000003");
        clickStart(main);
        Account row = null;
        // The row is looked up in the static list the service works on; if no row matches, row
        // stays null and the wait below fails.
        for (Account account : TaskService.accounts) {
            if (account.getPk().equals("5100000003")) {
                row = account;
            }
        }
        // An effectively final copy, so the lambda below can capture the row.
        Account shown = row;
        // The fetched follow task is passed over: the row goes on to its delay, without an error
        TestServers.waitFor(() -> shown.getStatus() == 2);
        // Neither a follow on the stub nor a coin change shows that the task was skipped rather
        // than done.
        assertFalse(TestServers.instagram.follows("5100000003", "5100000104"));
        assertEquals(before, coin("5100000003"));
    }

    @Test
    public void stoppingTheServiceHidesARowsError() {
        MainActivity main = mainScreen("5100000003");
        // Every row is given an error before start, so whichever row is enabled has one to show.
        for (Account account : TaskService.accounts) {
            account.setError("feedback_required");
            account.setStatus(3);
        }
        TextView control = main.findViewById(R.id.task_control_bt);
        RecyclerView rows = main.findViewById(R.id.accounts_rv);
        // Start only marks the service as running here; the enabled row shows its error
        control.performClick();
        // Exactly one error appears, from the row of the single enabled account.
        TestServers.waitFor(() -> errorsShown(rows) == 1);
        control.performClick();
        // Stopping must hide the error again, even though the rows still hold it.
        TestServers.waitFor(() -> errorsShown(rows) == 0);
    }
}
