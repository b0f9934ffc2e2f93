package com.mivaro.sastatistics.shell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellExecutorTest {

    @Test(timeout = 30000)
    public void aCommandWithMoreOutputThanThePipeHoldsEndsWithItsProcessorLine() {
        ShellExecutor.CommandResult result = ShellExecutor.execute(new String[]{
                "i=0; while [ $i -lt 10000 ]; do echo \"line $i of a long listing\"; i=$((i+1)); done",
                "echo 'Processor : AArch64'"});

        assertEquals(0, result.exitCode);
        assertEquals("AArch64", result.output);
    }
}
