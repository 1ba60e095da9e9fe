/*
 * Robolectric tests of CommandCenter.getInstance() against the registered modules: a command with
 * no interceptor runs in its module, an interceptor can answer in the module's place, and failures
 * (an unknown action, an extra argument, an exception thrown by an interceptor) come back as
 * FAILURE results. Each command gets a callback that puts its result on a small queue, so a test
 * can check that the callback saw the very object dispatch returned.
 */
package com.bradavia.commandcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bradavia.error.ErrorCode;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.FollowRecord;
import com.bradavia.data.ParamMap;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Commands through CommandCenter.getInstance() to the app's modules, as modules.cfg registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandCenterTest {

    /**
     * Each test delivers at most three results, under the capacity of 4; add would throw
     * IllegalStateException once it was full.
     */
    private final BlockingQueue<CommandResult> delivered = new ArrayBlockingQueue<CommandResult>(4);

    @Before
    public void setUp() {
        // RuntimeStorage is bound to the test application before any command reads it.
        RuntimeStorage.init(RuntimeEnvironment.getApplication());
        // A visitor, so the re-login pre-hook stays out of the way.
        RuntimeStorage.getInstance().setAccountUser(Boolean.FALSE);
    }

    /**
     * Builds a command whose callback queues its result, so tests can see what reached the
     * callback.
     */
    private Command command(String module, String action, Object... args) {
        Command command = new Command(module, action, args);
        command.addCallback(new CommandCallback() {
            @Override
            public void onCommandResult(CommandResult result) {
                delivered.add(result);
            }
        });
        return command;
    }

    private CommandResult dispatch(String module, String action, Object... args) {
        CommandResult result = CommandCenter.getInstance().dispatch(command(module, action, args));
        // poll does not block, so this also proves the callback ran before dispatch returned.
        assertSame(result, delivered.poll());
        return result;
    }

    @Test
    public void commandWithoutInterceptorReachesTheModule() throws Exception {
        // IUserModule.getSavedDeviceToken has no interceptor: the module makes and keeps a token.
        CommandCenter.getInstance().executeAsync(command("IUserModule", "getSavedDeviceToken"));
        // executeAsync returns before the result exists, so this waits up to 10 s for the
        // callback.
        CommandResult first = delivered.poll(10, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals(CommandResultType.SUCCESS, first.getCode());
        assertNotNull(first.getValue());
        // The synchronous dispatch must return a value equal to the one the async call got.
        assertEquals(first.getValue(), dispatch("IUserModule", "getSavedDeviceToken").getValue());
    }

    @Test
    public void interceptorAnswersInsteadOfTheModule() {
        // Asked for no fetch, the interceptor answers from RuntimeStorage; ContactModule itself
        // would go to the server.
        FollowRecord record = new FollowRecord();
        // Follow time 5 marks this record, so the answer can be traced back to RuntimeStorage.
        record.setId("u2");
        record.setFollowTime(Long.valueOf(5L));
        ParamMap followings = new ParamMap();
        followings.put("u2", record);
        RuntimeStorage.getInstance().setFollowings(followings);

        // The one argument, FALSE, is the request not to fetch.
        CommandResult result = dispatch("IContactModule", "getFollowing", Boolean.FALSE);
        assertEquals(CommandResultType.SUCCESS, result.getCode());
        // The value is the ParamMap put into RuntimeStorage, read back by the key "u2" and then
        // its follow time.
        assertEquals(Long.valueOf(5L), ((FollowRecord) ((ParamMap) result.getValue()).get("u2")).getFollowTime());
    }

    @Test
    public void failuresReachTheCallbackWithTheirCode() {
        // An action the module does not have fails with CC_COMMAND_NOT_FOUND, and still goes
        // through the callback.
        CommandResult notFound = dispatch("IUserModule", "noSuchAction");
        assertEquals(CommandResultType.FAILURE, notFound.getCode());
        assertEquals(ErrorCode.CC_COMMAND_NOT_FOUND.getCode(), notFound.getError().getCode());

        // The same action with one extra argument fails with CC_COMMAND_ILLEGAL_PARAM.
        CommandResult badArgs = dispatch("IUserModule", "getSavedDeviceToken", "extra");
        assertEquals(ErrorCode.CC_COMMAND_ILLEGAL_PARAM.getCode(), badArgs.getError().getCode());

        // The download interceptor's own FrameworkException (no resource id) passes unchanged.
        CommandResult thrown = dispatch("IDownloadModule", "download", (Object) null);
        // The result keeps the code carried by the thrown exception, 23, rather than a code of the
        // center's own.
        assertEquals(CommandResultType.FAILURE, thrown.getCode());
        assertEquals(23, thrown.getError().getCode());
        assertNull(thrown.getValue());
        // Each of the three dispatches polled its one result, so an empty queue shows that no
        // callback ran a second time.
        assertTrue(delivered.isEmpty());
    }
}
